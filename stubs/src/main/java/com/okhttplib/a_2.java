/*
 * Stand-in for the okhttplib response info (obfuscated com.okhttplib.a_2) handed to
 * com.okhttplib.a.e#onResponse. It is normally built by e#deliver(int, String, Exception).
 *
 *   ahM()     - true when the request succeeded: no exception, an HTTP 2xx code and a body that
 *               could be mapped to the callback's bean type.
 *   ahP()     - the HTTP status code (0 when no response arrived).
 *   getData() - the body mapped by Gson to the callback's parserResultBean() (wrapped in a List or
 *               Map when parserResultListOrMap() says so), the raw body String when the callback
 *               names no bean type, or null when nothing could be mapped.
 */
package com.okhttplib;

public class a_2 {

    private final boolean success;
    private final int httpCode;
    private final Object data;

    public a_2(boolean success, int httpCode, Object data) {
        this.success = success;
        this.httpCode = httpCode;
        this.data = data;
    }

    /** Whether the request succeeded. */
    public boolean ahM() {
        return success;
    }

    /** The HTTP status code, 0 when no response arrived. */
    public int ahP() {
        return httpCode;
    }

    /** The mapped response body, see the class comment. */
    public Object getData() {
        return data;
    }
}
