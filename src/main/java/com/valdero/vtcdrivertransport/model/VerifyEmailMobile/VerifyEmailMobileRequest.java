/*
 * Request body with email, mobile number and referral code, written under the keys vEmail, vMobile
 * and user_referral_code. The three-argument constructor fills all three, and any left null is
 * dropped from output under Gson's default settings.
 */
package com.valdero.vtcdrivertransport.model.VerifyEmailMobile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyEmailMobileRequest {

    @SerializedName("vEmail")
    @Expose
    public String vEmail;
    @SerializedName("vMobile")
    @Expose
    public String vMobile;
    @SerializedName("user_referral_code")
    @Expose
    public String userReferralCode;

    /**
     * No args constructor for use in serialization
     * 
     */
    public VerifyEmailMobileRequest() {
    }

    /**
     * 
     * @param vEmail
     * @param vMobile
     * @param userReferralCode
     */
    public VerifyEmailMobileRequest(String vEmail, String vMobile, String userReferralCode) {
        super();
        this.vEmail = vEmail;
        this.vMobile = vMobile;
        this.userReferralCode = userReferralCode;
    }

}
