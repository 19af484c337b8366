/*
 * Gson body for sending a chat message: the recipient's user id, the message text and a request
 * id, all as strings.
 */
package com.valdero.vtcdrivertransport.model.BidChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidChatRequest {
    @SerializedName("toUserId")
    @Expose
    public String toUserId;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("requestId")
    @Expose
    public String requestId;
}
