/*
 * Coordination messages (tdcs_coordinationmsg) and their coordination tasks
 * (tdcs_coordinationtask).
 */
package kd.tdc.tdcs.bussiness.application;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class CoordinationApplicationService {

    private static final String COORDINATION_MSG = "tdcs_coordinationmsg";

    public boolean isCoordinationMsgExists(Long msgCenterBoId) {
        // Only id is loaded, since just the count matters. The check is by msgcenterbo, the field
        // saveHRBizCoordinationMsg copies from the log.
        return BusinessDataServiceHelper.load(COORDINATION_MSG, "id", new QFilter("msgcenterbo", "=", msgCenterBoId).toArray()).length > 0;
    }

    /**
     * 由协同日志生成协同消息
     */
    public DynamicObject saveHRBizCoordinationMsg(DynamicObject coordinationLog) {
        DynamicObject coordinationMsg = new DynamicObject(COORDINATION_MSG);
        // Only these three fields are copied. Once the message is saved, isCoordinationMsgExists
        // returns true for the same msgcenterbo.
        for (String field : new String[]{"number", "msgcontent", "msgcenterbo"}) {
            coordinationMsg.set(field, coordinationLog.get(field));
        }
        BusinessDataServiceHelper.save(coordinationMsg);
        // The saved message is returned so it can be passed to createCoordinationTasks, which
        // reads its primary key.
        return coordinationMsg;
    }

    /**
     * 生成未处理的协同任务
     */
    public void createCoordinationTasks(DynamicObject coordinationMsg) {
        DynamicObject task = new DynamicObject("tdcs_coordinationtask");
        // The task refers to its message only by primary key. No status is set here.
        task.set("coordinationmsg", coordinationMsg.getPkValue());
        BusinessDataServiceHelper.save(task);
    }
}
