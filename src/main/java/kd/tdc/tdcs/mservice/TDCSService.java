/*
 * Answers lookups about certification groups, committee organizations and their members, and
 * certification process records. Each method creates a fresh CommOrgApplicationService or
 * CerProcessRecordApplicationService and returns its result unchanged, so calls share no state.
 */
package kd.tdc.tdcs.mservice;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.tdc.tdcs.bussiness.application.CerProcessRecordApplicationService;
import kd.tdc.tdcs.bussiness.application.CommOrgApplicationService;
import kd.tdc.tdcs.mservice.api.ITDCSService;

/**
 * 功能描述: 人才发展云协同云提供服务
 */
public class TDCSService implements ITDCSService {

    /**
     * Returns the members as a DynamicObjectCollection, while getCertGroupRoleMember below returns
     * plain maps from the same service.
     */
    @Override
    public DynamicObjectCollection getCertificationGroupMember(Long certGroupId) {
        CommOrgApplicationService commOrgApplicationService = new CommOrgApplicationService();
        return commOrgApplicationService.getCertificationGroupMember(certGroupId);
    }

    @Override
    public List<Map<String, Object>> getCertGroupRoleMember(Long certGroupId) {
        CommOrgApplicationService commOrgApplicationService = new CommOrgApplicationService();
        return commOrgApplicationService.getCertGroupRoleMember(certGroupId);
    }

    /**
     * The result groups id lists under keys chosen by CommOrgApplicationService. This class
     * neither adds nor filters entries.
     */
    @Override
    public Map<String, List<Long>> getCommOrgMember(Long commOrgId) {
        CommOrgApplicationService commOrgApplicationService = new CommOrgApplicationService();
        return commOrgApplicationService.getCommOrgMember(commOrgId);
    }

    @Override
    public List<Long> getCertGroupUserById(Long certGroupId) {
        CommOrgApplicationService commOrgApplicationService = new CommOrgApplicationService();
        return commOrgApplicationService.getCertGroupUserById(certGroupId);
    }

    /**
     * Takes a primitive long, unlike the other methods here, so a null employee id cannot reach
     * the service and fails at unboxing on the calling side.
     */
    @Override
    public List<Map<String, Object>> queryByEmpIdOrderByMs(long employeeId) {
        CerProcessRecordApplicationService cerProcessRecordApplicationService = new CerProcessRecordApplicationService();
        return cerProcessRecordApplicationService.queryByEmpIdOrderByMs(employeeId);
    }

    @Override
    public List<Map<String, Object>> getPersonCommWorkRecord(Long personId) {
        CommOrgApplicationService commOrgApplicationService = new CommOrgApplicationService();
        return commOrgApplicationService.getPersonCommWorkRecord(personId);
    }
}
