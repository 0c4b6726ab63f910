/*
 * The example that plays the host platform: it seeds the stand-in data store with a few rows,
 * calls the services of this module for each job and prints what comes back.
 */
package kd.tdc.tdcs.example;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.sql.Date;
import java.util.Arrays;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.form.FormShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tdc.tdcs.mservice.CommUserQuitService;
import kd.tdc.tdcs.mservice.JobGradeAssessService;
import kd.tdc.tdcs.mservice.PerformanceService;
import kd.tdc.tdcs.mservice.ReviewResultService;
import kd.tdc.tdcs.mservice.TDCSBizMsgConsumerService;
import kd.tdc.tdcs.mservice.TDCSService;
import kd.tdc.tdcs.mservice.TalentFileService;
import kd.tdc.tdcs.mservice.TalentPoolService;
import kd.tdc.tdcs.mservice.TalentSearchService;
import kd.tdc.tdcs.mservice.TenureRelationalService;
import kd.tdc.tdcs.mservice.UpdateNameService;
import kd.tdc.tdcs.mservice.UpdateNumberService;

public class TdcsExample {

    /** Empties the store and puts in the rows of three people: 张三 (person 201, employee 301), 李四 (202, 302), 王五 (203, 303). */
    public static void seed() {
        BusinessDataServiceHelper.reset();
        rows("tdcs_commuser", "commorg,user,person,employee,name,number,role",
                10L, 101L, 201L, 301L, "张三", "P001", "chairman", 10L, 102L, 202L, 302L, "李四", "P002", "member",
                10L, 103L, 203L, 303L, "王五", "P003", "member", 11L, 101L, 201L, 301L, "张三", "P001", "member");
        rows("tdcs_certgroupentry", "certgroup,user,person,name,number,role",
                20L, 101L, 201L, "张三", "P001", "leader", 20L, 102L, 202L, "李四", "P002", "member", 21L, 103L, 203L, "王五", "P003", "member");
        rows("tdcs_talentfile", "person,name,number,bu,adminorg,level",
                201L, "张三", "P001", 1L, 100L, "A", 202L, "李四", "P002", 1L, 101L, "B", 203L, "王五", "P003", 2L, 100L, "A");
        rows("tdcs_reservetalent", "employee,person,name,number,pool",
                301L, 201L, "张三", "P001", "POOL-A", 301L, 201L, "张三", "P001", "POOL-B", 301L, 201L, "张三", "P001", "POOL-C",
                302L, 202L, "李四", "P002", "POOL-A");
        rows("tdcs_cerprocessrecord", "employee,certgroup,milestone,status",
                301L, 20L, 2L, "passed", 301L, 20L, 1L, "applied", 302L, 20L, 1L, "applied");
        rows("tdcs_performance", "employee,rangetype,period,grade",
                301L, "year", "2025", "A", 301L, "year", "2024", "B", 301L, "quarter", "2025Q4", "S");
        rows("tdcs_reviewresult", "employee,adminorg,activity,mapkey,defaultmap,result,actfinishdate,createtime",
                301L, 100L, 50L, "ninebox", true, "高潜", date("2025-12-31"), date("2026-01-05"),
                302L, 100L, 50L, "ninebox", true, "骨干", date("2025-12-31"), date("2026-01-06"),
                302L, 101L, 50L, "grid", false, "稳定", date("2025-12-31"), date("2026-01-07"),
                301L, 100L, 51L, "ninebox", true, "明星", date("2026-11-30"), date("2026-12-01"));
        rows("tdcs_jobgradeassess", "employee,assessdate,jobgrade",
                301L, date("2026-09-01"), "P6", 301L, date("2026-03-01"), "P5", 302L, date("2026-05-01"), "P4", 301L, date("2025-01-01"), "P4");
        rows("hpfs_chgrecord", "id,employee", 9001L, 303L);
        rows("hbp_searchscene", "id,entitynumber,appnumber,prompt,category,keylogic,searchobj,version,ranges",
                4001L, "tdcs_talentsearch", "tdcs", "搜索姓名或标签", "ALL", "AND", 5001L, 3L, "talentfile,reservetalent");
        rows("hbp_labelvalue", "scene,labelname,value", 4001L, "技能", "Java开发", 4001L, "技能", "Java架构", 4001L, "语言", "英语");
        rows("hbp_searchhistory", "scene,entitynumber,text",
                4001L, "tdcs_talentsearch", "张三", 4001L, "tdcs_talentsearch", "Java", 4001L, "tdcs_talentsearch", "英语");
        rows("tdcs_coordinationmsg", "id,number,msgcontent", 8001L, "NAME-1", content("afterPersonId", 201L, "afterName", "张三丰"),
                8002L, "NUMBER-1", content("oldPersonId", 201L, "oldNumber", "P001", "newNumber", "E001"));
    }

    /** Saves rows of the entity: the values fill the fields in turn, one row after another. */
    public static void rows(String entityNumber, String fields, Object... values) {
        String[] names = fields.split(",");
        for (int i = 0; i < values.length; i += names.length) {
            DynamicObject row = new DynamicObject(entityNumber);
            for (int j = 0; j < names.length; j++) {
                row.set(names[j], values[i + j]);
            }
            BusinessDataServiceHelper.save(row);
        }
    }

    /** A coordination log or message whose msgcontent holds the map of the given keys and values. */
    public static DynamicObject message(String entityNumber, long msgCenterBoId, Object... keysAndValues) {
        return new DynamicObject(entityNumber).set("number", "MSG-" + msgCenterBoId).set("msgcenterbo", msgCenterBoId)
                .set("msgcontent", content(keysAndValues));
    }

    public static String content(Object... keysAndValues) {
        Map<String, Object> content = Maps.newHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            content.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return SerializationUtils.serializeToBase64(content);
    }

    public static Date date(String text) {
        return Date.valueOf(text);
    }

    /** Name and number of persons 201 and 202 in the four tables that carry them. */
    private static String people() {
        StringBuilder people = new StringBuilder();
        for (String entityNumber : new String[]{"tdcs_talentfile", "tdcs_commuser", "tdcs_certgroupentry", "tdcs_reservetalent"}) {
            people.append(Arrays.toString(BusinessDataServiceHelper.load(entityNumber, "person,name,number",
                    new QFilter("person", "in", Lists.newArrayList(201L, 202L)).toArray(), "person")));
        }
        return people.toString();
    }

    public static String table(String entityNumber) {
        return Arrays.toString(BusinessDataServiceHelper.load(entityNumber, null, new QFilter[0], "id"));
    }

    public static void main(String[] args) throws Exception {
        seed();
        DynamicObject log = message("hrcs_coordinationlog", 7001L, "recordId", 9001L, "chgcategoryId", 1180L);
        BusinessDataServiceHelper.save(log);
        TDCSBizMsgConsumerService consumer = new TDCSBizMsgConsumerService();
        print(1, "consumerSaveMsg twice", consumer.consumerSaveMsg(log) + " " + consumer.consumerSaveMsg(log));
        DynamicObject[] saved = BusinessDataServiceHelper.load("tdcs_coordinationmsg", null, new QFilter("msgcenterbo", "=", 7001L).toArray());
        print(1, "messages of msgcenterbo 7001", saved.length + " " + saved[0].get("number"));
        print(1, "tasks", table("tdcs_coordinationtask"));
        print(1, "log consumed", BusinessDataServiceHelper.load("hrcs_coordinationlog", "consumed", new QFilter[0])[0].get("consumed"));

        new CommUserQuitService().consumeMsg(saved[0], Maps.newHashMap());
        print(2, "departure of employee 303, task", table("tdcs_coordinationtask"));
        print(2, "committee users", table("tdcs_commuser"));
        print(2, "transfer (chgcategoryId 1030)", consume(message("tdcs_coordinationmsg", 7002L, "recordId", 9001L, "chgcategoryId", 1030L)));
        print(2, "no change record 9999", consume(message("tdcs_coordinationmsg", 7003L, "recordId", 9999L, "chgcategoryId", 1020L)));

        TenureRelationalService tenure = new TenureRelationalService();
        Map<String, Object> result = Maps.newHashMap();
        tenure.updateRelationalConfig(message("tdcs_coordinationmsg", 7004L, "recordId", 6001L, "employeeId", 301L, "positionId", 600L), result);
        print(3, "appointment " + result, table("tdcs_tenurerelation"));
        tenure.updateDismissRelationalConfig(message("tdcs_coordinationmsg", 7005L, "recordId", 6002L, "employeeId", 301L, "positionId", 600L), result);
        print(4, "dismissal " + result, table("tdcs_tenurerelation"));

        print(5, "name message 8001", new UpdateNameService().handleMessage(8001L) + " " + people());
        print(6, "number message 8002", new UpdateNumberService().handleMessage(8002L) + " " + people());
        print(6, "unknown message 1", new UpdateNumberService().handleMessage(1L));

        TDCSService tdcsService = new TDCSService();
        print(7, "certification group 20 rows", tdcsService.getCertificationGroupMember(20L));
        print(7, "with role", tdcsService.getCertGroupRoleMember(20L));
        print(7, "user ids", tdcsService.getCertGroupUserById(20L));
        print(8, "committee 10 by role", tdcsService.getCommOrgMember(10L));
        print(9, "work record of person 201", tdcsService.getPersonCommWorkRecord(201L));
        print(10, "certification process of employee 301", tdcsService.queryByEmpIdOrderByMs(301L));
        print(11, "yearly performance of 301", Arrays.toString(new PerformanceService().listPerformanceByEmployee(301L, "year")));

        ReviewResultService reviewResultService = new ReviewResultService();
        print(12, "all of 301", Arrays.toString(reviewResultService.listReviewResultByEmployee(301L)));
        print(12, "of 301 finished by 2026-06-30", Arrays.toString(reviewResultService.listReviewResult(301L, date("2026-06-30"))));
        print(13, "orgs 100,101 activity 50 ninebox", Arrays.toString(reviewResultService.queryReviewResults(Lists.newArrayList(100L, 101L), 50L, "ninebox")));
        print(13, "latest on default map", reviewResultService.queryDefaultMapLatestReviewResult(Lists.newArrayList(100L, 101L), 50L));
        reviewResultService.syncReviewResult(Lists.newArrayList(ImmutableMap.of("employee", 302L, "adminorg", 101L, "activity", 52L, "result", "潜力")));
        print(14, "302 after sync", Arrays.toString(reviewResultService.listReviewResultByEmployee(302L)));

        print(15, "301,302 in 2026", new JobGradeAssessService().queryTjgaRecordInfos(ImmutableMap.of("employeeIds",
                Lists.newArrayList(301L, 302L), "startDate", "2026-01-01", "endDate", "2026-12-31")));
        print(16, "bu 1,2 org 100,101 level A", new TalentFileService().queryTalentFileInfo(Lists.newArrayList(1L, 2L),
                Lists.newArrayList(100L, 101L), ImmutableMap.of("level", "A")));
        print(17, "reserve talents of 301 in POOL-A/B", Arrays.toString(new TalentPoolService().getReserveTalentByEmployeeId(301L,
                "name,pool", "pool desc", new QFilter("pool", "in", Lists.newArrayList("POOL-A", "POOL-B")))));

        TalentSearchService search = new TalentSearchService();
        print(18, "scene", search.initSearch(Maps.newHashMap(ImmutableMap.of("appNumber", "tdcs"))));
        print(18, "unknown entity", search.initSearch(Maps.newHashMap(ImmutableMap.of("appNumber", "tdcs", "searchEntityNumber", "tdcs_none"))));
        FormShowParameter page = (FormShowParameter) search.search(Maps.newHashMap(ImmutableMap.of("keyword", "Java"))).get("data");
        print(19, "search page", page.getFormId() + " " + page.getCustomParams() + " " + page.getOpenStyle().getShowType());
        print(20, "annotation of Java", search.searchAnnotation(Maps.newHashMap(ImmutableMap.of("sceneId", "4001", "searchText", "Java"))));
        Map<String, Object> scene = Maps.newHashMap(ImmutableMap.of("sceneId", "4001", "hisRecordText", "Java"));
        print(21, "history", search.getHisRecords(scene));
        search.deleteHisRecord(scene);
        print(21, "after deleting Java", search.getHisRecords(scene));
        search.clearHisRecords(scene);
        print(21, "after clearing", search.getHisRecords(scene));
    }

    /** Saves the coordination message and its task, and answers the task after CommUserQuitService has consumed it. */
    private static String consume(DynamicObject coordinationMsg) {
        BusinessDataServiceHelper.save(coordinationMsg);
        rows("tdcs_coordinationtask", "coordinationmsg", coordinationMsg.getPkValue());
        new CommUserQuitService().consumeMsg(coordinationMsg, Maps.newHashMap());
        return Arrays.toString(BusinessDataServiceHelper.load("tdcs_coordinationtask", "status,message",
                new QFilter("coordinationmsg", "=", coordinationMsg.getPkValue()).toArray()));
    }

    private static void print(int job, String what, Object result) {
        System.out.println("job " + job + " | " + what + ": " + result);
    }
}
