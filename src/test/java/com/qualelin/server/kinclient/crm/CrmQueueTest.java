/*
 * Seeds the per-user CRM cache through UserCacheUtil with records as if earlier submissions had
 * failed. It then opens the screens that list, delete and upload them, and checks both the stub
 * server store and the cache afterward. The cache key picks the queue: "cacheAppeals",
 * "cacheConsults" or "cacheInterviews". appeal builds a help-request record with fixed house,
 * person and classification, and queued reads a list back with a TypeToken so that Gson restores
 * the element type.
 */
package com.qualelin.server.kinclient.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.crm.data.CacheAppealInfo;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The failed-upload queues of the CRM forms (Mine tab → 失败上传). */
@RunWith(RobolectricTestRunner.class)
public class CrmQueueTest extends ServerTest {

    /**
     * Every upload needs a stub token cached before the screens make requests.
     */
    @Before
    public void signIn() {
        CrmLogin.signIn(server);
    }

    private static CacheAppealInfo appeal(String houseId, String desc) {
        CacheAppealInfo info = new CacheAppealInfo(0);
        // Type 0 is used for these records; the consultation records in a later test are set to 1.
        info.setType(0);
        // The description doubles as the id, so two records with different texts never share an
        // id.
        info.setId(desc);
        info.setHouseId(houseId);
        info.setHouseName("1栋1单元102");
        info.setProjectId("p1");
        info.setName("周先生");
        info.setPhone("13900000003");
        info.setClassifyOneName("公共设施");
        info.setClassifyTwoName("门禁");
        info.setDesc(desc);
        info.setCreateTime("2026-12-01 10:00:00");
        return info;
    }

    private static List<CacheAppealInfo> queued(String key) {
        // The anonymous subclass keeps the generic List<CacheAppealInfo> type available at
        // runtime.
        return UserCacheUtil.getCrmCache(key, new TypeToken<List<CacheAppealInfo>>() {
        });
    }

    @Test
    public void queuedHelpRequestUploadsFromTheFailedUploadScreen() {
        UserCacheUtil.putCrmCache("cacheAppeals", new ArrayList<>(Collections.singletonList(appeal("h102", "单元门禁卡失效"))));
        CrmCacheActivity cache = Robolectric.buildActivity(CrmCacheActivity.class).setup().get();
        // The single queued request shows as a count of "1".
        assertEquals("1", ((TextView) cache.findViewById(R.id.tv_appeal_num)).getText().toString());

        CrmLogin.tap(cache.findViewById(R.id.rl_appeal));
        // Tapping the help-request row starts SubmitAppealActivity, which is built with that same
        // intent.
        Intent open = shadowOf(cache).getNextStartedActivity();
        SubmitAppealActivity submit = Robolectric.buildActivity(SubmitAppealActivity.class, open).setup().get();
        CrmLogin.tap(submit.findViewById(R.id.btn_submit));
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.store.first("recourses", "content", "单元门禁卡失效");
        assertNotNull(stored);
        assertEquals("h102", stored.get("houseID").getAsString());
        assertEquals("门禁", stored.get("recourseSecond").getAsString());
        // A successful upload removes the record from the cache.
        assertTrue(queued("cacheAppeals").isEmpty());

        // The submit screen's result code is handed back with no data, and the cache screen then
        // recounts to "0".
        shadowOf(cache).receiveResult(open, shadowOf(submit).getResultCode(), null);
        assertEquals("0", ((TextView) cache.findViewById(R.id.tv_appeal_num)).getText().toString());
    }

    @Test
    public void rejectedUploadStopsAndKeepsTheRecord() {
        List<CacheAppealInfo> list = new ArrayList<>();
        // The stub server has no house h-gone, so this first record is rejected and the second
        // must never be sent.
        list.add(appeal("h-gone", "房间已拆分"));
        list.add(appeal("h102", "不会发出"));
        UserCacheUtil.putCrmCache("cacheAppeals", list);
        // This is built with no intent, so the screen reads its records from the cache alone.
        SubmitAppealActivity submit = Robolectric.buildActivity(SubmitAppealActivity.class).setup().get();
        CrmLogin.tap(submit.findViewById(R.id.btn_submit));
        idleUntil(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));

        // Both records stay queued: the upload stops at the first failure and keeps the failing
        // record and every record after it.
        assertEquals(2, queued("cacheAppeals").size());
        // The button is enabled again so the user can retry.
        assertTrue(submit.findViewById(R.id.btn_submit).isEnabled());
        assertEquals(null, server.store.first("recourses", "content", "不会发出"));
    }

    @Test
    public void queuedConsultationIsDeletedOrUploaded() {
        // Consultations carry no house, so the house id is empty.
        CacheAppealInfo kept = appeal("", "停车费标准");
        kept.setType(1);
        kept.setResult("已告知");
        // This record never gets a result and is deleted before the upload.
        CacheAppealInfo dropped = appeal("", "误录");
        dropped.setType(1);
        // dropped is put first, so the delete at adapter position 0 removes it.
        UserCacheUtil.putCrmCache("cacheConsults", new ArrayList<>(Arrays.asList(dropped, kept)));
        SubmitConsultActivity submit = Robolectric.buildActivity(SubmitConsultActivity.class).setup().get();
        RecyclerView rows = submit.findViewById(R.id.id_recycler);
        // The delete icon of row 0 opens a confirm dialog, and its OK button removes the record
        // from the cache.
        CrmLogin.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete));
        CrmLogin.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        assertEquals(1, queued("cacheConsults").size());

        CrmLogin.tap(submit.findViewById(R.id.btn_submit));
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.store.first("consultations", "content", "停车费标准");
        assertEquals("已告知", stored.get("consultResult").getAsString());
        assertEquals(null, server.store.first("consultations", "content", "误录"));
        // RESULT_OK tells the caller that the whole queue was uploaded.
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
    }

    @Test
    public void queuedInterviewOpensReadOnlyAndUploadsWithCodes() {
        // Each choice is stored as both a label and a code; the record uploaded to the server is
        // checked for the codes.
        InterviewDetailInfo info = new InterviewDetailInfo(0);
        info.setHouseId("h102");
        info.setHouseName("1栋1单元102");
        info.setOwnerName("周先生");
        info.setRelationship("本人");
        info.setRelationshipCode("364660000");
        info.setInterviewee("周先生");
        info.setInterviewTime("2026-12-01 10:00");
        info.setInterviewWay("电话");
        info.setInterviewWayCode("364660001");
        info.setInterviewType("B类客户");
        info.setInterviewTypeCode("100000001");
        info.setCommunicationContent("出租情况回访");
        info.setImplement("李管家");
        UserCacheUtil.putCrmCache("cacheInterviews", new ArrayList<>(Collections.singletonList(info)));
        SubmitInterviewActivity submit = Robolectric.buildActivity(SubmitInterviewActivity.class).setup().get();

        RecyclerView rows = submit.findViewById(R.id.id_recycler);
        // Tapping the queued row starts InterviewDetailActivity, built with that intent, to show
        // the record.
        CrmLogin.tap(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_item));
        Intent open = shadowOf(submit).getNextStartedActivity();
        InterviewDetailActivity detail = Robolectric.buildActivity(InterviewDetailActivity.class, open).setup().get();
        assertEquals("访谈详情", ((TextView) detail.findViewById(R.id.tv_action_bar_title)).getText().toString());
        // The stored way appears as the second way box being checked.
        assertTrue(((CheckBox) detail.findViewById(R.id.cb_way2)).isChecked());
        // The content field is disabled because the record only opens for viewing.
        assertTrue(!detail.findViewById(R.id.et_content).isEnabled());

        CrmLogin.tap(submit.findViewById(R.id.btn_submit));
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject stored = server.store.first("interviews", "communicationContent", "出租情况回访");
        // The server receives the codes, not the labels 电话 and B类客户.
        assertEquals("364660001", stored.get("interviewWay").getAsString());
        assertEquals("100000001", stored.get("interviewType").getAsString());
    }
}
