/*
 * Requests the classification list for one incident type with a GET call and decodes the JSON
 * array into a list of IncidentTypeInfo through Gson. The type must be set through setParams
 * first, because it is the only query parameter.
 */
package com.qualelin.server.kinclient.repair.download;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualelin.server.kinclient.config.ConfigUtil;
import com.qualelin.server.kinclient.repair.data.IncidentTypeInfo;
import com.velbelia.tools.volley.BaseElement;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取报事类型信息
 */
public class IncidentTypeNewElement extends BaseElement {
    private final String TAG = "IncidentTypeNew";
    private String mAction = "Action." + TAG + System.currentTimeMillis();
    private String mUrl;
    private String incidentType;

    public void setParams(String incidentType){
        this.incidentType = incidentType;
    }

    @Override
    public void clear() {

    }

    @Override
    public Map<String, String> getHeaders() {
        return ConfigUtil.getRequestHeaders(30);
    }

    @Override
    public String getUrl() {
        mUrl = ConfigUtil.getRequestUrl("/wo/woService/getIncidentClassify", 3);
        return mUrl;
    }

    @Override
    public List<IncidentTypeInfo> parseResponse(String json) {
        Gson gson = new Gson();
        List<IncidentTypeInfo> listTypeInfo = null;

        try{
            // The anonymous TypeToken subclass keeps the generic element type at runtime; decoding
            // with plain List.class would give Gson no element type and produce map objects
            // instead of IncidentTypeInfo.
            Type typeToken = new TypeToken<List<IncidentTypeInfo>>() {}.getType();
            listTypeInfo = gson.fromJson(json, typeToken);
        }catch (Exception e){
            // On a parse failure the stack trace is printed and the method returns null, so
            // callers must treat null as an unusable reply.
            e.printStackTrace();
        }
        return listTypeInfo;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        // The key is always present, with a null value if setParams was never called.
        params.put("incidentType", incidentType);
        return params;
    }

    @Override
    public String getAction() {
        return mAction;
    }
}
