package com.velbelia.tools.views.loadstate;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualelin.server.R;

/**
 * Stands over a screen's content while it loads: a spinner while loading, a text when the data is
 * empty or the load failed. The screen shows or hides this view itself and takes its clicks as
 * "reload"; isLoading() tells it to ignore a tap while a load runs.
 */
public class LoadStateView extends LinearLayout {

    private ProgressBar pb_loading;
    private TextView tv_state;
    private boolean isLoading;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.layout_load_state_view, this, true);
        pb_loading = findViewById(R.id.pb_load_state);
        tv_state = findViewById(R.id.tv_load_state);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void loading() {
        isLoading = true;
        pb_loading.setVisibility(View.VISIBLE);
        tv_state.setText(R.string.load_state_loading);
    }

    public void loadEmpty() {
        loadEmpty(null);
    }

    public void loadEmpty(String msg) {
        showText(msg, R.string.load_state_empty);
    }

    public void loadFailed() {
        loadFailed(null);
    }

    public void loadFailed(String msg) {
        showText(msg, R.string.load_state_failed);
    }

    public void loadNetworkFailed() {
        showText(null, R.string.load_state_network_failed);
    }

    private void showText(String msg, int defaultResId) {
        isLoading = false;
        pb_loading.setVisibility(View.GONE);
        if (TextUtils.isEmpty(msg)) {
            tv_state.setText(defaultResId);
        } else {
            tv_state.setText(msg);
        }
    }
}
