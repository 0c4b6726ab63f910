/*
 * Performance lookups of an employee.
 */
package kd.tdc.tdcs.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;

public interface IPerformanceService {

    DynamicObject[] listPerformanceByEmployee(Long employeeId, String rangeType);
}
