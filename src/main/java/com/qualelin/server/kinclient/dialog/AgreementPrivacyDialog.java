/*
 * Shows a consent dialog whose title, body text and button labels are stored by setters and
 * applied to the views in the show listener, so the setters should be called before show(). The
 * confirm button closes the dialog only when the checkbox is ticked; otherwise it shows a toast
 * and stays open. Taps on the two fixed link views and on highlighted substrings of the body all
 * report an index through OnTextClickListener. The button outcome goes to OnConfirmClickListener
 * as true or false.
 */
package com.qualelin.server.kinclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.qualelin.server.R;
import com.velbelia.tools.views.ToastUtil;

public class AgreementPrivacyDialog extends Dialog {

    private String mTitle;
    private String mInfo;
    private String mCancel, mOk;

    private int mTitleGravity = Gravity.CENTER;
    private int mInfoGravity = Gravity.LEFT;
    private boolean isSingle;
    /**
     * Substrings of mInfo to highlight and make clickable; each one's position in this array is
     * the index passed to OnTextClickListener. It is null when the body was set without format
     * arguments.
     */
    private String[] mTexts;

    private TextView tv_title, tv_info, tv_cancel, tv_ok;
    private View v_two;
    private TextView tv_single;

    /**
     * Both listeners are optional; every click handler checks for null before calling them.
     */
    private OnConfirmClickListener mListener;
    private OnTextClickListener mTextClickListener;

    private CheckBox cb_check;
    private TextView tv_agreement, tv_privacy;

    public AgreementPrivacyDialog(Context context) {
        // Uses the shared base dialog style; the second constructor lets callers choose the theme.
        super(context, R.style.baseDialogStyle);
    }

    public AgreementPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        mListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        mTextClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_privacy_agreement);
        tv_title = findViewById(R.id.tv_confirm_title);
        tv_info = findViewById(R.id.tv_confirm_info);
        tv_cancel = findViewById(R.id.tv_confirm_cancel);
        tv_ok = findViewById(R.id.tv_confirm_ok);
        v_two = findViewById(R.id.id_two);
        tv_single = findViewById(R.id.tv_confirm_single);

        cb_check = findViewById(R.id.cb_check);
        tv_agreement = findViewById(R.id.tv_agreement);
        tv_privacy = findViewById(R.id.tv_privacy);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() is requested before the listener runs, so the callback sees a closing
                // dialog either way.
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(false);
                }
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox gates confirmation: while it is unticked, the dialog stays open and
                // no callback fires.
                if(!cb_check.isChecked()) {
                    ToastUtil.showToast(getContext(), "请先阅读并同意服务条款和隐私协议");
                    return;
                }

                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(true);
                }
            }
        });

        // Single-button mode reports true without checking the checkbox.
        tv_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onBaseConfirmClick(true);
                }
            }
        });

        // The fixed link views always report 0 and 1, the same numbers the first two body spans
        // report, so one listener handles both sources.
        tv_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextClickListener != null) {
                    mTextClickListener.onTextClick(0);
                }
            }
        });

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTextClickListener != null) {
                    mTextClickListener.onTextClick(1);
                }
            }
        });

        // The show listener reruns on every show, so setter changes made between shows take effect
        // on the next show.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Only null hides the title; an empty string leaves it visible and blank.
                if (mTitle == null) {
                    tv_title.setVisibility(View.GONE);
                } else {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mTitle);

                    tv_title.setGravity(mTitleGravity);
                }

                if (mInfo == null) {
                    tv_info.setVisibility(View.GONE);
                } else {
                    tv_info.setVisibility(View.VISIBLE);
                    tv_info.setGravity(mInfoGravity);
                    setSpannableText(tv_info, mInfo, mTexts);
                }

                if (isSingle) {
                    v_two.setVisibility(View.GONE);
                    tv_single.setVisibility(View.VISIBLE);
                    // A null or empty label keeps the text defined in the layout.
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

    public void setConfirmInfo(String info, String... b) {
        // Example: info "Read %s and %s" with b {"Terms", "Privacy"} gives "Read Terms and
        // Privacy"; the span step then marks "Terms" as index 0 and "Privacy" as index 1.
        mInfo = String.format(info, (Object[]) b);
        mTexts = b;
    }

    public void setConfirmInfo(String info) {
        mInfo = info;
        // Clearing mTexts makes setSpannableText set plain text with no spans.
        mTexts = null;
    }

    public void setConfirmButton(String cancel, String ok) {
        isSingle = false;
        mCancel = cancel;
        mOk = ok;
    }

    /**
     * The button mode comes from whichever button setter was called last; isSingle defaults to
     * false (two buttons).
     */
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

    private void setSpannableText(TextView textView, String info, String[] b) {
        // A null or empty array means plain text with no link handling.
        if (b == null || b.length <= 0) {
            textView.setText(info);
        } else {
            int foreground = getContext().getResources().getColor(R.color.theme_color);
            SpannableString spannableString = new SpannableString(info);
            for(int i=0; i<b.length; i++) {
                String tmp = b[i];
                if (!TextUtils.isEmpty(tmp)) {
                    // indexOf finds only the first occurrence. A substring that is not found is
                    // skipped silently, and that index never fires.
                    int startIndex = info.indexOf(tmp);
                    if (startIndex != -1) {
                        // The colour span and the click span cover the same range, so the coloured
                        // text is exactly what can be tapped.
                        spannableString.setSpan(new ForegroundColorSpan(foreground), startIndex, startIndex + tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new OnClickableSpan(i), startIndex, startIndex + tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            //设置选中时的背景颜色
            textView.setHighlightColor(getContext().getResources().getColor(android.R.color.transparent));
            //设置可点击
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            //设置内容
            textView.setText(spannableString);
        }
    }

    class OnClickableSpan extends ClickableSpan {

        private int mIndex;

        public OnClickableSpan(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (mTextClickListener != null) {
                mTextClickListener.onTextClick(mIndex);
            }
        }

        /**
         * Leaving this empty skips ClickableSpan's default link colour and underline, so the
         * ForegroundColorSpan colour shows with no underline.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
        }
    }

    public interface OnConfirmClickListener {
        void onBaseConfirmClick(boolean isConfirm);
    }

    public interface OnTextClickListener {
        void onTextClick(int index);
    }
}
