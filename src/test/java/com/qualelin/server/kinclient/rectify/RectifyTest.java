package com.qualelin.server.kinclient.rectify;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualelin.server.R;
import com.qualelin.server.ServerTest;
import com.qualelin.server.kinclient.home.HomeActivity;
import com.qualelin.server.kinclient.module.ModuleHelper;
import com.qualelin.server.kinclient.login.data.LoginInfo;
import com.qualelin.server.kinclient.login.data.UserInfo;
import com.qualelin.server.kinclient.project.ChangeProjectActivity;
import com.qualelin.server.kinclient.utils.CacheUtil;
import com.qualelin.stub.Auth;
import com.velbelia.tools.utils.ResubmitUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the inspection and rectification tests: 赵工 (u4, a rectification user) signed in to
 * 金茂府一期, the home tabs hosted in a plain activity, and the device boundaries (network state,
 * the gallery's answer) stood in for.
 */
public abstract class RectifyTest extends ServerTest {

    /**
     * ResubmitUtil's last tap time, left by an earlier test, can lie ahead of this test's clock;
     * a user's first tap here comes long after it.
     */
    @Before
    public void forgetEarlierTaps() throws Exception {
        Field last = ResubmitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * What the login chain leaves for 赵工 (u4, rectification staff of both projects): token, user
     * (isRectification "1"), role 整改专员, and 金茂府一期 chosen in the project chooser the login opens.
     */
    protected static void login() {
        Gson gson = new Gson();
        JsonObject login = new JsonObject();
        login.addProperty("access_token", Auth.issue(server.store, "u4"));
        CacheUtil.setVRobotLoginInfo(gson.fromJson(login, LoginInfo.class));
        CacheUtil.setUserInfo(gson.fromJson(server.store.first("users", "id", "u4"), UserInfo.class));
        CacheUtil.setUserRoles(null);
        ModuleHelper.getInstance().destroy();
        CacheUtil.setRoleInfo("r3", "");
        loginProject("u4");
        ChangeProjectActivity chooser = Robolectric.buildActivity(ChangeProjectActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChangeProjectActivity.class).putExtra("key_is_first_choose_project", true)).setup().get();
        ListView projects = chooser.findViewById(R.id.list_type);
        await(() -> projects.getAdapter().getCount() == 2);
        shadowOf(projects).performItemClick(0);
        await(chooser::isFinishing);
        // it goes on to HomeActivity, which each test opens as it needs
        shadowOf(chooser).getNextStartedActivity();
        shadowOf(chooser).getNextStartedActivityForResult();
    }

    /**
     * The tab of that type in HomeActivity: 整改跟踪 is the page shown, 整改登记 the one the pager
     * keeps ready beside it (switching to it also builds the Mine page, which is not in the build
     * yet).
     */
    protected static <T extends Fragment> T showTab(Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Object[] tab = {null};
        await(() -> (tab[0] = home.getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null);
        return type.cast(tab[0]);
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (online) {
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                    android.net.NetworkInfo.State.CONNECTED));
        } else {
            shadowOf(cm).setActiveNetworkInfo(null);
        }
    }

    /** A user's tap, after the interval in which ResubmitUtil turns a second tap away. */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Runs the main looper, its clock moving on too (the upload answers come with a delay), until
     * the condition holds, for at most 10 s.
     */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The row views of a list, laid out. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The list of a screen's PullToRefreshRecyclerView. */
    protected static RecyclerView list(View root) {
        return ((com.velbelia.tools.views.pulltorefresh.PullToRefreshRecyclerView)
                root.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
    }

    private static final Map<Activity, Integer> STARTED = new HashMap<>();

    /**
     * Starts the screen last asked for, with that Intent. The started Intents form one queue,
     * whichever screen started them.
     */
    protected static <A extends Activity> A open(Activity from, Class<A> type) {
        ShadowActivity.IntentForResult next = shadowOf(from).peekNextStartedActivityForResult();
        Intent intent;
        if (next != null && next.intent.getComponent().getClassName().equals(type.getName())) {
            shadowOf(from).getNextStartedActivityForResult();
            intent = next.intent;
        } else {
            // started without a result: the plain queue, which holds the other starts too
            do {
                intent = shadowOf(from).getNextStartedActivity();
            } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
            if (intent == null) {
                throw new AssertionError("not started: " + type.getName());
            }
        }
        A activity = Robolectric.buildActivity(type, intent).setup().get();
        STARTED.put(activity, next != null && next.intent == intent ? next.requestCode : -1);
        return activity;
    }

    /** Hands the caller the screen's result, as the system does when it finishes. */
    protected static void answer(Activity caller, Activity done) {
        shadowOf(caller).callOnActivityResult(STARTED.remove(done), shadowOf(done).getResultCode(),
                shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the screen the activity asked for last in place of that screen. */
    protected static Intent answer(Activity caller, Intent result) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        shadowOf(caller).callOnActivityResult(asked.requestCode, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        return asked.intent;
    }

    /** Picks a photo for the slot: the ActionSheet's 从相册选取, then the gallery's answer. */
    protected static void addPhoto(Activity activity, int slot) throws Exception {
        tap(activity, slot);
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sheet_items);
        items.getChildAt(1).performClick();
        File png = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        answer(activity, new Intent().setData(Uri.fromFile(png)));
    }

    protected static JsonObject item(String id) {
        return server.store.first("rf_items", "id", id);
    }
}
