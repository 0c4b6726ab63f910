/*
 * The tenure relation table (tdcs_tenurerelation): one row an employee and position, holding
 * the appointment record, and the dismissal record once dismissed.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCConsumerServiceHelper;
import kd.tdc.tdcs.common.constants.coordination.CoordTaskStatusEnum;

public class TenureApplicationService {

    private static final String TENURE_RELATION = "tdcs_tenurerelation";

    /**
     * 任命：建立或更新任职关联关系
     */
    public void updateRelationalConfig(Map<String, Object> dstData, Map<String, Object> coordinationMap) {
        // The relation is looked up by the employeeId and positionId in dstData.
        DynamicObject relation = loadRelation(dstData);
        if (relation == null) {
            // Employee and position are set only when a row is created. An existing row keeps its
            // own.
            relation = new DynamicObject(TENURE_RELATION).set("employee", dstData.get("employeeId")).set("position", dstData.get("positionId"));
        }
        // The appointment record is replaced and any dismissal record is cleared. So appointing
        // again after a dismissal makes the relation current again. For example, record 6001 and
        // later dismissal 6002 leave dismissrecord 6002 until the next appointment.
        relation.set("appointrecord", dstData.get("recordId")).set("dismissrecord", null);
        BusinessDataServiceHelper.save(relation);
        // The outcome goes into the caller's coordination map, not into a return value.
        TDCConsumerServiceHelper.buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS,
                ResManager.getLocaleString("任命任职关联关系表维护成功。", "TenureApplicationService_0", "tdc-tdcs-mservice"));
    }

    /**
     * 免职：在任职关联关系上记录免职单据
     */
    public void updateDismissRelationalConfig(Map<String, Object> dstData, Map<String, Object> coordinationMap) {
        DynamicObject relation = loadRelation(dstData);
        // A dismissal with no earlier appointment saves nothing. It records FALSE with the
        // not-found text and stops.
        if (relation == null) {
            TDCConsumerServiceHelper.buildResultMap(coordinationMap, CoordTaskStatusEnum.FALSE,
                    ResManager.getLocaleString("未找到任职关联关系。", "TenureApplicationService_1", "tdc-tdcs-mservice"));
            return;
        }
        // Only dismissrecord changes. The appointment record stays, so the row shows both records.
        BusinessDataServiceHelper.save(relation.set("dismissrecord", dstData.get("recordId")));
        TDCConsumerServiceHelper.buildResultMap(coordinationMap, CoordTaskStatusEnum.SUCCESS,
                ResManager.getLocaleString("免职任职关联关系表维护成功。", "TenureApplicationService_2", "tdc-tdcs-mservice"));
    }

    private DynamicObject loadRelation(Map<String, Object> dstData) {
        // updateRelationalConfig creates a row only when none matches, so rows made through it are
        // one per employee and position.
        DynamicObject[] relations = BusinessDataServiceHelper.load(TENURE_RELATION, "employee,position,appointrecord,dismissrecord",
                new QFilter("employee", "=", dstData.get("employeeId")).and(new QFilter("position", "=", dstData.get("positionId"))).toArray());
        // With several matches, index 0 is taken. No order is asked for, so which row that is is
        // not fixed.
        return relations.length == 0 ? null : relations[0];
    }
}
