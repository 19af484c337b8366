/*
 * Gson target for a yearly statistics reply, holding the numeric status and the MessageModel found
 * under "message".
 */
package com.valdero.vtcdrivertransport.model.StatisticModel.GetYear;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class GetStatisticYearDCM {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
}
