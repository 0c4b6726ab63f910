/*
 * Maintains the tenure relation table from appointment and dismissal coordination messages.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;

public interface ITenureRelationalService extends ICoordinationConsumerService {

    void updateRelationalConfig(DynamicObject coordination, Map<String, Object> coordinationMap);

    void updateDismissRelationalConfig(DynamicObject coordination, Map<String, Object> coordinationMap);
}
