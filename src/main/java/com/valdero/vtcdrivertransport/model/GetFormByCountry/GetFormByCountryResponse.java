/*
 * Gson-mapped reply that reads just status and message; the body's other keys have no field and
 * are dropped.
 */
package com.valdero.vtcdrivertransport.model.GetFormByCountry;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class GetFormByCountryResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
}
