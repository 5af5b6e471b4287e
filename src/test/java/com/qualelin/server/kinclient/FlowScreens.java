package com.qualelin.server.kinclient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;
import com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * Base of the knowledge base, workflow and sign-in tests: the state a staff login leaves (a token
 * of the stub server, user 李管家, the project as the login leaves it), and taps that let the
 * screen settle.
 */
public abstract class FlowScreens extends ServerTest {

    @Before
    public void signIn() {
        signIn("u2", "李管家");
    }

    protected static void signIn(String userId, String name) {
        Gson gson = new Gson();
        String token = Auth.issue(server.store, userId);
        CacheUtil.setVRobotLoginInfo(gson.fromJson("{\"access_token\":\"" + token + "\"}", LoginInfo.class));
        CacheUtil.setUserInfo(gson.fromJson("{\"id\":\"" + userId + "\",\"name\":\"" + name + "\"}", UserInfo.class));
        loginProject(userId);
    }

    /** Lets a second pass by, so layouts run and the next tap is not taken for a repeated one. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static void tap(View view) {
        settle();
        view.performClick();
        settle();
    }

    /** The text of a view in the row at the position of a list. */
    protected static String rowText(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        settle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Taps the view of the id in a row, or the row itself for id 0. */
    protected static void tapRow(RecyclerView list, int position, int id) {
        settle();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        tap(id == 0 ? row : row.findViewById(id));
    }

    /** The list of a screen with a pull-to-refresh list. */
    protected static RecyclerView list(Activity screen) {
        return ((PullToRefreshRecyclerView) screen.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    /** Opens the screen of an Intent the program started and waits until its list has rows. */
    protected static <T extends Activity> T openList(Class<T> type, Intent started) {
        assertEquals(type.getName(), started.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, started).setup().get();
        idleUntil(() -> count(list(screen)) > 0);
        return screen;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
