/*
 * Answers performance lookups for one employee by passing employeeId and rangeType straight to a
 * fresh PerformanceApplicationService and returning its DynamicObject array unchanged.
 */
package kd.tdc.tdcs.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.tdc.tdcs.bussiness.application.PerformanceApplicationService;
import kd.tdc.tdcs.mservice.api.IPerformanceService;

/**
 * 功能描述: 绩效管理云提供服务
 */
public class PerformanceService implements IPerformanceService {

    @Override
    public DynamicObject[] listPerformanceByEmployee(Long employeeId, String rangeType) {
        PerformanceApplicationService performanceApplicationService = new PerformanceApplicationService();
        return performanceApplicationService.listPerformanceByEmployee(employeeId, rangeType);
    }
}
