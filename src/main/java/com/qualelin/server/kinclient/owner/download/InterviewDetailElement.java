/*
 * Describes a request for the details of one interview. setParams stores the interview id, and
 * getParams sends it as the single parameter. parseResponse reads the JSON reply into an
 * InterviewDetailInfo from the crm data package. Headers and the address come from ConfigUtil, the
 * same way as the other elements here.
 */
package com.qualelin.server.kinclient.owner.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.crm.data.InterviewDetailInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

public class InterviewDetailElement extends BaseElement {

    private final String TAG = "InterviewDetail";

    private String mAction;
    private String mUrl;

    /*********************data**********************/
    private String interviewId;

    /**********************CONSTRUCTOR***************************/

    public InterviewDetailElement() {
        // Appending the creation time gives each instance its own action name.
        mAction = "Action.InterviewDetail" + System.currentTimeMillis();
    }

    /**
     * The id stays null until this is called, and getParams sends whatever it holds.
     */
    public void setParams(String interviewId) {
        this.interviewId = interviewId;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl(
                "/admin/customerInfo/getWYInterviewDetail",
                3);
        return mUrl;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("interviewId", interviewId);

        return map;
    }

    @Override
    public InterviewDetailInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();

            // Expects a JSON object; any parse error is printed and null is returned in place of a
            // result.
            InterviewDetailInfo infos = gson.fromJson(response, InterviewDetailInfo.class);

            return infos;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }
}
