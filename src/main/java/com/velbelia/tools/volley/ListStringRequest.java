/*
 * Builds Volley string requests from a BaseElement and unwraps the server's status envelope from
 * each reply. The public constructor appends the params to the URL, while the package constructor
 * takes a finished URL so subclasses can send params in the body instead. Method, headers and tag
 * come from the element, and caching is off. Volley runs parseNetworkResponse, which calls
 * parseEnvelope, then deliverResponse hands the result to the listener.
 */
package com.velbelia.tools.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends an element as a GET: its params (null values left out) go in the query string.
 * The server answers in the envelope {"status": 200, "msg": "...", "data": ...}: the listener
 * receives the data, any other status reaches the error listener as UnkonwStatusException.
 */
public class ListStringRequest extends Request<String> {

    /**
     * Compared as text through getAsString, so a status of 200 as a number or as a string matches,
     * but 200.0 becomes "200.0" and fails.
     */
    static final String SUCCESS = "200";

    private final Response.Listener<String> mListener;
    private final Map<String, String> mHeaders;

    public ListStringRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // withQuery runs before any field is set, as an argument of the this(...) call.
        this(element, withQuery(element.getUrl(), element.getParams()), listener, errorListener);
    }

    ListStringRequest(BaseElement element, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(element.getMethod(), url, errorListener);
        mListener = listener;
        mHeaders = element.getHeaders();
        setTag(element.getAction());
        // Replies are never kept in Volley's cache, so each request goes to the network.
        setShouldCache(false);
    }

    private static String withQuery(String url, Map<String, Object> params) {
        // A null or empty params map leaves the URL unchanged.
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Extends an existing query: "a?x=1" with {y: 2} becomes "a?x=1&y=2".
        char sep = url.contains("?") ? '&' : '?';
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                // Keys and values are form-encoded, so a space becomes '+' and '&' becomes %26.
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only wraps the checked exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley expects a non-null map, so an element with no headers gets an empty one.
        return mHeaders == null ? new HashMap<String, String>() : mHeaders;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return parseEnvelope(response);
    }

    @Override
    protected void deliverResponse(String response) {
        // With a null listener, the result is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /** The body as text (UTF-8 unless the reply names another charset). */
    static String bodyText(NetworkResponse response) throws UnsupportedEncodingException {
        // A reply with Content-Type "text/plain; charset=ISO-8859-1" is decoded as ISO-8859-1.
        return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
    }

    /** Data of a status-200 envelope (JSON text, a plain value, "" for null); a body that is no envelope whole. */
    static Response<String> parseEnvelope(NetworkResponse response) {
        String text;
        try {
            text = bodyText(response);
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        JsonElement json;
        try {
            // A parse failure becomes null, so a non-JSON body passes through as text.
            json = new JsonParser().parse(text);
        } catch (RuntimeException e) {
            json = null;
        }
        // Arrays, plain values and objects without a status field reach the listener whole.
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("status")) {
            return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
        }
        JsonObject envelope = json.getAsJsonObject();
        String status = envelope.get("status").getAsString();
        if (!SUCCESS.equals(status)) {
            JsonElement msg = envelope.get("msg");
            // A missing or JSON-null msg gives an error with a null message.
            return Response.error(new UnkonwStatusException(status,
                    msg == null || msg.isJsonNull() ? null : msg.getAsString()));
        }
        JsonElement data = envelope.get("data");
        String payload;
        // {"data":null} gives "", {"data":"ok"} gives ok without quotes, and {"data":{"a":1}}
        // gives the text {"a":1}.
        if (data == null || data.isJsonNull()) {
            payload = "";
        } else if (data.isJsonPrimitive()) {
            payload = data.getAsString();
        } else {
            payload = data.toString();
        }
        return Response.success(payload, HttpHeaderParser.parseCacheHeaders(response));
    }
}
