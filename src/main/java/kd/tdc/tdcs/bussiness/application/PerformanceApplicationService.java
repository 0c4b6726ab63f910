/*
 * Performance records (tdcs_performance) of an employee.
 */
package kd.tdc.tdcs.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PerformanceApplicationService {

    /**
     * 员工某一范围类型的绩效记录，按期间排序
     */
    public DynamicObject[] listPerformanceByEmployee(Long employeeId, String rangeType) {
        // Both conditions must hold. For example, employee 301 with "year" gives its two yearly
        // rows in period order and leaves out its quarterly row.
        return BusinessDataServiceHelper.load("tdcs_performance", "employee,rangetype,period,grade",
                new QFilter("employee", "=", employeeId).and(new QFilter("rangetype", "=", rangeType)).toArray(), "period");
    }
}
