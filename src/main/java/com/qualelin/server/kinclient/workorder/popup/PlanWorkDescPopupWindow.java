/*
 * Shows a plain-text description in a popup sized to its content. The constructor inflates the
 * layout and configures the window, and setInfo replaces the text at any time afterwards; the text
 * view scrolls when the description is longer than the view.
 */
package com.qualelin.server.kinclient.workorder.popup;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qualelin.server.R;

public class PlanWorkDescPopupWindow extends PopupWindow {
    private Context mContext;

    private TextView tv_tips;

    public PlanWorkDescPopupWindow(Context context) {
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_plan_work_desc, null);

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);

        tv_tips = (TextView) view.findViewById(R.id.tv_tips);
        tv_tips.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public void setInfo(String desc) {
        tv_tips.setText(desc);
    }
}
