/*
 * Receives departure messages, which withdraw the employee from committee membership.
 */
package kd.tdc.tdcs.mservice.api;

public interface IReceiveUserLeaveMsgService extends ICoordinationConsumerService {
}
