package com.velbelia.tools.volley;

import com.android.volley.Response;

import java.nio.charset.Charset;

/**
 * Sends an element with a JSON body: element.toString(), which is the params as JSON unless the
 * element builds its own body. Answers are read as by ListStringRequest.
 */
public class JsonStringRequest extends ListStringRequest {

    private final String mBody;

    public JsonStringRequest(BaseElement element, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(element, element.getUrl(), listener, errorListener);
        mBody = element.toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.getBytes(Charset.forName("UTF-8"));
    }
}
