/*
 * Runs the driver's landing screen: four bottom tabs (map, list, bids, rides) swap fragments in
 * one container, and a header shows the user's photo, trust badge and wallet. Every network call
 * goes through an ApiRequest that reports back into getApiResponse, which dispatches on the
 * integer tag given at send time. A normal start (no push extras) runs syncDataAPI (tag 106); its
 * handler builds the filter values, publishes them as AppConstant.Filter_Request_MODEL and then
 * calls syncPinList (tag 107), whose handler stores the markers in liveBidList and shows the map
 * tab. Push extras and local broadcasts choose other chains instead, such as 152 then 153, or 133
 * and 162 directly. initFirstTimeView must run before any view field, activity or context is used,
 * and the onStart/onStop and onResume/onPause pairs register and release the EventBus subscriber
 * and the broadcast receiver.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.NotificationTap.NotificationBidChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.Filter.FilterActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Bid_list_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.List_view_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Map_view_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Ride_list_fragment;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.EventBus.HandalSession;
import com.valdero.vtcdrivertransport.model.FilterModel.FilterRequestDCM;
import com.valdero.vtcdrivertransport.model.GetRegion.GetRegionResponse;
import com.valdero.vtcdrivertransport.model.GetRequestMarkerList.GetResponseMarker;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.FilerCommonDCM;
import com.valdero.vtcdrivertransport.model.SyncAPi.Method;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.model.SyncAPi.Transport;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.service.LocationService;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import mumayank.com.airlocationlibrary.AirLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implementing ApiResponseInterface lets each ApiRequest started here hand its result to
 * getApiResponse; the third ApiRequest argument is the tag that selects the branch there, so a new
 * request needs a matching new branch.
 */
public class LandingActivity extends BaseActivity implements ApiResponseInterface {
    public MyCustomProgressDialog customProgressDialog;
    /**
     * Handled in onActivityResult, where a RESULT_CANCELED result for this code reopens the system
     * location settings screen.
     */
    private static final int REQUEST_CHECK_SETTINGS = 214;
    /**
     * Request code used when the system location settings screen is opened; on return,
     * onActivityResult reopens the screen while the GPS provider is still off and starts
     * syncDataAPI once it is on.
     */
    private static final int REQUEST_ENABLE_GPS = 516;
    /**
     * Set to this in initFirstTimeView and used to build the GPSTracker instances whose
     * coordinates go into every request header.
     */
    public Context context;
    /**
     * liveBidList always holds the latest successful marker response from tags 107, 165, 133, 196,
     * 162 and 153, replaced as a whole each time; getResponseListForMarker is only initialised
     * empty here.
     */
    public GetResponseMarker liveBidList, getResponseListForMarker;
    public ImageView imgList, imgMap, imgNotification, imgProfile, imgFilter;
    public CircleImageView imgUser;
    public RelativeLayout lMap, lList, lBids, lRides, rWallet, rProfile;
    /**
     * txtProfile and txtNotification are the labels of the rides and bids tabs (see the lRides and
     * lBids handlers); txtBidCount and txtRideCount are the badges that the marker handlers hide
     * when the server count is "0".
     */
    public TextView txtList, txtMap, txtNotification, txtProfile, txtWallet, txtRotation, txtBidCount, txtRideCount;
    public LinearLayout lGo, lBottom;
    /**
     * Name of the tab treated as currently shown, compared case-insensitively by onBackPressed and
     * the tab handlers to skip reloading the same fragment; setting it to "" makes every tab count
     * as not shown.
     */
    public String fragmentName;
    /**
     * Gates navigation: while it is false, tab taps only recolour the bar and onBackPressed does
     * nothing at all. The push branches, request code 502 and reloadBidListNotification's caller
     * paths set it to true.
     */
    public boolean fragmentClick;
    /**
     * At most one of these two bars is made visible at a time: the red one when
     * reservePointsNeeded is "1" in a response, or when the wallet text is exactly "0" in
     * onResume.
     */
    public ProgressBar progressWallet, progressWalletRed;
    /**
     * Last fix received by getDataWithCurrentLocation; it is only stored here, alongside latiE and
     * longiE.
     */
    private Location currentLocationE;
    /**
     * Created by getDataWithCurrentLocation or getCurrentLocation. onActivityResult forwards to it
     * only when it is non-null, while onRequestPermissionsResult expects it to already exist.
     */
    public AirLocation airLocation;
    /**
     * Launch extra read in initFirstTimeView; it picks the start branch and, in the tag 153
     * handler, whether the list or the bid list is reloaded. It is null on a plain launch, which
     * TextUtils.isEmpty accepts.
     */
    public String push_type;
    /**
     * Passed through unchanged, prefixed with "" so null becomes the text null, to the chat
     * screens opened for push types 10 and 25.
     */
    public String notificationData;
    /**
     * JSON payload of the push; initFirstTimeView reads its request_status entry to decide whether
     * to open the rides tab.
     */
    public String remoteMessage;
    public Intent intent;
    /**
     * Last fragment built by a tab handler or by reloadBidListNotification; it is not read back
     * anywhere in this class.
     */
    Fragment fragment;
    /**
     * Self-reference set in initFirstTimeView; loadFragment and reloadBidListNotification call
     * activity.isFinishing(), so both fail before it is set.
     */
    public LandingActivity activity;
    public ScheduledExecutorService executorService;
    public boolean isSearch;
    /**
     * Request code for the place picker; the returned Place's coordinates become searchLat and
     * searchLong and the pin list is requested around that place.
     */
    public int TO_PLACE_PICKER_TO_REQUEST = 2;
    public Double searchLat, searchLong;
    ImageView imgH, imgTrusted, imgIsPremium;
    /**
     * sessionResponse is the sync data read back from sessionManager right after the tag 106
     * response is stored, so it reflects what the session kept rather than the raw response.
     */
    public SyncAPiResponse piResponse, sessionResponse;
    public List<Transport> transportList, sessionTransportList;
    /**
     * Created once in onCreate and filled by the tag 106 handler. It then becomes
     * AppConstant.Filter_Request_MODEL by reference, so later writes to either name change the
     * same object, and a field not touched by a sync keeps its value from the previous sync.
     */
    public FilterRequestDCM requestFilterDCM;
    /**
     * Rebuilt empty on each tag 106 response and joined with commas into the default
     * delivery-method and transport filters, so ids from an earlier sync never accumulate.
     */
    public List<String> selectedDeliveryMethodList, selectedTransportMethodList;
    public List<Method> sessionDeliveryMethodList;
    /**
     * Built in initFirstTimeView when GPS is off, from a high-accuracy LocationRequest with
     * setAlwaysShow(true).
     */
    public LocationSettingsRequest mLocationSettingsRequest;
    private static Picasso picasso;
    /**
     * Starts at "0" and becomes "1" as soon as any filter region in the tag 106 handler applies;
     * nothing in this class sets it back to "0". Its value is copied into
     * Filter_Request_MODEL.is_filter_apply.
     */
    String isApplyFilter = "0";
    /**
     * Copied from each marker response (except tag 153) and handed to FilterActivity as an extra
     * when the filter icon is tapped.
     */
    public String isAutomaticBidActivate = "";
    private Double latiE;
    /**
     * Chained assignment: latiE, declared just above without a value, is set to 0.0 inside
     * longiE's initializer, so both start as boxed 0.0.
     */
    private Double longiE = latiE = 0.0;

    /**
     * Renders a map marker bitmap: inflates custom_marker_layout, starts a Picasso load of name
     * (with default_pin as placeholder and error image) into its image view, lays the view out
     * against the display size and draws it onto an ARGB_8888 bitmap of its measured size.
     */
    public static Bitmap createCustomMarker(Context context, String name) {

        Log.e("img", name);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View marker = inflater.inflate(R.layout.custom_marker_layout, null);

        ImageView image_dp = (ImageView) marker.findViewById(R.id.user_dp);
        Picasso.get().load(name).placeholder(R.drawable.default_pin).error(R.drawable.default_pin).into(image_dp);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        marker.setLayoutParams(new ViewGroup.LayoutParams(25, 25));
        // The display's pixel width and height go straight into measure, and the layout then spans
        // the full display from (0, 0).
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        // The bitmap takes its size from the measured view; if measuring produced a zero width or
        // height, createBitmap throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Drawing onto a Canvas backed by the bitmap copies the marker's current appearance into
        // pixels, which is what the method returns.
        marker.draw(canvas);
        return bitmap;
    }

    /**
     * Order matters: the window feature is requested before initFirstTimeView calls
     * setContentView, because Android rejects requestWindowFeature once content has been set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 26 and above the decor view is forced to left-to-right layout; the result of
        // Helper.isRTL() is not used.
        if (Build.VERSION.SDK_INT >= 26) {
            View decorView = getWindow().getDecorView();
            Helper.isRTL();
            decorView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // A VmPolicy built from an empty builder enables no checks, so this replaces any VM policy
        // set earlier with one that flags nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Created only here, so when onMessage runs initFirstTimeView again the filter object and
        // its values survive the rebuild.
        requestFilterDCM = new FilterRequestDCM();

        initFirstTimeView();//call this method for bind all view objects with XML

        //update wallet value
        txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);

    }

    /**
     * Swaps fragment into R.id.fragment_replace without adding the transaction to the back stack,
     * and pops all back stack entries but one. For example, with 3 entries the loop runs for i = 1
     * and 2, leaving 1. Any exception is swallowed, so a failed swap simply leaves the old
     * fragment on screen.
     */
    private void loadFragment(Fragment fragment) {
        try {
            // Skips the transaction while the activity is finishing; activity must already be set
            // by initFirstTimeView.
            if (!activity.isFinishing()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_replace, fragment);
                for (int i = 1; i < getSupportFragmentManager().getBackStackEntryCount(); ++i) {
                    getSupportFragmentManager().popBackStack();
                }
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // after onSaveInstanceState, at the cost that the change may be lost if the state
                // is restored.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Back never leaves the app from a non-map tab: it returns to the map tab first. Only from the
     * map tab does it close the task's activities. While fragmentClick is false, back presses are
     * consumed with no effect because super is never called.
     */
    @Override
    public void onBackPressed() {
        if (fragmentClick) {
            // fragmentName decides the step: any name other than "Map_view_fragment", including
            // "", leads back to the map.
            if (!fragmentName.equalsIgnoreCase("Map_view_fragment")) {
                imgFilter.setVisibility(View.VISIBLE);
                fragmentName = "Map_view_fragment";
                loadFragment(new Map_view_fragment(activity));
                txtMap.setTextColor(Color.parseColor("#2877DE"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
            } else {
                // finishAffinity closes this activity and those below it in the task that share
                // its affinity, before the default back handling runs.
                finishAffinity();
                super.onBackPressed();
            }
        }
    }

    /**
     * Starts the full sync (tag 106, fourth ApiRequest argument true). The request carries the
     * bearer token, the GPSTracker coordinates, the app language, the version name, "Android" and
     * "driver". Its handler rebuilds the filters and chains into syncPinList. Without a network
     * only a snackbar anchored on lBottom appears.
     */
    public void syncDataAPI() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncAPi(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver"), 106, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Requests markers with tag 107, whose handler shows the map tab. mLatitude and mLongitude are
     * the search centre (device position or picked place), while the header still carries the
     * device position. Callers pass filter1DateTime as mFilterSingleSelection.
     */
    public void syncPinList(String mTransportType, String mLatitude, String mLongitude, String mImmediatelySingleSelection, String mFilterSingleSelection, String mFilterMaxKM,
                            String mFilterDeliveryMethods, String mFilterDeliveryTypes, String mFilterDepartDateAndTime, String mFilterArrivalDateAndTime, String mFilterIsTrusted,
                            String mFilterPaymentMethods, String mFilterDepartLatitudeLongitude, String mFilterArrivalLatitudeLongitude, String is_filter_apply) {
        // Delivery method id: "0" when isTransporter is "0"; otherwise the id of the first entry
        // whose defaultDmethod is "1", or "" if none is. For example, entries (default "0", id
        // "4"), (default "1", id "7"), (default "1", id "9") give "7".
        String mDeliveryMethodId = "0";
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            mDeliveryMethodId = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        mDeliveryMethodId = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }

        // The request ends with the computed delivery method id and a second "driver" after the
        // filter arguments; the argument order must match the SyncPinMarker signature exactly.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncPinMarker(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", mTransportType, mLatitude, mLongitude, mImmediatelySingleSelection, mFilterSingleSelection, mFilterMaxKM,
                    mFilterDeliveryMethods, mFilterDeliveryTypes, mFilterDepartDateAndTime, mFilterArrivalDateAndTime, mFilterIsTrusted,
                    mFilterPaymentMethods, mFilterDepartLatitudeLongitude, mFilterArrivalLatitudeLongitude, is_filter_apply, mDeliveryMethodId, "driver"), 107, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Same request as syncDataAPI but with tag 152, whose handler stores the sync data without
     * rebuilding filters and then calls syncPinListNotification.
     */
    public void syncDataNotification() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncAPi(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver"), 152, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Same marker request as syncPinList but with tag 153, whose handler updates the badges and
     * reloads the list or the bid list depending on push_type instead of showing the map.
     */
    public void syncPinListNotification(String mTransportType, String mLatitude, String mLongitude, String mImmediatelySingleSelection, String mFilterSingleSelection, String mFilterMaxKM,
                                        String mFilterDeliveryMethods, String mFilterDeliveryTypes, String mFilterDepartDateAndTime, String mFilterArrivalDateAndTime, String mFilterIsTrusted,
                                        String mFilterPaymentMethods, String mFilterDepartLatitudeLongitude, String mFilterArrivalLatitudeLongitude, String is_filter_apply) {
        String mDeliveryMethodId = "0";
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            mDeliveryMethodId = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        mDeliveryMethodId = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncPinMarker(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", mTransportType, mLatitude, mLongitude, mImmediatelySingleSelection, mFilterSingleSelection, mFilterMaxKM,
                    mFilterDeliveryMethods, mFilterDeliveryTypes, mFilterDepartDateAndTime, mFilterArrivalDateAndTime, mFilterIsTrusted,
                    mFilterPaymentMethods, mFilterDepartLatitudeLongitude, mFilterArrivalLatitudeLongitude, is_filter_apply, mDeliveryMethodId, "driver"), 153, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Same marker request with tag 133, whose handler loads the list fragment and shows the bottom
     * bar.
     */
    public void syncPinListWithList(String mTransportType, String mLatitude, String mLongitude, String mImmediatelySingleSelection, String mFilterSingleSelection, String mFilterMaxKM,
                                    String mFilterDeliveryMethods, String mFilterDeliveryTypes, String mFilterDepartDateAndTime, String mFilterArrivalDateAndTime, String mFilterIsTrusted,
                                    String mFilterPaymentMethods, String mFilterDepartLatitudeLongitude, String mFilterArrivalLatitudeLongitude, String is_filter_apply) {
        String mDeliveryMethodId = "0";
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            mDeliveryMethodId = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        mDeliveryMethodId = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncPinMarker(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", mTransportType, mLatitude, mLongitude, mImmediatelySingleSelection, mFilterSingleSelection, mFilterMaxKM,
                    mFilterDeliveryMethods, mFilterDeliveryTypes, mFilterDepartDateAndTime, mFilterArrivalDateAndTime, mFilterIsTrusted,
                    mFilterPaymentMethods, mFilterDepartLatitudeLongitude, mFilterArrivalLatitudeLongitude, is_filter_apply, mDeliveryMethodId, "driver"), 133, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Identical to syncPinListWithList except for tag 196 and false as the fourth ApiRequest
     * argument; the 196 handler loads the list fragment the same way.
     */
    public void syncPinListWithListWithOutLoading(String mTransportType, String mLatitude, String mLongitude, String mImmediatelySingleSelection, String mFilterSingleSelection, String mFilterMaxKM,
                                                  String mFilterDeliveryMethods, String mFilterDeliveryTypes, String mFilterDepartDateAndTime, String mFilterArrivalDateAndTime, String mFilterIsTrusted,
                                                  String mFilterPaymentMethods, String mFilterDepartLatitudeLongitude, String mFilterArrivalLatitudeLongitude, String is_filter_apply) {
        String mDeliveryMethodId = "0";
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            mDeliveryMethodId = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        mDeliveryMethodId = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().SyncPinMarker(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", mTransportType, mLatitude, mLongitude, mImmediatelySingleSelection, mFilterSingleSelection, mFilterMaxKM,
                    mFilterDeliveryMethods, mFilterDeliveryTypes, mFilterDepartDateAndTime, mFilterArrivalDateAndTime, mFilterIsTrusted,
                    mFilterPaymentMethods, mFilterDepartLatitudeLongitude, mFilterArrivalLatitudeLongitude, is_filter_apply, mDeliveryMethodId, "driver"), 196, false, activity);
        } else {
            Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
        }
    }

    /**
     * Same marker request with tag 162, whose handler opens the rides tab. The whole body sits in
     * a try block, so any exception, for example a null field in CURRENT_USER, ends the call
     * silently with no request and no message.
     */
    public void syncPinListWithRide(String mTransportType, String mLatitude, String mLongitude, String mImmediatelySingleSelection, String mFilterSingleSelection, String mFilterMaxKM,
                                    String mFilterDeliveryMethods, String mFilterDeliveryTypes, String mFilterDepartDateAndTime, String mFilterArrivalDateAndTime, String mFilterIsTrusted,
                                    String mFilterPaymentMethods, String mFilterDepartLatitudeLongitude, String mFilterArrivalLatitudeLongitude, String is_filter_apply) {
        try {
            String mDeliveryMethodId = "0";
            if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
                mDeliveryMethodId = "";
                if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                    for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                        if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                            mDeliveryMethodId = userDeliveryMethod.deliveryMethodId;
                            break;
                        }
                    }
                }
            }
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest(activity, ApiInitialize.initializes().SyncPinMarker(
                        "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                        "" + new GPSTracker(context).getLatitude(),
                        "" + new GPSTracker(context).getLongitude(),
                        LocaleHelper.getLanguage(getApplicationContext()),
                        Helper.versionAppName(getApplicationContext()),
                        "Android", "driver", mTransportType, mLatitude, mLongitude, mImmediatelySingleSelection, mFilterSingleSelection, mFilterMaxKM,
                        mFilterDeliveryMethods, mFilterDeliveryTypes, mFilterDepartDateAndTime, mFilterArrivalDateAndTime, mFilterIsTrusted,
                        mFilterPaymentMethods, mFilterDepartLatitudeLongitude, mFilterArrivalLatitudeLongitude, is_filter_apply, mDeliveryMethodId, "driver"), 162, true, activity);
            } else {
                Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.network_error));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Dispatches on the request code of the screen that returned. Whatever branch runs, the result
     * is then forwarded to airLocation when it exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Only a cancel triggers anything; any other result for this code is ignored here.
            if (resultCode == RESULT_CANCELED) {
                Log.e("GPS", "User denied to access location");
                openGpsEnableSetting();
            }

        } else if (requestCode == REQUEST_ENABLE_GPS) {
            // Checks the GPS provider again on return: still off reopens settings, so the user
            // returns to the settings screen until GPS is enabled, and on starts the full sync.
            LocationManager locationManager = (LocationManager)
                    getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                openGpsEnableSetting();
            } else {
                syncDataAPI();
            }
        } else if (requestCode == TO_PLACE_PICKER_TO_REQUEST) {
            // Without data nothing is requested.
            if (data != null) {
                try {
                    // Any exception while reading the place, for example a null LatLng, is printed
                    // and no marker request is sent.
                    Place place = Autocomplete.getPlaceFromIntent(data);
                    searchLat = place.getLatLng().latitude;
                    searchLong = place.getLatLng().longitude;
                    // The picked place is the search centre; every other filter argument comes
                    // from AppConstant.Filter_Request_MODEL as it currently stands.
                    syncPinList(AppConstant.Filter_Request_MODEL.transportType, "" + place.getLatLng().latitude, "" + place.getLatLng().longitude,
                            AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                            AppConstant.Filter_Request_MODEL.filter1DateTime,
                            AppConstant.Filter_Request_MODEL.filterMaxKM,
                            AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                            AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                            AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterIsTrusted,
                            AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.is_filter_apply);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 201) {
            // Code 201 relists around the device position, but only when GPSTracker reports that a
            // location can be read.
            if (new GPSTracker(activity).canGetLocation) {
                syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                        AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                        AppConstant.Filter_Request_MODEL.filter1DateTime,
                        AppConstant.Filter_Request_MODEL.filterMaxKM,
                        AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                        AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                        AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                        AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                        AppConstant.Filter_Request_MODEL.filterIsTrusted,
                        AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                        AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                        AppConstant.Filter_Request_MODEL.is_filter_apply);
            }
        } else if (requestCode == 502) {
            // Return from the chat screen opened for push type 10: runs the 152 then 153 chain and
            // enables tab switching.
            syncDataNotification();
            fragmentClick = true;
        } else if (requestCode == 150) {
            // Calls onResume directly to rerun its refresh, in addition to the lifecycle's own
            // onResume when the activity comes back to the front.
            onResume();
        } else if (requestCode == 601) {
            // Return from NewOrderActivity (601) refreshes the wallet. parseInt requires the
            // wallet text to be an integer such as "120"; anything else throws
            // NumberFormatException.
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        } else if (requestCode == 102) {
            // Return from PointWalletActivity (102) applies the same wallet refresh and the same
            // integer rule.
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        } else if (requestCode == 770) {
            // Return from FilterActivity (770) re-requests markers with whatever
            // AppConstant.Filter_Request_MODEL holds at that moment, centred on the device
            // position.
            syncPinList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                    AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                    AppConstant.Filter_Request_MODEL.filter1DateTime,
                    AppConstant.Filter_Request_MODEL.filterMaxKM,
                    AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                    AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                    AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                    AppConstant.Filter_Request_MODEL.filterIsTrusted,
                    AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                    AppConstant.Filter_Request_MODEL.is_filter_apply);
        } else if (requestCode == 555) {
            // Return from ProfileActivity (555) reloads the header photo when a URL is set, then
            // refreshes the wallet text and bar.
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.profileImage))
                Picasso.get().load(AppConstant.CURRENT_USER.profileImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(activity.imgUser);
            activity.txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                activity.progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        }
        // Every request code is passed on, including those handled above, so AirLocation sees the
        // results of any screens it started itself.
        if (airLocation != null) {
            airLocation.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to AirLocation, which must already have been created by
        // Set_locationTracking or getCurrentLocation.
        airLocation.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Opens the system location source settings; the REQUEST_ENABLE_GPS branch of onActivityResult
     * handles the return.
     */
    public void openGpsEnableSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, REQUEST_ENABLE_GPS);
    }

    /**
     * Each branch casts the response to the model type its tag implies, so a request sent with the
     * wrong tag fails here with ClassCastException. Only status 200 (or "success" for tag 183)
     * changes state; other statuses show the server's error text as a toast, except tag 176, which
     * does nothing on failure.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> so) {
        if (so.getType() == 106) {
            SyncAPiResponse response = (SyncAPiResponse) so.getResponse();
            // Wallet bar rule shared by the branches below: an empty reservePointsNeeded leaves
            // both bars as they are, "1" shows the red bar, and any other value shows the normal
            // one.
            if (response.status == 200) {
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                sessionManager.storeSyncDetails(response);

                sessionResponse = new SyncAPiResponse();
                sessionDeliveryMethodList = new ArrayList<>();
                sessionTransportList = new ArrayList<>();

                selectedDeliveryMethodList = new ArrayList<>();
                selectedTransportMethodList = new ArrayList<>();

                sessionResponse = sessionManager.getSyncDetails();
                sessionDeliveryMethodList = sessionResponse.data.method;
                sessionTransportList = sessionResponse.data.transport;

                //region Delivery Method Filters
                AppConstant.defaultFilterDeliveryMethod.clear();
                // When the user has no saved delivery-method filter, all session methods are
                // selected. For example, ids 1, 3 and 5 give "1,3,5", stored as one entry in both
                // the user's filter and defaultFilterDeliveryMethod. With no session methods, only
                // isApplyFilter changes and filterDeliveryMethods keeps its earlier value.
                if (AppConstant.CURRENT_USER.filter.delivery_method.size() == 0) {
                    isApplyFilter = "1";
                    if (sessionDeliveryMethodList.size() > 0) {
                        for (Method method : sessionDeliveryMethodList) {
                            selectedDeliveryMethodList.add(method.id_method);
                        }
                        FilerCommonDCM filerCommonDCM = new FilerCommonDCM();
                        requestFilterDCM.filterDeliveryMethods = TextUtils.join(",", selectedDeliveryMethodList);
                        filerCommonDCM.value = requestFilterDCM.filterDeliveryMethods;
                        AppConstant.CURRENT_USER.filter.delivery_method.add(filerCommonDCM);
                        AppConstant.defaultFilterDeliveryMethod.add(filerCommonDCM);
                        Log.v("Filter123-ssssssss", "" + AppConstant.CURRENT_USER.filter.delivery_method.size());
                    }
                } else {
                    // With saved entries, the last one wins. For example, values "2" then "4,6"
                    // give "4,6". defaultFilterDeliveryMethod stays empty in this branch because
                    // it was cleared above.
                    if (AppConstant.CURRENT_USER.filter.delivery_method.size() > 0) {
                        isApplyFilter = "1";
                        for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.delivery_method) {
                            requestFilterDCM.filterDeliveryMethods = filerCommonDCM.value;
                        }
                    }
                }
                //endregion

                //region Delivery Type Filters
                AppConstant.defaultFilterTransportMethod.clear();
                // Same rule for transport types: no saved filter selects every session transport
                // id joined by commas, otherwise the last saved value is used.
                if (AppConstant.CURRENT_USER.filter.delivery_type.size() == 0) {
                    isApplyFilter = "1";
                    if (sessionTransportList.size() > 0) {
                        for (Transport transport : sessionTransportList) {
                            selectedTransportMethodList.add(transport.id);
                        }
                        FilerCommonDCM filerCommonDCM = new FilerCommonDCM();
                        requestFilterDCM.filterDeliveryTypes = TextUtils.join(",", selectedTransportMethodList);
                        filerCommonDCM.value = requestFilterDCM.filterDeliveryTypes;
                        AppConstant.CURRENT_USER.filter.delivery_type.add(filerCommonDCM);
                        AppConstant.defaultFilterTransportMethod.add(filerCommonDCM);
                        Log.v("Filter123-ssssssss", "" + AppConstant.CURRENT_USER.filter.delivery_type.size());
                    }
                } else {
                    if (AppConstant.CURRENT_USER.filter.delivery_type.size() > 0) {
                        isApplyFilter = "1";
                        for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.delivery_type) {
                            requestFilterDCM.filterDeliveryTypes = filerCommonDCM.value;
                        }
                    }
                }
                //endregion

                //region 24h filter
                AppConstant.defaultFilter24h.clear();
                // With no saved hour filter, every server hour entry whose uniqueId is
                // "Immediately" is selected and saved. If none matches, nothing is set and the
                // user's list stays empty, so the next sync tries again.
                if (AppConstant.CURRENT_USER.filter.hour.size() == 0) {
                    isApplyFilter = "1";
                    for (FilerCommonDCM filerCommonDCM : sessionResponse.data.filter.hour) {
                        if (filerCommonDCM.uniqueId.equalsIgnoreCase("Immediately")) {
                            requestFilterDCM.immediatelySingleSelection = filerCommonDCM.uniqueId;
                            AppConstant.CURRENT_USER.filter.hour.add(filerCommonDCM);
                            AppConstant.defaultFilter24h.add(filerCommonDCM);
                        }
                    }
                } else {
                    if (AppConstant.CURRENT_USER.filter.hour.size() > 0) {
                        isApplyFilter = "1";
                        for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.hour) {
                            // The last saved entry decides the selection. A "date_time" entry
                            // copies its value into requestFilterDCM.filter1DateTime. Any other
                            // entry clears filter1DateTime. requestFilterDCM is a field, so outside
                            // this loop filter1DateTime still holds whatever an earlier call left
                            // in it.
                            requestFilterDCM.immediatelySingleSelection = filerCommonDCM.uniqueId;
                            if (filerCommonDCM.uniqueId.equalsIgnoreCase("date_time")) {
                                requestFilterDCM.filter1DateTime = filerCommonDCM.value;
                            } else {
                                requestFilterDCM.filter1DateTime = "";
                            }
                        }
                    }
                }
                //endregion

                //region 1km filter
                if (AppConstant.CURRENT_USER.filter.distance.size() > 0) {
                    // The last saved distance value wins and is turned into text by concatenation.
                    isApplyFilter = "1";
                    for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.distance) {
                        requestFilterDCM.filterMaxKM = "" + filerCommonDCM.value;
                    }
                } else {
                    // With no saved distance, the first server distance entry supplies the value;
                    // this branch leaves isApplyFilter unchanged, and an empty server list keeps
                    // the earlier filterMaxKM.
                    if (AppConstant.CURRENT_USER.filter.distance.size() == 0) {
                        if (activity.sessionManager.getSyncDetails().data.filter.distance.size() > 0) {
                            FilerCommonDCM filerCommonDCM = new FilerCommonDCM();
                            filerCommonDCM = activity.sessionManager.getSyncDetails().data.filter.distance.get(0);
                            requestFilterDCM.filterMaxKM = filerCommonDCM.value;
                        }
                    }
                }
                //endregion

                //region find trusted filter
                if (AppConstant.CURRENT_USER.filter.depArrTrusted.size() > 0) {
                    // Saved entries are matched by uniqueId. For trusted, "" or "0" become "" and
                    // any other value, such as "1", becomes "1". departure_location and
                    // arrival_location copy their values; other ids are ignored. With no saved
                    // entries, all three fields keep their earlier values.
                    isApplyFilter = "1";
                    for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.depArrTrusted) {
                        if (filerCommonDCM.uniqueId.equalsIgnoreCase("trusted")) {
                            if (TextUtils.isEmpty(filerCommonDCM.value)) {
                                requestFilterDCM.filterIsTrusted = "";
                            } else {
                                if (filerCommonDCM.value.equalsIgnoreCase("0")) {
                                    requestFilterDCM.filterIsTrusted = "";
                                } else {
                                    requestFilterDCM.filterIsTrusted = "1";
                                }
                            }
                        } else if (filerCommonDCM.uniqueId.equalsIgnoreCase("departure_location")) {
                            requestFilterDCM.filterDepartLatitudeLongitude = filerCommonDCM.value;
                        } else if (filerCommonDCM.uniqueId.equalsIgnoreCase("arrival_location")) {
                            requestFilterDCM.filterArrivalLatitudeLongitude = filerCommonDCM.value;
                        }
                    }
                }
                //endregion

                //region payment methode filter
                if (AppConstant.CURRENT_USER.filter.payment_method.size() > 0) {
                    // The last saved payment-method value wins; with none saved,
                    // filterPaymentMethods keeps its earlier value.
                    isApplyFilter = "1";
                    for (FilerCommonDCM filerCommonDCM : AppConstant.CURRENT_USER.filter.payment_method) {
                        requestFilterDCM.filterPaymentMethods = filerCommonDCM.value;
                    }
                }
                //endregion

                AppConstant.Filter_Request_MODEL = requestFilterDCM;

                // Filter_Request_MODEL and requestFilterDCM are the same object now, so this also
                // sets requestFilterDCM.is_filter_apply before storeLastFilter saves it.
                AppConstant.Filter_Request_MODEL.is_filter_apply = isApplyFilter;
                sessionManager.storeLastFilter(requestFilterDCM);

                // The chain to the marker request (tag 107) runs only when a location can be read;
                // otherwise filters are stored but no fragment is loaded.
                if (new GPSTracker(activity).canGetLocation) {
                    syncPinList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                            AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                            AppConstant.Filter_Request_MODEL.filter1DateTime,
                            AppConstant.Filter_Request_MODEL.filterMaxKM,
                            AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                            AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                            AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterIsTrusted,
                            AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.is_filter_apply);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 107) {
            // Tag 107: the marker response is stored in the session and in liveBidList, the map
            // tab is shown and highlighted, and the bid and ride badges are updated.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                // Copied before the fragment is built, so FilterActivity receives the value from
                // the latest marker response.
                isAutomaticBidActivate = response.isAutomaticBidActivate;
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;
                // The name is set before the swap, so the tab handlers and onBackPressed see the
                // map as already shown.
                fragmentName = "Map_view_fragment";
                loadFragment(new Map_view_fragment(activity));
                txtMap.setTextColor(Color.parseColor("#2877DE"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));

                // Badges compare with "0" exactly: "0" hides the badge and any other text, for
                // example "3", shows it as given.
                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 165) {
            // Tag 165 is handled exactly like tag 107: markers stored, map tab shown, badges
            // updated.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                isAutomaticBidActivate = response.isAutomaticBidActivate;
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;
                fragmentName = "Map_view_fragment";
                loadFragment(new Map_view_fragment(activity));
                txtMap.setTextColor(Color.parseColor("#2877DE"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 133) {
            // Tag 133: the same storage and badge updates, but it loads List_view_fragment with
            // false (the list tab handler passes true), highlights the list tab, shows lBottom and
            // hides lGo.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                isAutomaticBidActivate = response.isAutomaticBidActivate;
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;
                fragmentName = "List_view_fragment";
                loadFragment(new List_view_fragment(activity, false));
                txtList.setTextColor(Color.parseColor("#2877DE"));
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                lBottom.setVisibility(View.VISIBLE);
                lGo.setVisibility(View.GONE);

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 196) {
            // Tag 196 repeats the tag 133 handling, so both list requests end on the same screen
            // state.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                isAutomaticBidActivate = response.isAutomaticBidActivate;
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;
                fragmentName = "List_view_fragment";
                loadFragment(new List_view_fragment(activity, false));
                txtList.setTextColor(Color.parseColor("#2877DE"));
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                lBottom.setVisibility(View.VISIBLE);
                lGo.setVisibility(View.GONE);

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 162) {
            // Tag 162 opens Ride_list_fragment. The rides tab is highlighted through txtProfile
            // and imgProfile, which are that tab's label and icon.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                isAutomaticBidActivate = response.isAutomaticBidActivate;
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;
                fragmentName = "Ride_list_fragment";
                loadFragment(new Ride_list_fragment(activity));
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#2877DE"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                lBottom.setVisibility(View.VISIBLE);
                lGo.setVisibility(View.GONE);

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 152) {
            // Tag 152 stores the sync data but skips the filter rebuild done for 106, then
            // requests markers (tag 153) with the existing Filter_Request_MODEL when a location
            // can be read.
            SyncAPiResponse response = (SyncAPiResponse) so.getResponse();
            if (response.status == 200) {
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                sessionManager.storeSyncDetails(response);
                if (new GPSTracker(activity).canGetLocation) {
                    syncPinListNotification(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                            AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                            AppConstant.Filter_Request_MODEL.filter1DateTime,
                            AppConstant.Filter_Request_MODEL.filterMaxKM,
                            AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                            AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                            AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                            AppConstant.Filter_Request_MODEL.filterIsTrusted,
                            AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                            AppConstant.Filter_Request_MODEL.is_filter_apply);
                }

            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 153) {
            // Tag 153 stores markers and badges without loading a fragment itself.
            // isAutomaticBidActivate is not updated in this branch.
            GetResponseMarker response = (GetResponseMarker) so.getResponse();
            if (response.status == 200) {
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                liveBidList = new GetResponseMarker();
                sessionManager.storeMarkerDetails(response);
                liveBidList = response;

                if (response.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidCount.setVisibility(View.GONE);
                } else {
                    txtBidCount.setVisibility(View.VISIBLE);
                    txtBidCount.setText("" + response.totalNotificationBid);
                }
                if (response.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRideCount.setVisibility(View.GONE);
                } else {
                    txtRideCount.setVisibility(View.VISIBLE);
                    txtRideCount.setText("" + response.totalNotificationRide);
                }

                // Only reached through the 152 chain, which starts from push type "1" or request
                // code 502, so push_type is set here. "2" reloads the list (tag 133) and anything
                // else opens the bid list. Clearing fragmentName first means no tab counts as
                // shown until the next handler names one.
                if (push_type.equalsIgnoreCase("2")) {
                    fragmentName = "";
                    reloadListData();
                } else {
                    fragmentName = "";
                    reloadBidListNotification();
                }

            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        } else if (so.getType() == 176) {
            // Tag 176 answers IsregionAvailable. Status 200 opens NewOrderActivity for result 601,
            // any other status does nothing, and any exception, such as a failed cast, shows a
            // fixed time-out toast.
            try {
                CommanSucessResponse verifyOTPResponse = (CommanSucessResponse) so.getResponse();
                if (verifyOTPResponse.status == 200) {
                    Intent intent = new Intent(activity, NewOrderActivity.class);
                    startActivityForResult(intent, 601);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UtilKt.ShowToast("Connection time out error.", activity);
            }
        } else if (so.getType() == 183) {
            // Tag 183 compares status as the text "success" and passes the country and region name
            // on to IsregionAvailable, giving the chain 183, then 176, then NewOrderActivity.
            GetRegionResponse response = (GetRegionResponse) so.getResponse();
            if (response.status.equalsIgnoreCase("success")) {
                String country = response.country;
                String regionCode = response.regionName;

                IsregionAvailable(country, regionCode);
            }
        } else if (so.getType() == 129) {
            // Tag 129 refreshes the profile: the returned user replaces CURRENT_USER, the header
            // badge and wallet are redrawn, and the session is marked logged in.
            RegistrationResponse response = (RegistrationResponse) so.getResponse();
            if (response.status == 200) {
                //region show wallet and warning icon
                if (!TextUtils.isEmpty(response.reservePointsNeeded)) {
                    if (response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                //endregion
                AppConstant.CURRENT_USER = response.registrationData;
                AppConstant.CURRENT_USER.wallet = response.registrationData.wallet;
                // registrationData is the same object as CURRENT_USER now, so these coordinates
                // are part of what storeUserDetails saves on the next lines.
                response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                activity.sessionManager.isLogin(true);
                // Trust badge rule used throughout: isTrusted "0" shows the untrusted shield and
                // any other value the trusted one.
                if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
                    imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
                } else {
                    imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
                }

                //update wallet value
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);

                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                    // Needs an integer wallet text; a non-numeric value throws
                    // NumberFormatException.
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }
            } else {
                UtilKt.ShowToast(response.message.error, activity);
            }
        }
    }

    /**
     * Highlights the list tab, shows the filter icon and requests markers with tag 133 around the
     * device position, without the canGetLocation check used elsewhere. fragmentName is set later
     * by the 133 handler.
     */
    public void reloadListData() {
        imgFilter.setVisibility(View.VISIBLE);
        txtMap.setTextColor(Color.parseColor("#7D7D7D"));
        txtList.setTextColor(Color.parseColor("#2877DE"));
        txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
        txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
        imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        syncPinListWithList(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                AppConstant.Filter_Request_MODEL.filter1DateTime,
                AppConstant.Filter_Request_MODEL.filterMaxKM,
                AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                AppConstant.Filter_Request_MODEL.filterIsTrusted,
                AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                AppConstant.Filter_Request_MODEL.is_filter_apply);
    }

    /**
     * Hides the filter icon, highlights the rides tab and requests markers with tag 162; the 162
     * handler loads Ride_list_fragment.
     */
    public void reloadRidesData() {
        imgFilter.setVisibility(View.GONE);
        txtMap.setTextColor(Color.parseColor("#7D7D7D"));
        txtList.setTextColor(Color.parseColor("#7D7D7D"));
        txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
        txtProfile.setTextColor(Color.parseColor("#2877DE"));
        imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
        imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
        syncPinListWithRide(AppConstant.Filter_Request_MODEL.transportType, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                AppConstant.Filter_Request_MODEL.immediatelySingleSelection,
                AppConstant.Filter_Request_MODEL.filter1DateTime,
                AppConstant.Filter_Request_MODEL.filterMaxKM,
                AppConstant.Filter_Request_MODEL.filterDeliveryMethods,
                AppConstant.Filter_Request_MODEL.filterDeliveryTypes,
                AppConstant.Filter_Request_MODEL.filterDepartDateAndTime,
                AppConstant.Filter_Request_MODEL.filterArrivalDateAndTime,
                AppConstant.Filter_Request_MODEL.filterIsTrusted,
                AppConstant.Filter_Request_MODEL.filterPaymentMethods, AppConstant.Filter_Request_MODEL.filterDepartLatitudeLongitude,
                AppConstant.Filter_Request_MODEL.filterArrivalLatitudeLongitude,
                AppConstant.Filter_Request_MODEL.is_filter_apply);
    }

    /**
     * Loads Bid_list_fragment at once, without a network request, unless the activity is
     * finishing. activity must already be non-null, because it is read before it is reassigned.
     */
    public void reloadBidListNotification() {
        if (!activity.isFinishing()) {
            activity = this;
            imgFilter.setVisibility(View.GONE);
            txtMap.setTextColor(Color.parseColor("#7D7D7D"));
            txtList.setTextColor(Color.parseColor("#7D7D7D"));
            txtNotification.setTextColor(Color.parseColor("#2877DE"));
            txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
            imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
            imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
            imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
            imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
            lBottom.setVisibility(View.VISIBLE);
            lGo.setVisibility(View.GONE);

            fragment = new Bid_list_fragment(activity);
            loadFragment(fragment);

            // fragmentName becomes "Bid_list_fragment" only when tab switching is enabled;
            // otherwise it keeps its previous value.
            if (fragmentClick) {
                fragmentName = "Bid_list_fragment";
            }
        }
    }

    /**
     * Binds the layout, reads the launch extras, chooses the start path, wires the tab and header
     * click handlers and redraws the header. onCreate calls it and onMessage calls it again, which
     * re-inflates the layout and rebinds every view and listener.
     */
    public void initFirstTimeView() {
        setContentView(R.layout.activity_new_landing);

        // Set before anything below calls loadFragment, GPSTracker or ApiRequest, all of which
        // read these fields.
        activity = this;
        context = this;

        customProgressDialog = new MyCustomProgressDialog(this);
        customProgressDialog.setCancelable(false);

        txtWallet = findViewById(R.id.txtWallet);
        txtRotation = findViewById(R.id.txtRotation);
        imgH = findViewById(R.id.imgH);
        rWallet = findViewById(R.id.rWallet);
        rProfile = findViewById(R.id.rProfile);
        imgUser = findViewById(R.id.imgUser);
        progressWallet = findViewById(R.id.progressWallet);
        progressWalletRed = findViewById(R.id.progressWalletRed);
        imgTrusted = findViewById(R.id.imgTrusted);
        imgIsPremium = findViewById(R.id.imgIsPremium);
        imgFilter = findViewById(R.id.imgFilter);

        //region initialize bottom control
        lBottom = findViewById(R.id.lBottom);
        lMap = findViewById(R.id.lMap);
        lGo = findViewById(R.id.lGo);
        lList = findViewById(R.id.lList);
        lBids = findViewById(R.id.lBids);
        lRides = findViewById(R.id.lRides);
        imgMap = findViewById(R.id.imgMap);
        imgList = findViewById(R.id.imgList);
        imgNotification = findViewById(R.id.imgNotification);
        imgProfile = findViewById(R.id.imgProfile);
        txtMap = findViewById(R.id.txtMap);
        txtList = findViewById(R.id.txtList);
        txtNotification = findViewById(R.id.txtNotification);
        txtProfile = findViewById(R.id.txtProfile);
        txtBidCount = findViewById(R.id.txtBidCount);
        txtRideCount = findViewById(R.id.txtRideCount);


        piResponse = new SyncAPiResponse();
        getResponseListForMarker = new GetResponseMarker();
        transportList = new ArrayList<>();
        liveBidList = new GetResponseMarker();
        sessionManager.getUserDetails(true);
        intent = getIntent();
        // These extras are null on a plain launch; the checks below rely on TextUtils.isEmpty
        // accepting null.
        push_type = intent.getStringExtra("push_type");
        notificationData = intent.getStringExtra("notificationData");
        remoteMessage = intent.getStringExtra("remoteMessage");

        // request_status "0", "2", "3", "4" or "5" opens the rides tab; other values do nothing. A
        // non-text status fails the String cast and a missing one makes the switch throw
        // NullPointerException; both are caught and printed. This check runs even when push_type
        // below also starts a request.
        if (!TextUtils.isEmpty(remoteMessage)) {
            try {
                JSONObject jsonPayload = new JSONObject(remoteMessage);
                String requestStatus = (String) Helper.getDataHashMap(jsonPayload).get("request_status");
                switch (requestStatus) {
                    case "0":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "2":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "3":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "4":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "5":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The push branches skip syncDataAPI, so the 106 filter rebuild does not happen and
        // requests use AppConstant.Filter_Request_MODEL as it already is. "1" runs the 152 then
        // 153 chain; "3" to "7", "26" and unknown values open the bid list; "8", "9" and "11" open
        // rides.
        if (!TextUtils.isEmpty(push_type)) {
            switch (push_type) {
                case "1":
                    fragmentClick = true;
                    fragmentName = "";
                    syncDataNotification();
                    break;
                case "2":
                    fragmentClick = true;
                    fragmentName = "";
                    reloadListData();
                    break;
                case "3":
                    reloadBidListNotification();
                    break;
                case "4":
                    reloadBidListNotification();
                    break;
                case "5":
                    reloadBidListNotification();
                    break;
                case "6":
                    reloadBidListNotification();
                    break;
                case "7":
                    reloadBidListNotification();
                    break;
                case "8":
                    lBottom.setVisibility(View.VISIBLE);
                    lGo.setVisibility(View.GONE);
                    reloadRidesData();
                    break;
                case "9":
                    lBottom.setVisibility(View.VISIBLE);
                    lGo.setVisibility(View.GONE);
                    reloadRidesData();
                    break;
                case "10":
                    // When AppConstant.ISCHAT_ACTVITY_OPEN is true, no second chat screen is
                    // opened over an open one, and this branch changes nothing else.
                    if (!AppConstant.ISCHAT_ACTVITY_OPEN) {

                        fragmentClick = true;
                        fragmentName = "";

                        Intent intent = new Intent(activity, NotificationBidChatActivity.class);
                        intent.putExtra("push_type", push_type);
                        intent.putExtra("notificationData", "" + notificationData);
                        startActivityForResult(intent, 502);
                    }
                    break;
                case "11":
                    lBottom.setVisibility(View.VISIBLE);
                    lGo.setVisibility(View.GONE);
                    reloadRidesData();
                    break;
                // Unlike case "2", this opens the list without enabling tab switching.
                case "13":
                    reloadListData();
                    break;
                case "17":
                    Intent intent17 = new Intent(activity, GetTrustedFirstTimeActivity.class);
                    startActivity(intent17);
                    break;
                case "25":
                    Intent intent = new Intent(activity, SupportChatActivity.class);
                    intent.putExtra("push_type", push_type);
                    intent.putExtra("notificationData", "" + notificationData);
                    intent.putExtra("remoteMessage", remoteMessage);
                    startActivityForResult(intent, 301);
                    break;
                case "26":
                    reloadBidListNotification();
                    break;
                default:
                    fragmentClick = true;
                    fragmentName = "";
                    reloadBidListNotification();
                    break;
            }
        } else {
            // Without push extras, the full sync starts only with GPS enabled; otherwise the
            // settings screen opens, and the REQUEST_ENABLE_GPS branch starts the sync once GPS is
            // on.
            if (new GPSTracker(activity).isGPSEnabled) {

                syncDataAPI();

            } else {
                // The settings request is kept in mLocationSettingsRequest; the settings screen is
                // then opened through an Intent.
                LocationRequest request = new LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
                builder.addLocationRequest(request);
                builder.setAlwaysShow(true);
                mLocationSettingsRequest = builder.build();

                openGpsEnableSetting();
            }
        }

        //region click on event
        lGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run 100 ms after the tap, on the main thread through the view's
                // handler.
                lGo.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A payment method is required; with none, a dialog offers to open
                        // WalletActivity and nothing else happens.
                        if (AppConstant.CURRENT_USER.paymentMethod.user.size() > 0) {
                            // isUserRatingPending "1" blocks the flow; confirming the dialog
                            // simulates a tap on the rides tab.
                            if (AppConstant.CURRENT_USER.isUserRatingPending.equalsIgnoreCase("1")) {
                                new AlertDialog.Builder(activity)
                                        .setTitle("Harbin")
                                        .setMessage(R.string.set_msg_rating)
                                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                activity.lRides.callOnClick();
                                            }
                                        })
                                        .setNegativeButton(android.R.string.no, null)
                                        .setCancelable(false)
                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                        .show();
                            } else {
                                try {
                                    // An en-US Geocoder returns English names for the stored
                                    // CURRENT_USER coordinates; empty or non-numeric coordinate
                                    // text throws NumberFormatException, which the catch below
                                    // prints.
                                    Geocoder geocoder = new Geocoder(activity, new Locale("en", "US"));
                                    List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(AppConstant.CURRENT_USER.currentLatitude),
                                            Double.parseDouble(AppConstant.CURRENT_USER.currentLongitude), 1);
                                    String regionCode = "";
                                    if (addresses != null && addresses.size() > 0) {
                                        // Region fallback: admin area, else locality, else country
                                        // name. For example, an empty admin area with locality
                                        // "Lyon" gives "Lyon"; if all three are empty, the region
                                        // stays "".
                                        if (!TextUtils.isEmpty(addresses.get(0).getAdminArea())) {
                                            regionCode = addresses.get(0).getAdminArea();
                                        } else {
                                            if (!TextUtils.isEmpty(addresses.get(0).getLocality())) {
                                                regionCode = addresses.get(0).getLocality();
                                            } else {
                                                if (!TextUtils.isEmpty(addresses.get(0).getCountryName())) {
                                                    regionCode = addresses.get(0).getCountryName();
                                                }
                                            }
                                        }
                                        // The country name, not an ISO code, is passed as the
                                        // first argument; the reply arrives as tag 176.
                                        String countryCode = addresses.get(0).getCountryName();
                                        IsregionAvailable(countryCode, regionCode);
                                    } else {
                                        Snackbar.showSnackBar(activity, lBottom, true, getString(R.string.str_location_invalide));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            new AlertDialog.Builder(activity)
                                    .setTitle("Harbin")
                                    .setMessage(R.string.str_add_method_payment_error)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(activity, WalletActivity.class);
                                            startActivity(intent);
                                        }
                                    })
                                    .setNegativeButton(android.R.string.no, null)
                                    .setCancelable(false)
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                    }
                }, 100);
            }
        });

        // The map tab is always recoloured, but the fragment is swapped only when switching is
        // enabled and fragmentName is not already the map; this handler does not update
        // fragmentName.
        lMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFilter.setVisibility(View.VISIBLE);
                txtMap.setTextColor(Color.parseColor("#2877DE"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));

                if (fragmentClick && !fragmentName.equalsIgnoreCase("Map_view_fragment")) {
                    fragment = new Map_view_fragment(activity);
                    loadFragment(fragment);
                }
            }
        });

        // Same rule for the list tab, which passes true as List_view_fragment's second argument,
        // whereas the tag 133 and 196 handlers pass false.
        lList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFilter.setVisibility(View.VISIBLE);
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtList.setTextColor(Color.parseColor("#2877DE"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));

                if (fragmentClick && !fragmentName.equalsIgnoreCase("List_view_fragment")) {
                    fragment = new List_view_fragment(activity, true);
                    loadFragment(fragment);
                }
            }
        });

        // Bids tab: hides the filter icon and swaps in Bid_list_fragment under the same
        // fragmentClick and fragmentName rule.
        lBids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFilter.setVisibility(View.GONE);
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#2877DE"));
                txtProfile.setTextColor(Color.parseColor("#7D7D7D"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));

                if (fragmentClick && !fragmentName.equalsIgnoreCase("Bid_list_fragment")) {
                    fragment = new Bid_list_fragment(activity);
                    loadFragment(fragment);
                }
            }
        });

        // Rides tab: hides the filter icon, colours txtProfile and imgProfile, and swaps in
        // Ride_list_fragment under the same rule.
        lRides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgFilter.setVisibility(View.GONE);
                txtMap.setTextColor(Color.parseColor("#7D7D7D"));
                txtList.setTextColor(Color.parseColor("#7D7D7D"));
                txtNotification.setTextColor(Color.parseColor("#7D7D7D"));
                txtProfile.setTextColor(Color.parseColor("#2877DE"));
                imgMap.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgList.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgNotification.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.textColor)));
                imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));

                if (fragmentClick && !fragmentName.equalsIgnoreCase("Ride_list_fragment")) {
                    fragment = new Ride_list_fragment(activity);
                    loadFragment(fragment);
                }
            }
        });
        //endregion

        //region get trusted
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.profileImage))
            Picasso.get().load(AppConstant.CURRENT_USER.profileImage).placeholder(R.drawable.ic_empty).error(R.drawable.ic_empty).into(imgUser);
        // Same isTrusted rule as in the tag 129 handler: "0" shows the untrusted shield.
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
            imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
        } else {
            imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
        }
        //endregion get trusted

        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
            // The wallet bar takes the integer wallet value directly, so a wallet text such as
            // "45" sets progress 45.
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
        }

        // The profile screen returns with request code 555, whose branch reloads the photo and
        // wallet.
        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                startActivityForResult(intent, 555);
            }
        });

        // The icon stays disabled for the 1000 ms delay, so repeated taps within that second
        // cannot open several filter screens; the return comes back as request code 770.
        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgFilter.setEnabled(false);
                imgFilter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, FilterActivity.class);
                        intent.putExtra("isAutomaticBidActivate", isAutomaticBidActivate);
                        startActivityForResult(intent, 770);
                        imgFilter.setEnabled(true);
                    }
                }, 1000);

            }
        });

        // The point wallet returns as request code 102, which refreshes the wallet text and bar.
        rWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PointWalletActivity.class);
                startActivityForResult(intent, 102);
            }
        });
    }

    /**
     * Sticky delivery means the last posted HandalSession reaches this method as soon as onStart
     * registers. Posting a sticky HandalSession(false) first replaces the stored event, so the
     * rebuild is not repeated at the next registration; the immediate delivery of that new event
     * sees isChange false and does nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessage(HandalSession handalSession) {
        // rebuild the screen when the session reports a change
        if (handalSession.isChange) {
            EventBus.getDefault().postSticky(new HandalSession(false));
            initFirstTimeView();
        }
    }

    /**
     * Wrapping the base context through LocaleHelper before attachment makes resources in this
     * activity resolve in the chosen language from the start.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Each time the screen returns to the front, it clears this app's notifications, resets the
     * order selection and header state, registers the broadcast receiver and starts the location
     * service.
     */
    @Override
    public void onResume() {
        super.onResume();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        // clear the stored order selection
        Prefs.setValue(activity, AppConstant.TransporterSaveID, "");
        Prefs.setValue(activity, AppConstant.DeliveryMethodId, "");
        Prefs.setValue(activity, AppConstant.PricingId, "");
        Prefs.setValue(activity, AppConstant.PaymentMethodId, "");
        Prefs.setValue(activity, AppConstant.DeliveryMethodList, "");
        Prefs.setValue(activity, AppConstant.TransporterTypeName, "");
        Prefs.setValue(activity, AppConstant.TransporterType, "");

        // Cleared on every resume, together with the order preferences above.
        AppConstant.iSTaximeterIsOn = "";

        // True only between onResume and onPause, marking whether this screen is in the
        // foreground.
        AppConstant.ISLandingScreenOpen = true;
        // Registered here and unregistered in onPause, so broadcasts sent while the screen is
        // paused are not handled by it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
                broadCastBidList,
                new IntentFilter("harbin_notification")
        );
        //update wallet value
        txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
            imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
        } else {
            imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
        }
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            // In onResume the red bar follows the wallet text alone ("0" means red); a later
            // response with reservePointsNeeded can change it again.
            if (AppConstant.CURRENT_USER.wallet.equalsIgnoreCase("0")) {
                progressWalletRed.setVisibility(View.VISIBLE);
                progressWallet.setVisibility(View.GONE);
            } else {
                progressWalletRed.setVisibility(View.GONE);
                progressWallet.setVisibility(View.VISIBLE);
            }
        }

        // On API 26 and above, the service must be started as a foreground service; any exception
        // from starting it is only logged.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getBaseContext(), LocationService.class));
            } else {
                startService(new Intent(getBaseContext(), LocationService.class));
            }
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume so the flag and receiver registration always match the resumed
        // state.
        AppConstant.ISLandingScreenOpen = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);
    }

    /**
     * Reads push_type from the broadcast extras, so senders must include extras or getExtras() is
     * null. "5" opens rides here, whereas the same value in the launch extras opens the bid list.
     * "31" refreshes the profile (tag 129), and unlisted values do nothing.
     */
    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            String ps = data.getString("push_type");
            if (!TextUtils.isEmpty(ps)) {
                switch (ps) {
                    case "1":
                        reloadBidListNotification();
                        break;
                    case "3":
                        reloadBidListNotification();
                        break;
                    case "4":
                        reloadBidListNotification();
                        break;
                    case "5":
                        reloadRidesData();
                        break;
                    case "6":
                        reloadBidListNotification();
                        break;
                    case "7":
                        reloadBidListNotification();
                        break;
                    case "8":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "9":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "11":
                        lBottom.setVisibility(View.VISIBLE);
                        lGo.setVisibility(View.GONE);
                        reloadRidesData();
                        break;
                    case "26":
                        reloadBidListNotification();
                        break;
                    case "31":
                        myProfile();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Refreshes the wallet, then chains four 500 ms animations, 2000 ms in total: imgH shrinks,
     * txtRotation grows, txtRotation shrinks, and imgH grows back. For types "plus" and 20 points,
     * the text reads "+20" in green; "min" shows "-20" in red; any other type keeps the previous
     * text and colour.
     */
    public void animationPoint(String points, String types) {
        txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
        }
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(imgH, "scaleX", 1f, 0f).setDuration(500);
        ObjectAnimator oaI2 = ObjectAnimator.ofFloat(imgH, "scaleX", 0f, 1f).setDuration(500);
        ObjectAnimator oa1txt = ObjectAnimator.ofFloat(txtRotation, "scaleX", 1f, 0f).setDuration(500);
        ObjectAnimator oa2txt = ObjectAnimator.ofFloat(txtRotation, "scaleX", 0f, 1f).setDuration(500);
        oa1txt.setInterpolator(new DecelerateInterpolator());
        oa2txt.setInterpolator(new AccelerateDecelerateInterpolator());
        if (types.equalsIgnoreCase("plus")) {
            txtRotation.setTextColor(getResources().getColor(R.color.green_light));
            txtRotation.setText("+" + points);
        } else if (types.equalsIgnoreCase("min")) {
            txtRotation.setText("-" + points);
            txtRotation.setTextColor(getResources().getColor(R.color.red));
        }
        // The listener is added right after start on the same thread, before the 500 ms animation
        // can end, so the chain still begins.
        oa1.start();
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2txt.start();
            }
        });
        oa2txt.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa1txt.start();
            }
        });
        oa1txt.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oaI2.start();
            }
        });
    }

    /**
     * Sends the country and region to the server with tag 176 and the usual headers; a 200 reply
     * opens NewOrderActivity. Without a network, the snackbar is anchored on txtWallet.
     */
    public void IsregionAvailable(String CountryCode, String regionCode) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().IsregionAvailable(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", CountryCode, regionCode), 176, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Builds an API client for a separate base URL with no auth headers; the tag 183 handler
     * forwards the returned country and region to IsregionAvailable.
     */
    public void GetRegionUsingAPI() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initialize("http://ip-api.com").GetRegionAPI(), 183, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Creates the AirLocation instance that onActivityResult and onRequestPermissionsResult
     * forward to.
     */
    public void Set_locationTracking() {
        Helper.hideKeyboard(activity);

        getDataWithCurrentLocation();
    }

    /**
     * On each fix the coordinates are stored and sent with tag 148 and false as the fourth
     * ApiRequest argument. getApiResponse has no branch for 148, so the reply changes nothing
     * here, and a failed lookup is ignored.
     */
    private void getDataWithCurrentLocation() {

        airLocation = new AirLocation(this, true, true,
                new AirLocation.Callbacks() {
                    @Override
                    public void onSuccess(Location location) {
                        latiE = location.getLatitude();
                        longiE = location.getLongitude();
                        currentLocationE = location;

                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            new ApiRequest(activity, ApiInitialize.initializes().SetLocationTransporter(
                                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + location.getLatitude(),
                                    "" + location.getLongitude(),
                                    LocaleHelper.getLanguage(getApplicationContext()),
                                    Helper.versionAppName(getApplicationContext()),
                                    "Android", "driver", "" + location.getLatitude(), "" + location.getLongitude()), 148, false, activity);
                        } else {
                            Snackbar.showSnackBar(activity, imgFilter, true, getString(R.string.network_error));
                        }

                        Log.v("location_map", "create :- $latiE,$longiE");
                    }

                    @Override
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                    }
                }
        );
    }

    /**
     * Same location upload as getDataWithCurrentLocation, but without the network check and
     * without storing the fix in latiE, longiE or currentLocationE.
     */
    private void getCurrentLocation() {

        airLocation = new AirLocation(this, true, true,
                new AirLocation.Callbacks() {
                    @Override
                    public void onSuccess(Location location) {
                        new ApiRequest(activity, ApiInitialize.initializes().SetLocationTransporter(
                                "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                "" + location.getLatitude(),
                                "" + location.getLongitude(),
                                LocaleHelper.getLanguage(getApplicationContext()),
                                Helper.versionAppName(getApplicationContext()),
                                "Android", "driver", "" + location.getLatitude(), "" + location.getLongitude()), 148, false, activity);
                    }

                    @Override
                    public void onFailed(AirLocation.LocationFailedEnum locationFailedEnum) {
                    }
                }
        );
    }

    /**
     * Requests the profile with tag 129, whose handler replaces CURRENT_USER and redraws the
     * header; broadcast type "31" triggers it.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity, ApiInitialize.initializes().MyProfile(
                    "Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(context).getLatitude(),
                    "" + new GPSTracker(context).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()),
                    Helper.versionAppName(getApplicationContext()),
                    "Android", "driver"), 129, true, this);
        } else {
            Snackbar.showSnackBar(activity, imgFilter, true, getString(R.string.network_error));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop must stay paired, because EventBus throws when a
        // subscriber that is already registered registers again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
