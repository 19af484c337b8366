/*
 * Request body carrying one mobile number under the key "mobile"; the one-argument constructor
 * sets it, and the no-arg one leaves it null.
 */
package com.valdero.vtcdrivertransport.model.sendOtp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOtpRequest {

    @SerializedName("mobile")
    @Expose
    public String mobile;

    /**
     * No args constructor for use in serialization
     * 
     */
    public SendOtpRequest() {
    }

    /**
     * 
     * @param mobile
     */
    public SendOtpRequest(String mobile) {
        super();
        this.mobile = mobile;
    }

}
