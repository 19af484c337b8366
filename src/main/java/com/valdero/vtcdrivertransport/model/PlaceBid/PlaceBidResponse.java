/*
 * Reply to a bid, carrying an integer status, a message object, the bid data and string counters.
 */
package com.valdero.vtcdrivertransport.model.PlaceBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class PlaceBidResponse {
    @SerializedName("status")
    @Expose
    public Integer status;

    @SerializedName("message")
    @Expose
    public MessageModel message;

    @SerializedName("data")
    @Expose
    public PlaceBidDataResponse data;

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

    public PlaceBidResponse() {
    }

    /**
     * Leaves the notification, ad and reserve-point fields null.
     */
    public PlaceBidResponse(Integer status, MessageModel message, PlaceBidDataResponse data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
