/*
 * Reserve talent lookups.
 */
package kd.tdc.tdcs.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public interface ITalentPoolService {

    /**
     * The caller picks the selected fields, the order text (such as "pool desc") and one extra
     * filter.
     */
    DynamicObject[] getReserveTalentByEmployeeId(long employeeId, String selectProperties, String orderBy, QFilter filter);
}
