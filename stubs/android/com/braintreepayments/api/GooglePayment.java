// Stand-in for Braintree's GooglePayment: Google Pay is not ready.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeResponseListener;
import com.braintreepayments.api.models.GooglePaymentRequest;
import com.google.android.gms.wallet.PaymentData;

public final class GooglePayment {
    private GooglePayment() {
    }

    /**
     * Always answers false in this stub, while Braintree checks whether the device and account can
     * pay.
     */
    public static void isReadyToPay(BraintreeFragment fragment, BraintreeResponseListener<Boolean> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResponse(false));
    }

    public static void requestPayment(BraintreeFragment fragment, GooglePaymentRequest request) {
        fragment.answer(0);
    }

    public static void tokenize(BraintreeFragment fragment, PaymentData paymentData) {
        fragment.answer(0);
    }
}
