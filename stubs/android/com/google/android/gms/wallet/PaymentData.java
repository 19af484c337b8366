// Stand-in for Google Pay's PaymentData: no Google Pay sheet exists here, so a result never carries one.
package com.google.android.gms.wallet;

import android.content.Intent;

public final class PaymentData {
    private PaymentData() {
    }

    public static PaymentData getFromIntent(Intent data) {
        return null;
    }
}
