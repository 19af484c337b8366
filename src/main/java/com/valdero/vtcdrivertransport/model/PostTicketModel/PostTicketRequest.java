/*
 * Body for a support ticket that sends issue type, email, subject, description and order id as
 * strings under snake_case keys.
 */
package com.valdero.vtcdrivertransport.model.PostTicketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostTicketRequest {
    @SerializedName("issue_type")
    @Expose
    public String issueType;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("subject")
    @Expose
    public String subject;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("order_id")
    @Expose
    public String order_id;

    public PostTicketRequest() {
    }

    public PostTicketRequest(String issueType, String email, String subject, String description, String order_id) {
        this.issueType = issueType;
        this.email = email;
        this.subject = subject;
        this.description = description;
        this.order_id = order_id;
    }

}
