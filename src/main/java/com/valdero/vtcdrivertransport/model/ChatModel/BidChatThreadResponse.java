/*
 * Reads a bid chat thread reply whose data is a single BidChatDataThreadResponse object rather
 * than a list.
 */
package com.valdero.vtcdrivertransport.model.ChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class BidChatThreadResponse {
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
    public BidChatDataThreadResponse data = null;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;

    public BidChatThreadResponse() {
    }

    /**
     * Sets only status, message and data, leaving the notification counters, ad rate and reserve
     * points null.
     */
    public BidChatThreadResponse(Integer status, MessageModel message, BidChatDataThreadResponse data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
