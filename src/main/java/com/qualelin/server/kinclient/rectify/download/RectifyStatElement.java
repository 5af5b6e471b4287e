/*
 * Fetches status statistics for rectify orders under the same filters as the list query, without
 * paging or source. Either setParams overload fills the filter fields. getParams always sends all
 * nine filter keys, whether or not they were set, and parseResponse maps the whole response onto
 * RectifyStatInfo.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.RectifyStatInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.Map;

/**
 * 整改单状态统计
 * */
public class RectifyStatElement extends BaseElement {

    private final String TAG = "RectifyStat";
    private String mAction;
    private String mUrl;

    private String projectId;//项目id
    private String threeClassifyId;//巡检项目code
    private String houseId;//空间id
    private String responsibleId;//责任人id
    private String isCheck;//是否检查。0：不检查，1：检查
    private String rectifyLevel;//整改等级，0：一般整改项，1：立即停工
    private String rectifyStatus;//整改单状态，0：未发布，1：已发布(未完整)，2：已发布，需验收，3：已发布，无需验收，4：整改完成
    private String startTime;//开始时间 格式 yyyy-mm-dd hh-mi-ss
    private String endTime;//结束时间 格式 yyyy-mm-dd hh-mi-ss
    private String searchVal;//搜索值，巡检项目或整改编号

    public RectifyStatElement() {
        // The action string is fixed at construction and getAction returns it unchanged.
        mAction = "Action.RectifyStat" + System.currentTimeMillis();
    }

    //从首页新发现进入
    public void setParams(String projectId, String threeClassifyId
            , String houseId, String responsibleId
            , String isCheck
            , String rectifyStatus) {
        // This home-page overload does not touch rectifyLevel, startTime, endTime or searchVal.
        // They go out as null on a fresh instance and keep older values on a reused one.
        this.projectId = projectId;
        this.threeClassifyId = threeClassifyId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.isCheck = isCheck;
        this.rectifyStatus = rectifyStatus;
    }

    //我的整改单、全部整改单进入
    public void setParams(String projectId, String threeClassifyId
            , String houseId, String responsibleId
            , String rectifyLevel, String rectifyStatus
            , String startTime, String endTime, String searchVal) {
        // Every key getParams sends is set here, so this overload fully replaces any filters left
        // by an earlier call.
        this.projectId = projectId;
        this.threeClassifyId = threeClassifyId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.rectifyLevel = rectifyLevel;
        this.rectifyStatus = rectifyStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.searchVal = searchVal;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getAppRectifyStat", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        // Unlike the list element, there is no page, limit or source key, and no field is altered
        // while the map is built, so repeated calls give the same map.
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("threeClassifyId", threeClassifyId);
        params.put("houseId", houseId);
        params.put("responsibleId", responsibleId);
        params.put("rectifyLevel", rectifyLevel);
        params.put("rectifyStatus", rectifyStatus);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("searchVal", searchVal);

        return params;
    }

    @Override
    public RectifyStatInfo parseResponse(String response) {
        try {
            Gson gson = new Gson();
            // The statistics object is the top-level JSON. A null or empty body yields null, and a
            // parse failure is printed and also returns null.
            RectifyStatInfo info = gson.fromJson(response, RectifyStatInfo.class);
            return info;
        } catch (Exception e) {
            e.printStackTrace();
        }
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
