/*
 * Fills the interview form for one room, showing where validation stops, and answers every
 * questionnaire item. It then removes the room from the stub store so that the upload fails and
 * the record lands in the "cacheInterviews" queue. After putting the room back, the test uploads
 * the queued record through SubmitInterviewActivity. The order matters: the room must be missing
 * at the first submit and present again before the retry.
 */
package com.qualelin.server.kinclient.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.qualelin.server.kinclient.repair.house.data.BuildInfo;
import com.qualelin.server.kinclient.utils.UserCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** 发起访谈: the household interview with its questionnaire, as InterviewFragment opens it for a room. */
@RunWith(RobolectricTestRunner.class)
public class InterviewFormTest extends ServerTest {

    @Before
    public void signIn() {
        CrmLogin.signIn(server);
    }

    @Test
    public void interviewThatFailsToUploadIsQueuedAndUploadedLater() {
        // The room is passed under key_house_info, and the form loads that room's owner from the
        // server.
        BuildInfo.HouseInfo room = new BuildInfo.HouseInfo();
        room.setHouseId("h102");
        room.setHouseName("1栋1单元102");
        InterviewDetailActivity form = Robolectric.buildActivity(InterviewDetailActivity.class,
                new Intent().putExtra("key_house_info", room)).setup().get();
        TextView owner = form.findViewById(R.id.tv_owner);
        // The owner name arrives asynchronously; the test waits for it before interacting with the
        // form.
        idleUntil(() -> "周先生".equals(owner.getText().toString()));

        CrmLogin.tap(form.findViewById(R.id.btn_submit));
        // Relationship is the first required field, so submit stops here with nothing else filled.
        assertEquals("请选择关系", ShadowToast.getTextOfLatestToast());
        CrmLogin.tap(form.findViewById(R.id.cb_owner1));
        CrmLogin.tap(form.findViewById(R.id.id_time));
        // Confirming the time dialog right away accepts the time it opens with.
        CrmLogin.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        CrmLogin.tap(form.findViewById(R.id.cb_way1));
        CrmLogin.tap(form.findViewById(R.id.cb_category1));
        ((EditText) form.findViewById(R.id.et_content)).setText("了解出租情况");
        CrmLogin.tap(form.findViewById(R.id.btn_submit));
        // With the basic fields filled, the first unanswered questionnaire item is reported next.
        assertEquals("请填写主题问卷1", ShadowToast.getTextOfLatestToast());

        RecyclerView questions = form.findViewById(R.id.id_recycler);
        // Answers the 14 questions with the first option of each. Idling first lets the row for
        // position i get laid out, because findViewHolderForAdapterPosition returns null for a row
        // without a laid-out holder.
        for (int i = 0; i < 14; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView options = questions.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.id_recycler);
            CrmLogin.tap(options.getChildAt(0).findViewById(R.id.id_item));
        }

        // the room is gone from the server when the form is sent
        JsonObject row = server.store.first("wo_houses", "houseId", "h102");
        // The row object is kept so the same record can be put back before the retry.
        server.store.table("wo_houses").remove(row);
        CrmLogin.tap(form.findViewById(R.id.btn_submit));
        // The queue reads as null until it is first written, so the wait ends once the failed
        // upload has been cached.
        idleUntil(() -> queued() != null);
        List<InterviewDetailInfo> queued = queued();
        assertEquals(1, queued.size());
        assertEquals("了解出租情况", queued.get(0).getCommunicationContent());

        // Confirming the dialog starts the retry screen, whose intent is used to build
        // SubmitInterviewActivity.
        CrmLogin.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_ok));
        Intent retry = shadowOf(form).getNextStartedActivity();
        server.store.table("wo_houses").add(row);
        SubmitInterviewActivity submit = Robolectric.buildActivity(SubmitInterviewActivity.class, retry).setup().get();
        CrmLogin.tap(submit.findViewById(R.id.btn_submit));
        idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        JsonObject stored = server.store.first("interviews", "communicationContent", "了解出租情况");
        assertNotNull(stored);
        // These are the codes behind the first way box and the first category box tapped above.
        assertEquals("364660000", stored.get("interviewWay").getAsString());
        assertEquals("100000000", stored.get("interviewType").getAsString());
        // At least one entry is expected per answered question.
        assertTrue(stored.getAsJsonArray("problemlist").size() >= 14);
        assertTrue(queued().isEmpty());
    }

    /**
     * Returns null until the queue has been written for the first time.
     */
    private static List<InterviewDetailInfo> queued() {
        return UserCacheUtil.getCrmCache("cacheInterviews", new TypeToken<List<InterviewDetailInfo>>() {
        });
    }
}
