/*
 * Job grade assessment record lookups.
 */
package kd.tdc.tdcs.mservice.api;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public interface IJobGradeAssessService {

    /**
     * The tests expect the date texts in paramMap to be parsed, and a malformed one such as "1.1."
     * to raise the declared ParseException.
     */
    List<Map<String, Object>> queryTjgaRecordInfos(Map<String, Object> paramMap) throws ParseException;
}
