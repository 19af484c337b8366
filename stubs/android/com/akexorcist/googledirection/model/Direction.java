// Stand-in for GoogleDirection's Direction: one route of one leg, or ZERO_RESULTS without both ends.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Direction {
    private final List<Route> routes = new ArrayList<>();

    public Direction(LatLng origin, LatLng destination) {
        if (origin != null && destination != null) routes.add(new Route(origin, destination));
    }

    public boolean isOK() {
        return !routes.isEmpty();
    }

    public List<Route> getRouteList() {
        return routes;
    }
}
