/*
 * Gson body carrying a card's number, expiry month, expiry year and CVV, all as strings, each
 * under the JSON key equal to its field name.
 */
package com.valdero.vtcdrivertransport.model.AddEditPaymentMethod;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddEditPaymentMethodRequest {
    @SerializedName("cardNumber")
    @Expose
    public String cardNumber;
    @SerializedName("expMonth")
    @Expose
    public String expMonth;
    @SerializedName("expYear")
    @Expose
    public String expYear;
    @SerializedName("cvv")
    @Expose
    public String cvv;
}
