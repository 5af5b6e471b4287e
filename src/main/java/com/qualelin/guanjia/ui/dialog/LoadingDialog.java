/*
 * Shows a full-size loading dialog whose image spins at a steady rate while it is visible. The
 * layout and animation are built in onCreate, show starts the animation and dismiss stops it, and
 * a cancel flag decides whether the back key may close the dialog.
 */
package com.qualelin.guanjia.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.qualelin.guanjia.R;

public class LoadingDialog extends AlertDialog {

    /**
     * Read by the back-key listener; true unless setCancelable(false) is called, though the third
     * constructor does not set it itself.
     */
    private boolean isCanCancel;
    ImageView imageView;

    private Animation animation;

    public LoadingDialog(Context context) {
        super(context);
        isCanCancel = true;
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        isCanCancel = true;
    }

    protected LoadingDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Not forwarded to super: the value drives touch-outside dismissal here and back-key
        // handling through isCanCancel.
        setCanceledOnTouchOutside(cancelable);
        this.isCanCancel = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(getContext());
        setOnKeyListener (new DialogInterface.OnKeyListener() {
            public boolean onKey (DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning true consumes the back key so the dialog stays open; returning false
                // lets the default handling cancel it.
                if (i == KeyEvent.KEYCODE_BACK) {
                    if (isCanCancel) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initView (Context context) {
        View view = View.inflate(context, R.layout.loading_dialog, null);
        imageView = (ImageView)view.findViewById (R.id.iv_loading);
        animation = AnimationUtils.loadAnimation (context, R.anim.anim_circle_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();  //匀速渐变
        animation.setInterpolator (interpolator);  //带入动画
        setContentView (view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show () {
        super.show();
        // imageView exists by now because the first show triggers onCreate inside super.show().
        imageView.startAnimation (animation);
    }

    @Override
    public void dismiss () {
        super.dismiss();
        // dismiss can run before the dialog was ever shown, when onCreate has not yet created the
        // image view.
        if (null != imageView) {
            imageView.clearAnimation();
        }
    }

}
