// Stand-in for Braintree's PayPalRequest.
package com.braintreepayments.api.models;

public class PayPalRequest {
    public static final String INTENT_AUTHORIZE = "authorize";

    /**
     * In this stub the amount and setters are ignored.
     */
    public PayPalRequest(String amount) {
    }

    public PayPalRequest currencyCode(String currencyCode) {
        return this;
    }

    public PayPalRequest intent(String intent) {
        return this;
    }
}
