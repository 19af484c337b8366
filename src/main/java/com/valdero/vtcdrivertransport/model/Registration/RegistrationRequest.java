/*
 * Gson body for creating an account, with identity, contact, password, location, device and
 * profile fields, all strings.
 */
package com.valdero.vtcdrivertransport.model.Registration;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {
    @SerializedName("name")
    @Expose
    public String name;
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
    /**
     * Written into the JSON exactly as stored in the field.
     */
    @SerializedName("password")
    @Expose
    public String password;
    /**
     * Coordinates are sent as text, so format them before assigning.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("eDeviceType")
    @Expose
    public String eDeviceType;
    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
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
     * Key and field both use date_of_birth. With Gson's default settings, any field left null,
     * this one included, is not written to the JSON.
     */
    @SerializedName("date_of_birth")
    @Expose
    public String date_of_birth;
    @SerializedName("userReferralCode")
    @Expose
    public String userReferralCode;
}
