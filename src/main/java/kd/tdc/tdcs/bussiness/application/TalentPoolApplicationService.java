/*
 * Reserve talents (tdcs_reservetalent): an employee's with the caller's fields, order and
 * filter, and a person's name and number.
 */
package kd.tdc.tdcs.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class TalentPoolApplicationService {

    private static final String RESERVE_TALENT = "tdcs_reservetalent";

    public DynamicObject[] getReserveTalentByEmployeeId(long employeeId, String selectProperties, String orderBy, QFilter filter) {
        // The caller's filter is a second array element, so the employee condition and it must
        // both hold. For example, employee 301 with pool in (POOL-A, POOL-B) and "pool desc" gives
        // POOL-B and then POOL-A. The field list and order are passed on unchanged.
        return BusinessDataServiceHelper.load(RESERVE_TALENT, selectProperties,
                new QFilter[]{new QFilter("employee", "=", employeeId), filter}, orderBy);
    }

    public void updateReserveTalentNameByPersonId(String name, Long personId) {
        // Name and number of the person's reserve talent rows go through the shared person-id
        // helper.
        TDCSDataServiceHelper.updateByPersonId(RESERVE_TALENT, "name", name, personId);
    }

    public void updateReserveTalentNumberByPersonId(String number, Long personId) {
        TDCSDataServiceHelper.updateByPersonId(RESERVE_TALENT, "number", number, personId);
    }
}
