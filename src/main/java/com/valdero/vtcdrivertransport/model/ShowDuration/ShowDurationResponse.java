/*
 * Gson-mapped reply of status, message and a data object whose only field is the wallet value as a
 * string.
 */
package com.valdero.vtcdrivertransport.model.ShowDuration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class ShowDurationResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Null when the key is absent, so check it before reading wallet.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("wallet")
        @Expose
        public String wallet;
    }
}
