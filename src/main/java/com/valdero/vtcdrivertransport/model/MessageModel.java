/*
 * Nested message object shared by the replies, with separate success and error strings; either one
 * is null when its key is absent.
 */
package com.valdero.vtcdrivertransport.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {
    @SerializedName("success")
    @Expose
    public String success;
    @SerializedName("error")
    @Expose
    public String error;
}
