/*
 * Shows the stored requests as map markers and passes marker taps and place searches on to other
 * screens. onCreateView binds the search box and resolves the host LandingActivity, whose public
 * fields this fragment both reads and writes. onViewCreated asks the child SupportMapFragment for
 * the map. onMapReady then builds one marker per request, tags each marker with its request and
 * centres the camera. onMarkerClick reads that tag back to open the bid screen, so the tagging in
 * onMapReady has to happen before any tap can open a request.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.MakeBid.MakeBidActivity;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;

import java.util.Arrays;
import java.util.List;

/**
 * Map tab of the landing screen: one marker per request of the stored marker reply (type 107).
 * A marker opens MakeBidActivity; the search box asks LandingActivity for requests around a place.
 */
public class Map_view_fragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Set by the LandingActivity constructor, or taken from the host in onCreateView. Every other
     * method here reads its session, search position and views, so it must be set before the map
     * is ready.
     */
    public LandingActivity activity;
    public TextView txtSearch;
    private GoogleMap mMap;

    /**
     * The framework recreates a fragment through this empty constructor, which leaves activity
     * null until onCreateView takes it from the host.
     */
    public Map_view_fragment() {
    }

    public Map_view_fragment(LandingActivity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_view_fragment, container, false);
        txtSearch = view.findViewById(R.id.txtSearch);
        // The cast assumes the host is always a LandingActivity; any other host throws
        // ClassCastException here.
        if (activity == null) {
            activity = (LandingActivity) getActivity();
        }
        // Records in the host's shared fields that the map tab is the current screen, and shows
        // the filter, bottom bar and go views for it.
        activity.fragmentClick = true;
        activity.fragmentName = "Map_view_fragment";
        activity.imgFilter.setVisibility(View.VISIBLE);
        activity.lBottom.setVisibility(View.VISIBLE);
        activity.lGo.setVisibility(View.VISIBLE);

        txtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                // Places has to be initialized before the intent is built; the check skips a
                // second initialization on later taps.
                if (!Places.isInitialized()) {
                    Places.initialize(activity.getApplicationContext(), "YOUR_PLACES_API_KEY");
                }
                // Only these four fields are requested for the picked place, so any other field is
                // absent from the result.
                List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);
                // The intent is built for the activity and started from it, not from this
                // fragment, so the chosen place comes back to the activity's onActivityResult
                // under TO_PLACE_PICKER_TO_REQUEST.
                Intent autocompleteIntent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fieldList).build(activity);
                // LandingActivity handles the place and reloads the markers around it.
                activity.startActivityForResult(autocompleteIntent, activity.TO_PLACE_PICKER_TO_REQUEST);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must hold a SupportMapFragment with id map. getMapAsync calls onMapReady once
        // the map is usable, so no marker work happens before that.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Clearing first leaves the map holding only the markers built below from the current
        // stored reply.
        mMap.clear();
        mMap.setOnMarkerClickListener(this);
        // A missing stored reply, or one with no data list, gives a map with no markers, but the
        // camera is still centred below.
        GetResponseMarker response = activity.sessionManager.getMarkerDetails();
        if (response != null && response.data != null) {
            for (GetMarkerList request : response.data) {
                try {
                    // Coordinates arrive as strings: "48.85" parses to 48.85. A null or
                    // non-numeric value throws and lands in the catch, so one bad request does not
                    // stop the loop.
                    LatLng position = new LatLng(Double.parseDouble(request.fromLatitude), Double.parseDouble(request.fromLongitude));
                    // The title joins from and to with " - ", for example "A - B". The tag keeps
                    // the whole request for onMarkerClick.
                    Marker marker = mMap.addMarker(new MarkerOptions().position(position).title(request.from + " - " + request.to));
                    marker.setTag(request);
                } catch (Exception e) {
                    // A request without usable coordinates gets no marker.
                    e.printStackTrace();
                }
            }
        }
        // After a place search the map centres on that place, otherwise on the device.
        LatLng centre;
        // Both search coordinates are nullable objects and both must be set; with only one of them
        // set, the device position is used.
        if (activity.searchLat != null && activity.searchLong != null) {
            centre = new LatLng(activity.searchLat, activity.searchLong);
        } else {
            GPSTracker gps = new GPSTracker(activity);
            centre = new LatLng(gps.getLatitude(), gps.getLongitude());
        }
        // Zoom level 10 is applied to whichever centre was chosen.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, 10));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers added elsewhere carry no tag; returning false for them lets the map apply its
        // default tap handling.
        GetMarkerList request = (GetMarkerList) marker.getTag();
        if (request == null) {
            return false;
        }
        // request.iUserID must not be null, because the user type below calls equals on it.
        Intent intent = new Intent(activity, MakeBidActivity.class);
        // The whole request travels as JSON under bidDetail for the bid screen to read back.
        intent.putExtra("bidDetail", new Gson().toJson(request));
        // Own requests open as "sender" (no bid form), others as "receiver".
        intent.putExtra("user_type", request.iUserID.equals(AppConstant.CURRENT_USER.id) ? "sender" : "receiver");
        // Result 102 refreshes the wallet shown on the landing screen.
        activity.startActivityForResult(intent, 102);
        // Returning true marks the tap as handled, so the map does not also show the info window
        // or move the camera.
        return true;
    }
}
