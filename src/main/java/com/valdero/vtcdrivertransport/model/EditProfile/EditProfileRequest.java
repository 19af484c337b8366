/*
 * Gson body with a profile's name, email, mobile number and country code, as separate strings
 * under keys equal to their field names.
 */
package com.valdero.vtcdrivertransport.model.EditProfile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EditProfileRequest {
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
}
