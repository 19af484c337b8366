/*
 * Gson body with two Integer values, type and notification; with Gson's default settings a null
 * one is omitted.
 */
package com.valdero.vtcdrivertransport.model.Notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationRequest {
    @SerializedName("type")
    @Expose
    public Integer type;
    @SerializedName("notification")
    @Expose
    public Integer notification;
}
