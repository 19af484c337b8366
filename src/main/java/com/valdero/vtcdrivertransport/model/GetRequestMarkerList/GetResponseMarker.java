/*
 * Gson-mapped reply that wraps a list of GetMarkerList entries plus the counters returned
 * alongside it.
 */
package com.valdero.vtcdrivertransport.model.GetRequestMarkerList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import java.util.List;

public class GetResponseMarker {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * The counters arrive as strings under snake_case keys and are mapped onto camelCase fields.
     * Renaming the Java field is harmless; changing the SerializedName string changes which key is
     * read.
     */
    @SerializedName("total_notification_bid")
    @Expose
    public String totalNotificationBid;
    @SerializedName("total_notification_ride")
    @Expose
    public String totalNotificationRide;
    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;
    /**
     * A string, not a boolean; compare its text.
     */
    @SerializedName("isAutomaticBidActivate")
    @Expose
    public String isAutomaticBidActivate;
    @SerializedName("data")
    @Expose
    public List<GetMarkerList> data;
}
