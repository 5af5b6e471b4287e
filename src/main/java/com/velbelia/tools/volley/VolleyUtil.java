package com.velbelia.tools.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley RequestQueue. The Application gives it its context (init) at start.
 */
public class VolleyUtil {

    private static VolleyUtil mInstance;
    private static Context mContext;
    private RequestQueue mRequestQueue;

    private VolleyUtil() {
    }

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized VolleyUtil getInstance() {
        if (mInstance == null) {
            mInstance = new VolleyUtil();
        }
        return mInstance;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /** Cancels the element's requests still in the queue (their tag is the element's action). */
    public void cancelPendingRequests(BaseElement element) {
        if (element != null && mRequestQueue != null) {
            mRequestQueue.cancelAll(element.getAction());
        }
    }
}
