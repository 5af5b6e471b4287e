package com.velbelia.tools.volley;

import com.android.volley.VolleyError;

/**
 * A request the server answered with another status than success: getCode() is that status as a
 * String (the envelope's status, or the HTTP status of an error reply), the message its msg.
 */
public class UnkonwStatusException extends VolleyError {

    private String code;

    public UnkonwStatusException(String code, String message) {
        super(message);
        this.code = code;
    }

    /** The code of any request error: copied from an UnkonwStatusException, else the HTTP status. */
    public UnkonwStatusException(VolleyError error) {
        super(error == null ? null : error.getMessage(), error);
        if (error instanceof UnkonwStatusException) {
            code = ((UnkonwStatusException) error).getCode();
        } else if (error != null && error.networkResponse != null) {
            code = String.valueOf(error.networkResponse.statusCode);
        }
    }

    public String getCode() {
        return code;
    }
}
