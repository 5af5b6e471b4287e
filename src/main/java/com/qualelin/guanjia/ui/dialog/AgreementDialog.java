/*
 * Shows the agreement text from the dialog layout with two spans of it made into red,
 * un-underlined links, each opening a web page in WebViewActivity with its own AppConstant URL.
 * The confirm and cancel buttons both dismiss the dialog and then report true or false to the host
 * activity's confirmAgreement, so the host decides what follows; nothing is stored here.
 */
package com.qualelin.guanjia.ui.dialog;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.qualelin.guanjia.R;
import com.qualelin.guanjia.app.AppConstant;
import com.qualelin.guanjia.ui.activity.LoginActivity;
import com.qualelin.guanjia.ui.activity.LoginWelcomeActivity;
import com.qualelin.guanjia.ui.activity.WebViewActivity;
import com.shehuan.nicedialog.BaseNiceDialog;
import com.shehuan.nicedialog.ViewHolder;

/**
 * Both buttons hand the answer to the host, LoginActivity or LoginWelcomeActivity.
 */
public class AgreementDialog extends BaseNiceDialog {

    public static AgreementDialog getInstance() {
        return new AgreementDialog();
    }

    @Override
    public int intLayoutId() {
        return R.layout.layout_dialog_agreement;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        TextView textView = holder.getView(R.id.tv_content);
        // The spans are laid over the layout's existing string, so that wording must stay in step
        // with the fixed character offsets used below.
        SpannableString spannableString = new SpannableString(textView.getText().toString());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startAc(getContext(), AppConstant.SERVICE_AGREEMENT_URL,"");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link color and underline first; the two lines after it
                // override those, so this order matters.
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.base_text_color_red));
                ds.setUnderlineText(false);
            }
        }, 41, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This second link covers characters 55 to 61, end exclusive; the first covered 41 to 54,
        // leaving the one character between them plain.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.startAc(getContext(), AppConstant.AGREEMENT_URL,"");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.base_text_color_red));
                ds.setUnderlineText(false);
            }
        }, 55, 61, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so a tapped link gets no background flash.
        textView.setHighlightColor(0);
        holder.setOnClickListener(R.id.tv_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the callback, so the host already sees it closed;
                // any host that is not LoginWelcomeActivity is cast to LoginActivity.
                if (getActivity() instanceof LoginWelcomeActivity) {
                    ((LoginWelcomeActivity) getActivity()).confirmAgreement(true);
                } else {
                    ((LoginActivity) getActivity()).confirmAgreement(true);
                }
            }
        });
        holder.setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (getActivity() instanceof LoginWelcomeActivity) {
                    ((LoginWelcomeActivity) getActivity()).confirmAgreement(false);
                } else {
                    ((LoginActivity) getActivity()).confirmAgreement(false);
                }
            }
        });
    }

}
