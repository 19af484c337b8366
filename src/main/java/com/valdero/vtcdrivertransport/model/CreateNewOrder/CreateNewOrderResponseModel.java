/*
 * Reads the reply to a create-order request: a status, a MessageModel message, counters and a
 * CreateNewOrderDataModel in data.
 */
package com.valdero.vtcdrivertransport.model.CreateNewOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class CreateNewOrderResponseModel {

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
    public CreateNewOrderDataModel data;

    /**
     * No args constructor for use in serialization
     * 
     */
    public CreateNewOrderResponseModel() {
    }

    /**
     * Sets status, message, both notification counters and data from model, while adDisplayPerHour
     * and reservePointsNeeded stay null.
     */
    public CreateNewOrderResponseModel(Integer status, MessageModel message, String totalNotificationBid,
                                       String totalNotificationRide,CreateNewOrderDataModel model) {
        super();
        this.status = status;
        this.message = message;
        this.totalNotificationBid = totalNotificationBid;
        this.totalNotificationRide = totalNotificationRide;
        // The field is assigned without this., which works because the parameter is named model,
        // not data.
        data = model;

    }

}
