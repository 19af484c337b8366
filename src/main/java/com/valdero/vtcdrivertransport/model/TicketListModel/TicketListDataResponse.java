/*
 * Holds one ticket entry as Gson reads it from JSON, with each field bound to the key in its
 * @SerializedName rather than to its Java name. All ten values are strings, so ids, statuses and
 * the creation date arrive as text and need parsing before numeric or date use. The no-arg
 * constructor lets Gson build an empty instance, and the ten-argument one sets every field in a
 * single call.
 */
package com.valdero.vtcdrivertransport.model.TicketListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketListDataResponse {

    @SerializedName("iThreadId")
    @Expose
    public String iThreadId;
    /**
     * The JSON key is "TicketID", with capitals, unlike the field name; renaming the field is
     * harmless, but changing this key breaks parsing.
     */
    @SerializedName("TicketID")
    @Expose
    public String ticketID;
    @SerializedName("iFriendId")
    @Expose
    public String iFriendId;
    @SerializedName("issue_type")
    @Expose
    public String issueType;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("subject")
    @Expose
    public String subject;
    @SerializedName("iSupportText")
    @Expose
    public String iSupportText;
    @SerializedName("eFriendStatus")
    @Expose
    public String eFriendStatus;
    @SerializedName("iTicketStatus")
    @Expose
    public String iTicketStatus;
    @SerializedName("dCreatedDate")
    @Expose
    public String dCreatedDate;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TicketListDataResponse() {
    }

    /**
     * 
     * @param email
     * @param iThreadId
     * @param subject
     * @param eFriendStatus
     * @param iTicketStatus
     * @param issueType
     * @param iSupportText
     * @param dCreatedDate
     * @param ticketID
     * @param iFriendId
     */
    public TicketListDataResponse(String iThreadId, String ticketID, String iFriendId, String issueType, String email, String subject, String iSupportText, String eFriendStatus, String iTicketStatus, String dCreatedDate) {
        super();
        this.iThreadId = iThreadId;
        this.ticketID = ticketID;
        this.iFriendId = iFriendId;
        this.issueType = issueType;
        this.email = email;
        this.subject = subject;
        this.iSupportText = iSupportText;
        this.eFriendStatus = eFriendStatus;
        this.iTicketStatus = iTicketStatus;
        this.dCreatedDate = dCreatedDate;
    }

}
