/*
 * Carries email, mobile and username with success and error strings, each bound by Gson to the
 * JSON key of the same name.
 */
package com.valdero.vtcdrivertransport.model.PassValueModel;

import com.google.gson.annotations.SerializedName;

public class PassValueCRNew {
    @SerializedName("email")
    public String email;

    @SerializedName("error")
    public String error;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("success")
    public String success;

    @SerializedName("username")
    public String username;
}
