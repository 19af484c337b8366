/*
 * Gson body carrying a single numeric id under the key id.
 */
package com.valdero.vtcdrivertransport.model.DeleteDeliveryMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeleteDeliveryMethodRequest {
    @SerializedName("id")
    @Expose
    public Integer id;
}
