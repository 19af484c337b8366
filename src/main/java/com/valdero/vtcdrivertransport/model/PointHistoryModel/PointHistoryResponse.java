/*
 * Point history reply with an integer status, a message object and a list of entries, plus the
 * same string counter keys the other replies carry.
 */
package com.valdero.vtcdrivertransport.model.PointHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

import java.util.List;

public class PointHistoryResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Stays null rather than empty when the reply has no "data" key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<PointHistoryDataResponse> data = null;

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

    public PointHistoryResponse() {
    }

    public PointHistoryResponse(Integer status, MessageModel message, List<PointHistoryDataResponse> data) {
        this.status = status;
        this.message = message;
        this.data = data;
    }
}
