// Stand-in for Braintree's BraintreeFragment: hands results to the screen's listeners; never a nonce.
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;

public class BraintreeFragment {
    private final Activity activity;

    private BraintreeFragment(Activity activity) {
        this.activity = activity;
    }

    /**
     * The authorization is never checked here, so this never throws; Braintree rejects an invalid
     * one with InvalidArgumentException.
     */
    public static BraintreeFragment newInstance(Activity activity, String authorization) throws InvalidArgumentException {
        return new BraintreeFragment(activity);
    }

    /** Answers a payment attempt: always the refusal, never a nonce. */
    void answer(int cancelRequestCode) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cancelRequestCode != 0) {
                if (activity instanceof BraintreeCancelListener) ((BraintreeCancelListener) activity).onCancel(cancelRequestCode);
            } else if (activity instanceof BraintreeErrorListener) {
                ((BraintreeErrorListener) activity).onError(new ErrorWithResponse("Payment not completed"));
            }
        });
    }
}
