package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

/**
 * Stand-in for the Getui push SDK's com.igexin.sdk.PushManager (served only by Getui's own
 * repository; push is an outside service). It keeps what the SDK keeps on the device: the client
 * id given on the first initialize, the on/off switch and the registered GTIntentService, and it
 * delivers events to that service. sendMessage is the gateway's side: how a test sends a push.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String PREFS = "getui_sdk";
    private static final String VERSION = "stand-in 1.0";

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Starts the SDK: the device gets its client id on the first start and keeps it. */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        if (getClientid(context) == null) {
            prefs(context).edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    /** Registers the app's receiver, which then gets the service pid and the client id. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
        prefs(context).edit().putString("intent_service", userIntentService.getName()).apply();
        GTIntentService service = service(context);
        String cid = getClientid(context);
        if (service != null && cid != null) {
            service.onReceiveServicePid(context.getApplicationContext(), Process.myPid());
            service.onReceiveClientId(context.getApplicationContext(), cid);
        }
    }

    public void turnOnPush(Context context) {
        setOnline(context, true);
    }

    public void turnOffPush(Context context) {
        setOnline(context, false);
    }

    private void setOnline(Context context, boolean on) {
        prefs(context).edit().putBoolean("on", on).apply();
        GTIntentService service = service(context);
        if (service != null && getClientid(context) != null) {
            service.onReceiveOnlineState(context.getApplicationContext(), on);
        }
    }

    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public String getVersion(Context context) {
        return VERSION;
    }

    public boolean isPushTurnedOn(Context context) {
        return prefs(context).getBoolean("on", true);
    }

    /**
     * The push gateway's side (not an SDK call): sends a pass-through message to this device. It
     * reaches the registered GTIntentService's onReceiveMessageData, on the calling thread, only
     * when the SDK is initialized, push is on and a service is registered; returns whether it did.
     */
    public boolean sendMessage(Context context, String taskId, String messageId, byte[] payload) {
        GTIntentService service = service(context);
        String cid = getClientid(context);
        if (service == null || cid == null || !isPushTurnedOn(context)) {
            return false;
        }
        Context app = context.getApplicationContext();
        service.onReceiveMessageData(app, new GTTransmitMessage(appId(app), taskId, messageId, payload, app.getPackageName(), cid));
        return true;
    }

    /** The app id is the PUSH_APPID meta-data of the app's manifest, as with the real SDK. */
    private static String appId(Context app) {
        try {
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A fresh instance of the registered receiver, attached to the application, or null. */
    private static GTIntentService service(Context context) {
        String name = prefs(context).getString("intent_service", null);
        if (name == null) {
            return null;
        }
        try {
            GTIntentService service = (GTIntentService) Class.forName(name).newInstance();
            service.attach(context.getApplicationContext());
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("push receiver " + name + " cannot be created", e);
        }
    }
}
