/*
 * Holds the wallet and upoint values that a create-order reply carries in its data object, both as
 * strings.
 */
package com.valdero.vtcdrivertransport.model.CreateNewOrder;

import com.google.gson.annotations.SerializedName;

public class CreateNewOrderDataModel {
    @SerializedName("wallet")
    public String wallet;
    @SerializedName("upoint")
    public String upoint;
}
