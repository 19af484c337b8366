/*
 * Gson-mapped plan list reply: status, message and a data array whose items become
 * GetPlanDataResponse objects.
 */
package com.valdero.vtcdrivertransport.model.GetPlan;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valdero.vtcdrivertransport.model.MessageModel;
import java.util.List;

public class GetPlanResponse {
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("message")
    @Expose
    public MessageModel message;
    /**
     * Null, not empty, when the data key is missing.
     */
    @SerializedName("data")
    @Expose
    public List<GetPlanDataResponse> data;
}
