// Stand-in for GoogleDirection: the route is computed here, a straight path from origin to destination.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleDirection {
    private LatLng origin, destination;

    private GoogleDirection() {
    }

    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection();
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    public GoogleDirection transportMode(String mode) {
        return this;
    }

    /**
     * Unlike the library, no Directions web request is made, and the server key and transport mode
     * go unused.
     */
    public void execute(DirectionCallback callback) {
        Direction direction = new Direction(origin, destination);
        new Handler(Looper.getMainLooper()).post(() -> callback.onDirectionSuccess(direction, "{\"status\":\"" + (direction.isOK() ? "OK" : "ZERO_RESULTS") + "\"}"));
    }
}
