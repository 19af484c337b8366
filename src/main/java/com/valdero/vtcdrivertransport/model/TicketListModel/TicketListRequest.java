/*
 * Request body carrying limit and offset for the ticket list; the no-arg constructor leaves both
 * null, and Gson by default drops null fields when writing, so an unset value becomes a missing
 * key.
 */
package com.valdero.vtcdrivertransport.model.TicketListModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TicketListRequest {

    @SerializedName("limit")
    @Expose
    public Integer limit;
    @SerializedName("offset")
    @Expose
    public Integer offset;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TicketListRequest() {
    }

    /**
     * 
     * @param limit
     * @param offset
     */
    public TicketListRequest(Integer limit, Integer offset) {
        super();
        this.limit = limit;
        this.offset = offset;
    }

}
