// Stand-in for Google Pay's PaymentsClient (the app only creates it).
package com.google.android.gms.wallet;

public final class PaymentsClient {
    PaymentsClient() {
    }
}
