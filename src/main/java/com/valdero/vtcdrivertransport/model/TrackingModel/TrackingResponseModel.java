/*
 * Reply wrapper pairing a status code and MessageModel with one TrackingData object under "data",
 * alongside four counters read as strings. The constructor sets only status, message and data.
 */
package com.valdero.vtcdrivertransport.model.TrackingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class TrackingResponseModel {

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
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    @SerializedName("data")
    @Expose
    public TrackingData data;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TrackingResponseModel() {
    }

    /**
     * 
     * @param data
     * @param message
     * @param status
     */
    public TrackingResponseModel(Integer status, MessageModel message, TrackingData data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
