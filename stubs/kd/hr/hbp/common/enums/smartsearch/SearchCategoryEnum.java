/*
 * Stand-in for the host HR platform's smart search categories.
 */
package kd.hr.hbp.common.enums.smartsearch;

public enum SearchCategoryEnum {
    ALL
}
