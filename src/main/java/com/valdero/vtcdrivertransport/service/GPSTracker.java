/*
 * Takes a one-time snapshot of the last known position in the constructor. The fields never update
 * afterwards, so a newer fix needs a fresh instance.
 */
package com.valdero.vtcdrivertransport.service;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position from the GPS or network provider; 0.0 when there is none.
 */
public class GPSTracker {
    public boolean isGPSEnabled;
    public boolean canGetLocation;
    public double latitude;
    public double longitude;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        isGPSEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True when either provider is on, even if neither has a stored fix, so it doesn't promise
        // non-zero coordinates.
        canGetLocation = isGPSEnabled || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        try {
            // A GPS fix wins, and the network fix is consulted only when GPS has none.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        } catch (SecurityException e) {
            // no location permission: the position stays 0.0
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
