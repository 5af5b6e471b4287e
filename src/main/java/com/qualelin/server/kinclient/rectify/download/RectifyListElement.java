/*
 * Queries a page of rectify orders. Two setParams overloads fill the filters for the home-page
 * path and for the my/all-orders path, and a third chooses the source value. getParams turns the
 * fields into the query map and adjusts source on the way. Gson extracts the rows list from a
 * BaseInfo wrapper in the response.
 */
package com.qualelin.server.kinclient.rectify.download;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.BaseInfo;
import com.qualelin.server.kinclient.rectify.data.RectifyInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询整改单列表
 * */
public class RectifyListElement extends BaseElement {

    private final String TAG = "RectifyList";
    private String mAction;
    private String mUrl;

    private String projectId;//项目id
    private String threeClassifyId;//巡检项目code
    private String houseId;//空间id
    private String responsibleId;//责任人id
    private String isCheck;//是否检查。0：不检查，1：检查
    private String rectifyLevel;//整改等级，0：一般整改项，1：立即停工
    private String rectifyStatus;//整改单状态，0：未发布，1：已发布(未完整)，2：已发布，需验收，3：已发布，无需验收，4：整改完成
    private String source="1";// 来源方式，0：我的整改单，1：全部整改单，2：巡检项目code为空时
    private String startTime;//开始时间 格式 yyyy-mm-dd hh-mi-ss
    private String endTime;//结束时间 格式 yyyy-mm-dd hh-mi-ss
    private String searchVal;//搜索值，巡检项目或整改编号
    private int page;
    private int limit;


    public RectifyListElement() {
        mAction = "Action.RectifyList" + System.currentTimeMillis();
    }

    //首页进入
    public void setParams(String projectId, String threeClassifyId
            , String houseId, String responsibleId
            , String isCheck
            , String rectifyStatus
            , int page, int limit) {
        // This path leaves rectifyLevel, startTime, endTime and searchVal untouched, so on a fresh
        // instance getParams sends them as null, and on a reused instance it sends their older
        // values.
        this.projectId = projectId;
        this.threeClassifyId = threeClassifyId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.isCheck = isCheck;
        this.rectifyStatus = rectifyStatus;
        this.page = page;
        this.limit = limit;
    }

    //我的整改单、全部整改单进入
    public void setParams(String projectId, String threeClassifyId
            , String houseId, String responsibleId
            , String rectifyLevel, String rectifyStatus
            , String startTime, String endTime, String searchVal
            , int page, int limit) {
        // Sets every field getParams sends except source, so calling it after the home-page
        // overload replaces all earlier filters.
        this.projectId = projectId;
        this.threeClassifyId = threeClassifyId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.rectifyLevel = rectifyLevel;
        this.rectifyStatus = rectifyStatus;
        this.page = page;
        this.limit = limit;
        this.startTime = startTime;
        this.endTime = endTime;
        this.searchVal = searchVal;
    }

    //我的整改单、全部整改单进入
    public void setParams(boolean mySelf) {
        // true gives "0" and false gives "1"; getParams may still replace this with "2".
        this.source = mySelf?"0":"1";
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/getAppRectifyList", 3);
        return mUrl;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        params.put("threeClassifyId", threeClassifyId);
        params.put("houseId", houseId);
        params.put("responsibleId", responsibleId);
        params.put("rectifyLevel", rectifyLevel);
        params.put("rectifyStatus", rectifyStatus);
        // page and limit are sent as 0 if no overload that takes paging was called.
        params.put("limit", limit);
        params.put("page", page);
        // TextUtils.isEmpty is true for null or "", so with no inspection item code, source
        // becomes "2". For example, setParams(true) followed by a null threeClassifyId sends "2",
        // not "0". The value is written to the field, so it stays "2" on later getParams calls
        // even after a non-empty code is set, until setParams(boolean) runs again.
        if(TextUtils.isEmpty(threeClassifyId)){
            source = "2";
        }
        params.put("source", source);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("searchVal", searchVal);

        return params;
    }

    @Override
    public List<RectifyInfo> parseResponse(String response) {
        try {
            Gson gson = new Gson();
            BaseInfo<RectifyInfo> info = gson.fromJson(response,
                    new TypeToken<BaseInfo<RectifyInfo>>() {
                    }.getType());
            // A null or empty response gives null, and a JSON error is printed and also gives
            // null; otherwise only the rows list leaves this method.
            return info != null ? info.getRows() : null;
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
