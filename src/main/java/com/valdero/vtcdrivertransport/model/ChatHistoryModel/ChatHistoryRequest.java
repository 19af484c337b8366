/*
 * Request body for fetching a chat thread's messages, with each field written under its
 * @SerializedName key.
 */
package com.valdero.vtcdrivertransport.model.ChatHistoryModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatHistoryRequest {

    @SerializedName("thread_id")
    @Expose
    public String threadId;
    /**
     * limit and offset are Strings, so they are written as JSON strings, e.g. "20" rather than 20.
     */
    @SerializedName("limit")
    @Expose
    public String limit;
    @SerializedName("offset")
    @Expose
    public String offset;

    public ChatHistoryRequest() {
    }

    public ChatHistoryRequest(String threadId, String limit, String offset) {
        super();
        this.threadId = threadId;
        this.limit = limit;
        this.offset = offset;
    }
}
