/*
 * Holds the data part of a bid reply, with upoint, wallet and less_bid_price all kept as strings.
 */
package com.valdero.vtcdrivertransport.model.PlaceBid;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaceBidDataResponse {
    @SerializedName("upoint")
    @Expose
    public String upoint;

    @SerializedName("wallet")
    @Expose
    public String wallet;

    @SerializedName("less_bid_price")
    @Expose
    public String lessBidPrice;
}
