/*
 * Gson-mapped region lookup with status, country and regionName.
 */
package com.valdero.vtcdrivertransport.model.GetRegion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetRegionResponse {
    /**
     * A String here, unlike the Integer status of most replies, so compare it as text.
     */
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("country")
    @Expose
    public String country;
    @SerializedName("regionName")
    @Expose
    public String regionName;
}
