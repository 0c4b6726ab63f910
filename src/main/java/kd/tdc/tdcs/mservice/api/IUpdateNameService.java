/*
 * Handles the message of a person's new name.
 */
package kd.tdc.tdcs.mservice.api;

public interface IUpdateNameService extends IPersonChangeMsgService {
}
