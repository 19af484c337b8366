/*
 * Gson-mapped social sign-in reply with status, message, and a UserModel read from the data key
 * into registrationData.
 */
package com.valdero.vtcdrivertransport.model.SocialLogin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;

public class SocialLoginResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Null when the data key is absent.
     */
    @SerializedName("data")
    @Expose
    public UserModel registrationData;
}
