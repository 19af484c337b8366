/*
 * Holds a currency and an integer amount for the "Fees" object, mapped from capitalised "Currency"
 * and "Amount" keys.
 */
package com.valdero.vtcdrivertransport.model.PaymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fees {

    @SerializedName("Currency")
    @Expose
    public String currency;
    @SerializedName("Amount")
    @Expose
    public Integer amount;
}
