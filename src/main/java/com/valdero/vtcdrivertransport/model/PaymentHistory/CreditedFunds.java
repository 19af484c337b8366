/*
 * Pairs a currency string with an integer amount, read by Gson from the capitalised "Currency" and
 * "Amount" keys.
 */
package com.valdero.vtcdrivertransport.model.PaymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreditedFunds {

    @SerializedName("Currency")
    @Expose
    public String currency;
    @SerializedName("Amount")
    @Expose
    public Integer amount;

}
