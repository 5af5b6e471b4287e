/*
 * Checks LoadStateView's text and click handling across its loading and failed states, using a
 * click listener that mirrors a screen's reload guard.
 */
package com.velbelia.tools.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qualelin.server.R;
import com.velbelia.tools.views.loadstate.LoadStateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A failed load shows its message, and a tap on it reloads once: taps while loading are ignored. */
@RunWith(RobolectricTestRunner.class)
public class LoadStateViewTest {

    private int reloads;

    @Test
    public void tapOnAFailedLoadReloadsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final LoadStateView view = new LoadStateView(activity, null);
        activity.setContentView(view);
        // what the screens' reload() does
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap after a failure switches the view to loading, so this guard drops
                // the second of two quick taps.
                if (view.isLoading()) return;
                reloads++;
                view.loading();
            }
        });
        TextView text = view.findViewById(R.id.tv_load_state);

        view.loading();
        view.performClick();
        // A click while loading never reaches the reloads counter.
        assertEquals(0, reloads);

        view.loadFailed("服务器错误");
        assertEquals("服务器错误", text.getText().toString());
        view.performClick();
        view.performClick();
        assertEquals(1, reloads);
        // The first tap called loading(), which replaced the failure message with the loading
        // text.
        assertEquals("正在加载…", text.getText().toString());

        view.loadFailed("");
        // An empty message falls back to the default retry text instead of leaving the label
        // blank.
        assertEquals("加载失败，点击重试", text.getText().toString());
    }
}
