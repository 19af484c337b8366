/*
 * Gson-mapped reply with status, message, notification counters and a data object holding wallet,
 * upoint and lessBidPrice, all as strings.
 */
package com.valdero.vtcdrivertransport.model.SeeLessBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class SeeLessBidResponse {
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
    /**
     * Check data for null first, and only then read its three string fields.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    public static class Data {
        @SerializedName("wallet")
        @Expose
        public String wallet;
        @SerializedName("upoint")
        @Expose
        public String upoint;
        /**
         * Price as text; parse it before arithmetic.
         */
        @SerializedName("lessBidPrice")
        @Expose
        public String lessBidPrice;
    }
}
