/*
 * Request body for sending a chat message to a user within a thread, with each field written under
 * its @SerializedName key.
 */
package com.valdero.vtcdrivertransport.model.ChatModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatRequest {
    @SerializedName("to_user_id")
    @Expose
    public String toUserId;
    @SerializedName("thread_id")
    @Expose
    public String threadId;
    @SerializedName("message")
    @Expose
    public String message;

    /**
     * No args constructor for use in serialization
     * 
     */
    public ChatRequest() {
    }

    /**
     * Gson omits null fields by default, so a null threadId sends no thread_id key at all.
     */
    public ChatRequest(String toUserId, String threadId, String message) {
        super();
        this.toUserId = toUserId;
        this.threadId = threadId;
        this.message = message;

    }

}
