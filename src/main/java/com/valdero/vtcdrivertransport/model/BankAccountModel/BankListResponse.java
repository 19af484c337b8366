/*
 * Gson reply holding only a numeric status and a MessageModel message; Gson ignores any other keys
 * in the JSON.
 */
package com.valdero.vtcdrivertransport.model.BankAccountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class BankListResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
}
