/*
 * Job grade assessment records (tdcs_jobgradeassess) chosen by a parameter map: employeeIds, and
 * startDate and endDate as yyyy-MM-dd text.
 */
package kd.tdc.tdcs.bussiness.application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class JobGradeAssessApplicationService {

    private static final String FIELDS = "employee,assessdate,jobgrade";

    public List<Map<String, Object>> queryTjgaRecordInfos(Map<String, Object> paramMap) throws ParseException {
        // The formatter is local, so it is never shared between threads, which SimpleDateFormat
        // does not support.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // employeeIds has no null check, unlike the two dates, which are optional.
        QFilter filter = new QFilter("employee", "in", paramMap.get("employeeIds"));
        // 日期以文本传入
        if (paramMap.get("startDate") != null) {
            // The value must be a String, or the cast throws ClassCastException. Text that does
            // not start with a yyyy-MM-dd date throws ParseException. The result of and is not
            // kept, so the condition takes effect through filter itself.
            filter.and(new QFilter("assessdate", ">=", dateFormat.parse((String) paramMap.get("startDate"))));
        }
        if (paramMap.get("endDate") != null) {
            // Both bounds are inclusive, so a range covering one year keeps assessments on its
            // first and last days.
            filter.and(new QFilter("assessdate", "<=", dateFormat.parse((String) paramMap.get("endDate"))));
        }
        // The records are sorted by assessment date whatever order the employee ids came in.
        return TDCSDataServiceHelper.toMaps(BusinessDataServiceHelper.load("tdcs_jobgradeassess", FIELDS, filter.toArray(), "assessdate"), FIELDS);
    }
}
