/*
 * Gson-mapped reply with a nullable Integer status and a MessageModel, the same two-field shape as
 * ForgotResponse.
 */
package com.valdero.vtcdrivertransport.model.GetHotLine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class GetHotLineDCM {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
}
