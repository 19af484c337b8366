// Stand-in for Braintree's BraintreeFragment: hands results to the screen's listeners; no nonce unless paid.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.UUID;

public class BraintreeFragment {
    /** Off: no payment is taken and no nonce is created. Tests alone may turn it on. */
    public static boolean paymentsPaid = false;

    private final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        return new BraintreeFragment(activity);
    }

    /** Answers a payment attempt: a nonce when paid, else the refusal. */
    void answer(int cancelRequestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paymentsPaid) {
                if (activity instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) activity).onPaymentMethodNonceCreated(new PaymentMethodNonce(UUID.randomUUID().toString()));
                }
            } else if (cancelRequestCode != 0) {
                if (activity instanceof BraintreeCancelListener) ((BraintreeCancelListener) activity).onCancel(cancelRequestCode);
            } else if (activity instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) activity).onError(new ErrorWithResponse("Payment not completed"));
            }
        });
    }
}
