// Stand-in for GoogleDirection's Coordination.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public final class Coordination {
    private final LatLng latLng;

    Coordination(LatLng latLng) {
        this.latLng = latLng;
    }

    public LatLng getCoordination() {
        return latLng;
    }
}
