// Stand-in for EasyWayLocation (com.example.easywaylocation): device location updates through LocationManager.
package com.example.easywaylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

public class EasyWayLocation {
    private final Context context;
    private final boolean requireLastLocation;
    private final Listener listener;
    private final LocationManager manager;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            listener.currentLocation(location);
        }
    };

    public EasyWayLocation(Context context, boolean requireLastLocation, Listener listener) {
        this.context = context;
        this.requireLastLocation = requireLastLocation;
        this.listener = listener;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.locationCancelled();
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!manager.isProviderEnabled(provider)) continue;
            listener.locationOn();
            Location last = manager.getLastKnownLocation(provider);
            if (requireLastLocation && last != null) listener.currentLocation(last);
            manager.requestLocationUpdates(provider, 10000, 0, updates, Looper.getMainLooper());
            return;
        }
        listener.locationCancelled();
    }

    public void endUpdates() {
        manager.removeUpdates(updates);
    }
}
