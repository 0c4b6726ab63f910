/*
 * Handles the message of a person's new number.
 */
package kd.tdc.tdcs.mservice.api;

public interface IUpdateNumberService extends IPersonChangeMsgService {
}
