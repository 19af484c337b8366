/*
 * Price refresh reply containing an integer status, a message holding a success string, and one
 * Data entry. It also has string fields for notification counts, reserve points, a premium flag
 * and ad publisher values.
 */
package com.valdero.vtcdrivertransport.model.PriceRefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshPrice {

    /**
     * Boxed Integer, so an absent "status" key leaves null, and unboxing it to int would throw a
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public Message message;
    @SerializedName("data")
    @Expose
    public Data data;

    @SerializedName("total_notification_bid")
    @Expose
    public String totalNotificationBid;

    @SerializedName("total_notification_ride")
    @Expose
    public String totalNotificationRide;

    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;

    @SerializedName("is_statisctics_premium")
    @Expose
    public String isStatiscticsPremium;

    @SerializedName("admob_publisher_id")
    @Expose
    public String admobPublisherId;

    @SerializedName("admob_publisher_key")
    @Expose
    public String admobPublisherKey;

    public RefreshPrice() {
    }

    public RefreshPrice(Integer status, Message message, Data data, String totalNotificationBid, String totalNotificationRide, String reservePointsNeeded, String isStatiscticsPremium, String admobPublisherId, String admobPublisherKey) {
        this.status = status;
        this.message = message;
        this.data = data;
        this.totalNotificationBid = totalNotificationBid;
        this.totalNotificationRide = totalNotificationRide;
        this.reservePointsNeeded = reservePointsNeeded;
        this.isStatiscticsPremium = isStatiscticsPremium;
        this.admobPublisherId = admobPublisherId;
        this.admobPublisherKey = admobPublisherKey;
    }

}
