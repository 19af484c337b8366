/*
 * Reply wrapper with a status code, a MessageModel and a Data object under "data", plus two
 * counters read as strings. Because Data declares no fields, every key inside "data" is discarded.
 * The constructor sets only status, message and data.
 */
package com.valdero.vtcdrivertransport.model.VerifyEmailMobile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class VerifyEmailMobileResponse {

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
     * Gson expects an object or null here; an array under "data" fails to parse.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    /**
     * No args constructor for use in serialization
     * 
     */
    public VerifyEmailMobileResponse() {
    }

    /**
     * 
     * @param data
     * @param message
     * @param status
     */
    public VerifyEmailMobileResponse(Integer status, MessageModel message, Data data) {
        super();
        this.status = status;
        this.message = message;
        this.data = data;
    }

}
