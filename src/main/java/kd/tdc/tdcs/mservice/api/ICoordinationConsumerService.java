/*
 * The consumer side of coordination messages: consumeMsg handles one message, and the outcome
 * goes back to the caller through coordinationMap, filled by buildResultMap.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public interface ICoordinationConsumerService {

    void consumeMsg(DynamicObject coordinationMsg, Map<String, Object> coordinationMap);

    default void buildResultMap(Map<String, Object> coordinationMap, CoordTaskStatusEnum status, String message) {
        TDCConsumerServiceHelper.buildResultMap(coordinationMap, status, message);
    }
}
