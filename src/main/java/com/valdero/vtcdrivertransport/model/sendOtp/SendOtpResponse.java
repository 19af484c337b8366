/*
 * Reply to an OTP request: status, MessageModel and a SendotpData under "data", plus two counters
 * kept as strings. The constructor sets only status, message and sendotpData.
 */
package com.valdero.vtcdrivertransport.model.sendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class SendOtpResponse {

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
    public MessageModel message;

    /**
     * The field name differs from its key "data"; only the key matters for parsing.
     */
    @SerializedName("data")
    @Expose
    public SendotpData sendotpData;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendOtpResponse() {
    }

    /**
     * 
     * @param sendotpData
     * @param message
     * @param status
     */
    public SendOtpResponse(Integer status, MessageModel message, SendotpData sendotpData) {
        super();
        this.status = status;
        this.message = message;
        this.sendotpData = sendotpData;
    }

}
