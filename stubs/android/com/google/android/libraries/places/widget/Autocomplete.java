// Stand-in for the Places SDK's Autocomplete: opens the stand-in search screen and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String NAME = "place_name", ADDRESS = "place_address", LAT = "place_lat", LNG = "place_lng", STATUS = "place_status";

    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra(NAME), data.getStringExtra(ADDRESS),
                new LatLng(data.getDoubleExtra(LAT, 0), data.getDoubleExtra(LNG, 0)));
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(data.getStringExtra(STATUS));
    }

    public static final class IntentBuilder {
        /**
         * Ignores mode and fields, which the Places SDK uses to shape the search screen and the
         * returned place.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
