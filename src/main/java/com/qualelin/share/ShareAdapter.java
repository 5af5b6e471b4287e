/*
 * Shares web pages and local files to a WeChat chat through the WeChat open SDK. Each share first
 * runs isWXReady, which creates and registers the single static IWXAPI on first use and stops with
 * a toast when WeChat is not installed. The share then fills a WXMediaMessage, adds an optional
 * thumbnail and sends it to the chat scene.
 */
package com.qualelin.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualelin.server.kinclient.config.ConfigUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbelia.tools.views.ToastUtil;

/**
 * 功能介绍：
 * 微信分享（网页、文件）
 */
public class ShareAdapter {
    private static IWXAPI mWXApi;

    /**
     * 注册到微信
     */
    public static void initConfig(Context context) {
        if (mWXApi == null) {
            // Created with the application context, so the static field does not hold on to an
            // activity.
            mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), ConfigUtil.WX_APP_ID, true);
            mWXApi.registerApp(ConfigUtil.WX_APP_ID);
        }
    }

    /**
     * 分享网页给微信好友
     */
    public static void shareWeb(Context context, String title, String text, String targetUrl, int imgResId) {
        if (!isWXReady(context)) return;
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(targetUrl));
        msg.title = title;
        msg.description = text;
        setThumb(context, msg, imgResId);
        send(msg, "webpage");
    }

    /**
     * 分享本地文件给微信好友
     *
     * @param path     本地文件路径
     * @param thumbResId 缩略图
     */
    public static void shareFile(Context context, String fileName, String title, String path, int thumbResId) {
        if (!isWXReady(context)) return;
        WXMediaMessage msg = new WXMediaMessage(new WXFileObject(path));
        msg.title = fileName;
        msg.description = title;
        setThumb(context, msg, thumbResId);
        send(msg, "file");
    }

    private static boolean isWXReady(Context context) {
        initConfig(context);
        if (!mWXApi.isWXAppInstalled()) {
            ToastUtil.showToast(context, "您还未安装微信客户端");
            return false;
        }
        return true;
    }

    private static void setThumb(Context context, WXMediaMessage msg, int resId) {
        // 0 is the no-resource id, so no thumbnail is set; an id that does not decode to a bitmap
        // is skipped too.
        if (resId == 0) return;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bmp != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 120, 120, true));
        }
    }

    private static void send(WXMediaMessage msg, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The type plus the current milliseconds, for example "webpage" followed by the time,
        // tells the requests apart.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // WXSceneSession sends to a chat with a friend, not to Moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }
}
