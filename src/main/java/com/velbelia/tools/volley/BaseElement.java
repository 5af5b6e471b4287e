package com.velbelia.tools.volley;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Base of every request description (*Element): where a request goes, how, with what, and how its
 * payload is read. The request classes (ListStringRequest, JsonStringRequest, FormRequest) send it.
 */
public abstract class BaseElement {

    /** Volley method code: Request.Method.GET (0) or POST (1). */
    public abstract int getMethod();

    public abstract String getUrl();

    /** May be null: the request is then sent with no extra headers. */
    public abstract Map<String, String> getHeaders();

    /** May be null: a JSON request then sends toString() as its body. */
    public abstract Map<String, Object> getParams();

    /** Reads the payload the listener receives; subclasses narrow the return type. */
    public abstract Object parseResponse(String response);

    /** The tag of the element's requests, by which VolleyUtil cancels them. */
    public abstract String getAction();

    public abstract void clear();

    /** The JSON body: the params as a JSON object (null values left out). */
    @Override
    public String toString() {
        Map<String, Object> params = getParams();
        return params == null ? "" : new Gson().toJson(params);
    }
}
