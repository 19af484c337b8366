/*
 * Top-level ticket list reply: a status code, a MessageModel and a list of TicketListDataResponse
 * entries, plus four counters kept as strings. The three-argument constructor sets only status,
 * message and data.
 */
package com.valdero.vtcdrivertransport.model.TicketListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

import java.util.List;

public class TicketListResponse {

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
    /**
     * Stays null when the reply has no "data" key, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<TicketListDataResponse> data = null;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TicketListResponse() {
    }

    /**
     * 
     * @param data
     * @param message
     * @param status
     */
    public TicketListResponse(Integer status, MessageModel message, List<TicketListDataResponse> data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
