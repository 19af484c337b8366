/*
 * Request body for creating a transport order. Gson writes each field under its @SerializedName
 * key and by default leaves out null fields, so the caller fills only what the order needs.
 */
package com.valdero.vtcdrivertransport.model.CreateNewOrder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateNewOrderRequest {

    /**
     * transportType and paymentMethod are Integers and go out as JSON numbers. Every other field
     * is a String and goes out as a JSON string, even sizes, counts and coordinates.
     */
    @SerializedName("TransportType")
    @Expose
    public Integer transportType;
    @SerializedName("from")
    @Expose
    public String from;
    @SerializedName("to")
    @Expose
    public String to;
    @SerializedName("TransportMethod")
    @Expose
    public String transportMethod;
    @SerializedName("people")
    @Expose
    public String people;
    @SerializedName("mail_type")
    @Expose
    public String mailType;
    /**
     * height, width and weight are text, so the caller decides their number format, e.g. "12.5".
     */
    @SerializedName("height")
    @Expose
    public String height;
    @SerializedName("width")
    @Expose
    public String width;
    @SerializedName("weight")
    @Expose
    public String weight;
    /**
     * Departure and arrival each take a min and a max datetime string. Nothing here checks their
     * format or that min comes before max.
     */
    @SerializedName("depart_datetime_min")
    @Expose
    public String departDatetimeMin;
    @SerializedName("depart_datetime_max")
    @Expose
    public String departDatetimeMax;
    @SerializedName("arrival_datetime_min")
    @Expose
    public String arrivalDatetimeMin;
    @SerializedName("arrival_datetime_max")
    @Expose
    public String arrivalDatetimeMax;
    @SerializedName("keyword")
    @Expose
    public String keyword;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("PaymentMethod")
    @Expose
    public Integer paymentMethod;

    /**
     * Coordinates are strings. The from_ and to_ pairs go with the from and to addresses, and
     * latitude/longitude form a third pair that is set separately.
     */
    @SerializedName("from_latitude")
    @Expose
    public String from_latitude;

    @SerializedName("from_longitude")
    @Expose
    public String from_longitude;

    @SerializedName("to_latitude")
    @Expose
    public String to_latitude;

    @SerializedName("to_longitude")
    @Expose
    public String to_longitude;

    @SerializedName("latitude")
    @Expose
    public String latitude;

    @SerializedName("longitude")
    @Expose
    public String longitude;


    @SerializedName("from_country")
    @Expose
    public String from_country;

    @SerializedName("from_city")
    @Expose
    public String from_city;


    @SerializedName("to_country")
    @Expose
    public String to_country;

    @SerializedName("to_city")
    @Expose
    public String to_city;


    /**
     * express and local are strings, not booleans, so their values are whatever text the caller
     * sets.
     */
    @SerializedName("express")
    @Expose
    public String express;

    @SerializedName("local")
    @Expose
    public String local;


    @SerializedName("id")
    @Expose
    public String id;

    /**
     * distanceInKm and estimateTimeMinutes are sent as text, and nothing here computes them from
     * the coordinates.
     */
    @SerializedName("distance_in_km")
    @Expose
    public String distanceInKm;

    @SerializedName("estimate_time_minutes")
    @Expose
    public String estimateTimeMinutes;

    /**
     * transportTypeData is a String separate from the Integer transportType, so both can be sent
     * together.
     */
    @SerializedName("transport_type_data")
    @Expose
    public String transportTypeData;

    /**
     * mapRouteData has no constructor parameter, so it stays null, and is left out of the JSON,
     * unless it is assigned after construction.
     */
    @SerializedName("map_route_data")
    @Expose
    public String mapRouteData;

    /**
     * No args constructor for use in serialization
     * 
     */
    public CreateNewOrderRequest() {
    }

    /**
     * Takes 32 arguments, 30 of them Strings, in field order. Swapping two String arguments still
     * compiles, so check the order against the field list when calling.
     */
    public CreateNewOrderRequest(Integer transportType, String from, String to, String transportMethod,
                                 String people, String mailType, String height, String width, String weight,
                                 String departDatetimeMin, String departDatetimeMax, String arrivalDatetimeMin,
                                 String arrivalDatetimeMax, String keyword, String note, Integer paymentMethod, String from_latitude,
                                 String from_longitude, String to_latitude, String to_longitude, String latitude, String longitude,
                                 String from_country, String from_city, String to_country, String to_city, String express, String local,
                                 String id, String distanceInKm, String estimateTimeMinutes, String transportTypeData
    ) {

        super();
        this.transportType = transportType;
        this.from = from;
        this.to = to;
        this.transportMethod = transportMethod;
        this.people = people;
        this.mailType = mailType;
        this.height = height;
        this.width = width;
        this.weight = weight;
        this.departDatetimeMin = departDatetimeMin;
        this.departDatetimeMax = departDatetimeMax;
        this.arrivalDatetimeMin = arrivalDatetimeMin;
        this.arrivalDatetimeMax = arrivalDatetimeMax;
        this.keyword = keyword;
        this.note = note;
        this.paymentMethod = paymentMethod;
        this.from_latitude = from_latitude;
        this.from_longitude = from_longitude;
        this.to_latitude = to_latitude;
        this.to_longitude = to_longitude;
        this.latitude = latitude;
        this.longitude = longitude;
        this.from_country = from_country;
        this.from_city = from_city;
        this.to_country = to_country;
        this.to_city = to_city;
        this.express = express;
        this.local = local;
        this.id = id;
        this.distanceInKm = distanceInKm;
        this.estimateTimeMinutes = estimateTimeMinutes;
        this.transportTypeData = transportTypeData;
    }

}
