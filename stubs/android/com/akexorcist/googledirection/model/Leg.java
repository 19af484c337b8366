// Stand-in for GoogleDirection's Leg: evenly spaced points on the straight line between its ends.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class Leg {
    private static final int STEPS = 10;
    private final ArrayList<LatLng> points = new ArrayList<>();

    Leg(LatLng origin, LatLng destination) {
        for (int i = 0; i <= STEPS; i++) {
            double f = (double) i / STEPS;
            points.add(new LatLng(origin.latitude + f * (destination.latitude - origin.latitude),
                    origin.longitude + f * (destination.longitude - origin.longitude)));
        }
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return points;
    }
}
