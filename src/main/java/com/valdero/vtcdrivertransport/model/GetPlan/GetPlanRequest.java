/*
 * Gson body that sends one plan_type value; with Gson's default settings a null value is left out
 * of the JSON.
 */
package com.valdero.vtcdrivertransport.model.GetPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetPlanRequest {
    @SerializedName("plan_type")
    @Expose
    public Integer plan_type;
}
