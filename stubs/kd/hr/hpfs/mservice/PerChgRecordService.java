/*
 * Stand-in for the personnel change service of the HR app: it reads the change record row
 * (entity hpfs_chgrecord) and answers the employee it changes.
 */
package kd.hr.hpfs.mservice;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class PerChgRecordService {

    public Map<String, Object> getPerIdByChgRecordId(Long recordId) {
        DynamicObject[] records = BusinessDataServiceHelper.load("hpfs_chgrecord", "employee", new QFilter("id", "=", recordId).toArray());
        Map<String, Object> result = new HashMap<>();
        result.put("success", records.length > 0);
        if (records.length == 0) {
            result.put("errorMsg", "no change record " + recordId);
            return result;
        }
        Map<String, Object> employee = Collections.singletonMap("boid", records[0].getLong("employee"));
        result.put("data", Collections.singletonMap("data",
                Collections.singletonList(Collections.singletonMap("hrpi_employee", employee))));
        return result;
    }
}
