/*
 * Person change messages: handleMessage loads the coordination message with that id and answers
 * its content map, decoded from the Base64 msgcontent, or a failed result when there is none.
 */
package kd.tdc.tdcs.mservice.api;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.api.ApiResult;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public interface IPersonChangeMsgService {

    default ApiResult handleMessage(long msgId) {
        DynamicObject[] msgs = BusinessDataServiceHelper.load("tdcs_coordinationmsg", "msgcontent", new QFilter("id", "=", msgId).toArray());
        if (msgs.length == 0) {
            return ApiResult.fail(ResManager.loadKDString("消息不存在。", "IPersonChangeMsgService_0", "tdc-tdcs-mservice"));
        }
        return ApiResult.success(SerializationUtils.deSerializeFromBase64(msgs[0].getString("msgcontent")));
    }
}
