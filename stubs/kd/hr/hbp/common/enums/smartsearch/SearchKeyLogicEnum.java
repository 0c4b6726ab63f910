/*
 * Stand-in for the host HR platform's smart search key logic.
 */
package kd.hr.hbp.common.enums.smartsearch;

public enum SearchKeyLogicEnum {
    AND, OR
}
