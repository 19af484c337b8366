/*
 * One plan entry inside GetPlanResponse.data, with all four values kept as strings.
 */
package com.valdero.vtcdrivertransport.model.GetPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPlanDataResponse {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * The price is text, so callers parse it before any arithmetic.
     */
    @SerializedName("spPrice")
    @Expose
    public String spPrice;
    /**
     * Read from the key productIdAndroid, whereas RechargeGetPlanDataResponse reads productId.
     */
    @SerializedName("productIdAndroid")
    @Expose
    public String productIdAndroid;
}
