/*
 * Gson body for signing in through an external account: socialType, the facebookId and google_id
 * keys, and profile, contact, location, device and referral fields, all strings.
 */
package com.valdero.vtcdrivertransport.model.SocialLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialLoginRequest {
    @SerializedName("socialType")
    @Expose
    public String socialType;
    /**
     * The two id fields are separate; with Gson's default settings, whichever is left null is not
     * written.
     */
    @SerializedName("facebookId")
    @Expose
    public String facebookId;
    @SerializedName("google_id")
    @Expose
    public String google_id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("mobile")
    @Expose
    public String mobile;
    @SerializedName("countryCode")
    @Expose
    public String countryCode;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("eDeviceType")
    @Expose
    public String eDeviceType;
    /**
     * Both imageUrl and profile_image are sent, each under its own key.
     */
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("profile_image")
    @Expose
    public String profile_image;
    @SerializedName("vPushToken")
    @Expose
    public String vPushToken;
    @SerializedName("coverImagePath")
    @Expose
    public String coverImagePath;
    @SerializedName("gender")
    @Expose
    public String gender;
    /**
     * Snake_case keys such as google_id, profile_image and date_of_birth keep the field names
     * identical to the keys.
     */
    @SerializedName("date_of_birth")
    @Expose
    public String date_of_birth;
    @SerializedName("userReferralCode")
    @Expose
    public String userReferralCode;
}
