package com.valdero.vtcdrivertransport;

import android.app.Application;

import com.facebook.FacebookSdk;

public class VtcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
    }
}
