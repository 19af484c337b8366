/*
 * Ticket reply carrying an integer status, a message object and the shared counter fields.
 */
package com.valdero.vtcdrivertransport.model.PostTicketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class PostTicketResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Typed as Object, so Gson yields a map, list, string, Double, Boolean or null depending on
     * the JSON, and callers check the type before casting.
     */
    @SerializedName("data")
    @Expose
    public Object data = null;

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

    public PostTicketResponse() {
    }

    public PostTicketResponse(Integer status, MessageModel message, Object data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
