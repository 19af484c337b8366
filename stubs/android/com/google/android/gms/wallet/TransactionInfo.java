// Stand-in for Google Pay's TransactionInfo.
package com.google.android.gms.wallet;

public final class TransactionInfo {
    private TransactionInfo() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every setter drops its value; Google Pay's builder keeps them.
     */
    public static final class Builder {
        public Builder setTotalPrice(String price) {
            return this;
        }

        public Builder setTotalPriceStatus(int status) {
            return this;
        }

        public Builder setCurrencyCode(String code) {
            return this;
        }

        public TransactionInfo build() {
            return new TransactionInfo();
        }
    }
}
