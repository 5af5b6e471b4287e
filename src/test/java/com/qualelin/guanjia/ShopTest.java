package com.qualelin.guanjia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.qualelin.guanjia.model.http.RequestParamKeeper;
import com.qualelin.server.ServerTest;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

/**
 * Base of the shop's screen tests: taps as a user makes them, the shop's own toast, a logged-in
 * user. WeChat is an outside service whose SDK classes fail the JVM's bytecode verifier here: a
 * test double of WXAPIFactory stands in for a phone without WeChat.
 */
@Config(shadows = ShopTest.NoWeChat.class)
public abstract class ShopTest extends ServerTest {

    @Implements(WXAPIFactory.class)
    public static class NoWeChat {
        /** Whether the phone says WeChat is installed (it still sends nothing). */
        static boolean installed;

        @Implementation
        public static IWXAPI createWXAPI(Context context, String appId) {
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, m, args) -> m.getReturnType() == boolean.class
                            ? m.getName().equals("isWXAppInstalled") && installed : null);
        }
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

    /** The text of the last ToastUtil toast. */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
