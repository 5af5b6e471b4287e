package com.qualelin.guanjia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.guanjia.ui.activity.HomeActivity;
import com.qualelin.server.ServerTest;
import com.velbelia.tools.utils.ResubmitUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Base of the shop's screen tests: taps as a user makes them, the shop's own toast, a logged-in
 * user.
 */
public abstract class ShopTest extends ServerTest {

    /**
     * ResubmitUtil keeps the uptime of the last tap across tests while each test's clock starts
     * again, so a tap of an earlier test may lie just before this test's first one.
     */
    @Before
    public void forgetLastTap() throws Exception {
        Field last = ResubmitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * A tap a second after the last one (ResubmitUtil drops taps within 800 ms), with the main
     * looper idled after it, so ButterKnife's debouncing lets the next tap through.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shop user as after a login: a token the server knows, kept for the requests. */
    protected static void loginAs(String userId) {
        JsonObject token = new JsonObject();
        token.addProperty("token", "token-" + userId);
        token.addProperty("userId", userId);
        server.store.insert("guanjia_tokens", "id", token);
        RequestParamKeeper.initToken("token-" + userId);
    }

    /** The shop home as the workbench opens it for 李管家 (g1), once its rows show. */
    protected static HomeActivity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("productId", "p1").putExtra("phone", "13800000002").putExtra("userName", "李管家");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idleUntil(() -> shown(home.findViewById(R.id.rv_content)).contains("热门商品"));
        return home;
    }

    /** Taps the view and opens the screen the tap starts, with the Intent it starts it with. */
    protected static <T extends Activity> T open(Activity from, View view, Class<T> screen) {
        click(view);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The texts a view shows once laid out on a 1080 x 4000 screen, each followed by "|". */
    protected static String shown(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return texts(view);
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The text of the last ToastUtil toast. */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
