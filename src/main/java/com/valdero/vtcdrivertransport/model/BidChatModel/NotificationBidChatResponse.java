/*
 * Gson reply pairing a numeric status and a MessageModel message with a single
 * NotificationTypeList under data. This is the same row type the rides list adapter binds.
 */
package com.valdero.vtcdrivertransport.model.BidChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

public class NotificationBidChatResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    @SerializedName("data")
    @Expose
    public NotificationTypeList data;
}
