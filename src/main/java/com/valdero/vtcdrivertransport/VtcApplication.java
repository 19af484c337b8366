package com.valdero.vtcdrivertransport;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.squareup.picasso.PicassoProvider;

public class VtcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
        // Picasso takes its context from its content provider, which no manifest merge registers here.
        new PicassoProvider().attachInfo(this, null);
    }
}
