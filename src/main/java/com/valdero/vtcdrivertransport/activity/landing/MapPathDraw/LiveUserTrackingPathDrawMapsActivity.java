/*
 * Displays one map with up to three markers: the ride's pickup and destination, then the
 * transporter. onCreate reads the three extras into fields and asks for the map asynchronously,
 * and onMapReady reads those fields back once the map exists. The ride markers and the transporter
 * marker sit in separate try blocks, so bad ride coordinates do not stop the transporter marker.
 * The camera centres only on the transporter.
 */
package com.valdero.vtcdrivertransport.activity.landing.MapPathDraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;

/**
 * Shows where the transporter is (the "latitude"/"longitude" extras) together with the pickup and
 * destination of the ride passed as JSON in "bidDetail".
 */
public class LiveUserTrackingPathDrawMapsActivity extends BaseActivity implements OnMapReadyCallback {

    public String bidDetail, latitude, longitude;
    public TextView txtLocationDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_user_tracking_path_draw_maps);
        bidDetail = getIntent().getStringExtra("bidDetail");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        txtLocationDes = findViewById(R.id.txtLocationDes);

        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The extras are read above this call, so the fields are set before onMapReady can use
        // them.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.clear();
        if (!TextUtils.isEmpty(bidDetail)) {
            NotificationTypeList listDCM = new Gson().fromJson(bidDetail, NotificationTypeList.class);
            // Joins the two place names with " - ", so from "A" and to "B" show as "A - B". An
            // empty bidDetail skips this, and the layout's text stays as it is.
            txtLocationDes.setText(listDCM.from + " - " + listDCM.to);
            try {
                // If either parse fails, the catch skips the rest. A bad pickup adds no ride
                // markers, and a bad destination leaves only the pickup marker.
                googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(listDCM.fromLatitude), Double.parseDouble(listDCM.fromLongitude))).title(listDCM.from));
                googleMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(listDCM.toLatitude), Double.parseDouble(listDCM.toLongitude))).title(listDCM.to));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // A null extra makes parseDouble throw NullPointerException, and text that is not a
            // number throws NumberFormatException. Both land in the catch, leaving no transporter
            // marker and the camera where the map started.
            LatLng transporter = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            googleMap.addMarker(new MarkerOptions().position(transporter).title(getString(R.string.sa_transporter_position)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(transporter, 12));
        } catch (Exception e) {
            // No position for the transporter yet.
            e.printStackTrace();
        }
    }
}
