/*
 * Shows a single-choice dialog of ConfigUtil.SUPPORT_ENV, stores the tapped index in shared
 * preferences and applies it at once through ConfigUtil.initServer. getEnv reads that index back,
 * and the dialog also uses it to preselect the current choice.
 */
package com.qualelin.server.kinclient.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualelin.server.kinclient.utils.SharedPreferencesUtil;
import com.velbelia.tools.views.ToastUtil;

/**
 * 功能介绍：
 * 切换服务器环境（开发/测试/正式），选择保存后每次启动沿用
 */
public class ChangeConfigUtil {
    /**
     * Preference key holding the chosen position in ConfigUtil.SUPPORT_ENV, so reordering that
     * array changes which environment a saved value selects.
     */
    private static final String KEY_SERVER_ENV = "server_env";

    /**
     * 弹出环境选择框
     */
    public static void changeConfig(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("切换服务器环境")
                .setSingleChoiceItems(ConfigUtil.SUPPORT_ENV, getEnv(activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is saved before initServer runs, so the choice is kept even if
                        // applying it goes wrong.
                        SharedPreferencesUtil.putLong(activity, KEY_SERVER_ENV, which);
                        ConfigUtil.initServer(which);
                        dialog.dismiss();
                        ToastUtil.showToast(activity, "已切换到" + ConfigUtil.SUPPORT_ENV[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 保存的环境，未选择时为默认环境
     */
    public static int getEnv(Context context) {
        long env = SharedPreferencesUtil.getLong(context, KEY_SERVER_ENV);
        // Any negative stored value falls back to ENV_DEFAULT; otherwise the long is narrowed back
        // to the int index written by changeConfig.
        return env < 0 ? ConfigUtil.ENV_DEFAULT : (int) env;
    }
}
