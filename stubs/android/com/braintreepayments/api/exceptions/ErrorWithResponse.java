// Stand-in for Braintree's ErrorWithResponse: the gateway refused the payment.
package com.braintreepayments.api.exceptions;

public class ErrorWithResponse extends Exception {
    public ErrorWithResponse(String message) {
        super(message);
    }

    public BraintreeError errorFor(String field) {
        return null;
    }
}
