/*
 * Immutable holder that ApiRequest hands to listeners: the reply object, the caller's request type
 * echoed back, and the HTTP status code as text.
 */
package com.valdero.vtcdrivertransport.restapi;

public class ApiResponseManager<T> {
    private final T response;
    private final int type;
    private final String code;

    public ApiResponseManager(T response, int type, String code) {
        this.response = response;
        this.type = type;
        this.code = code;
    }

    public T getResponse() {
        return response;
    }

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }
}
