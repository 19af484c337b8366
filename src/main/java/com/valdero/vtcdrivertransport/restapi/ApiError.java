/*
 * Gson target for an error reply body of the form status plus message.error, which ApiRequest
 * reads for any unsuccessful code.
 */
package com.valdero.vtcdrivertransport.restapi;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a 412 reply.
 */
public class ApiError {
    @SerializedName("status")
    public Integer status;
    @SerializedName("message")
    public Message message;

    public static class Message {
        @SerializedName("error")
        public String error;

        public String getError() {
            return error;
        }
    }
}
