/*
 * One entry in GetResponseMarker.data, mapped by Gson from JSON. Nearly every value arrives as a
 * string, including coordinates, times, distances and prices, so callers parse before computing.
 * Only rating, isTrusted and isSelected are primitives, and selectedKeyWordList is a list.
 */
package com.valdero.vtcdrivertransport.model.GetRequestMarkerList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class GetMarkerList {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("iUserID")
    @Expose
    public String iUserID;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("profileImage")
    @Expose
    public String profileImage;
    /**
     * A float, so a missing or null rating leaves 0.0 rather than null.
     */
    @SerializedName("rating")
    @Expose
    public float rating;
    /**
     * An int, so it is 0 when the key is absent.
     */
    @SerializedName("isTrusted")
    @Expose
    public int isTrusted;
    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("to")
    @Expose
    public String to;
    /**
     * Latitude and longitude are separate strings; parse both before building a coordinate, and
     * guard against null when a key is missing.
     */
    @SerializedName("fromLatitude")
    @Expose
    public String fromLatitude;
    @SerializedName("fromLongitude")
    @Expose
    public String fromLongitude;
    @SerializedName("departDatetimeMin")
    @Expose
    public String departDatetimeMin;
    @SerializedName("departDatetimeMax")
    @Expose
    public String departDatetimeMax;
    @SerializedName("arrivalDatetimeMin")
    @Expose
    public String arrivalDatetimeMin;
    @SerializedName("arrivalDatetimeMax")
    @Expose
    public String arrivalDatetimeMax;
    @SerializedName("distanceInKm")
    @Expose
    public String distanceInKm;
    @SerializedName("estimateTimeMinutes")
    @Expose
    public String estimateTimeMinutes;
    @SerializedName("transportType")
    @Expose
    public String transportType;
    @SerializedName("transportTypeData")
    @Expose
    public String transportTypeData;
    @SerializedName("transportMethod")
    @Expose
    public String transportMethod;
    @SerializedName("paymentMethod")
    @Expose
    public String paymentMethod;
    @SerializedName("keyword")
    @Expose
    public String keyword;
    @SerializedName("note")
    @Expose
    public String note;
    /**
     * The price bounds from here to maxPriceMinute are strings. Convert them before comparing,
     * because text order differs from numeric order; for example, "9" compares greater than "10".
     */
    @SerializedName("minBidPrice")
    @Expose
    public String minBidPrice;
    @SerializedName("lastBid")
    @Expose
    public String lastBid;
    @SerializedName("bidPlace")
    @Expose
    public String bidPlace;
    @SerializedName("minKmPrice")
    @Expose
    public String minKmPrice;
    @SerializedName("minMinutesOfPrice")
    @Expose
    public String minMinutesOfPrice;
    @SerializedName("minMinimumPrice")
    @Expose
    public String minMinimumPrice;
    @SerializedName("maxMinimumPrice")
    @Expose
    public String maxMinimumPrice;
    @SerializedName("maxPriceKm")
    @Expose
    public String maxPriceKm;
    @SerializedName("maxPriceMinute")
    @Expose
    public String maxPriceMinute;
    @SerializedName("transporterLat")
    @Expose
    public String transporterLat;
    @SerializedName("transporterLng")
    @Expose
    public String transporterLng;
    @SerializedName("transporterToArriveKm")
    @Expose
    public String transporterToArriveKm;
    @SerializedName("transporterToArriveMin")
    @Expose
    public String transporterToArriveMin;
    @SerializedName("transporterToCurrentLocationAddress")
    @Expose
    public String transporterToCurrentLocationAddress;
    /**
     * A primitive boolean, false unless the JSON sets it. As a public field, it can also be
     * flipped locally after parsing.
     */
    @SerializedName("isSelected")
    @Expose
    public boolean isSelected;
    /**
     * The initializer gives an empty list when the key is absent, because Gson builds the object
     * through its implicit no-argument constructor. An explicit null in the JSON still sets the
     * field to null.
     */
    @SerializedName("selectedKeyWordList")
    @Expose
    public List<String> selectedKeyWordList = new ArrayList<>();
}
