/*
 * Wraps Gson conversion between JSON text and objects so that no exception escapes: each method
 * logs the exception under the tag "TOG" and returns null. The parsing methods return Object, so
 * callers cast to the type they passed, and a mismatched cast fails at the caller.
 */
package com.qualelin.guanjia.util;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义jsonParser<br/> gsonparser(json, new
 * TypeToken&lt;Msg&lt;ArrayList&lt;JoinApplyResult&gt;&gt;&gt;() {}.getType(), msg);<br/> json
 * json数据;new TypeToken&lt;T&gt;() {} sonparser(json, new TypeToken&lt;T&gt;() {}.getType());
 * msg 对象
 * <p/>
 * 返回对象
 *
 */
public class GsonParser
{

    public static Object gsonparser(String ret, Type type, String key)
    {
        Object object = null;
        try
        {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(ret);
            // getString turns a nested object or array into its JSON text, so Gson then parses
            // that part alone. Example: ret {"data":{"id":1}} with key "data" gives Gson {"id":1};
            // a missing key throws and the method returns null.
            String json = jsonObject.getString(key);
            object = gson.fromJson(json, type);
        }
        catch (Exception e)
        {
            Log.e("TOG", e.toString());
        }
        return object;
    }

    public static Object gsonparser(String json, Type type)
    {
        Object object = null;
        try
        {
            Gson gson = new Gson();
            object = gson.fromJson(json, type);
        }
        catch (Exception e)
        {
            Log.e("TOG", e.toString());
        }
        return object;
    }

    public static String gsonToJson(Object obj, Type type)
    {
        String json = null;
        try
        {
            Gson gson = new Gson();
            // Passing the Type, e.g. from a TypeToken, gives Gson the declared generic type
            // instead of only obj's runtime class.
            json = gson.toJson(obj, type);
        }
        catch (Exception e)
        {
            Log.e("TOG", e.toString());
        }
        return json;
    }

    public static String listToJson(List objList)
    {
        String json = null;
        try
        {
            Gson gson = new Gson();
            // The raw List is serialized from each element's runtime class.
            json = gson.toJson(objList);
        }
        catch (Exception e)
        {
            Log.e("TOG", e.toString());
        }
        return json;
    }

    public static Object gsonparser(String ret, Type type, String key, int code)
    {
        Object object = null;
        try
        {
            Gson gson = new Gson();
            JSONObject jsonObject = new JSONObject(ret);
            // A missing or non-integer "code" field throws here and lands in the catch.
            int code1 = jsonObject.getInt("code");
            // code 非 0 时读取 key 对应对象中的 plates 数组
            if (code1 != 0)
            {
                String json = jsonObject.getString(key);
                // msg 解析
                JSONObject jsonObject1      = new JSONObject(json);
                String     partsCollection  = jsonObject1.getString("plates");
                JSONArray  partsCollectional = new JSONArray(partsCollection);
            }
            // code 为 0 时只打印原始数据
            else
                Log.e("TOG", ret);

        }
        catch (Exception e)
        {
            Log.e("TOG", e.toString());
        }
        return object;
    }


}
