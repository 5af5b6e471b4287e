/*
 * Turns a Volley failure into the text shown to the user and logs it. handleError logs through
 * handleErrorWithoutToast, then toasts what getMessage picks. getMessage tries a message carried
 * by the error first: the error's own message for an UnkonwStatusException, otherwise a non-null
 * msg field in a JSON object in the reply body. Only if that gives nothing does it fall back to a
 * fixed text chosen by the error's class.
 */
package com.velbelia.tools.volley;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.views.ToastUtil;

/**
 * Turns a request error into the text shown to the user: the server's msg when it sent one,
 * otherwise a text for the kind of failure.
 */
public class VolleyErrorHelper {

    private static final String TAG = "VolleyErrorHelper";

    public static void handleError(VolleyError error, Context context) {
        handleErrorWithoutToast(error, context);
        ToastUtil.showToast(context, getMessage(error, context));
    }

    public static void handleErrorWithoutToast(VolleyError error, Context context) {
        LogUtil.e(TAG, "request failed: " + error);
    }

    public static String getMessage(VolleyError error, Context context) {
        String msg = null;
        // An UnkonwStatusException already holds its display text, so its reply body is never
        // parsed.
        if (error instanceof UnkonwStatusException) {
            msg = error.getMessage();
        } else if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            msg = serverMessage(error);
        }
        // An empty msg counts as none, so a body of {"msg":""} still gets the class-based text.
        if (msg != null && !msg.isEmpty()) {
            return msg;
        }
        // A null error fails every instanceof test and gets the last, generic text.
        if (error instanceof TimeoutError) {
            return "网络请求超时，请稍后重试";
        } else if (error instanceof NoConnectionError || error instanceof NetworkError) {
            return "网络连接失败，请检查网络";
        } else if (error instanceof AuthFailureError) {
            return "登录已失效，请重新登录";
        } else if (error instanceof ServerError) {
            return "服务器异常，请稍后重试";
        }
        return "请求失败，请稍后重试";
    }

    /** The msg of an envelope in an error reply, or null. */
    private static String serverMessage(VolleyError error) {
        try {
            // A body that is not JSON, or whose msg is an object, throws and lands in the catch;
            // an array or bare value is not an object, and a JSON null msg is skipped, and both
            // return null.
            JsonElement json = new JsonParser().parse(new String(error.networkResponse.data, "UTF-8"));
            if (json.isJsonObject() && json.getAsJsonObject().has("msg")
                    && !json.getAsJsonObject().get("msg").isJsonNull()) {
                return json.getAsJsonObject().get("msg").getAsString();
            }
        } catch (Exception e) {
            // Every failure here becomes null, so getMessage falls back to the class-based text
            // instead of failing.
            LogUtil.e(TAG, "no message in error reply: " + e);
        }
        return null;
    }
}
