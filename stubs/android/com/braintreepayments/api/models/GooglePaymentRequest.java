// Stand-in for Braintree's GooglePaymentRequest.
package com.braintreepayments.api.models;

import com.google.android.gms.wallet.TransactionInfo;

/**
 * Setters ignore their values in this stub, unlike Braintree's.
 */
public class GooglePaymentRequest {
    public GooglePaymentRequest transactionInfo(TransactionInfo info) {
        return this;
    }

    public GooglePaymentRequest billingAddressRequired(boolean required) {
        return this;
    }

    public GooglePaymentRequest googleMerchantId(String merchantId) {
        return this;
    }
}
