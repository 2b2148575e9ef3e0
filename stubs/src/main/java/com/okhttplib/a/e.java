/*
 * Stand-in for the okhttplib response callback (obfuscated com.okhttplib.a.e<T>).
 *
 * Callers subclass it, override onResponse(a_2) (calling super first) and name the type the JSON
 * body maps to with parserResultBean(); parserResultListOrMap() may return List.class (any
 * Collection type) or Map.class when the body is a JSON array / object of such beans (map keys are
 * Strings).
 *
 * Delivering a response: the code that runs the HTTP request calls, on the main thread,
 *
 *     callback.deliver(httpCode, body, error);
 *
 * with the HTTP status code (0 if none), the response body text (may be null) and the exception
 * that stopped the request (null if none). deliver parses the body with Gson into
 * parserResultBean(), builds a com.okhttplib.a_2 and calls onResponse with it. An IOException
 * thrown by onResponse is rethrown wrapped in a RuntimeException.
 */
package com.okhttplib.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.okhttplib.a_2;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public abstract class e<T> {

    private static final Gson GSON = new Gson();

    /** Receives the response; the base implementation does nothing. */
    public void onResponse(a_2 info) throws IOException {
    }

    /** The bean class the JSON body maps to; null keeps the body as a String. */
    public Class<T> parserResultBean() {
        return null;
    }

    /** List.class / Map.class when the body holds several beans; null for a single bean. */
    public Class parserResultListOrMap() {
        return null;
    }

    /**
     * Builds the response from the raw HTTP result and hands it to onResponse.
     *
     * @param httpCode HTTP status code, 0 when no response arrived
     * @param body     response body text, may be null
     * @param error    the exception that stopped the request, null if none
     */
    public final void deliver(int httpCode, String body, Exception error) {
        boolean success = error == null && httpCode >= 200 && httpCode < 300;
        Object data = null;
        if (error == null && body != null) {
            Type type = resultType();
            if (type == null) {
                data = body;
            } else {
                try {
                    data = GSON.fromJson(body, type);
                } catch (JsonParseException ex) {
                    success = false;
                    data = null;
                }
            }
        }
        try {
            onResponse(new a_2(success, httpCode, data));
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    private Type resultType() {
        Class<T> bean = parserResultBean();
        if (bean == null) {
            return null;
        }
        Class<?> container = parserResultListOrMap();
        if (container != null && Collection.class.isAssignableFrom(container)) {
            return TypeToken.getParameterized(container, bean).getType();
        }
        if (container != null && Map.class.isAssignableFrom(container)) {
            return TypeToken.getParameterized(container, String.class, bean).getType();
        }
        return bean;
    }
}
