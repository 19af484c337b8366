/*
 * Reads the reply to a sent chat message: a status, a MessageModel message, counters and an
 * untyped data payload.
 */
package com.valdero.vtcdrivertransport.model.ChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class ChatResponse {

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

    /**
     * Because it is typed Object, Gson fills it with whatever the JSON holds: a map for an object,
     * a list for an array, a Double for a number or a String for text. Callers must check the type
     * before casting.
     */
    @SerializedName("data")
    @Expose
    public Object data = null;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ChatResponse() {
    }

    public ChatResponse(Integer status, MessageModel message, Object data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
