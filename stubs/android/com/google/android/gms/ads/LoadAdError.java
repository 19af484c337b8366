// Stand-in for AdMob's LoadAdError (the stand-in ads always load, so none is made).
package com.google.android.gms.ads;

public final class LoadAdError {
    private final String message;

    LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
