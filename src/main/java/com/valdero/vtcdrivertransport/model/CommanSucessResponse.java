/*
 * Gson reply with a numeric status and a MessageModel message. It also carries bid and ride
 * notification totals and the reserve points needed, all as strings. Any of these three stays null
 * in a reply that omits its key.
 */
package com.valdero.vtcdrivertransport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommanSucessResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    @SerializedName("total_notification_bid")
    @Expose
    public String totalNotificationBid;
    @SerializedName("total_notification_ride")
    @Expose
    public String totalNotificationRide;
    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;
}
