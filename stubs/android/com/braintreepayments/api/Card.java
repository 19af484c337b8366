// Stand-in for Braintree's Card: tokenizing a card is refused (no nonce).
package com.braintreepayments.api;

import com.braintreepayments.api.models.CardBuilder;

public final class Card {
    private Card() {
    }

    public static void tokenize(BraintreeFragment fragment, CardBuilder cardBuilder) {
        fragment.answer(0);
    }
}
