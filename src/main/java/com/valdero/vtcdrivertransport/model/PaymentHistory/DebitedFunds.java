/*
 * Holds a currency and an integer amount in the same shape as the credited side, kept as its own
 * type for the "DebitedFunds" object.
 */
package com.valdero.vtcdrivertransport.model.PaymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DebitedFunds {

    @SerializedName("Currency")
    @Expose
    public String currency;
    @SerializedName("Amount")
    @Expose
    public Integer amount;
}
