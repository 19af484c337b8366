/*
 * Gson body carrying the single vEmail field, serialised under that same key.
 */
package com.valdero.vtcdrivertransport.model.ForgotPassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordRequest {
    @SerializedName("vEmail")
    @Expose
    public String vEmail;
}
