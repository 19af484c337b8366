// Stand-in for GoogleDirection's Route: its leg and the box around it.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Route {
    private final Leg leg;
    private final Bound bound;

    Route(LatLng origin, LatLng destination) {
        leg = new Leg(origin, destination);
        // The bounds come from the two ends here, not from a service reply.
        bound = new Bound(new LatLng(Math.min(origin.latitude, destination.latitude), Math.min(origin.longitude, destination.longitude)),
                new LatLng(Math.max(origin.latitude, destination.latitude), Math.max(origin.longitude, destination.longitude)));
    }

    public List<Leg> getLegList() {
        return Collections.singletonList(leg);
    }

    public Bound getBound() {
        return bound;
    }
}
