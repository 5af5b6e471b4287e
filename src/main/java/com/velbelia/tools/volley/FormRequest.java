package com.velbelia.tools.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts an element's params as a url-encoded form (the OAuth token logins). The listener receives
 * the body as the server sent it; an error status reaches the error listener with its HTTP status.
 */
public class FormRequest extends ListStringRequest {

    private final Map<String, Object> mParams;

    public FormRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(element, element.getUrl(), listener, errorListener);
        mParams = element.getParams();
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        if (mParams != null) {
            for (Map.Entry<String, Object> e : mParams.entrySet()) {
                if (e.getValue() != null) {
                    params.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            return Response.success(bodyText(response), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }
}
