/*
 * Gson-mapped reply with only a status code and a MessageModel; Gson ignores any other keys in the
 * JSON.
 */
package com.valdero.vtcdrivertransport.model.GetCarInfoModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;

public class ResponsegetCarMakeByDeliveryMethodIdDCM {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
}
