/*
 * The example that plays the host platform: it seeds the stand-in data store with a few rows,
 * calls the services of this module for each job and prints what comes back.
 */
package kd.tdc.tdcs.example;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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

/**
 * Every helper here is static and works on one shared store. main calls seed first, and its jobs
 * run in order on the same rows, so a later job sees what earlier jobs saved, changed or deleted.
 */
public class TdcsExample {

    /** Empties the store and seeds it: 张三 is person 201, employee 301; 李四 202, 302; 王五 203, 303. */
    public static void seed() {
        // The store is emptied before any row is written, so calling seed again starts from the
        // same rows.
        BusinessDataServiceHelper.reset();
        // The values are flat: every seven values make one committee row. Person 201 sits in
        // committee 10 as chairman and in committee 11 as member, so job 8 groups committee 10
        // under more than one role and job 9 lists two committees for that person.
        rows("tdcs_commuser", "commorg,user,person,employee,name,number,role",
                10L, 101L, 201L, 301L, "张三", "P001", "chairman", 10L, 102L, 202L, 302L, "李四", "P002", "member",
                10L, 103L, 203L, 303L, "王五", "P003", "member", 11L, 101L, 201L, 301L, "张三", "P001", "member");
        // Group 20 has two entries and group 21 has one, so the three lookups in job 7 each see
        // two members.
        rows("tdcs_certgroupentry", "certgroup,user,person,name,number,role",
                20L, 101L, 201L, "张三", "P001", "leader", 20L, 102L, 202L, "李四", "P002", "member", 21L, 103L, 203L, "王五", "P003", "member");
        rows("tdcs_talentfile", "person,name,number,bu,adminorg,level",
                201L, "张三", "P001", 1L, 100L, "A", 202L, "李四", "P002", 1L, 101L, "B", 203L, "王五", "P003", 2L, 100L, "A");
        // Employee 301 has three reserve talent rows, in POOL-A, POOL-B and POOL-C. The POOL-A/B
        // filter in job 17 keeps two of them, and people() meets person 201 three times in this
        // table.
        rows("tdcs_reservetalent", "employee,person,name,number,pool",
                301L, 201L, "张三", "P001", "POOL-A", 301L, 201L, "张三", "P001", "POOL-B", 301L, 201L, "张三", "P001", "POOL-C",
                302L, 202L, "李四", "P002", "POOL-A");
        // Employee 301's milestone 2 row is stored before the milestone 1 row.
        // queryByEmpIdOrderByMs sorts by milestone, so job 10 gets milestone 1 first.
        rows("tdcs_cerprocessrecord", "employee,milestone,status",
                301L, 2L, "passed", 301L, 1L, "applied", 302L, 1L, "applied");
        // Employee 301 has two yearly rows and one quarterly row. Job 11 asks for "year", so it
        // gets the two yearly rows in period order and leaves the quarterly one out.
        rows("tdcs_performance", "employee,rangetype,period,grade",
                301L, "year", "2025", "A", 301L, "year", "2024", "B", 301L, "quarter", "2025Q4", "S");
        // Activity 50 has two ninebox rows on org 100 with defaultmap true and one grid row on org
        // 101. Job 13's ninebox query gets the first two. Its default-map query takes the newest
        // createtime among those two, which is employee 302's row. Employee 301's activity 51 row
        // finishes after the cutoff used in job 12, so the cutoff query returns only the activity
        // 50 row.
        rows("tdcs_reviewresult", "employee,adminorg,activity,mapkey,defaultmap,result,actfinishdate,createtime",
                301L, 100L, 50L, "ninebox", true, "高潜", date("2025-12-31"), date("2026-01-05"),
                302L, 100L, 50L, "ninebox", true, "骨干", date("2025-12-31"), date("2026-01-06"),
                302L, 101L, 50L, "grid", false, "稳定", date("2025-12-31"), date("2026-01-07"),
                301L, 100L, 51L, "ninebox", true, "明星", date("2026-11-30"), date("2026-12-01"));
        // Employee 301 has three assessments and employee 302 has one. One of 301's assessments
        // lies before the range job 15 asks for, so that job returns three rows sorted by
        // assessdate.
        rows("tdcs_jobgradeassess", "employee,assessdate,jobgrade",
                301L, date("2026-09-01"), "P6", 301L, date("2026-03-01"), "P5", 302L, date("2026-05-01"), "P4", 301L, date("2025-01-01"), "P4");
        // Change record 9001 points at employee 303. The logs in jobs 1 and 2 carry recordId 9001,
        // while job 2's last log names 9999, which has no row here.
        rows("hpfs_chgrecord", "id,employee", 9001L, 303L);
        // Scene 4001 belongs to app tdcs. Job 18 first asks by appNumber alone, and then also
        // names an entity number that no scene has.
        rows("hbp_searchscene", "id,entitynumber,appnumber,prompt,category,keylogic,searchobj,version,ranges",
                4001L, "tdcs_talentsearch", "tdcs", "搜索姓名或标签", "ALL", "AND", 5001L, 3L, "talentfile,reservetalent");
        // Two of scene 4001's three label values contain "Java", the text job 20 annotates.
        rows("hbp_labelvalue", "scene,labelname,value", 4001L, "技能", "Java开发", 4001L, "技能", "Java架构", 4001L, "语言", "英语");
        // Scene 4001 holds three history texts. Job 21 lists them, deletes "Java", then clears the
        // rest.
        rows("hbp_searchhistory", "scene,entitynumber,text",
                4001L, "tdcs_talentsearch", "张三", 4001L, "tdcs_talentsearch", "Java", 4001L, "tdcs_talentsearch", "英语");
        // These two messages are saved directly, without a log or msgcenterbo. Jobs 5 and 6 pass
        // their ids, 8001 and 8002. Their msgcontent is built by content(), like the logs'
        // content.
        rows("tdcs_coordinationmsg", "id,number,msgcontent", 8001L, "NAME-1", content("afterPersonId", 201L, "afterName", "张三丰"),
                8002L, "NUMBER-1", content("oldPersonId", 201L, "oldNumber", "P001", "newNumber", "E001"));
    }

    /** Saves rows of the entity: the values fill the fields in turn, one row after another. */
    public static void rows(String entityNumber, String fields, Object... values) {
        // Field names come from splitting on commas, so the names must not contain spaces.
        String[] names = fields.split(",");
        // The values are read in steps of one row's width. For example, 3 fields and 6 values give
        // rows at i = 0 and i = 3. A count that is not a multiple of the field count throws
        // ArrayIndexOutOfBoundsException at the last, partial row.
        for (int i = 0; i < values.length; i += names.length) {
            DynamicObject row = new DynamicObject(entityNumber);
            for (int j = 0; j < names.length; j++) {
                row.set(names[j], values[i + j]);
            }
            // Each row is saved on its own, as soon as it is filled.
            BusinessDataServiceHelper.save(row);
        }
    }

    /** A coordination log or message whose msgcontent holds the map of the given keys and values. */
    public static DynamicObject message(String entityNumber, long msgCenterBoId, Object... keysAndValues) {
        // The number is derived from the id, for example 7001 gives "MSG-7001". number,
        // msgcenterbo and msgcontent are exactly the three fields saveHRBizCoordinationMsg copies
        // from a log into a message.
        return new DynamicObject(entityNumber).set("number", "MSG-" + msgCenterBoId).set("msgcenterbo", msgCenterBoId)
                .set("msgcontent", content(keysAndValues));
    }

    /**
     * Builds the message content from alternating keys and values. An odd count throws
     * ArrayIndexOutOfBoundsException, and a key that is not a String throws ClassCastException.
     * With a repeated key the later value wins. The map is returned as Base64 text, so it fits a
     * text field.
     */
    public static String content(Object... keysAndValues) {
        Map<String, Object> content = Maps.newHashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            content.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return SerializationUtils.serializeToBase64(content);
    }

    public static Date date(String text) {
        // Date.valueOf accepts only yyyy-[m]m-[d]d text and throws IllegalArgumentException
        // otherwise.
        return Date.valueOf(text);
    }

    /** The rows whose field holds the value, every row when field is null. */
    public static DynamicObject[] load(String entityNumber, String field, Object value) {
        // A null field gives an empty filter array and so no condition. Rows always come back
        // ordered by id, which is what makes index 0 in consume() the earliest row.
        return BusinessDataServiceHelper.load(entityNumber, null, field == null ? new QFilter[0] : new QFilter(field, "=", value).toArray(), "id");
    }

    /** Takes in a log, lets the consumer handle the saved message, and answers its task's status and text. */
    public static List<Object> consume(long msgCenterBoId, Consumer<DynamicObject> consumer, Object... content) {
        // A fresh log is built for the id each time. If a message with that msgcenterbo already
        // exists, the lookup below still takes the earliest one.
        new TDCSBizMsgConsumerService().consumerSaveMsg(message("hrcs_coordinationlog", msgCenterBoId, content));
        // The message is found by msgcenterbo, the field the intake copies from the log. Index 0
        // throws if the intake saved none.
        DynamicObject msg = load("tdcs_coordinationmsg", "msgcenterbo", msgCenterBoId)[0];
        consumer.accept(msg);
        // The task is linked to its message only through the message's primary key, as set by
        // createCoordinationTasks.
        DynamicObject task = load("tdcs_coordinationtask", "coordinationmsg", msg.getPkValue())[0];
        // The task is reloaded after the consumer has run, so the status and message show what
        // that run left in the store.
        return Arrays.asList(task.get("status"), task.get("message"));
    }

    public static Consumer<DynamicObject> quit() {
        // Each call gets a new, empty result map. The map itself is never shown: only the task row
        // is read back.
        return msg -> new CommUserQuitService().consumeMsg(msg, Maps.newHashMap());
    }

    public static Consumer<DynamicObject> tenure(boolean dismiss) {
        TenureRelationalService service = new TenureRelationalService();
        // dismiss chooses between the dismissal and appointment methods. Both lambdas share the
        // one service instance made above.
        return dismiss ? msg -> service.updateDismissRelationalConfig(msg, Maps.newHashMap()) : msg -> service.updateRelationalConfig(msg, Maps.newHashMap());
    }

    /** Name and number of the person's rows in the four tables that carry them, each once. */
    public static List<String> people(long personId) {
        // Each row becomes "name/number", and distinct keeps one copy of each pair. Before any
        // change, person 201's six rows across the four tables give a single string. After an
        // update that reached only some tables, the old and new pairs both appear.
        return Stream.of("tdcs_talentfile", "tdcs_commuser", "tdcs_certgroupentry", "tdcs_reservetalent")
                .flatMap(entityNumber -> Arrays.stream(load(entityNumber, "person", personId)))
                .map(row -> row.get("name") + "/" + row.get("number")).distinct().collect(Collectors.toList());
    }

    public static void main(String[] args) throws Exception {
        seed();
        // This log carries change record 9001 and category 1180. It is used for both intake calls
        // in job 1 and is read for its consumed flag afterwards.
        DynamicObject log = message("hrcs_coordinationlog", 7001L, "recordId", 9001L, "chgcategoryId", 1180L);
        TDCSBizMsgConsumerService consumer = new TDCSBizMsgConsumerService();
        // Both intake calls run before consumed is read, so the flag shows the log's state after
        // the second call.
        print(1, "intake twice", consumer.consumerSaveMsg(log) + " " + consumer.consumerSaveMsg(log) + " consumed=" + log.get("consumed"));
        print(1, "messages of msgcenterbo 7001", load("tdcs_coordinationmsg", "msgcenterbo", 7001L).length);
        print(1, "tasks", load("tdcs_coordinationtask", null, null));
        // No content is given, but the lookup in consume() finds job 1's message for msgcenterbo
        // 7001, since it has the lowest id. So this run uses that message's recordId 9001 and
        // category 1180.
        print(2, "departure of employee 303", consume(7001L, quit()) + " " + Arrays.toString(load("tdcs_commuser", null, null)));
        print(2, "transfer (1030)", consume(7002L, quit(), "recordId", 9001L, "chgcategoryId", 1030L));
        // Record 9999 matches no hpfs_chgrecord row.
        print(2, "no change record 9999", consume(7003L, quit(), "recordId", 9999L, "chgcategoryId", 1020L));
        print(3, "appointment", consume(7004L, tenure(false), "recordId", 6001L, "employeeId", 301L, "positionId", 600L));
        print(3, "relations", load("tdcs_tenurerelation", null, null));
        // The dismissal names the same employee and position as the appointment in job 3, which is
        // the pair loadRelation matches on.
        print(4, "dismissal", consume(7005L, tenure(true), "recordId", 6002L, "employeeId", 301L, "positionId", 600L));
        print(4, "relations", load("tdcs_tenurerelation", null, null));
        // Person 202 is printed next to 201 to show that rows of another person keep their name.
        print(5, "name message 8001", new UpdateNameService().handleMessage(8001L) + " " + people(201L) + people(202L));
        print(6, "number message 8002", new UpdateNumberService().handleMessage(8002L) + " " + people(201L) + people(202L));
        // Id 1 matches no seeded coordination message.
        print(6, "unknown message 1", new UpdateNumberService().handleMessage(1L));

        TDCSService tdcs = new TDCSService();
        // The three group-20 lookups all read the same entry rows: as a collection, as maps with
        // role, and as bare user ids.
        print(7, "certification group 20", tdcs.getCertificationGroupMember(20L) + " " + tdcs.getCertGroupRoleMember(20L)
                + " " + tdcs.getCertGroupUserById(20L));
        print(8, "committee 10 by role", tdcs.getCommOrgMember(10L));
        print(9, "work record of person 201", tdcs.getPersonCommWorkRecord(201L));
        print(10, "certification process of 301", tdcs.queryByEmpIdOrderByMs(301L));
        print(11, "yearly performance of 301", new PerformanceService().listPerformanceByEmployee(301L, "year"));

        ReviewResultService review = new ReviewResultService();
        List<Long> orgs = Arrays.asList(100L, 101L);
        print(12, "of 301", review.listReviewResultByEmployee(301L));
        // The cutoff passes activity 50's finish date but not activity 51's.
        print(12, "of 301 finished by 2026-06-30", review.listReviewResult(301L, date("2026-06-30")));
        print(13, "orgs 100,101 activity 50 ninebox", review.queryReviewResults(orgs, 50L, "ninebox"));
        print(13, "latest on default map", review.queryDefaultMapLatestReviewResult(orgs, 50L));
        // Each map key names a review result field. The stored rows are then read back for
        // employee 303.
        review.syncReviewResult(Arrays.asList(ImmutableMap.of("employee", 303L, "activity", 52L, "result", "潜力")));
        print(14, "of 303 after sync", review.listReviewResultByEmployee(303L));
        // The dates are passed as yyyy-MM-dd text, the form JobGradeAssessApplicationService
        // parses.
        print(15, "301,302 in 2026", new JobGradeAssessService().queryTjgaRecordInfos(ImmutableMap.of("employeeIds",
                Arrays.asList(301L, 302L), "startDate", "2026-01-01", "endDate", "2026-12-31")));
        // Level A is added as an equality condition. Among the seeded files, only persons 201 and
        // 203 match all three conditions, since 202 has level B.
        print(16, "bu 1,2 org 100,101 level A", new TalentFileService().queryTalentFileInfo(Arrays.asList(1L, 2L), orgs,
                ImmutableMap.of("level", "A")));
        // The caller's filter is added to the employee condition. With "pool desc", POOL-B comes
        // before POOL-A.
        print(17, "reserve talents of 301 in POOL-A/B", new TalentPoolService().getReserveTalentByEmployeeId(301L,
                "name,pool", "pool desc", new QFilter("pool", "in", Arrays.asList("POOL-A", "POOL-B"))));

        TalentSearchService search = new TalentSearchService();
        print(18, "scene", search.initSearch(ImmutableMap.of("appNumber", "tdcs")));
        print(18, "unknown entity", search.initSearch(ImmutableMap.of("appNumber", "tdcs", "searchEntityNumber", "tdcs_none")));
        // The search answer is a map whose "data" entry is cast to FormShowParameter. That entry
        // must hold a FormShowParameter, or this line throws ClassCastException.
        FormShowParameter page = (FormShowParameter) search.search(Maps.newHashMap(ImmutableMap.of("keyword", "Java"))).get("data");
        print(19, "search page", page.getFormId() + " " + page.getCustomParams() + " " + page.getOpenStyle().getShowType());
        // sceneId is given as text. buildLabelValCompParam parses it through String.valueOf, so a
        // number would work too.
        print(20, "annotation of Java", search.searchAnnotation(ImmutableMap.of("sceneId", "4001", "searchText", "Java")));
        // The same map feeds all three history calls, before and after delete and clear.
        Map<String, Object> scene = ImmutableMap.of("sceneId", "4001", "hisRecordText", "Java");
        print(21, "history", search.getHisRecords(scene));
        search.deleteHisRecord(scene);
        print(21, "after deleting Java", search.getHisRecords(scene));
        search.clearHisRecords(scene);
        print(21, "after clearing", search.getHisRecords(scene));
    }

    private static void print(int job, String what, Object result) {
        // Arrays are expanded with Arrays.toString, because an array's own toString shows only its
        // type and hash.
        System.out.println("job " + job + " | " + what + ": " + (result instanceof Object[] ? Arrays.toString((Object[]) result) : result));
    }
}
