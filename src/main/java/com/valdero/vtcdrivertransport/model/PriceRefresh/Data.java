/*
 * Describes one entry of a price refresh reply: its id, parent id, name, country, colour and text
 * fields, followed by ride and bid settings and pairs of minimum and maximum price limits. Every
 * value is a string, so the caller parses any number or flag, and a missing key leaves its field
 * null.
 */
package com.valdero.vtcdrivertransport.model.PriceRefresh;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {


    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("parent_id")
    @Expose
    public String parentId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("delivery_method_id")
    @Expose
    public String deliveryMethodId;
    @SerializedName("content")
    @Expose
    public String content;
    @SerializedName("subcategory_description")
    @Expose
    public String subcategoryDescription;
    @SerializedName("email_msg")
    @Expose
    public String emailMsg;


    @SerializedName("verification_type")
    @Expose
    public String verificationType;

    @SerializedName("user_type")
    @Expose
    public String userType;


    /**
     * Gson's string handling also accepts a JSON number or boolean here and stores its text, so 1
     * becomes "1".
     */
    @SerializedName("taximeter_on")
    @Expose
    public String taximeterOn;
    /**
     * Holds the ids as one string. If the server sent a JSON array here, Gson would fail because
     * the field is a String.
     */
    @SerializedName("payment_method_ids")
    @Expose
    public String paymentMethodIds;
    @SerializedName("max_ride")
    @Expose
    public String maxRide;
    /**
     * Compared as text, "10" sorts before "9", so parse prices to numbers before comparing them.
     */
    @SerializedName("min_bid_price")
    @Expose
    public String minBidPrice;
    @SerializedName("config_min_price")
    @Expose
    public String configMinPrice;
    @SerializedName("config_km_price")
    @Expose
    public String configKmPrice;
    @SerializedName("config_minute_price")
    @Expose
    public String configMinutePrice;
    /**
     * The min and max fields come in pairs for the minimum price, km price and minute price.
     * Nothing here checks that each min is at most its max.
     */
    @SerializedName("min_minimum_price")
    @Expose
    public String minMinimumPrice;
    @SerializedName("max_minimum_price")
    @Expose
    public String maxMinimumPrice;
    @SerializedName("min_price_km")
    @Expose
    public String minPriceKm;
    @SerializedName("max_price_km")
    @Expose
    public String maxPriceKm;
    @SerializedName("min_price_minute")
    @Expose
    public String minPriceMinute;
    @SerializedName("max_price_minute")
    @Expose
    public String maxPriceMinute;


    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("insert_date")
    @Expose
    public String insertDate;
    @SerializedName("update_date")
    @Expose
    public String updateDate;

    /**
     * Gson uses this no-arg constructor, so fields start null and only keys present in the JSON
     * get set.
     */
    public Data() {
    }

    /**
     * All 27 parameters are strings in field order, so swapping two neighbours still compiles.
     * Pass them in declaration order.
     */
    public Data(String id, String parentId, String name, String country, String color, String deliveryMethodId, String content, String subcategoryDescription, String emailMsg, String verificationType, String userType, String taximeterOn, String paymentMethodIds, String maxRide, String minBidPrice, String configMinPrice, String configKmPrice, String configMinutePrice, String minMinimumPrice, String maxMinimumPrice, String minPriceKm, String maxPriceKm, String minPriceMinute, String maxPriceMinute, String status, String insertDate, String updateDate) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.country = country;
        this.color = color;
        this.deliveryMethodId = deliveryMethodId;
        this.content = content;
        this.subcategoryDescription = subcategoryDescription;
        this.emailMsg = emailMsg;
        this.verificationType = verificationType;
        this.userType = userType;
        this.taximeterOn = taximeterOn;
        this.paymentMethodIds = paymentMethodIds;
        this.maxRide = maxRide;
        this.minBidPrice = minBidPrice;
        this.configMinPrice = configMinPrice;
        this.configKmPrice = configKmPrice;
        this.configMinutePrice = configMinutePrice;
        this.minMinimumPrice = minMinimumPrice;
        this.maxMinimumPrice = maxMinimumPrice;
        this.minPriceKm = minPriceKm;
        this.maxPriceKm = maxPriceKm;
        this.minPriceMinute = minPriceMinute;
        this.maxPriceMinute = maxPriceMinute;
        this.status = status;
        this.insertDate = insertDate;
        this.updateDate = updateDate;
    }
}
