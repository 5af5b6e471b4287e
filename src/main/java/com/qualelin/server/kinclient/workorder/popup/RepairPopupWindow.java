/*
 * Presents a full-screen translucent popup with two action buttons, scan and add, using a bottom
 * animation style. The constructor builds the window and wires dismissal. setListener must be
 * called afterwards to give both buttons one shared click handler, which tells them apart by their
 * tags.
 */
package com.qualelin.server.kinclient.workorder.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.qualelin.server.R;

public class RepairPopupWindow extends PopupWindow {

    private Context mContext;
    private View.OnClickListener mListener;
    private Button btn_scan, btn_add;

    public RepairPopupWindow(Context context) {
        mContext = context;

        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_plan_work_repair, null);

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setBackgroundDrawable(context.getResources().getDrawable(R.color.translucent));
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.animPopupWindowBottom);

        View content = view.findViewById(R.id.id_action);

        btn_scan = (Button) view.findViewById(R.id.btn_scan);
        btn_add = (Button) view.findViewById(R.id.btn_add);

        // The root view fills the screen, so a tap anywhere outside the action area closes the
        // popup.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Consume clicks on the content so they don't dismiss the popup
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // These tags are how the single listener passed to setListener distinguishes the scan
        // button from the add button.
        btn_scan.setTag("SCAN");
        btn_add.setTag("ADD");
    }

    /**
     * Until this is called the buttons have no click handler; calling it again replaces the
     * handler on both buttons.
     */
    public void setListener(View.OnClickListener listener) {
        mListener = listener;

        btn_scan.setOnClickListener(mListener);
        btn_add.setOnClickListener(mListener);
    }
}
