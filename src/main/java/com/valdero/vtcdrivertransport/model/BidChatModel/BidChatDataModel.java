/*
 * One chat message as Gson reads it: sender id, text, type, creation date and sender image, each
 * kept as the raw string the server sends.
 */
package com.valdero.vtcdrivertransport.model.BidChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BidChatDataModel {
    @SerializedName("iSenderId")
    @Expose
    public String iSenderId;
    @SerializedName("vMessage")
    @Expose
    public String vMessage;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("dCreatedDate")
    @Expose
    public String dCreatedDate;
    @SerializedName("senderImg")
    @Expose
    public String senderImg;
}
