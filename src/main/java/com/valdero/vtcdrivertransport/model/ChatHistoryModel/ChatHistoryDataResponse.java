/*
 * Holds one chat message record as Gson reads it from JSON. Each field takes the value of the key
 * named in its @SerializedName, and any key missing from the JSON leaves its field null. A list of
 * these records sits in ChatHistoryResponse.data.
 */
package com.valdero.vtcdrivertransport.model.ChatHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatHistoryDataResponse {

    /**
     * Every field, ids and dates included, is a String, so any number arrives as text and the
     * caller must parse it.
     */
    @SerializedName("iMessageId")
    @Expose
    public String iMessageId;
    @SerializedName("iThreadId")
    @Expose
    public String iThreadId;
    @SerializedName("iSenderId")
    @Expose
    public String iSenderId;
    @SerializedName("iReceiverId")
    @Expose
    public String iReceiverId;
    @SerializedName("vMessage")
    @Expose
    public String vMessage;
    @SerializedName("vDefault")
    @Expose
    public String vDefault;
    @SerializedName("eStatus")
    @Expose
    public String eStatus;
    @SerializedName("eSenderStatus")
    @Expose
    public String eSenderStatus;
    @SerializedName("eReceiverStatus")
    @Expose
    public String eReceiverStatus;
    @SerializedName("dCreatedDate")
    @Expose
    public String dCreatedDate;
    @SerializedName("sender_img")
    @Expose
    public String senderImg;
    @SerializedName("sender_name")
    @Expose
    public String senderName;
    /**
     * The JSON keys here are spelled reciver_img and reciver_name, and the annotations must keep
     * that spelling for these fields to be filled.
     */
    @SerializedName("reciver_img")
    @Expose
    public String reciverImg;
    @SerializedName("reciver_name")
    @Expose
    public String reciverName;

    public ChatHistoryDataResponse() {
    }

    /**
     * Arguments are assigned in declaration order, so two swapped String arguments compile but
     * land in the wrong fields.
     */
    public ChatHistoryDataResponse(String iMessageId, String iThreadId, String iSenderId, String iReceiverId, String vMessage, String vDefault, String eStatus, String eSenderStatus, String eReceiverStatus, String dCreatedDate, String senderImg, String senderName, String reciverImg, String reciverName) {
        super();
        this.iMessageId = iMessageId;
        this.iThreadId = iThreadId;
        this.iSenderId = iSenderId;
        this.iReceiverId = iReceiverId;
        this.vMessage = vMessage;
        this.vDefault = vDefault;
        this.eStatus = eStatus;
        this.eSenderStatus = eSenderStatus;
        this.eReceiverStatus = eReceiverStatus;
        this.dCreatedDate = dCreatedDate;
        this.senderImg = senderImg;
        this.senderName = senderName;
        this.reciverImg = reciverImg;
        this.reciverName = reciverName;
    }
}
