/*
 * Wraps a list of payment entries together with the reply status, a message object and several
 * counters and wallet figures that Gson fills from one JSON object. Every figure except status is
 * kept as a string, so callers parse them before doing any arithmetic.
 */
package com.valdero.vtcdrivertransport.model.PaymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

import java.util.List;

public class PaymentDCM {

    @SerializedName("pending_wallet_amt")
    @Expose
    public String pendingWalletAmt;

    /**
     * The "= null" only restates Java's default, so an absent or null "data" key leaves the list
     * null rather than empty.
     */
    @SerializedName("data")
    @Expose
    public List<PaymentData> data = null;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;

    @SerializedName("ad_display_per_hour")
    @Expose
    public String adDisplayPerHour;
    @SerializedName("total_notification_bid")
    @Expose
    public String totalNotificationBid;
    @SerializedName("total_notification_ride")
    @Expose
    public String totalNotificationRide;
    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;
    @SerializedName("available_wallet_amt")
    @Expose
    public String availableWalletAmt;


}
