/*
 * Asks the user to enter text, with either a cancel/confirm pair or a single button, chosen by
 * whichever button setter was called last. The title and button labels are stored by setters and
 * applied in the show listener, so they should be set before show(). Each button that closes the
 * dialog reports to OnInputClickListener whether it confirmed, along with the trimmed text.
 */
package com.qualelin.server.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qualelin.server.R;
import com.velbelia.tools.views.ToastUtil;

public class InputTurnDetailDialog extends Dialog {

    private Context mContext;

    private String mTitle;
    private String mInfo;
    private String mCancel, mOk;

    private int mTitleGravity = Gravity.CENTER;
    private int mInfoGravity = Gravity.LEFT;
    /**
     * Defaults to false, so the two-button layout is used until setSingleButton is called.
     */
    private boolean isSingle;

    private TextView tv_title, tv_cancel, tv_ok;
    private EditText et_desc;
    private View v_two;
    private TextView tv_single;

    private OnInputClickListener mListener;

    public InputTurnDetailDialog(Context context) {
        super(context, R.style.baseDialogStyle);
        mContext = context;
    }

    public InputTurnDetailDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_input_turn_detail);
        tv_title = findViewById(R.id.tv_confirm_title);
        et_desc = findViewById(R.id.et_desc);

        tv_cancel = findViewById(R.id.tv_confirm_cancel);
        tv_ok = findViewById(R.id.tv_confirm_ok);
        v_two = findViewById(R.id.id_two);
        tv_single = findViewById(R.id.tv_confirm_single);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    // Cancel always sends an empty string, whatever the user typed.
                    mListener.onInputClick(false, "");
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means whitespace-only input counts as empty: "   " becomes "", so
                // the toast shows and the dialog stays open.
                if(TextUtils.isEmpty(et_desc.getText().toString().trim())) {
                    ToastUtil.showToast(mContext, "请输入处理情况");
                } else {
                    dismiss();
                    if (mListener != null) {
                        // The text is read and trimmed again here; for example, " done " reaches
                        // the listener as "done".
                        mListener.onInputClick(true, et_desc.getText().toString().trim());
                    }
                }

            }
        });

        // Unlike the confirm button, the single button skips the empty check, so it can report
        // true with "".
        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onInputClick(true, et_desc.getText().toString().trim());
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Only null hides the title; an empty string shows a blank title.
                if (mTitle == null) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mTitle);

                    tv_title.setGravity(mTitleGravity);
                }

                if (isSingle) {
                    v_two.setVisibility(View.GONE);
                    tv_single.setVisibility(View.VISIBLE);
                    // A null or empty label keeps the layout's own button text.
                    if (mOk != null && !mOk.equals("")) {
                        tv_single.setText(mOk);
                    }
                } else {
                    v_two.setVisibility(View.VISIBLE);
                    tv_single.setVisibility(View.GONE);
                    if (mCancel != null && !mCancel.equals("")) {
                        tv_cancel.setText(mCancel);
                    }
                    if (mOk != null && !mOk.equals("")) {
                        tv_ok.setText(mOk);
                    }
                }
            }
        });
    }

    public void setConfirmTitle(String title) {
        mTitle = title;
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
    }

    public void setConfirmButton(String cancel, String ok) {
        isSingle = false;
        mCancel = cancel;
        mOk = ok;
    }

    public void setSingleButton(String ok) {
        isSingle = true;
        mOk = ok;
    }

    public void setTitleGravity(int gravity) {
        mTitleGravity = gravity;
    }

    public void setInfoGravity(int gravity) {
        mInfoGravity = gravity;
    }

    /**
     * isConfirm is false only from the cancel button; text is the trimmed input, or "" on cancel.
     */
    public interface OnInputClickListener {
        void onInputClick(boolean isConfirm, String text);
    }
}
