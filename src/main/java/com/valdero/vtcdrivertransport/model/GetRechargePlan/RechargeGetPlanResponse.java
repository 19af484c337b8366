/*
 * Gson-mapped recharge plan list: status, message and data items decoded as
 * RechargeGetPlanDataResponse.
 */
package com.valdero.vtcdrivertransport.model.GetRechargePlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import java.util.List;

public class RechargeGetPlanResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Left null if the reply has no data key, so check it before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<RechargeGetPlanDataResponse> data;
}
