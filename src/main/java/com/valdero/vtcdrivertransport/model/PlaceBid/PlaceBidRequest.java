/*
 * Body for placing a bid, made of an integer id plus price, departure and arrival times, keyword
 * and comment, which Gson writes under the snake_case keys.
 */
package com.valdero.vtcdrivertransport.model.PlaceBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceBidRequest {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("bid_price")
    @Expose
    public String bidPrice;
    @SerializedName("departure_date_time")
    @Expose
    public String departureDateTime;
    @SerializedName("arrival_date_time")
    @Expose
    public String arrivalDateTime;
    @SerializedName("keyword")
    @Expose
    public String keyword;
    @SerializedName("transporter_comment")
    @Expose
    public String transporterComment;

    /**
     * Leaves every field null. Gson omits null fields from its output unless serializeNulls is
     * enabled, so unset values are not sent.
     */
    public PlaceBidRequest() {
    }

    public PlaceBidRequest(Integer id, String bidPrice, String departureDateTime, String arrivalDateTime, String keyword, String transporterComment) {
        this.id = id;
        this.bidPrice = bidPrice;
        this.departureDateTime = departureDateTime;
        this.arrivalDateTime = arrivalDateTime;
        this.keyword = keyword;
        this.transporterComment = transporterComment;
    }

}
