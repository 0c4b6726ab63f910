/*
 * Lookups of certification groups, committee organizations and certification process records.
 */
package kd.tdc.tdcs.mservice.api;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;

public interface ITDCSService {

    DynamicObjectCollection getCertificationGroupMember(Long certGroupId);

    List<Map<String, Object>> getCertGroupRoleMember(Long certGroupId);

    /**
     * Map from role to member ids; the tests expect chairman→[101] and member→[102, 103] for
     * organization 10.
     */
    Map<String, List<Long>> getCommOrgMember(Long commOrgId);

    List<Long> getCertGroupUserById(Long certGroupId);

    /**
     * The tests expect the rows in ascending milestone order, for example 1 then 2.
     */
    List<Map<String, Object>> queryByEmpIdOrderByMs(long employeeId);

    List<Map<String, Object>> getPersonCommWorkRecord(Long personId);
}
