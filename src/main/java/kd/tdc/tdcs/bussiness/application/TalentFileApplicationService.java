/*
 * Talent files (tdcs_talentfile): lookups by business unit, admin organization and further
 * fields, and a person's name and number.
 */
package kd.tdc.tdcs.bussiness.application;

import java.util.List;
import java.util.Map;

import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.bussiness.servicehelper.TDCSDataServiceHelper;

public class TalentFileApplicationService {

    private static final String TALENT_FILE = "tdcs_talentfile";

    /**
     * id is selected along with the other fields, so each returned map carries the file's id.
     */
    private static final String FIELDS = "id,person,name,number,bu,adminorg,level";

    /**
     * 查询业务单元、行政组织下的人才档案，paramMap 的每一项按字段等值过滤
     */
    public List<Map<String, Object>> queryTalentFileInfo(List<Long> buIds, List<Long> adminOrgIds, Map<String, Object> paramMap) {
        QFilter filter = new QFilter("bu", "in", buIds).and(new QFilter("adminorg", "in", adminOrgIds));
        // Each paramMap entry adds an equality on the field named by its key. An empty map leaves
        // only the bu and org conditions. For example, bu 1 and 2, orgs 100 and 101 and {level: A}
        // match persons 201 and 203. The result of and is not kept, so filter itself carries the
        // condition.
        paramMap.forEach((field, value) -> filter.and(new QFilter(field, "=", value)));
        // The files are sorted by person number.
        return TDCSDataServiceHelper.toMaps(BusinessDataServiceHelper.load(TALENT_FILE, FIELDS, filter.toArray(), "number"), FIELDS);
    }

    public void updateTalentFileNameByPersonId(String name, Long personId) {
        TDCSDataServiceHelper.updateByPersonId(TALENT_FILE, "name", name, personId);
    }

    public void updateTalentFileNumberByPersonId(String number, Long personId) {
        TDCSDataServiceHelper.updateByPersonId(TALENT_FILE, "number", number, personId);
    }
}
