/*
 * Stand-in for the host platform's service dispatch to other apps: it hands a call on to the
 * small replacement registered under the service name, which computes from the data store.
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.hr.hbp.mservice.SmartSearchService;
import kd.hr.hpfs.mservice.PerChgRecordService;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("IPerChgRecordService", new PerChgRecordService());
        SERVICES.put("ISmartSearchService", new SmartSearchService());
    }

    public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
        Object service = SERVICES.get(serviceName);
        for (Method method : service.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == params.length) {
                try {
                    return method.invoke(service, params);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(serviceName + '.' + methodName);
    }
}
