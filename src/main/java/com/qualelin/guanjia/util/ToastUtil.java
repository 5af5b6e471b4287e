/*
 * Shows a custom toast centred on screen, using a layout whose message TextView has a partly
 * transparent background. The static show methods create one shared instance on first use, bound
 * to the context in CmkjMao.mApp, and every later call reuses it. Each call stores the message and
 * then builds and shows a new Toast, so setText must run before create or createShort, which copy
 * the stored text into the new view.
 */
package com.qualelin.guanjia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.qualelin.guanjia.CmkjMao;
import com.qualelin.guanjia.R;

/**
 * Toast Util.
 */
public class ToastUtil {

    Context context;
    Toast toast;
    String msg;

    static ToastUtil instance;

    public static void show(int msgResourceId) {
        show(CmkjMao.mApp.getString(msgResourceId));
    }

    public static void show(String msg) {
        // The instance is created lazily and shared, so the msg and toast fields always hold the
        // latest call's values.
        if (instance == null) {
            instance = new ToastUtil(CmkjMao.mApp);
        }
        instance.setText(msg);
        instance.create().show();
    }

    public static void shortShow(String msg) {
        if (instance == null) {
            instance = new ToastUtil(CmkjMao.mApp);
        }
        instance.setText(msg);

        instance.createShort().show();
    }

    public ToastUtil(Context context) {
        this.context = context;
    }

    public Toast create() {
        @SuppressLint("InflateParams") View toastView = View.inflate(context, R.layout.view_c_toast, null);
        TextView textView = toastView.findViewById(R.id.tv_toast_msg);
        // setAlpha takes 0 to 255, so 77 gives about 77 / 255 ≈ 0.30 opacity.
        textView.getBackground().setAlpha(77);//background transparency 30%

        // Each build replaces the toast field with a new Toast; the previous one is not cancelled
        // here.
        toast = new Toast(context);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER,0,0);
        textView.setText(msg);
        return toast;
    }


    /**
     * Same as create except for the short display duration.
     */
    public Toast createShort() {
        @SuppressLint("InflateParams") View toastView = View.inflate(context, R.layout.view_c_toast, null);
        TextView textView = toastView.findViewById(R.id.tv_toast_msg);
        textView.getBackground().setAlpha(77);//background transparency 30%

        toast = new Toast(context);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        textView.setText(msg);
        return toast;
    }

    /**
     * Re-shows the last built toast; does nothing until create or createShort has run once.
     */
    public void show() {
        if (toast!=null) {
            toast.show();
        }
    }

    public void setText(String msg) {
        this.msg = msg;
    }

}
