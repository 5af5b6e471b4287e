/*
 * Drives the launcher screen: a first-run consent dialog, then remembered credentials that lead to
 * home, login, a role chooser or a project chooser, depending on the stub server's user. Each test
 * opens MainActivity with an empty intent and reads the next screen through next(), which advances
 * the looper until a start shows up. Tests that call remember() store consent in advance, so no
 * dialog blocks them; those that reach a chooser open it with follow() and tap a row.
 */
package com.qualelin.server.kinclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.qualelin.server.R;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.login.LoginActivity;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.project.ChangeRoleActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The launcher: consent, the remembered login chain and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends KinStartTest {

    @Test
    public void firstRunAsksConsentThenOpensLogin() {
        MainActivity main = open(MainActivity.class, new Intent());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This first OK comes before the box is checked: the screen refuses with a toast and keeps
        // the dialog, and only the second OK after checking moves on.
        click(dialog.findViewById(R.id.tv_confirm_ok));
        awaitToast("请先阅读并同意服务条款和隐私协议");
        ((CheckBox) dialog.findViewById(R.id.cb_check)).setChecked(true);
        click(dialog.findViewById(R.id.tv_confirm_ok));

        // Consent has two effects: the login screen opens, and the agreement is saved in
        // preferences.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.isAgreementPrivacy(main));
    }

    @Test
    public void declinedConsentCloses() {
        MainActivity main = open(MainActivity.class, new Intent());
        // Cancel on the consent dialog finishes the launcher instead of moving on.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm_cancel));
        assertTrue(main.isFinishing());
    }

    @Test
    public void rememberedStaffMemberGoesHome() {
        remember("13800000001", "123456");
        MainActivity main = open(MainActivity.class, new Intent());

        assertEquals(HomeActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals("u1", CacheUtil.getVRobotLoginInfo().getUserId());
        assertEquals("r1", CacheUtil.getRoleId());
    }

    @Test
    public void rememberedWrongPasswordOpensLogin() {
        // Same phone as the test above but a wrong password: the remembered login fails, so the
        // launcher falls back to the login screen instead of home.
        remember("13800000001", "654321");
        MainActivity main = open(MainActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void withoutNetworkGoesHomeWithoutLogin() {
        remember("13800000001", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launcher skips the server login and still goes home, which is
        // why the cached login has no access token.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class, new Intent());

        assertEquals(HomeActivity.class.getName(), next(main).getComponent().getClassName());
        assertEquals(null, CacheUtil.getVRobotLoginInfo().getAccess_token());
    }

    @Test
    public void housekeeperLogsInToBothServersThenChoosesRole() throws Exception {
        remember("13800000002", "123456");
        // This user's remembered login ends at the role chooser rather than at home.
        Intent roles = next(open(MainActivity.class, new Intent()));
        assertEquals(ChangeRoleActivity.class.getName(), roles.getComponent().getClassName());
        // the housekeeper server's token (tenant login with the AES-encrypted name and password)
        assertEquals("u2", CacheUtil.getLoginInfo().getUserId());

        ChangeRoleActivity chooser = (ChangeRoleActivity) follow(roles);
        // Row 1 is the role with id r1 and the name checked below; choosing it caches both and
        // opens home.
        shadowOf((ListView) chooser.findViewById(R.id.list_type)).performItemClick(1);
        assertEquals(HomeActivity.class.getName(), next(chooser).getComponent().getClassName());
        assertEquals("r1", CacheUtil.getRoleId());
        assertEquals("维修工", CacheUtil.getRoleName());
    }

    @Test
    public void rectificationUserWithTwoProjectsChoosesOne() throws Exception {
        remember("13800000004", "123456");
        Intent projects = next(open(MainActivity.class, new Intent()));
        assertEquals(ChangeProjectActivity.class.getName(), projects.getComponent().getClassName());

        ChangeProjectActivity chooser = (ChangeProjectActivity) follow(projects);
        ListView list = chooser.findViewById(R.id.list_type);
        // The chooser loads its projects after it opens, so the test waits for both rows before
        // tapping.
        idleUntil(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);

        assertEquals(HomeActivity.class.getName(), next(chooser).getComponent().getClassName());
        assertEquals("p2", CacheUtil.getProjectId());
        // The choice is kept twice: in the local cache and in the currentProject field of the
        // server's user row.
        assertEquals("p2", field(server.store.first("users", "id", "u4"), "currentProject"));
    }
}
