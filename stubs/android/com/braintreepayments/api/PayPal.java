// Stand-in for Braintree's PayPal: the PayPal flow ends cancelled (no nonce).
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

public final class PayPal {
    static final int PAYPAL_REQUEST_CODE = 13591;

    private PayPal() {
    }

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        fragment.answer(PAYPAL_REQUEST_CODE);
    }
}
