/*
 * Describes the POST request that saves an interview. Its data is a whole InterviewSaveInfo object
 * rather than a key map: getParams returns null, and toString turns the stored object into JSON
 * with Gson. The URL and headers come from ConfigUtil, and the response is not parsed into an
 * object.
 */
package com.qualelin.server.kinclient.crm.download;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.crm.data.InterviewSaveInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.Map;

public class CreateInterviewElement extends BaseElement{

    private final String TAG = "CreateInterview";

    private String mUrl;
    private String mAction;

    private InterviewSaveInfo mSaveInfo;

    public CreateInterviewElement() {
        this.mAction = "Action.CreateInterview" + System.currentTimeMillis();
    }

    /**
     * Only the reference is kept, so changes made to saveInfo after this call still show up in the
     * JSON built later.
     */
    public void setParams(InterviewSaveInfo saveInfo) {
        this.mSaveInfo = saveInfo;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/admin/customerInfo/createInterview", 3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        return null;
    }

    @Override
    public String toString() {
        // If setParams was never called, Gson turns the null field into the text "null". If
        // serialization throws, the stack trace is printed and null is returned.
        try {
            return new Gson().toJson(mSaveInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {
    }
}
