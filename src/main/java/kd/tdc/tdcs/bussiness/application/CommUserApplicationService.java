/*
 * Committee users (tdcs_commuser): departures, and a person's name and number.
 */
package kd.tdc.tdcs.bussiness.application;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class CommUserApplicationService {

    private static final String COMM_USER = "tdcs_commuser";

    /**
     * 离职人员退出专委会
     */
    public void quit(Long employeeId) {
        // The filter has no committee condition, so the employee's rows in every committee are
        // deleted. For example, employee 301 loses both its committee 10 and committee 11 rows.
        BusinessDataServiceHelper.delete(COMM_USER, new QFilter("employee", "=", employeeId).toArray());
    }

    public void updateNameByPersonId(String name, Long personId) {
        // Name and number go through the person-id helper, so the filter is person, not employee
        // as in quit.
        TDCSDataServiceHelper.updateByPersonId(COMM_USER, "name", name, personId);
    }

    public void updateNumberByPersonId(String number, Long personId) {
        TDCSDataServiceHelper.updateByPersonId(COMM_USER, "number", number, personId);
    }
}
