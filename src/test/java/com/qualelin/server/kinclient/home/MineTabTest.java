/*
 * Opens the home screen through openHome, switches to the Mine tab with showTab, and checks what
 * that tab shows and starts. It covers the user's details and finished-work counts, a head photo
 * picked from the album and uploaded, the rows launching their screens, a rectification user's
 * counts and project change, and logout from settings. Tests change rows in the stub server's
 * store before openHome, so the values the tab loads are the ones the assertions expect. They wait
 * with idleUntil for answers that arrive asynchronously. Each started activity is taken from the
 * activity's shadow and answered, where needed, with receiveResult.
 */
package com.qualelin.server.kinclient.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.kinclient.crm.CrmCacheActivity;
import com.qualelin.server.kinclient.home.fragment.MineFragment;
import com.qualelin.server.kinclient.html.HtmlActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.personal.ChangeEmailActivity;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.qualelin.server.kinclient.project.data.ProjectInfo;
import com.qualelin.server.kinclient.rectify.CacheRectifyNewActivity;
import com.qualelin.server.kinclient.rectify.CacheSubmitNewActivity;
import com.qualelin.server.kinclient.personal.ChooseSexActivity;
import com.qualelin.server.kinclient.setting.SettingActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.qualelin.server.kinclient.workorder.WorkOrderCacheActivity;
import com.qualelin.server.kinclient.workorder.WorkRankingActivity;
import com.qualelin.stub.StubServer;
import com.qualelin.stub.UploadModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The Mine tab from the home screen: details and counts, a new head photo, its rows, settings and logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest extends KinHomeTest {

    /**
     * Casts without a check, so a missing id or a view that is not a TextView throws and fails the
     * test at that point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserAndTheWorkFinished() {
        JsonObject user = user("u1");
        // Sex "1" is expected to show as 男 on the tab. The email and company are expected to show
        // as stored.
        user.addProperty("sex", "1");
        user.addProperty("email", "zhang@kin.example");
        user.addProperty("companyName", "金茂物业");
        // one repair finished by u1 this month
        JsonObject wo = server.store.first("workorders", "id", "w2");
        wo.addProperty("woStatus", "05");
        wo.addProperty("handleBy", "u1");
        JsonObject log = new JsonObject();
        // The log time is taken from the current clock in yyyy-MM-dd HH:mm:ss format, so the entry
        // always falls in the month the test runs.
        log.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        log.addProperty("currStep", "完成");
        JsonArray logs = new JsonArray();
        logs.add(log);
        wo.add("transactionLogList", logs);

        View mine = showTab(openHome("u1", "r1"), MineFragment.class).getView();
        // details and counts come in two answers
        idleUntil(() -> "1".equals(text(mine, R.id.tv_month_repair)) && "张师傅".equals(text(mine, R.id.tv_username)));
        assertEquals("13800000001", text(mine, R.id.tv_phone));
        assertEquals("男", text(mine, R.id.tv_sex));
        assertEquals("zhang@kin.example", text(mine, R.id.tv_email));
        assertEquals("金茂物业", text(mine, R.id.tv_company));
        // The role row shows the role name that openHome cached for r1.
        assertEquals("维修工", text(mine, R.id.tv_role));
        assertEquals("1", text(mine, R.id.tv_aggregate_repair));
        assertEquals("0", text(mine, R.id.tv_aggregate_plan));
        // The ranking row is visible for this user; the rectification user in a later test gets it
        // hidden.
        assertEquals(View.VISIBLE, mine.findViewById(R.id.id_wo_ranking).getVisibility());
    }

    @Test
    public void newHeadPhotoFromTheAlbumIsUploadedAndKept() throws Exception {
        HomeActivity home = openHome("u1", "r1");
        MineFragment mine = showTab(home, MineFragment.class);
        idleUntil(() -> "张师傅".equals(text(mine.getView(), R.id.tv_username)));

        // Editing opens a sheet whose first item takes a photo and whose second picks from the
        // album.
        click(mine.getView().findViewById(R.id.tv_edit));
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items);
        assertEquals("拍照", ((TextView) items.getChildAt(0)).getText().toString());
        click(items.getChildAt(1));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result hands back albumPhoto's Uri with RESULT_OK, as the gallery would. This starts
        // the upload.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
        awaitToast("更新成功");
        String photo = field(user("u1"), "profilePhoto");
        // The stored profile photo becomes a file URL on the stub server, and the cached UserInfo
        // must hold the same URL, so the screen and the cache agree.
        assertTrue(photo, photo.startsWith(server.url() + "/api/tool/oss/file?id="));
        assertEquals(photo, CacheUtil.getUserInfo().getProfilePhoto());
    }

    @Test
    public void aFailedSecondHeadPhotoUploadIsReportedAsFailed() throws Exception {
        HomeActivity home = openHome("u1", "r1");
        MineFragment mine = showTab(home, MineFragment.class);
        idleUntil(() -> "张师傅".equals(text(mine.getView(), R.id.tv_username)));
        pickAlbumPhoto(home, mine);
        awaitToast("更新成功");

        // the next upload finds the server failing: the photo saved before must not be sent again as new
        server.route("/api/tool/oss/uploadFiles", call -> StubServer.Reply.fail(500, "上传失败"));
        // The finally block registers the normal upload routes again even if the toast never
        // shows, so the failing route does not stay on server after this test.
        try {
            pickAlbumPhoto(home, mine);
            awaitToast("提交失败，请重试");
        } finally {
            new UploadModule().register(server);
        }
    }

    /**
     * Performs the same tap, album choice and answer as the first upload test, without checking
     * the sheet's items.
     */
    private static void pickAlbumPhoto(HomeActivity home, MineFragment mine) throws Exception {
        click(mine.getView().findViewById(R.id.tv_edit));
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items)).getChildAt(1));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(albumPhoto()));
    }

    @Test
    public void rowsOpenTheirScreens() {
        HomeActivity home = openHome("u1", "r1");
        MineFragment mine = showTab(home, MineFragment.class);
        idleUntil(() -> "张师傅".equals(text(mine.getView(), R.id.tv_username)));

        click(mine.getView().findViewById(R.id.rl_sex));
        // Each getNextStartedActivity takes the start off the queue, so the next assertion sees
        // only the start caused by the following click.
        Intent sex = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseSexActivity.class.getName(), sex.getComponent().getClassName());
        // The sex chooser receives the current UserInfo as a serializable extra under
        // key_user_info, and its id must be u1.
        assertEquals("u1", ((UserInfo) sex.getSerializableExtra("key_user_info")).getId());
        click(mine.getView().findViewById(R.id.rl_email));
        assertEquals(ChangeEmailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(mine.getView().findViewById(R.id.rl_month_ranking));
        Intent ranking = shadowOf(home).getNextStartedActivity();
        assertEquals(WorkRankingActivity.class.getName(), ranking.getComponent().getClassName());
        // The ranking screen is opened with key_wo_status "1".
        assertEquals("1", ranking.getStringExtra("key_wo_status"));
        click(mine.getView().findViewById(R.id.id_data_cache));
        assertEquals(WorkOrderCacheActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(mine.getView().findViewById(R.id.id_crm_commit));
        assertEquals(CrmCacheActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());


        // the questionnaire link comes from the server
        click(mine.getView().findViewById(R.id.rl_sojump));
        // The link is fetched before the screen starts, so the test waits for a queued start.
        // Peeking does not take it off the queue, so the next call still returns it.
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent sojump = shadowOf(home).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), sojump.getComponent().getClassName());
        assertEquals("https://wjx.example/vj/staff-p1.aspx", sojump.getStringExtra("key_html_url"));

        // a role picked in the role chooser shows on its row
        click(mine.getView().findViewById(R.id.id_role));
        // The for-result record is kept so its intent can be answered below. The next line checks
        // the started class on its own.
        org.robolectric.shadows.ShadowActivity.IntentForResult role = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChangeRoleActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The role is written to the cache before the answer, which carries no data, so the role
        // row has to take the role from CacheUtil.
        CacheUtil.setRoleInfo("r1", "维修工");
        shadowOf(home).receiveResult(role.intent, Activity.RESULT_OK, null);
        assertEquals("维修工", text(mine.getView(), R.id.tv_role));
    }

    @Test
    public void rectificationUserSeesRectifyCountsCachesAndChangesProject() {
        HomeActivity home = openHome("u3", "r3");
        View mine = showTab(home, MineFragment.class).getView();
        // The expected counts come from the stub store's rf_items for project p2. rectified counts
        // items whose rectifyStatus is "1", and entered counts items entered by u3.
        long rectified = server.store.find("rf_items", r -> "p2".equals(r.get("projectId").getAsString())
                && "1".equals(r.get("rectifyStatus").getAsString())).size();
        long entered = server.store.find("rf_items", r -> "p2".equals(r.get("projectId").getAsString())
                && "u3".equals(r.get("enteringUserId").getAsString())).size();
        // The inspected count label shows entered, and the completed count label shows rectified.
        idleUntil(() -> String.valueOf(entered).equals(text(mine, R.id.tv_accept_num)));
        assertEquals(String.valueOf(rectified), text(mine, R.id.tv_complete_num));
        assertEquals("已整改数", text(mine, R.id.tv_complete_tag));
        assertEquals("已查验数", text(mine, R.id.tv_accept_tag));
        // The work order ranking row is hidden for this rectification user.
        assertEquals(View.GONE, mine.findViewById(R.id.id_wo_ranking).getVisibility());
        assertEquals("金茂府二期", text(mine, R.id.tv_project));

        click(mine.findViewById(R.id.id_cache));
        assertEquals(CacheRectifyNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(mine.findViewById(R.id.id_commit_cache));
        assertEquals(CacheSubmitNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // another project: cached, shown, and the tabs reloaded
        click(mine.findViewById(R.id.rl_change_project));
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ChangeProjectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ProjectInfo p1 = new Gson().fromJson("{\"projectId\":\"p1\",\"projectName\":\"金茂府一期\"}", ProjectInfo.class);
        // The project chooser is answered with p1 under key_project_info. The tab then stores p1
        // as the current project id and shows its name.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("key_project_info", p1));
        assertEquals("p1", CacheUtil.getProjectId());
        assertEquals("金茂府一期", text(mine, R.id.tv_project));
    }

    @Test
    public void logoutFromSettingsLeadsToLogin() {
        // A remembered phone, a non-empty password and the login flag are stored first, so the
        // final check proves the password was blanked by the logout.
        SharedPreferencesUtil.putLoginStatus(RuntimeEnvironment.getApplication(), "13800000001", "123456", true);
        HomeActivity home = openHome("u1", "r1");
        MineFragment mine = showTab(home, MineFragment.class);
        click(mine.getView().findViewById(R.id.iv_setting));
        org.robolectric.shadows.ShadowActivity.IntentForResult setting = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        // The settings screen is started for a result with request code 115, and the result below
        // is handed back on that same intent.
        assertEquals(115, setting.requestCode);

        // A RESULT_OK from settings is taken as logout: the home screen starts LoginActivity and
        // finishes itself.
        shadowOf(home).receiveResult(setting.intent, Activity.RESULT_OK, null);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // the remembered password is blanked, so the next start does not log in again
        assertEquals("", SharedPreferencesUtil.getLoginPwd(home));
    }
}
