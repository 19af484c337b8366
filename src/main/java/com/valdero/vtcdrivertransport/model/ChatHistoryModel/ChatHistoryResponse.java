/*
 * Wraps a chat history reply: a status code, a MessageModel message, the list of
 * ChatHistoryDataResponse records and some counters sent alongside.
 */
package com.valdero.vtcdrivertransport.model.ChatHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

import java.util.List;

public class ChatHistoryResponse {

    @SerializedName("total_notification_bid")
    public String totalNotificationBid;
    @SerializedName("total_notification_ride")
    public String totalNotificationRide;

    @SerializedName("ad_display_per_hour")
    @Expose
    public String adDisplayPerHour;

    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;

    @SerializedName("data")
    @Expose
    public List<ChatHistoryDataResponse> data = null;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;

    public ChatHistoryResponse() {
    }

    /**
     * Sets only status, message and data, so the counter, ad and reserve fields stay null.
     */
    public ChatHistoryResponse(Integer status, MessageModel message, List<ChatHistoryDataResponse> data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
