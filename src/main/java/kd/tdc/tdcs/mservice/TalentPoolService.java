/*
 * Returns reserve talent records for one employee by handing the property list, sort order and
 * QFilter to a TalentPoolApplicationService created per call. The strings pass through unchecked
 * here.
 */
package kd.tdc.tdcs.mservice;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.tdc.tdcs.bussiness.application.TalentPoolApplicationService;
import kd.tdc.tdcs.mservice.api.ITalentPoolService;

/**
 * 功能描述: 人才池提供接口服务
 */
public class TalentPoolService implements ITalentPoolService {

    @Override
    public DynamicObject[] getReserveTalentByEmployeeId(long employeeId, String selectProperties, String orderBy, QFilter filter) {
        TalentPoolApplicationService talentPoolApplicationService = new TalentPoolApplicationService();
        return talentPoolApplicationService.getReserveTalentByEmployeeId(employeeId, selectProperties, orderBy, filter);
    }
}
