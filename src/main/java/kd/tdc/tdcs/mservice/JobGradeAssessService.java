/*
 * Exposes job grade assessment record queries by passing paramMap unchanged to a
 * JobGradeAssessApplicationService created per call. Its list is returned as is, and any
 * ParseException propagates to the caller.
 */
package kd.tdc.tdcs.mservice;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import kd.tdc.tdcs.bussiness.application.JobGradeAssessApplicationService;
import kd.tdc.tdcs.mservice.api.IJobGradeAssessService;

public class JobGradeAssessService implements IJobGradeAssessService {

    @Override
    public List<Map<String, Object>> queryTjgaRecordInfos(Map<String, Object> paramMap) throws ParseException {
        //  构建服务返回参数
        JobGradeAssessApplicationService jobApplicationService = new JobGradeAssessApplicationService();
        return jobApplicationService.queryTjgaRecordInfos(paramMap);
    }
}
