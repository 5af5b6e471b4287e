package com.qualelin.guanjia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.qualelin.server.ServerTest;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Base of the shop's screen tests: taps as a user makes them, and the shop's own toast. */
public abstract class ShopTest extends ServerTest {

    /**
     * A tap a second after the last one (ResubmitUtil drops taps within 800 ms), with the main
     * looper idled after it, so ButterKnife's debouncing lets the next tap through.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the last ToastUtil toast. */
    protected static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }
}
