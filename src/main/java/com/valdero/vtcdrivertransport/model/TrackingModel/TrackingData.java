/*
 * Location and balance payload of a tracking reply; every value is a string, so latitude and
 * longitude need parsing before any arithmetic.
 */
package com.valdero.vtcdrivertransport.model.TrackingModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrackingData {

    @SerializedName("wallet")
    @Expose
    public String wallet;
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("upoint")
    @Expose
    public String upoint;

    /**
     * No args constructor for use in serialization
     * 
     */
    public TrackingData() {
    }

    /**
     * 
     * @param latitude
     * @param wallet
     * @param longitude
     */
    public TrackingData(String wallet, String latitude, String longitude) {
        // Sets wallet, latitude and longitude only; upoint stays null unless Gson fills it.
        super();
        this.wallet = wallet;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
