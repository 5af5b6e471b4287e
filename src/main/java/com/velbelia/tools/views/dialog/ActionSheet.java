/*
 * Builds a bottom-anchored, full-width sheet whose title and item rows are rebuilt from stored
 * fields each time it is shown. Callers store a title, items and a listener through the setters,
 * then call show. onCreate inflates the layout and registers an OnShowListener that inflates one
 * row per item. A tap on a row dismisses the sheet and reports that row's position in mItems.
 * Setters called while the sheet is visible take effect only at the next show.
 */
package com.velbelia.tools.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelin.server.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet with a title, a list of items and a cancel row. Items are added in order and
 * reported by their 0-based index; cancel only closes the sheet. Title and items are applied on
 * each show, so one instance can be reconfigured and shown again.
 */
public class ActionSheet extends Dialog {

    private CharSequence mTitle;
    /**
     * Labels in the order added, so row i reports index i; duplicates are kept as separate rows.
     */
    private final List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    private TextView tv_title;
    private LinearLayout ll_items;

    public ActionSheet(Context context) {
        super(context, R.style.shareDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_action_sheet);
        // The window is checked for null, so bottom gravity and full width are applied only when
        // it exists.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tv_title = findViewById(R.id.tv_sheet_title);
        ll_items = findViewById(R.id.ll_sheet_items);
        // Cancel dismisses without calling the listener, so the caller never receives an index for
        // it.
        findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // A null title hides the header, but an empty title keeps it visible with no text.
                tv_title.setVisibility(mTitle == null ? View.GONE : View.VISIBLE);
                tv_title.setText(mTitle);
                // Drops the previous show's rows, so rows are not duplicated when the same
                // instance is shown again.
                ll_items.removeAllViews();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (int i = 0; i < mItems.size(); i++) {
                    // Passing ll_items with attachToRoot false gives the row the container's
                    // layout params and returns the row itself; addView attaches it below.
                    TextView item = (TextView) inflater.inflate(R.layout.item_action_sheet, ll_items, false);
                    item.setText(mItems.get(i));
                    // The click listener needs a final copy of the loop index, so each row keeps
                    // its own value.
                    final int index = i;
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismiss is requested before the listener runs, and a null listener
                            // only closes the sheet.
                            dismiss();
                            if (mListener != null) {
                                mListener.onItemSelected(index);
                            }
                        }
                    });
                    ll_items.addView(item);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle to only store the text; it reaches tv_title at the next show.
        mTitle = title;
    }

    public void addItem(String item) {
        mItems.add(item);
    }

    /**
     * Needed before reusing an instance, because addItem appends to the items of earlier shows.
     */
    public void clearItem() {
        mItems.clear();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
