// Stand-in for Braintree's BraintreeError (the stand-in's errors name no field).
package com.braintreepayments.api.exceptions;

public final class BraintreeError {
    private BraintreeError() {
    }

    public BraintreeError errorFor(String field) {
        return null;
    }
}
