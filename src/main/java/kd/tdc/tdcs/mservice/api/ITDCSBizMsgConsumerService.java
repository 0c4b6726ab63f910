/*
 * Takes in business coordination logs as coordination messages.
 */
package kd.tdc.tdcs.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.mservice.HRMServiceResult;

public interface ITDCSBizMsgConsumerService {

    HRMServiceResult consumerSaveMsg(DynamicObject coordinationLog);
}
