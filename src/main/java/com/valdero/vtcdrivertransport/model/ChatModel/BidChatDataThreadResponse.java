/*
 * Holds the thread id that a bid chat reply carries in its data object, which Gson reads from the
 * iThreadId key.
 */
package com.valdero.vtcdrivertransport.model.ChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidChatDataThreadResponse {

    @SerializedName("iThreadId")
    @Expose
    public String iThreadId;

    public BidChatDataThreadResponse() {
    }


}
