package com.qualelin.server.kinclient.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.server.kinclient.utils.UserCacheUtil;
import com.qualelin.server.kinclient.workorder.data.CacheInfo;
import com.qualelin.server.kinclient.workorder.data.PlanWorkDetailInfo;
import com.qualelin.server.kinclient.workorder.data.WoCompleteCountInfo;
import com.qualelin.server.kinclient.workorder.data.WorkOrderInfo;
import com.qualelin.server.kinclient.workorder.download.WoCompleteCountElement;
import com.qualelin.server.kinclient.workorder.utils.OfflineHelper;
import com.qualelin.server.kinclient.workorder.utils.WoOperateInfo;
import com.qualelin.stub.Auth;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the plan-work, goods-order, data-package and ranking tests: logs in u1 (张师傅) of
 * project p1 on the stub server (the project left as the login leaves it) and drives the screens
 * as a user does.
 */
public abstract class KinPlanTest extends ServerTest {

    @Before
    public void login() throws Exception {
        // ButterKnife's click debounce is static and re-enabled by a message on the main looper:
        // a test that ended between the two leaves every later bound click ignored
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        // the repeat-tap guard keeps the last tap's uptime, which the next test's clock may be near
        java.lang.reflect.Field last = com.velbelia.tools.utils.ResubmitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
        JsonObject login = new JsonObject();
        login.addProperty("access_token", Auth.issue(server.store, "u1"));
        login.addProperty("userId", "u1");
        CacheUtil.setVRobotLoginInfo(new Gson().fromJson(login, LoginInfo.class));
        JsonObject user = new JsonObject();
        user.addProperty("id", "u1");
        user.addProperty("name", "张师傅");
        user.addProperty("mobilePhone", "13800000001");
        user.addProperty("isCustomer", "1");
        CacheUtil.setUserInfo(new Gson().fromJson(user, UserInfo.class));
        loginProject("u1");
    }

    protected static JsonObject row(String table, String id) {
        return server.store.first(table, "id", id);
    }

    protected static String field(JsonObject row, String key) {
        return row.get(key).getAsString();
    }

    protected static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A tap as the user makes it: a second one within 800 ms is dropped as a double tap. */
    protected static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static RecyclerView list(Activity a) {
        RecyclerView rv = ((com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView)
                a.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 10000);
        return rv;
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (up) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    protected static PlanWorkDetailInfo planItem(String id) {
        return new Gson().fromJson(row("plan_items", id), PlanWorkDetailInfo.class);
    }

    /** Types the value into the step row whose text starts with the label (the row listens once focused). */
    protected static void fill(RecyclerView rv, String label, String value) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            TextView content = child.findViewById(R.id.tv_content);
            EditText et = child.findViewById(R.id.et_text);
            if (content != null && et != null && content.getText().toString().contains(label)) {
                et.requestFocus();
                et.setText(value);
                return;
            }
        }
        throw new AssertionError("no step " + label);
    }

}
