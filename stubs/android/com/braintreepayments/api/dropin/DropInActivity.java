// Stand-in for Braintree Drop-in's DropInActivity (only its extra's name is used).
package com.braintreepayments.api.dropin;

public final class DropInActivity {
    public static final String EXTRA_ERROR = "com.braintreepayments.api.dropin.EXTRA_ERROR";

    private DropInActivity() {
    }
}
