/*
 * Gson-mapped registration reply: status, message, the user record in data, plus counters, ad
 * rate, delivery method id, pricing id and a premium flag.
 */
package com.valdero.vtcdrivertransport.model.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class RegistrationResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * The JSON key is data but the field is registrationData; the annotation links the two.
     */
    @SerializedName("data")
    @Expose
    public UserModel registrationData;
    @SerializedName("total_notification_bid")
    @Expose
    public String totalNotificationBid;
    @SerializedName("total_notification_ride")
    @Expose
    public String totalNotificationRide;
    @SerializedName("ad_display_per_hour")
    @Expose
    public String adDisplayPerHour;
    @SerializedName("reserve_points_needed")
    @Expose
    public String reservePointsNeeded;
    @SerializedName("deliveryMethodId")
    @Expose
    public String deliveryMethodId;
    @SerializedName("pricingId")
    @Expose
    public String pricingId;
    /**
     * The key is spelled isStatiscticsPremium and must match the JSON exactly; the value is text.
     */
    @SerializedName("isStatiscticsPremium")
    @Expose
    public String isStatiscticsPremium;
}
