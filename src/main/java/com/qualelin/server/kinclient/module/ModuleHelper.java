/*
 * Loads and caches the menu modules for a role through one shared instance. loadModules reuses a
 * single GetModuleElement: it cancels a request still marked as loading and enqueues a new one. On
 * completion it stores the parsed list, sets the status to success or failure and notifies the one
 * registered listener. destroy cancels any load, resets the status to none, drops the listener and
 * clears the cached list.
 */
package com.qualelin.server.kinclient.module;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbelia.tools.utils.LogUtil;
import com.velbelia.tools.volley.ListStringRequest;
import com.velbelia.tools.volley.VolleyUtil;

import java.util.List;

/**
 * 菜单数据加载帮助类
 */
public class ModuleHelper {

    private final String TAG = "ModuleHelper";
    private GetModuleElement mGetModuleElement;
    private List<ModuleInfo> mList;
    private ModuleHelper() {
        mGetModuleElement = new GetModuleElement();
        mLoadStatus = STATUS_NONE;
    }

    public static ModuleHelper getInstance() {
        return Holder.instance;
    }

    /**
     * The holder class delays creating the instance until getInstance first runs, and class
     * initialization creates it exactly once.
     */
    private static class Holder {
        private static final ModuleHelper instance = new ModuleHelper();
    }

    public void setModuleLoadingListener(ModuleLoadingListener listener) {
        mListener = listener;
    }

    public static final int STATUS_NONE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILURE = 3;

    private int mLoadStatus;

    private ModuleLoadingListener mListener;

    public int getLoadStatus() {
        return mLoadStatus;
    }

    public void loadModules(String id) {
        LogUtil.e(TAG, "load modules... roleId: " + id);
        // Cancellation is requested only while the status is loading, and it passes the same
        // element the earlier request was queued with, before the new request replaces it.
        if (mLoadStatus == STATUS_LOADING) {
            VolleyUtil.getInstance().cancelPendingRequests(mGetModuleElement);
        }
        mLoadStatus = STATUS_LOADING;
        mGetModuleElement.setParams(id);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mGetModuleElement,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // If parsing fails, this stores null while the status still becomes
                        // STATUS_SUCCESS.
                        mList = mGetModuleElement.parseResponse(response);
                        mLoadStatus = STATUS_SUCCESS;
                        loadingStatus(mLoadStatus);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failure discards any list from an earlier load, so getModules returns
                        // null after an error.
                        if (mList != null) {
                            mList.clear();
                            mList = null;
                        }
                        mLoadStatus = STATUS_FAILURE;
                        loadingStatus(mLoadStatus);
                    }
                }));
    }

    public List<ModuleInfo> getModules() {
        return mList;
    }

    public void destroy() {
        LogUtil.e(TAG, "destroy...");
        if (mLoadStatus == STATUS_LOADING) {
            VolleyUtil.getInstance().cancelPendingRequests(mGetModuleElement);
        }
        mLoadStatus = STATUS_NONE;
        // The listener is cleared here, so it has to be set again after destroy before any status
        // change is reported.
        mListener = null;
        if (mList != null) {
            mList.clear();
            mList = null;
        }
    }

    private void loadingStatus(int status) {
        LogUtil.e(TAG, "loadingStatus: " + status);
        if (mListener != null) {
            mListener.onModuleLoading(status);
        }
    }

    public interface ModuleLoadingListener {
        void onModuleLoading(int status);
    }

}
