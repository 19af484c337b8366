/*
 * Location and status record that Gson writes to JSON. Flags such as is_premium, is_ride_active
 * and is_trusted are Integer, not boolean, so they go out as numbers, while coordinates are
 * Double. No constructor is declared, so every field starts null except isSessionApproved.
 */
package com.valdero.vtcdrivertransport.model.radisModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RedisRequest {

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("delivery_method_id")
    @Expose
    public Integer deliveryMethodId;
    @SerializedName("allowed_radious_user")
    @Expose
    public String allowedRadiousUser;
    @SerializedName("is_ride_active")
    @Expose
    public Integer isRideActive;
    @SerializedName("isTempPremium")
    @Expose
    public Integer isTempPremium;
    @SerializedName("is_premium")
    @Expose
    public Integer isPremium;
    @SerializedName("is_automatic_bid_on")
    @Expose
    public Integer isAutomaticBidOn;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("update")
    @Expose
    public String update;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("autobid")
    @Expose
    public Integer autobid;
    @SerializedName("is_transporter")
    @Expose
    public Integer isTransporter;
    @SerializedName("is_trusted")
    @Expose
    public Integer isTrusted;
    /**
     * Defaults to 0, so this key is written as 0 unless changed, whereas unset Integer flags stay
     * null and Gson leaves them out by default.
     */
    @SerializedName("is_session_approved")
    @Expose
    public Integer isSessionApproved=0;

}
