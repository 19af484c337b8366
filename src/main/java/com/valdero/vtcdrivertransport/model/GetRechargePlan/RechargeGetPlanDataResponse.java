/*
 * One entry of RechargeGetPlanResponse.data, the same shape as GetPlanDataResponse except that the
 * id comes from productId.
 */
package com.valdero.vtcdrivertransport.model.GetRechargePlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RechargeGetPlanDataResponse {
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Price as text; parse it before use.
     */
    @SerializedName("spPrice")
    @Expose
    public String spPrice;
    @SerializedName("productId")
    @Expose
    public String productId;
}
