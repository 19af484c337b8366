/*
 * Application subclass that initialises the Facebook SDK when the process starts and holds one
 * Volley queue for distance lookups, created on first use.
 */
package com.valdero.vtcdrivertransport;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;

public class VtcApplication extends Application {
    private RequestQueue distanceQueue;

    /** The one Volley queue that every distance lookup shares, created on first use. */
    public static RequestQueue distanceQueue(Context context) {
        // The cast holds only while the manifest names this class as the application.
        VtcApplication app = (VtcApplication) context.getApplicationContext();
        if (app.distanceQueue == null) {
            app.distanceQueue = Volley.newRequestQueue(app);
        }
        return app.distanceQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(this);
    }
}
