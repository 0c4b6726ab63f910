/*
 * Certification process records (tdcs_cerprocessrecord) of an employee.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class CerProcessRecordApplicationService {

    /**
     * The same field list is loaded and handed to toMaps, so each map's keys match the fields
     * selected.
     */
    private static final String FIELDS = "milestone,status";

    /**
     * 员工的认证过程记录，按里程碑排序
     */
    public List<Map<String, Object>> queryByEmpIdOrderByMs(long employeeId) {
        // Results are ordered by milestone. For example, rows stored as milestone 2 then 1 come
        // back as 1 then 2.
        return TDCSDataServiceHelper.toMaps(BusinessDataServiceHelper.load("tdcs_cerprocessrecord", FIELDS,
                new QFilter("employee", "=", employeeId).toArray(), "milestone"), FIELDS);
    }
}
