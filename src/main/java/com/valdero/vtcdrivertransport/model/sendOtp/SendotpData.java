/*
 * Payload with the OTP and the user id as Integer values, read from the keys "OTP" and "UserId";
 * either one stays null when its key is absent.
 */
package com.valdero.vtcdrivertransport.model.sendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendotpData {

    @SerializedName("OTP")
    @Expose
    public Integer oTP;
    @SerializedName("UserId")
    @Expose
    public Integer userId;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendotpData() {
    }

    /**
     * 
     * @param userId
     * @param oTP
     */
    public SendotpData(Integer oTP, Integer userId) {
        super();
        this.oTP = oTP;
        this.userId = userId;
    }

}
