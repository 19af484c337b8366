/*
 * Runs the driver's ride list screen inside LandingActivity: it loads rides from the server, shows
 * the wallet and trust state of AppConstant.CURRENT_USER, and sends ride actions such as status
 * change, finish, rating, tracking and bid accept or reject. Each action builds an ApiRequest
 * tagged with an integer type, and getApiResponse switches on that type to update the host's
 * wallet bars and badges, store the returned user and, in several branches, reload the list.
 * Navigation helpers open Google Maps or Waze, post the location, then fetch a driving distance
 * over Volley and send it as the status change mileage. After a finish or rating, a non-premium
 * user may be shown a rewarded ad.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.developer.kalert.KAlertDialog;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.VtcApplication;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.Filter.FilterActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.LiveUserTrackingPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomDeleveryTypeInfoMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.RidesListOnMapAdapter;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.ResponseDistanceCal.ResponseDistanceCalDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.TrackingModel.TrackingResponseModel;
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
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ApiResponseInterface so that each ApiRequest built here hands its parsed reply to
 * getApiResponse, and IUnityAdsListener so that UnityAds.initialize in setUpScreen can report ad
 * readiness, start, finish and errors back to this fragment.
 */
public class Ride_list_fragment extends Fragment implements ApiResponseInterface, IUnityAdsListener {
    /**
     * Holds the stored sync details read in setUpScreen; its data.advertising list becomes
     * sessionAdvertising, which the post-finish and post-rating ad checks scan.
     */
    public SyncAPiResponse sessionResponse;
    /**
     * Built in setUpScreen for the host activity and made non-cancelable; it is a separate dialog
     * from activity.customProgressDialog, which setUpScreen shows and dismisses.
     */
    public MyCustomProgressDialog customProgressDialog;
    public SessionManager sessionManager;
    /**
     * Set to true by the rating dialog's submit button just before PlaceRatings, so the type 144
     * reply schedules the rate_on_ride ad check only for ratings sent from that dialog; cleared
     * when an ad match is found or a Unity ad completes.
     */
    public boolean placeRatingClick;
    /**
     * Cleared at the same points as placeRatingClick; within this class it is only ever assigned
     * false.
     */
    public boolean acceptClick;
    /**
     * Host screen whose progress dialog, session manager, wallet bars, bid and ride badges and
     * filter icon are driven from this fragment; every request and dialog uses it as its context.
     */
    public LandingActivity activity;
    /**
     * Null until setUpScreen copies the sync advertising list into it; the delayed ad runnables
     * iterate it, so they rely on setUpScreen having run.
     */
    public List<Advertising> sessionAdvertising = null;
    public boolean acceptClickConFirm;
    public RecyclerView rey_rides_list;
    /**
     * Empty-state panel, made visible by ridesListType when the loaded list has no entries and
     * hidden otherwise.
     */
    public RelativeLayout rRecordNEmpty;
    public RidesListOnMapAdapter notificationRidesListAdapter;
    /**
     * Last list received in a type 139 reply; it is the same list object handed to the adapter.
     */
    public List<NotificationTypeList> ridesList;
    public SwipeRefreshLayout swipeRefreshLayout;
    public TextView txtWallet;
    /**
     * Set by intVideo's load callback: the loaded ad on success, null on failure; loadVideo shows
     * it only when it is not null.
     */
    private RewardedAd rewardedAd;
    RewardedAdLoadCallback adLoadCallback;
    public int potionIndex = 0;
    public CircleImageView imgUser;
    public ImageView imgFilter, imgTrusted;
    public RelativeLayout rWallet;
    public ProgressBar progressWallet;
    /**
     * Null until onCreateView assigns it; selectMapOptionOne reaches the host only through
     * fActivity.activity, so that path needs the view to have been created.
     */
    Ride_list_fragment fActivity;

    /**
     * Ride saved by TrackingByUserTracking and serialized into the live tracking intent when the
     * type 147 reply arrives; because there is one field, a second tracking request sent before
     * the first reply replaces the ride both replies will open.
     */
    public NotificationTypeList dcmTracking;
    /**
     * Empty until setUpScreen reaches its end, so if setup throws earlier, pull-to-refresh and
     * onResume do not load the list; the comparisons ignore case.
     */
    public String currentScreenName = "";
    private static final String TAG = "Ride_list_fragment";

    public Ride_list_fragment() {
        // Required empty public constructor
    }

    /**
     * This constructor sets activity ahead of attach, and onAttach sets it again for each host
     * activity. setUpScreen, the dialogs and every request read it.
     */
    public Ride_list_fragment(LandingActivity activity) {
        this.activity = activity;
    }

    public static Ride_list_fragment newInstance(String param1, String param2) {
        // Built with the no-argument constructor, so activity stays null until onAttach; param1 and param2 are
        // not kept and the arguments bundle is empty.
        Ride_list_fragment fragment = new Ride_list_fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.ride_list_fragment, container, false);
        // Set before setUpScreen, because the adapter and showPointProfile pass fActivity as their
        // fragment.
        fActivity = this;
        // Every view is looked up before setUpScreen, because setUpScreen attaches listeners and
        // writes text and images into them.
        txtWallet = view.findViewById(R.id.txtWallet);
        rey_rides_list = view.findViewById(R.id.rey_rides_list);
        rRecordNEmpty = view.findViewById(R.id.rRecordNEmpty);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        imgFilter = view.findViewById(R.id.imgFilter);
        rWallet = view.findViewById(R.id.rWallet);
        progressWallet = view.findViewById(R.id.progressWallet);
        imgUser = view.findViewById(R.id.imgUser);
        imgTrusted = view.findViewById(R.id.imgTrusted);

        // This SessionManager is built on the fragment context and is the one
        // acceptRejectBidByTransporter stores through, while the response branches store through
        // activity.sessionManager.
        sessionManager = new SessionManager(fActivity.getContext());
        // Any exception from setup is logged, so the view is still returned, but the setup
        // steps after the throwing one do not run.
        try {
            setUpScreen();
        } catch (Exception e) {
            Log.e(TAG, "setUpScreen failed", e);
        }
        return view;
    }

    /**
     * Needs activity to be set and AppConstant.CURRENT_USER loaded, since it reads the host's
     * fields and the user's wallet, image and trust flag. It marks the host as showing this
     * fragment, reads sync details, starts Unity Ads, wires the refresh, filter, wallet and
     * profile controls, and sets currentScreenName last.
     */
    public void setUpScreen() {
        activity.fragmentClick = true;
        activity.fragmentName = "Ride_list_fragment";
        // Showing and at once dismissing the host's progress dialog leaves that dialog closed
        // whatever state it was in before.
        activity.customProgressDialog.show();
        activity.customProgressDialog.dismiss();

        txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
        dcmTracking = new NotificationTypeList();
        sessionAdvertising = new ArrayList<>();
        sessionResponse = new SyncAPiResponse();

        // getSyncDetails replaces the SyncAPiResponse created on the line above, and its data
        // field must be present for the advertising list to be read.
        sessionResponse = activity.sessionManager.getSyncDetails();
        sessionAdvertising = sessionResponse.data.advertising;
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);

        // The fragment registers itself as the Unity Ads listener; the last argument is the
        // library's test-mode flag, passed here as true.
        UnityAds.initialize(activity, AppConstant.unityGameID, this, true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe indicator is stopped at once, so the reload that follows runs without
                // it; the reload only happens when currentScreenName matches "ride" ignoring case.
                swipeRefreshLayout.setRefreshing(false);
                if (currentScreenName.equalsIgnoreCase("Ride"))
                    notificationRidesList("ride", "", "");

            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The filter icon is disabled at once and re-enabled only when the delayed
                // runnable starts FilterActivity, so taps during that one-second delay do not open
                // the screen twice.
                imgFilter.setEnabled(false);
                imgFilter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, FilterActivity.class);
                        // onActivityResult handles only request code 786, so nothing here reacts
                        // to 770; the list still reloads in onResume when this fragment returns to
                        // the front.
                        startActivityForResult(intent, 770);
                        imgFilter.setEnabled(true);
                    }
                }, 1000);

            }
        });
        rWallet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PointWalletActivity.class);
                // Request code 786 makes onActivityResult rewrite the wallet text and bar after
                // the wallet screen closes.
                startActivityForResult(intent, 786);
            }
        });

        imgUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, ProfileActivity.class);
                // Request code 555 has no branch in onActivityResult; the wallet refresh in
                // onResume still runs when the profile screen closes.
                startActivityForResult(intent, 555);
            }
        });

        // Picasso shows ic_empty while the image loads and again if loading fails, so an empty or
        // unreachable profile image leaves the placeholder in place.
        Picasso.get().
                load(AppConstant.CURRENT_USER.profileImage).
                placeholder(R.drawable.ic_empty).
                error(R.drawable.ic_empty).
                into(imgUser);

        // Only the exact value "0", ignoring case, shows the untrusted shield; any other value,
        // including an empty string, shows the trusted one. isTrusted must not be null here.
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
            imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
        } else {
            imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
        }

        txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
        // The wallet string must be a plain integer for parseInt: "250" sets the bar to 250 and an
        // empty string skips it, while a non-numeric value throws, which onCreateView catches,
        // leaving currentScreenName empty.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
        currentScreenName = "ride";
        // Hides the host's own filter icon while this fragment shows its imgFilter.
        activity.imgFilter.setVisibility(View.GONE);

    }

    /**
     * Builds a new adapter and vertical layout manager on every call instead of updating the
     * existing adapter, so each reload resets the list. fActivity is passed as the adapter's
     * fragment, and the list must not be null because its size decides the empty panel.
     */
    public void ridesListType(List<NotificationTypeList> notificationTypeLists) {

        notificationRidesListAdapter = new RidesListOnMapAdapter(fActivity, notificationTypeLists);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rey_rides_list.setLayoutManager(mLayoutManager);
        rey_rides_list.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that adapter changes do not alter the view's own
        // dimensions, so it skips relayout of the container.
        rey_rides_list.setHasFixedSize(true);
        rey_rides_list.setAdapter(notificationRidesListAdapter);

        if (notificationTypeLists.size() > 0) {
            rRecordNEmpty.setVisibility(View.GONE);
        } else {
            rRecordNEmpty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The three arguments go straight into the request; every call in this class passes "ride",
     * "", "". The reply comes back to getApiResponse as type 139, which rebuilds the list and
     * badges.
     */
    public void notificationRidesList(String notificationType, String rideType, String option) {
        // Set to "Ride" here and to "ride" in setUpScreen. Both comparisons ignore case, so after
        // setup both pull-to-refresh and onResume reload the list.
        currentScreenName = "Ride";
        Helper.hideKeyboard(activity);
        String deliveryMethodId = "0";
        // A user whose isTransporter is "0" always sends "0". A transporter sends the id of the
        // first method flagged "1", or "" if none is flagged or there are none; for methods with
        // ids 4 and 7 where only 7 has defaultDmethod "1", the id sent is "7".
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                // empty when no delivery method is marked as default
                deliveryMethodId = "";
                for (UserDeliveryMethod dcmMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (dcmMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        deliveryMethodId = dcmMethod.deliveryMethodId;
                        break;
                    }
                }
            } else
                deliveryMethodId = "";

        } else {
            deliveryMethodId = "0";
        }

        // Without a network no request is sent; the error snackbar is anchored to txtWallet, so it
        // needs the view to exist.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Two separate GPSTracker instances supply latitude and longitude, and type 139 routes
            // the reply to the list branch of getApiResponse.
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            GetNotificationsList(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", notificationType, rideType, option, "", deliveryMethodId),
                    139, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Sends a new status for an order with the mileage worked out in LatlngCalcStartRide; the type
     * 141 reply updates the wallet bars and badges, then reloads the list.
     */
    public void RideStatusChange(String orderId, String status, String mileage) {
        //RideStatusChange
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            RideStatusChange(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", orderId, status, mileage),
                    141, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * The type 144 reply replaces the stored user, refreshes the wallet and list, and schedules
     * the rate_on_ride ad check when placeRatingClick is true.
     */
    public void PlaceRatings(String orderId, String userId, String point, String tripId, String comment) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            PlaceRating(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", orderId, userId, point, tripId, comment),
                    144, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }


    public void TrackingByUserTracking(String orderId, NotificationTypeList dcm) {
        // The ride is stored before the request goes out, because the type 147 branch reads
        // dcmTracking, not the reply, to build the live tracking screen.
        dcmTracking = dcm;
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            TrackTransporter(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", orderId),
                    147, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }

    }


    /**
     * Sends the given coordinates plus the device's current GPS position as the usual header
     * fields; getApiResponse takes no action for type 148.
     */
    public void Set_locationTracking(String lat, String lng) {
        //Set_locationTracking
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            SetLocationTransporter(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", lat, lng),
                    148, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Sends the same request as Set_locationTracking and differs only in passing false as
     * ApiRequest's fourth argument.
     */
    public void Set_locationTracking20(String lat, String lng) {
        //Set_locationTracking
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            SetLocationTransporter(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", lat, lng),
                    148, false, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }


    /**
     * The type 142 reply replaces the stored user with the server's copy, reloads the list and,
     * after two seconds, may show an ad.
     */
    public void FinishRides(String orderId) {
        //FinishRides
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            FinishRide(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                    LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                    "Android", "driver", orderId),
                    142, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }


    public void acceptRejectBidByTransporter(String orderId, String status) {
        //acceptRejectBidByTransporter
        Helper.hideKeyboard(activity);

        // firstBidAccept is set to "1" and stored before any dialog or request, so it stays set
        // even if the user never confirms or the device is offline.
        AppConstant.CURRENT_USER.firstBidAccept = "1";
        sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
        // While firstRideConfirm is "0" the request waits behind a warning dialog and goes out
        // only from its confirm button; otherwise it goes out at once. Both paths send type 138,
        // for which getApiResponse has no branch.
        if (AppConstant.CURRENT_USER.firstRideConfirm.equalsIgnoreCase("0")) {
            new KAlertDialog(activity, 3)
                    .setContentText(getString(R.string.str_accept_bid_warning_ride))
                    .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog sDialog) {
                            sDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.
                                                initializes().
                                                AcceptRejectBidByTransporter(
                                                        "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                        new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                                        LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                                        Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                                        "Android", "driver", orderId, status),
                                        138, true, Ride_list_fragment.this);
                            } else {
                                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
                            }
                        }
                    })
                    .show();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest(activity,
                        ApiInitialize.
                                initializes().
                                AcceptRejectBidByTransporter(
                                        "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                        new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                                        LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                        Helper.versionAppName(FacebookSdk.getApplicationContext()),
                                        "Android", "driver", orderId, status),
                        138, true, this);
            } else {
                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is replaced only when it is a LandingActivity; for any other host the value set
        // by the constructor, or null, stays.
        if (activity instanceof LandingActivity)
            this.activity = (LandingActivity) activity;
        // Keeps this instance across configuration changes, so fields such as
        // currentScreenName survive a rotation, while activity is refreshed on each attach.
        setRetainInstance(true);
    }


    /**
     * Shows the given spinner models in a horizontal, snapping list inside a dialog; it closes
     * through imgIcon or the dialog's usual cancel gestures.
     */
    public void ShowInflateLayout(List<SpinnerModel> spinnerModels) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_show_method_popup, null);

        RecyclerView recMethod = dialogView.findViewById(R.id.recMethod);
        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);

        builder.setView(dialogView);
        CustomMethodListAdapter customListAdapter = new CustomMethodListAdapter(activity, spinnerModels);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // LinearSnapHelper settles the scroll so one item lines up with the centre after a fling.
        snapHelper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customListAdapter);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows a title and a flattened details string. The regex strips the characters ; / * ? ( ) {
     * } # _ " < > | & and single quote, then colons become " :- " and commas get a space before
     * them.
     */
    public void ShowInflateLayoutTranspoter(String title, String details) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_show_transport_type_info_method_popup, null);

        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);
        TextView txtTitle = dialogView.findViewById(R.id.txtTitle);
        TextView txtTitleValue = dialogView.findViewById(R.id.txtTitleValue);


        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
        // For {"seats":"4","type":"van"} the braces and quotes are removed to give
        // seats:4,type:van, then the two replacements give seats :- 4 ,type :- van; underscores
        // are stripped too, so car_make shows as carmake.
        String titleValue = details.toString().replaceAll("[;\\/*?)}{(#_\"<>|&']", "");
        titleValue = titleValue.replace(":", " :- ");

        txtTitle.setText(title + " details.");
        txtTitleValue.setText(titleValue.replace(",", " ,"));
    }

    /**
     * Shows one ride's vehicle photos in a horizontal snapping list with its reference,
     * registration, make, model and year. Appending "" turns each field into text, so a null field
     * is shown as the word null.
     */
    public void ShowInflateLayoutInfo(NotificationTypeList notificationTypeList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_show_delevery_type_info_method_popup, null);

        RecyclerView recMethod = dialogView.findViewById(R.id.recMethod);

        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);

        TextView txtReference = dialogView.findViewById(R.id.txtReference);
        TextView txtReferenceNumber = dialogView.findViewById(R.id.txtReferenceNumber);
        TextView txtTransporterCarModelName = dialogView.findViewById(R.id.txtTransporterCarModelName);
        TextView txtTransporterCarMakeName = dialogView.findViewById(R.id.txtTransporterCarMakeName);
        TextView txtTransporteryYear = dialogView.findViewById(R.id.txtTransporteryYear);


        builder.setView(dialogView);


        CustomDeleveryTypeInfoMethodListAdapter customListAdapter = new CustomDeleveryTypeInfoMethodListAdapter(activity, notificationTypeList.transporterVehicleImage);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customListAdapter);

        txtReference.setText(notificationTypeList.transporterVehicleRefName + "");
        txtReferenceNumber.setText(notificationTypeList.transporterVehicleRegNumber + "");
        txtTransporterCarMakeName.setText(notificationTypeList.transporterCarMakeName + "");
        txtTransporterCarModelName.setText(notificationTypeList.transporterCarModelName + "");
        txtTransporteryYear.setText(notificationTypeList.transporterDyear + "");

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Opens a rating dialog preset to the given stars. Submit closes it and sends the chosen stars
     * as text, so 4.5 is sent as "4.5" and 4 as "4.0", with an empty comment when the box is
     * blank.
     */
    public void ShowInflateLayoutRating(NotificationTypeList dcm, float rating) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.custom_show_rating_give_popup, null);

        ImageView imgIcon = dialogView.findViewById(R.id.imgIcon);
        RatingBar ratingPut = dialogView.findViewById(R.id.ratingPut);
        Button btnSubmitReview = dialogView.findViewById(R.id.btnSubmitReview);
        EditText edtRating = dialogView.findViewById(R.id.edtRating);
        ratingPut.setRating(rating);

        builder.setView(dialogView);


        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        btnSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                String comment = "";
                if (edtRating.getText().toString().length() == 0) {
                } else {
                    comment = edtRating.getText().toString();
                }
                // The rating always goes to the other party: when the current user is the ride's
                // toUserId the rating targets userId, otherwise it targets toUserId.
                if (dcm.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    placeRatingClick = true;
                    PlaceRatings(dcm.requestId, dcm.userId, ratingPut.getRating() + "", dcm.id, comment);

                } else {
                    placeRatingClick = true;
                    PlaceRatings(dcm.requestId, dcm.toUserId, ratingPut.getRating() + "", dcm.id, comment);
                }
            }
        });

        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the wallet screen's code 786 is handled; the result code and data are not read, and
        // the wallet text and bar are taken from AppConstant.CURRENT_USER.
        if (requestCode == 786) {
            txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = true;
        // The receiver is registered here and unregistered in onPause, so pushes are handled only
        // while the fragment is in front.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastBidList,
                new IntentFilter("harbin_notification"));
        // Reloads only after setUpScreen has set currentScreenName; the case-insensitive test
        // matches both "ride" and "Ride".
        if (currentScreenName.equalsIgnoreCase("Ride"))
            notificationRidesList("ride", "", "");

        // The wallet refresh is posted to the current thread's looper, so it runs after onResume
        // returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = false;
        // Unregistering with the same receiver object keeps registration and removal paired across
        // each resume and pause.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);
    }

    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent must carry extras with a push_type string. "start_ride" reloads the list
            // directly; finish_ride, placed_rating, "30" and "31" call myProfile, whose type 129
            // reply also reloads it. Any other value does nothing.
            String pushType = intent.getExtras().getString("push_type");

            if (pushType.equalsIgnoreCase("start_ride")) {
                notificationRidesList("ride", "", "");
            } else if (pushType.equalsIgnoreCase("finish_ride")) {
                myProfile();
            } else if (pushType.equalsIgnoreCase("placed_rating")) {
                myProfile();
            } else if (pushType.equalsIgnoreCase("30")) {
                myProfile();
            } else if (pushType.equalsIgnoreCase("31")) {
                myProfile();
            }
        }
    };

    /**
     * Fetches another user's profile for the given id; the type 154 reply opens
     * UserProfilePointActivity with that profile as JSON.
     */
    public void showPointProfile(String UserId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().GetProfile(
                            "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                            Helper.versionAppName(FacebookSdk.getApplicationContext()),
                            "Android", "driver",
                            UserId),
                    154, true, fActivity);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Casts each reply to the model its type expects, so a type number and its model must stay
     * paired. On status 200 most branches refresh the host's wallet bars and badges; on other
     * statuses types 139 to 147 show the server error while 129 and 154 do nothing.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        if (responseManager.getType() == 139) {
            Log.e("Type qq", responseManager.getType() + "");
            NotificationTypeResponse responseModel = (NotificationTypeResponse) responseManager.getResponse();
            if (responseModel.status == 200) {

                // A value of "1" swaps the host's normal wallet bar for the red one, any other
                // non-empty value swaps back, and an empty or null value leaves both as they were.
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));

                ridesList = new ArrayList<>();
                // The empty list made on the line above is replaced by the server's list, which is
                // then passed to ridesListType.
                ridesList = responseModel.data;
                ridesListType(ridesList);

                // Each badge is hidden for "0" and otherwise shows the count text, so "3" appears
                // as 3; the totals must not be null.
                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid + "");
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide + "");
                }


            } else {
                UtilKt.ShowToast(responseModel.message.error, activity);
            }
        } // RIDE STATUS CHANGE
        else if (responseManager.getType() == 141) {
            CommanSucessResponse responseModel = (CommanSucessResponse) responseManager.getResponse();
            if (responseModel.status == 200) {
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid);
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide);
                }


                // After a status change the list is reloaded so the ride shows its new state.
                notificationRidesList("ride", "", "");
            } else {
                UtilKt.ShowToast(responseModel.message.error, activity);
            }
        }
        // FinishRide
        else if (responseManager.getType() == 142) {
            RegistrationResponse responseModel = (RegistrationResponse) responseManager.getResponse();
            if (responseModel.status == 200) {

                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                // The server's user copy gets the device's current GPS position before it is
                // stored, so the saved user holds local coordinates; CURRENT_USER is replaced
                // before the wallet text is written so the text shows the new balance.
                responseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                responseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(responseModel.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = responseModel.registrationData;
                txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                notificationRidesList("ride", "", "");

                // Two seconds later, a user with isPremium "0" gets a rewarded ad if an active
                // advert with sysFlag "arrived_destination" exists. Only the first match loads
                // one. sessionAdvertising is set in setUpScreen from the sync details.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                    if (sessionAdvertising.size() > 0) {
                                        for (Advertising advertising : sessionAdvertising) {
                                            if (advertising.sysFlag.equalsIgnoreCase("arrived_destination") && advertising.status.equalsIgnoreCase("active")) {
                                                if (placeRatingClick)
                                                    placeRatingClick = false;
                                                if (acceptClick)
                                                    acceptClick = false;
                                                // intVideo loads a rewarded ad and shows it as soon
                                                // as it loads; the break means at most one load per
                                                // finish.
                                                intVideo();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        2000);


                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid + "");
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide + "");
                }
            } else {
                UtilKt.ShowToast(responseModel.message.error, activity);
            }
        }

        // placerating
        else if (responseManager.getType() == 144) {
            RegistrationResponse responseModel = (RegistrationResponse) responseManager.getResponse();
            if (responseModel.status == 200) {
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                responseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                responseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(responseModel.registrationData);
                activity.sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = responseModel.registrationData;
                txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                notificationRidesList("ride", "", "");

                // The rate_on_ride check is scheduled only when the rating came from
                // ShowInflateLayoutRating; if the flag was cleared earlier, no ad is shown for
                // this reply.
                if (placeRatingClick) {
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                        if (sessionAdvertising.size() > 0) {
                                            for (Advertising advertising : sessionAdvertising) {
                                                if (advertising.sysFlag.equalsIgnoreCase("rate_on_ride") && advertising.status.equalsIgnoreCase("active")) {
                                                    if (placeRatingClick)
                                                        placeRatingClick = false;
                                                    if (acceptClick)
                                                        acceptClick = false;
                                                    intVideo();
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            },
                            2000);
                }


                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid);
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(responseModel.message.error, activity);
            }
        }
        // LOCATION
        else if (responseManager.getType() == 147) {
            TrackingResponseModel responseModel = (TrackingResponseModel) responseManager.getResponse();
            if (responseModel.status == 200) {
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                // Only the wallet and position are updated on the existing CURRENT_USER before
                // storing, unlike the finish and rating branches, which replace the whole user.
                AppConstant.CURRENT_USER.wallet = responseModel.data.wallet + "";
                AppConstant.CURRENT_USER.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                AppConstant.CURRENT_USER.currentLongitude = new GPSTracker(activity).getLongitude() + "";

                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

                txtWallet.setText(AppConstant.CURRENT_USER.wallet + "");
                // The host animates the point value from the reply, with "min" passed as the
                // animation mode.
                activity.animationPoint(responseModel.data.upoint, "min");
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet))
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));

                // Two seconds after the reply, LiveUserTrackingPathDrawMapsActivity opens with the
                // ride saved in dcmTracking as JSON and the coordinates from the reply.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {

                                Intent LiveTracking = new Intent(activity, LiveUserTrackingPathDrawMapsActivity.class);
                                LiveTracking.putExtra("bidDetail", new Gson().toJson(dcmTracking));
                                LiveTracking.putExtra("latitude", responseModel.data.latitude);
                                LiveTracking.putExtra("longitude", responseModel.data.longitude);
                                startActivity(LiveTracking);
                            }
                        },
                        2000);


                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid);
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(responseModel.message.error, activity);
            }
        }

        // MY PRIFILE CALL
        else if (responseManager.getType() == 129) {
            // Stores the fetched profile with fresh GPS coordinates and reloads the list; within
            // this branch AppConstant.CURRENT_USER itself is not reassigned.
            RegistrationResponse responseModel = (RegistrationResponse) responseManager.getResponse();
            if (responseModel.status == 200) {
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid);
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide);
                }

                responseModel.registrationData.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                responseModel.registrationData.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(responseModel.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                notificationRidesList("ride", "", "");
            }
        } else if (responseManager.getType() == 154) {
            // Type 154 carries another user's profile, so it is not stored; after the badges are
            // refreshed it is passed on as JSON under the key profilePoint.
            RegistrationResponse responseModel = (RegistrationResponse) responseManager.getResponse();
            if (responseModel.status == 200) {
                if (!TextUtils.isEmpty(responseModel.reservePointsNeeded)) {
                    if (responseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }

                if (responseModel.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText(responseModel.totalNotificationBid);
                }
                if (responseModel.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText(responseModel.totalNotificationRide);
                }

                Intent iProfile = new Intent(activity, UserProfilePointActivity.class);
                iProfile.putExtra("profilePoint", new Gson().toJson(responseModel.registrationData));

                activity.startActivity(iProfile);
            }
        }
    }


    //MY PROFILE
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().MyProfile(
                            "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            new GPSTracker(activity).getLatitude() + "", new GPSTracker(activity).getLongitude() + "",
                            LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                            Helper.versionAppName(FacebookSdk.getApplicationContext()),
                            "Android", "driver"),
                    129, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }


    /////////////////////////////////////////// Map Intent on UI  ///////////////////////////////////////////////////////////////

    public void selectMapOptionOne(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        Helper.hideKeyboard(fActivity.activity);
        final CharSequence[] items = {fActivity.activity.getString(R.string.google_map_name),
                fActivity.activity.getString(R.string.waze),
                fActivity.activity.getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(fActivity.activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                if (items[item].equals(fActivity.activity.getString(R.string.google_map_name))) {
                    googleMapOne(myLat, myLng, driLat, driLng, orderId, status, sAddrLat, sAddrLng);

                } else if (items[item].equals(fActivity.activity.getString(R.string.waze))) {
                    openWazeOne(myLat, myLng, driLat, driLng, orderId, status, sAddrLat, sAddrLng);
                } else if (items[item].equals(fActivity.activity.getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Posts the driver's location, then opens the Waze link; if no app can handle it, the Play
     * Store page for Waze opens instead. The distance call runs in its own try block, so it still
     * runs after that fallback.
     */
    public void openWazeOne(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        try {
            Set_locationTracking(myLat + "", myLng + "");
            String url = "https://waze.com/ul?ll="
                    + driLat + "," + driLng + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
        try {
            LatlngCalcStartRide(orderId, status, sAddrLat, sAddrLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the driver's location, then opens Google Maps with a route from the driver's position
     * to the given point, and after that starts the distance calculation for the ride.
     */
    public void googleMapOne(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        Set_locationTracking(myLat + "", myLng + "");
        StringBuilder url = new StringBuilder();
        String saddr = myLat + "," + myLng;
        String daddr = driLat + "," + driLng;
        url.append("http://maps.google.com/maps?saddr=").append(saddr);
        url.append("&daddr=").append(daddr);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url.toString()));
        // Setting the class name targets the Google Maps app directly instead of letting the
        // system offer a chooser.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        try {
            LatlngCalcStartRide(orderId, status, sAddrLat, sAddrLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ////////////////////////// END ///////////////////////////////////////////////////////

    /////////////////////////////////////////// Map Intent on UI  ///////////////////////////////////////////////////////////////

    public void selectMapOptionTwo(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.google_map_name),
                getString(R.string.waze),
                getString(R.string.cancel)};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {


                if (items[item].equals(getString(R.string.google_map_name))) {
                    googleMapTwo(myLat, myLng, driLat, driLng, orderId, status, sAddrLat, sAddrLng);

                } else if (items[item].equals(getString(R.string.waze))) {
                    openWazeTwo(myLat, myLng, driLat, driLng, orderId, status, sAddrLat, sAddrLng);
                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Same steps as openWazeOne: post the location, open Waze or its store page, then start the
     * distance calculation in a separate try block.
     */
    public void openWazeTwo(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        try {
            Set_locationTracking(myLat + "", myLng + "");
            String url = "https://waze.com/ul?ll="
                    + driLat + "," + driLng + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
        try {
            LatlngCalcStartRide(orderId, status, sAddrLat, sAddrLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as googleMapOne: post the location, open a Google Maps route from the driver to
     * the given point, then start the distance calculation.
     */
    public void googleMapTwo(String myLat, String myLng, String driLat, String driLng, String orderId, String status, String sAddrLat, String sAddrLng) {
        Set_locationTracking(myLat + "", myLng + "");
        StringBuilder url = new StringBuilder();
        String saddr = myLat + "," + myLng;
        String daddr = driLat + "," + driLng;
        url.append("http://maps.google.com/maps?saddr=").append(saddr);
        url.append("&daddr=").append(daddr);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url.toString()));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);

        try {
            LatlngCalcStartRide(orderId, status, sAddrLat, sAddrLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the distance service for a driving route from the user's stored position to the given
     * coordinates; on a usable reply it sends RideStatusChange with the distance as mileage,
     * otherwise it shows a distance error.
     */
    public void LatlngCalcStartRide(String order_id, String request_status, String current_lat, String current_lng) {
        String url = Helper.distanceMatrixUrl(activity) + "?origins="
                + AppConstant.CURRENT_USER.currentLatitude + "," + AppConstant.CURRENT_USER.currentLongitude
                + "&destinations=" +
                current_lat + "," + current_lng +
                "&mode=driving&sensor=false&key=" +
                "YOUR_GOOGLE_MAPS_API_KEY";
        // the API key is left out of the log
        Log.v("distanceeeeeeeeU", url.substring(0, url.indexOf("&key=")));

        StringRequest sr = new StringRequest(StringRequest.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                ResponseDistanceCalDCM responseModel = gson.fromJson(response, ResponseDistanceCalDCM.class);
                // The top-level status and the first element's status are each compared with "OK"
                // ignoring case; a top-level OK reply with no rows or no elements shows nothing
                // and sends nothing.
                if (responseModel.status.equalsIgnoreCase("OK")) {
                    if (responseModel.rows.size() > 0){
                        if (responseModel.rows.get(0).elements.size() > 0) {
                            if (responseModel.rows.get(0).elements.get(0).status.equalsIgnoreCase("Ok")) {
                                // Both values are cut down with integer division, so a distance
                                // value of 12345 becomes "12" and a duration value of 754 becomes
                                // "12"; only the distance is sent on, the duration is only logged.
                                String distance = String.valueOf(responseModel.rows.get(0).elements.get(0).distance.value.intValue() / 1000);
                                String duration = String.valueOf(responseModel.rows.get(0).elements.get(0).duration.value.intValue() / 60);
                                Log.v("distanceeeeeeee", responseModel.rows.get(0).elements.get(0).distance.text);
                                Log.v("distanceeeeeeee", distance);
                                Log.v("distanceeeeeeee", duration);
                                RideStatusChange(order_id, request_status, distance);
                            } else {
                                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.distance_error));
                            }
                        }
                    }
                } else {
                    Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.distance_error));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.distance_error));
            }
        });
        // The request joins the application's distance queue, and Volley delivers its listeners on
        // the main thread, so they can touch views and start the status change request.
        VtcApplication.distanceQueue(activity).add(sr);
    }

    /**
     * Shows the ad kept in rewardedAd; the reward listener reads the amount and type when the user
     * earns the reward.
     */
    public void loadVideo() {
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    rewardItem.getAmount();
                    rewardItem.getType();

                }
            });
        }
    }

    /**
     * Each call starts a fresh load; on success the ad is stored and shown at once through
     * loadVideo, and on failure rewardedAd is set back to null.
     */
    public void intVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error.
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd ad) {
                        rewardedAd = ad;

                        loadVideo();
                    }
                });
    }

    /**
     * Shows a Unity ad for AppConstant.placementId only when the library reports it ready;
     * otherwise it logs and shows nothing.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }
    }

    /**
     * Unity readiness and start callbacks only log the event.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        Log.v("admobError", "read");
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.v("admobError", placementId);
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // A completed Unity ad clears both click flags; a skipped ad leaves them as they are, and
        // an error only logs the placement id.
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            if (placeRatingClick)
                placeRatingClick = false;
            if (acceptClick)
                acceptClick = false;

        } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {

        } else if (finishState.equals(UnityAds.FinishState.ERROR)) {
            Log.v("admobError", placementId);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.v("admobError", error.toString());
    }
}
