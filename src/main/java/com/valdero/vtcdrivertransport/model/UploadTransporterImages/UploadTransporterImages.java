/*
 * Reply to an image upload: status, MessageModel and a list of UploadTransData entries, plus four
 * counters kept as strings. No constructor is declared, so instances come from Gson or from the
 * default constructor with every field null.
 */
package com.valdero.vtcdrivertransport.model.UploadTransporterImages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

import java.util.List;

public class UploadTransporterImages {

    @Expose
    @SerializedName("total_notification_bid")
    public String totalNotificationBid;

    @Expose
    @SerializedName("total_notification_ride")
    public String totalNotificationRide;
    @Expose
    @SerializedName("ad_display_per_hour")
    public String adDisplayPerHour;

    @Expose
    @SerializedName("reserve_points_needed")
    public String reservePointsNeeded;
    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("message")
    public MessageModel message;
    /**
     * Remains null when the reply omits "data".
     */
    @Expose
    @SerializedName("data")
    public List<UploadTransData> data = null;

}
