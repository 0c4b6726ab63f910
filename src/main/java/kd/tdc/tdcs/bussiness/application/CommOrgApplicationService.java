/*
 * Members of certification groups (tdcs_certgroupentry) and committee organizations
 * (tdcs_commuser).
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class CommOrgApplicationService {

    /**
     * The same list is loaded by loadCertGroupMember and passed to toMaps, so the member maps
     * carry exactly these keys.
     */
    private static final String MEMBER_FIELDS = "user,name,number,role";

    private static final String WORK_RECORD_FIELDS = "commorg,role,name,number";

    public DynamicObjectCollection getCertificationGroupMember(Long certGroupId) {
        // The collection is filled with the loaded rows themselves, in id order.
        DynamicObjectCollection members = new DynamicObjectCollection();
        members.addAll(Arrays.asList(loadCertGroupMember(certGroupId)));
        return members;
    }

    /**
     * 认证组成员及其角色
     */
    public List<Map<String, Object>> getCertGroupRoleMember(Long certGroupId) {
        return TDCSDataServiceHelper.toMaps(loadCertGroupMember(certGroupId), MEMBER_FIELDS);
    }

    public List<Long> getCertGroupUserById(Long certGroupId) {
        // Only user ids are returned, in entry id order. For example, seeded group 20 gives 101
        // then 102.
        return Arrays.stream(loadCertGroupMember(certGroupId)).map(member -> member.getLong("user")).collect(Collectors.toList());
    }

    /**
     * 专委会成员的用户id，按角色分组
     */
    public Map<String, List<Long>> getCommOrgMember(Long commOrgId) {
        DynamicObject[] members = BusinessDataServiceHelper.load("tdcs_commuser", "user,role", new QFilter("commorg", "=", commOrgId).toArray(), "id");
        // Users are grouped by role and keep id order inside each role. For example, seeded
        // committee 10 gives chairman [101] and member [102, 103]. groupingBy makes a HashMap, so
        // the order of roles is not fixed, and a row with a null role makes it throw
        // NullPointerException.
        return Arrays.stream(members).collect(Collectors.groupingBy(member -> member.getString("role"),
                Collectors.mapping(member -> member.getLong("user"), Collectors.toList())));
    }

    /**
     * 人员的专委会任职记录
     */
    public List<Map<String, Object>> getPersonCommWorkRecord(Long personId) {
        // Records are ordered by committee id. For example, person 201 gives committee 10 and then
        // committee 11.
        return TDCSDataServiceHelper.toMaps(BusinessDataServiceHelper.load("tdcs_commuser", WORK_RECORD_FIELDS,
                new QFilter("person", "=", personId).toArray(), "commorg"), WORK_RECORD_FIELDS);
    }

    private DynamicObject[] loadCertGroupMember(Long certGroupId) {
        // Each of the three public group methods calls this on its own, so each one loads the
        // entries again.
        return BusinessDataServiceHelper.load("tdcs_certgroupentry", MEMBER_FIELDS, new QFilter("certgroup", "=", certGroupId).toArray(), "id");
    }
}
