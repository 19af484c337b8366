// Stand-in for Braintree's CardBuilder.
package com.braintreepayments.api.models;

/**
 * Setters ignore their values in this stub.
 */
public class CardBuilder {
    public CardBuilder cardNumber(String number) {
        return this;
    }

    public CardBuilder expirationDate(String date) {
        return this;
    }

    public CardBuilder cvv(String cvv) {
        return this;
    }
}
