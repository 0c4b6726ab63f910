/*
 * One test a job of the services, on the rows that the example seeds, and the branches they rest
 * on: redelivery, a change that is no departure, a missing change record or message, a dismissal
 * without appointment, a malformed date and an unknown search scene.
 */
package kd.tdc.tdcs.mservice;

import static java.util.Arrays.asList;
import static kd.tdc.tdcs.example.TdcsExample.consume;
import static kd.tdc.tdcs.example.TdcsExample.date;
import static kd.tdc.tdcs.example.TdcsExample.load;
import static kd.tdc.tdcs.example.TdcsExample.message;
import static kd.tdc.tdcs.example.TdcsExample.people;
import static kd.tdc.tdcs.example.TdcsExample.quit;
import static kd.tdc.tdcs.example.TdcsExample.tenure;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.text.ParseException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;
import kd.tdc.tdcs.example.TdcsExample;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MServiceJobsTest {

    /**
     * JUnit builds a new test instance for each method, so these services start fresh in every
     * test.
     */
    private final TDCSService tdcsService = new TDCSService();

    private final ReviewResultService reviewResultService = new ReviewResultService();

    private final TalentSearchService searchService = new TalentSearchService();

    /**
     * Runs before every test so each one sees the same seeded rows; counts such as the four
     * commuser rows depend on it.
     */
    @BeforeEach
    void seed() {
        TdcsExample.seed();
    }

    /** The field of each row, a DynamicObject or a map. */
    private static List<Object> values(Object rows, String field) {
        // Arrays, as returned by load, are wrapped with asList; anything else is cast to
        // Collection and fails if it is neither.
        Collection<?> list = rows instanceof Object[] ? asList((Object[]) rows) : (Collection<?>) rows;
        // Map rows are read by key, every other row as a DynamicObject. The list keeps row order,
        // so assertions check order as well as content.
        return list.stream().map(row -> row instanceof Map ? ((Map<?, ?>) row).get(field) : ((DynamicObject) row).get(field))
                .collect(Collectors.toList());
    }

    @Test
    void intakeSavesOneMessageAndTaskPerMsgCenterBo() {
        // The same log is consumed twice to cover redelivery.
        DynamicObject log = message("hrcs_coordinationlog", 7001L, "recordId", 9001L);
        new TDCSBizMsgConsumerService().consumerSaveMsg(log);
        new TDCSBizMsgConsumerService().consumerSaveMsg(log);
        DynamicObject[] msgs = load("tdcs_coordinationmsg", "msgcenterbo", 7001L);
        // Only one coordination message exists for msgcenterbo 7001 after the two calls.
        assertEquals(1, msgs.length);
        // Every task's coordinationmsg must equal that single message's id, so a second task or
        // one pointing elsewhere fails here. The log itself must come back marked consumed.
        assertEquals(asList(msgs[0].getPkValue()), values(load("tdcs_coordinationtask", "status", null), "coordinationmsg"));
        assertEquals(true, load("hrcs_coordinationlog", "id", log.getPkValue())[0].get("consumed"));
    }

    @Test
    void departureWithdrawsOnlyThatEmployee() {
        // Change category 1180 on record 9001 reports SUCCESS with the withdrawal text. Of the
        // four seeded commuser rows one goes, and 301, 302, 301 remain in order.
        assertEquals(asList("SUCCESS", "专委会成员已成功退出。"), consume(7001L, quit(), "recordId", 9001L, "chgcategoryId", 1180L));
        assertEquals(asList(301L, 302L, 301L), values(load("tdcs_commuser", null, null), "employee"));
    }

    @Test
    void otherChangeOrMissingRecordRemovesNobody() {
        // Category 1030 is still SUCCESS, but with the text that the change is no departure.
        assertEquals(asList("SUCCESS", "变动类型不是离职。"), consume(7002L, quit(), "recordId", 9001L, "chgcategoryId", 1030L));
        // Record 9999 has no change record, so the result is FALSE.
        assertEquals("FALSE", consume(7003L, quit(), "recordId", 9999L, "chgcategoryId", 1020L).get(0));
        // Neither message removed a row; all four commuser rows remain.
        assertEquals(4, load("tdcs_commuser", null, null).length);
    }

    @Test
    void appointmentAddsTheRelation() {
        // tenure(false) is the appointment case; record 6001 for employee 301 at position 600.
        assertEquals("SUCCESS", consume(7004L, tenure(false), "recordId", 6001L, "employeeId", 301L, "positionId", 600L).get(0));
        DynamicObject relation = load("tdcs_tenurerelation", "employee", 301L)[0];
        // The new relation carries the position and appointment record, and no dismissal record
        // yet.
        assertEquals(asList(600L, 6001L, null), asList(relation.get("position"), relation.get("appointrecord"), relation.get("dismissrecord")));
    }

    @Test
    void dismissalMarksOnlyAnAppointedRelation() {
        // A dismissal that arrives before any appointment finds no relation, so it fails with that
        // text.
        assertEquals(asList("FALSE", "未找到任职关联关系。"), consume(7005L, tenure(true), "recordId", 6002L, "employeeId", 301L, "positionId", 600L));
        // The appointment message 7004 creates the relation the dismissal needs.
        consume(7004L, tenure(false), "recordId", 6001L, "employeeId", 301L, "positionId", 600L);
        assertEquals("SUCCESS", consume(7006L, tenure(true), "recordId", 6002L, "employeeId", 301L, "positionId", 600L).get(0));
        // The dismissal only set dismissrecord 6002 on the one existing relation; it added no
        // second row.
        assertEquals(asList(6002L), values(load("tdcs_tenurerelation", "employee", 301L), "dismissrecord"));
    }

    @Test
    void nameMessageRenamesThePersonOnly() {
        // Message 8001 succeeds with the success text as data.
        assertEquals("处理成功。", new UpdateNameService().handleMessage(8001L).getData());
        // people gives "name/number"; person 201 is renamed while the number stays P001.
        assertEquals(asList("张三丰/P001"), people(201L));
        // Person 202 must be untouched, which proves the change is limited to the message's
        // person.
        assertEquals(asList("李四/P002"), people(202L));
    }

    @Test
    void numberMessageRenumbersThePersonOnlyAndUnknownMessageFails() {
        // Id 1 has no coordination message, so the failure text comes back in getMessage.
        assertEquals("消息不存在。", new UpdateNumberService().handleMessage(1L).getMessage());
        // The failed call left person 201 unchanged.
        assertEquals(asList("张三/P001"), people(201L));
        assertEquals("处理成功。", new UpdateNumberService().handleMessage(8002L).getData());
        // Message 8002 changes only the number, from P001 to E001, and keeps the name.
        assertEquals(asList("张三/E001"), people(201L));
        assertEquals(asList("李四/P002"), people(202L));
    }

    @Test
    void certificationGroupMembers() {
        // Members, roles and user ids of group 20 come back in seeded order.
        assertEquals(asList("张三", "李四"), values(tdcsService.getCertificationGroupMember(20L), "name"));
        assertEquals(asList("leader", "member"), values(tdcsService.getCertGroupRoleMember(20L), "role"));
        assertEquals(asList(101L, 102L), tdcsService.getCertGroupUserById(20L));
    }

    @Test
    void committeeMembersByRole() {
        // ImmutableMap equality compares content with any Map, so the service's map type does not
        // matter, but the order within each id list does.
        assertEquals(ImmutableMap.of("chairman", asList(101L), "member", asList(102L, 103L)), tdcsService.getCommOrgMember(10L));
    }

    @Test
    void personCommitteeWorkRecord() {
        // Person 201 has work records in committee organizations 10 and 11.
        assertEquals(asList(10L, 11L), values(tdcsService.getPersonCommWorkRecord(201L), "commorg"));
    }

    @Test
    void certificationProcessInMilestoneOrder() {
        assertEquals(asList(1L, 2L), values(tdcsService.queryByEmpIdOrderByMs(301L), "milestone"));
    }

    @Test
    void performanceOfOneRangeType() {
        // Only rows of range type "year" are returned, periods 2024 then 2025.
        assertEquals(asList("2024", "2025"), values(new PerformanceService().listPerformanceByEmployee(301L, "year"), "period"));
    }

    @Test
    void reviewResultsOfEmployee() {
        // Employee 301 has two results in all.
        assertEquals(asList("高潜", "明星"), values(reviewResultService.listReviewResultByEmployee(301L), "result"));
        // With finish date 2026-06-30, only 高潜 remains of the two.
        assertEquals(asList("高潜"), values(reviewResultService.listReviewResult(301L, date("2026-06-30")), "result"));
    }

    @Test
    void reviewResultsOfAdminOrgs() {
        // Results on the "ninebox" map for activity 50 across admin orgs 100 and 101.
        assertEquals(asList("高潜", "骨干"), values(reviewResultService.queryReviewResults(asList(100L, 101L), 50L, "ninebox"), "result"));
        // Across both orgs the latest default-map result is 骨干.
        assertEquals("骨干", reviewResultService.queryDefaultMapLatestReviewResult(asList(100L, 101L), 50L).get("result"));
        // Org 101 alone has no default-map result, so null comes back.
        assertNull(reviewResultService.queryDefaultMapLatestReviewResult(asList(101L), 50L));
    }

    @Test
    void syncedReviewResultsAreStored() {
        // One map row per result. Employee 303 had no result before, so the single row read back
        // must be this one.
        reviewResultService.syncReviewResult(asList(ImmutableMap.of("employee", 303L, "activity", 52L, "result", "潜力")));
        assertEquals(asList("潜力"), values(reviewResultService.listReviewResultByEmployee(303L), "result"));
    }

    @Test
    void jobGradeAssessmentsByDateText() throws ParseException {
        JobGradeAssessService service = new JobGradeAssessService();
        // Two employees over 2026 give three grades, P5, P4 and P6.
        assertEquals(asList("P5", "P4", "P6"), values(service.queryTjgaRecordInfos(ImmutableMap.of("employeeIds", asList(301L, 302L),
                "startDate", "2026-01-01", "endDate", "2026-12-31")), "jobgrade"));
        // The malformed start date "1.1." must raise ParseException, not yield an empty list.
        assertThrows(ParseException.class, () -> service.queryTjgaRecordInfos(ImmutableMap.of("employeeIds", asList(301L), "startDate", "1.1.")));
    }

    @Test
    void talentFilesNarrowedByParameters() {
        // Level A narrows the files of business units 1 and 2 and orgs 100 and 101 to 张三 and 王五.
        assertEquals(asList("张三", "王五"), values(new TalentFileService().queryTalentFileInfo(asList(1L, 2L), asList(100L, 101L),
                ImmutableMap.of("level", "A")), "name"));
    }

    @Test
    void reserveTalentsWithCallersFieldsOrderAndFilter() {
        // Only "pool" is selected, sorted descending, and limited to pools A and B.
        DynamicObject[] talents = new TalentPoolService().getReserveTalentByEmployeeId(301L, "pool", "pool desc",
                new QFilter("pool", "in", asList("POOL-A", "POOL-B")));
        // The descending order puts POOL-B before POOL-A.
        assertEquals(asList("POOL-B", "POOL-A"), values(talents, "pool"));
        // name was not selected, so it is null on the returned row.
        assertNull(talents[0].get("name"));
    }

    @Test
    void searchSceneOrItsAbsence() {
        Map<String, Object> scene = searchService.initSearch(ImmutableMap.of("appNumber", "tdcs"));
        // Without searchEntityNumber, the scene for app tdcs is 4001.
        assertEquals("4001", ((Map<?, ?>) scene.get("data")).get("sceneId"));
        Map<String, Object> none = searchService.initSearch(ImmutableMap.of("appNumber", "tdcs", "searchEntityNumber", "tdcs_none"));
        // An entity with no scene gives success false and no data, not an exception.
        assertEquals(asList(false, null), asList(none.get("success"), none.get("data")));
    }

    @Test
    void searchOpensThePageInANewMainTab() {
        // Even an empty parameter map yields a page to show.
        FormShowParameter page = (FormShowParameter) searchService.search(Maps.newHashMap()).get("data");
        // The page is tdcs_talentsearch, opened in a new main tab, with searchApi passed as the
        // text "true".
        assertEquals(asList("tdcs_talentsearch", "true", ShowType.MainNewTabPage),
                asList(page.getFormId(), page.getCustomParams().get("searchApi"), page.getOpenStyle().getShowType()));
    }

    @Test
    void annotationMatchesTypedText() {
        Map<String, Object> answer = searchService.searchAnnotation(ImmutableMap.of("sceneId", "4001", "searchText", "Java"));
        // Typing "Java" in scene 4001 matches two annotation values, in seeded order.
        assertEquals(asList("Java开发", "Java架构"), values(answer.get("data"), "value"));
    }

    @Test
    void historyListedDeletedAndCleared() {
        // One map serves as the parameters of every history call: the scene, plus the text to
        // delete.
        Map<String, Object> scene = ImmutableMap.of("sceneId", "4001", "hisRecordText", "Java");
        // Three seeded history texts, in order.
        assertEquals(asList("张三", "Java", "英语"), values(searchService.getHisRecords(scene).get("data"), "hisRecordText"));
        searchService.deleteHisRecord(scene);
        // Deleting removes only the entry whose text is "Java".
        assertEquals(asList("张三", "英语"), values(searchService.getHisRecords(scene).get("data"), "hisRecordText"));
        searchService.clearHisRecords(scene);
        // Clearing leaves an empty list rather than null.
        assertEquals(asList(), searchService.getHisRecords(scene).get("data"));
    }
}
