/*
 * Draws on a Google map the driving route from a transporter's position to a request's from point
 * and, when asked, fetches duration data from the server. The request arrives as JSON in the
 * bidDetail intent extra; onMapReady parses it into listDCM, sets origin and destination and asks
 * the GoogleDirection library for a route, whose callback places two composite markers and a blue
 * polyline and fits the camera. The submit button sends the bid id to the SeeDuration endpoint
 * tagged as request type 155; getApiResponse matches that tag, updates AppConstant.CURRENT_USER
 * and swaps the button for an info panel with distance and a converted duration. The close icon
 * swaps them back.
 */
package com.valdero.vtcdrivertransport.activity.landing.MapPathDraw;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetMarkerList;
import com.valdero.vtcdrivertransport.model.ShowDuration.ShowDurationResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.SessionManager;
import com.valdero.vtcdrivertransport.utility.Snackbar;

import java.util.ArrayList;

public class BidChatPathDrawMapsActivity extends BaseActivity implements OnMapReadyCallback, DirectionCallback, ApiResponseInterface {
    public BidChatPathDrawMapsActivity activity;
    public LatLng origin, destination;
    public Context context;
    public TextView txtLocationName, txtLocationDes, txtDuration, txtDistance;
    public ImageView imgBack, imgClose;
    public Button btnSubmit;
    public LinearLayout lInfo;
    private GoogleMap mMap;
    private GPSTracker mGPS;
    public String bidDetail;
    public SessionManager sessionManager;
    /**
     * Parsed bid, set only in onMapReady; while it is null the submit button does nothing.
     */
    public GetMarkerList listDCM;
    public Intent getDataBid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_path_draw_maps);
        context = this;
        activity = this;
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync calls onMapReady later on the main thread, so listDCM and the route are not
        // ready when onCreate returns.
        mapFragment.getMapAsync(activity);
        mGPS = new GPSTracker(activity);
        getDataBid = getIntent();
        bidDetail = getDataBid.getStringExtra("bidDetail");
        //Bind Core UI
        imgBack = findViewById(R.id.imgBack);
        imgClose = findViewById(R.id.imgClose);
        btnSubmit = findViewById(R.id.btnSubmit);
        lInfo = findViewById(R.id.lInfo);
        txtLocationName = findViewById(R.id.txtLocationName);
        txtLocationDes = findViewById(R.id.txtLocationDes);
        txtDuration = findViewById(R.id.txtDuration);
        txtDistance = findViewById(R.id.txtDistance);
        btnSubmit.setOnClickListener(v -> {
            if (listDCM != null) {
                setDefaultDeliveryMethod(listDCM.id);
            }
        });

        // Reverses the state set by a successful duration response, so the duration can be
        // requested again.
        imgClose.setOnClickListener(v -> {
            btnSubmit.setVisibility(View.VISIBLE);
            lInfo.setVisibility(View.GONE);
        });

        imgBack.setOnClickListener(v -> {
            onBackPressed();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (!TextUtils.isEmpty(bidDetail)) {
            // Removes earlier markers and lines before a new route is requested.
            mMap.clear();
            listDCM = new Gson().fromJson(bidDetail, GetMarkerList.class);
            // Double.parseDouble throws on a null or non-numeric string, so all four coordinate
            // fields must hold numbers.
            origin = new LatLng(Double.parseDouble(listDCM.transporterLat), Double.parseDouble(listDCM.transporterLng));
            destination = new LatLng(Double.parseDouble(listDCM.fromLatitude), Double.parseDouble(listDCM.fromLongitude));
            txtLocationDes.setText("From:" + "-" + listDCM.transporterToCurrentLocationAddress+"\n" + "To:" + "-" + listDCM.from );

            requestDirection(origin, destination, "YOUR_GOOGLE_MAPS_API_KEY");
        }
    }

    /**
     * This activity is passed as the callback, so the result arrives in onDirectionSuccess or
     * onDirectionFailure.
     */
    public void requestDirection(LatLng origin, LatLng destination, String serverKey) {
        GoogleDirection.withServerKey(serverKey)
                .from(origin)
                .to(destination)
                .transportMode("driving")
                .execute(activity);
    }

    @Override
    public void onDirectionSuccess(Direction direction, String rawBody) {
        // Only the first route and its first leg are used; the leg's direction points become a
        // blue polyline of width 5 drawn after the two markers.
        if (direction.isOK()) {
            Route route = direction.getRouteList().get(0);
            mMap.clear();
            mMap.addMarker(new MarkerOptions().position(origin)
                    .icon(bitmapDescriptorFromVector(activity, R.drawable.ic_empty, getDrawable(R.drawable.ic_current_pin_black))));
            mMap.addMarker(new MarkerOptions().position(destination)
                    .icon(bitmapDescriptorFromVector(activity, R.drawable.ic_empty, getDrawable(R.drawable.ic_destination_flag))));
            ArrayList<LatLng> directionPositionList = route.getLegList().get(0).getDirectionPoint();
            mMap.addPolyline(DirectionConverter.createPolyline(activity, directionPositionList, 5, Color.BLUE));
            setCameraWithCoordinationBounds(route);
        } else {
            mMap.addMarker(new MarkerOptions().position(origin)
                    .icon(bitmapDescriptorFromVector(activity, R.drawable.ic_empty, getDrawable(R.drawable.ic_current_pin_black))));
            mMap.addMarker(new MarkerOptions().position(destination)
                    .icon(bitmapDescriptorFromVector(activity, R.drawable.ic_empty, getDrawable(R.drawable.ic_destination_flag))));
            Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.root_can_not));
        }
    }

    @Override
    public void onDirectionFailure(Throwable t) {
        Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.network_error));
    }

    /**
     * Fits the camera to the route's southwest/northeast bounding box with 100 pixels of padding
     * on each side.
     */
    public void setCameraWithCoordinationBounds(Route route) {
        LatLng southwest = route.getBound().getSouthwestCoordination().getCoordination();
        LatLng northeast = route.getBound().getNortheastCoordination().getCoordination();
        LatLngBounds bounds = new LatLngBounds(southwest, northeast);
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
    }

    /**
     * Builds one marker bitmap sized to the pin drawable's intrinsic size: the pin fills it and
     * the vectorResId drawable is drawn over it, shifted 40 px right and 20 px down, with any part
     * past the pin's edges clipped. E.g. a 100×120 pin with a 30×30 overlay puts the overlay at x
     * 40..70 and y 20..50.
     */
    private BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId, Drawable destinationPin) {
        destinationPin.setBounds(0, 0, destinationPin.getIntrinsicWidth(), destinationPin.getIntrinsicHeight());
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorResId);
        vectorDrawable.setBounds(40, 20, vectorDrawable.getIntrinsicWidth() + 40,
                vectorDrawable.getIntrinsicHeight() + 20);
        Bitmap bitmap = Bitmap.createBitmap(destinationPin.getIntrinsicWidth(), destinationPin.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        destinationPin.draw(canvas);
        vectorDrawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Sends the bearer token, latitude and longitude from two separate GPSTracker readings, the
     * app language and version, fixed platform and role strings, and the bid id; the tag 155 lets
     * getApiResponse recognise the result. Without a network only a snackbar is shown.
     */
    public void setDefaultDeliveryMethod(String id) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<ShowDurationResponse>(activity, ApiInitialize.initializes().SeeDuration("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", id), 155, true, activity);
        } else {
            Snackbar.showSnackBar(activity, btnSubmit, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        // Only responses tagged 155, the one this activity sends, are handled; others are ignored.
        if (responseManager.getType() == 155) {
            ShowDurationResponse response = (ShowDurationResponse) responseManager.getResponse();
            if (response.status == 200) {
                // The returned wallet and a fresh GPS reading are written into the shared
                // AppConstant.CURRENT_USER.
                AppConstant.CURRENT_USER.wallet = response.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                btnSubmit.setVisibility(View.GONE);
                lInfo.setVisibility(View.VISIBLE);
                // Distance and minutes come from the parsed bid, not from the response; parseInt
                // throws NumberFormatException if the minutes string is not a whole number.
                txtDistance.setText(listDCM.transporterToArriveKm+activity.getString(R.string.str_km));
                if (!TextUtils.isEmpty(listDCM.transporterToArriveMin)) {
                    txtDuration.setText(" " + timeConvert(Integer.parseInt(listDCM.transporterToArriveMin)));
                }
                btnSubmit.setVisibility(View.GONE);
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with LocaleHelper.onAttach, so this activity's resources,
        // including the unit strings used by timeConvert, come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Reduces minutes to a single unit with truncating division: up to 60 stays minutes (60 gives
     * 60 with str_mn), 61 to 1499 become hours (90 gives 1, 1440 gives 24), and 1500 or more
     * become days (1500 is 25 hours, giving 1). Only the number and unit string are joined;
     * remainders are dropped.
     */
    public String timeConvert(int minutes) {
        String convertedTime = "";
        if (minutes > 60) {
            int hour = minutes / 60;
            if (hour > 24) {
                int day = hour / 24;
                convertedTime = day + activity.getResources().getString(R.string.str_dy);
            } else {
                convertedTime = hour + activity.getResources().getString(R.string.str_hr);
            }
        } else {
            convertedTime = minutes + activity.getResources().getString(R.string.str_mn);
        }
        return convertedTime;
    }
}
