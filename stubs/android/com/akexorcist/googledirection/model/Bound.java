// Stand-in for GoogleDirection's Bound.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public final class Bound {
    private final Coordination southwest, northeast;

    Bound(LatLng southwest, LatLng northeast) {
        this.southwest = new Coordination(southwest);
        this.northeast = new Coordination(northeast);
    }

    public Coordination getSouthwestCoordination() {
        return southwest;
    }

    public Coordination getNortheastCoordination() {
        return northeast;
    }
}
