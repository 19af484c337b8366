/*
 * Holds the success text of a price refresh reply, set either by Gson or by the one-argument
 * constructor.
 */
package com.valdero.vtcdrivertransport.model.PriceRefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Message {
    @SerializedName("success")
    @Expose
    public String success;

    public Message() {
    }

    public Message(String success) {
        this.success = success;
    }

}
