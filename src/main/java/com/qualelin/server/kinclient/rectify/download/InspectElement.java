/*
 * Builds and submits one rectification registration. One of the setParams overloads fills the
 * element's fields. The element reports method code 1, and toString produces the JSON body by
 * copying the fields into a ParamInfo and serializing it with Gson. getParams and parseResponse
 * both return null, so no parameter map is offered and no reply data is handed back. All three
 * overloads write into shared fields without clearing the others, so values left by an earlier
 * call on the same instance still appear in the body.
 */
package com.qualelin.server.kinclient.rectify.download;

import com.google.gson.Gson;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.rectify.data.SaveInspectContentInfo;
import com.velbelia.tools.volley.BaseElement;

import java.util.List;
import java.util.Map;

// 整改登记
public class InspectElement extends BaseElement {

    private final String TAG = "Inspect";
    private String mAction = "Action.Inspect" + System.currentTimeMillis();

    private String projectId;       //项目id
    private String enteringUserId;  //登记人id
    private String classifyId;      //分类名称id
    private String classifyOneId;   //一级分类id
    private String classifyTwoId;   //二级分类id
    private String classifyThreeId; //三级分类id
    private String isRedLine;       //是否红线
    private String isCheck;         //是否复查
    private String houseId;         //房屋id
    private String responsibleId;   //整改人id
    private List<SaveInspectContentInfo> contentParam;//登记内容
    private List<String> imgList;      //图片
    private String pointImg;//打点图片路径
    private String rectifyContent;//整改内容
    private String rectifyContentId;//整改内容id
    private String mUrl;

    /**
     * First form: registration with structured content entries in contentParam. rectifyContent and
     * rectifyContentId keep whatever they held before. Both lists are stored by reference, so
     * caller changes made before toString runs show up in the body.
     */
    public void setParams(String projectId,
                          String enteringUserId,
                          String classifyId,
                          String classifyOneId,
                          String classifyTwoId,
                          String classifyThreeId,
                          String houseId,
                          String responsibleId,
                          String isCheck,
                          String isRedLine,
                          List<SaveInspectContentInfo> contentParam,
                          List<String> imgList) {
        this.projectId = projectId;
        this.enteringUserId = enteringUserId;
        this.classifyId = classifyId;
        this.classifyOneId = classifyOneId;
        this.classifyTwoId = classifyTwoId;
        this.classifyThreeId = classifyThreeId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.isCheck = isCheck;
        this.isRedLine = isRedLine;
        this.contentParam = contentParam;
        this.imgList = imgList;
    }

    /**
     * Second form: registration with free text in rectifyContent plus its rectifyContentId, while
     * contentParam is left untouched. If the first form was used earlier on the same element, both
     * kinds of content are serialized.
     */
    public void setParams(String projectId,
                          String enteringUserId,
                          String classifyId,
                          String classifyOneId,
                          String classifyTwoId,
                          String classifyThreeId,
                          String houseId,
                          String responsibleId,
                          String isCheck,
                          String isRedLine,
                          String rectifyContent,
                          List<String> imgList,
                          String rectifyContentId) {
        this.projectId = projectId;
        this.enteringUserId = enteringUserId;
        this.classifyId = classifyId;
        this.classifyOneId = classifyOneId;
        this.classifyTwoId = classifyTwoId;
        this.classifyThreeId = classifyThreeId;
        this.houseId = houseId;
        this.responsibleId = responsibleId;
        this.isCheck = isCheck;
        this.isRedLine = isRedLine;
        this.rectifyContent = rectifyContent;
        this.imgList = imgList;
        this.rectifyContentId = rectifyContentId;
    }

    /**
     * Sets only pointImg and keeps every other field, so it can be combined with either full form,
     * before or after it.
     */
    public void setParams(String pointImg) {
        this.pointImg = pointImg;
    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/bizRectifyEntering/createEnteringCheck", 3);
        return mUrl;
    }

    // 请求体的JSON
    @Override
    public String toString() {
        // A separate ParamInfo is serialized instead of this element, so only the fifteen payload
        // fields reach the JSON and TAG, mAction and mUrl do not. Gson drops null fields by
        // default. For example, a body built after only the second form has no contentParam key at
        // all.
        ParamInfo info = new ParamInfo();
        info.classifyId = classifyId;
        info.classifyOneId = classifyOneId;
        info.classifyTwoId = classifyTwoId;
        info.classifyThreeId = classifyThreeId;
        info.contentParam = contentParam;
        info.enteringUserId = enteringUserId;
        info.houseId = houseId;
        info.imgList = imgList;
        info.isCheck = isCheck;
        info.isRedLine = isRedLine;
        info.projectId = projectId;
        info.responsibleId = responsibleId;
        info.pointImg = pointImg;
        info.rectifyContent = rectifyContent;
        info.rectifyContentId = rectifyContentId;
        String strBody = null;
        try {
            Gson gson = new Gson();
            strBody = gson.toJson(info);
            return strBody;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A serialization error is printed and the body becomes null.
        return null;
    }

    @Override
    public int getMethod() {
        // This element returns 1, while every query element in this package returns 0. It is the
        // only one whose data is carried in a serialized body.
        return 1;
    }

    @Override
    public Map<String, Object> getParams() {
        // Null because the payload is produced by toString rather than by a parameter map.
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        // The reply is not parsed: the caller gets null whatever the server returns.
        return null;
    }

    @Override
    public String getAction() {
        return mAction;
    }

    @Override
    public void clear() {

    }

    /**
     * Its public fields have the same names as the element's fields, and Gson uses those names as
     * the JSON keys. Renaming a field here renames the key that is sent.
     */
    class ParamInfo {
        public String projectId;       //项目id
        public String enteringUserId;  //登记人id
        public String classifyId;      //分类名称id
        public String classifyOneId;   //一级分类id
        public String classifyTwoId;   //二级分类id
        public String classifyThreeId; //三级分类id
        public String isRedLine;       //是否红线
        public String isCheck;         //是否复查
        public String houseId;         //房屋id
        public String responsibleId;   //整改人id
        public List<SaveInspectContentInfo> contentParam;//登记内容
        public List<String> imgList;      //图片
        public String pointImg;//打点图片路径
        public String rectifyContent;//整改内容
        public String rectifyContentId;//整改内容id
    }
}
