/*
 * Record read back from JSON: id, name, coordinates, a nested Location, a type string and an
 * autobid flag. Here autobid is Boolean while RedisRequest writes it as Integer, so the two
 * classes differ for that key. The eight-argument constructor takes id before name, unlike the
 * field order.
 */
package com.valdero.vtcdrivertransport.model.radisModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedisResponse {

    /**
     * Starts as an empty string, so a new instance, or one parsed without a "name" key, has a
     * non-null name.
     */
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("update")
    @Expose
    public String update;
    @SerializedName("location")
    @Expose
    public Location location;
    @SerializedName("autobid")
    @Expose
    public Boolean autobid;
    @SerializedName("type")
    @Expose
    public String type;

    /**
     * No args constructor for use in serialization
     * 
     */
    public RedisResponse() {
    }

    /**
     * 
     * @param name
     * @param id
     * @param longitude
     * @param update
     * @param autobid
     * @param type
     * @param latitude
     * @param location
     */
    public RedisResponse(String id, String name, Double longitude, Double latitude, String update, Location location, Boolean autobid, String type) {
        super();
        this.id = id;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.update = update;
        this.location = location;
        this.autobid = autobid;
        this.type = type;
    }

}
