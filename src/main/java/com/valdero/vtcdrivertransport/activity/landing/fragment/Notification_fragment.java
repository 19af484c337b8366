/*
 * Shows a driver's notifications in Bid, Ride and History tabs, each filled by the same list
 * endpoint with a different type and request code. Every request reports back to getApiResponse,
 * which routes on that code, rebinds all three lists, updates badges and wallet text, and often
 * reloads a tab. Swipes, dialogs and public methods such as the accept, rating and tracking calls
 * send those requests. Navigation choices open Google Maps or Waze, then measure distance through
 * Volley before posting a status change. Some successful actions load an AdMob rewarded ad two
 * seconds later for non-premium users, and everything reads the global AppConstant.CURRENT_USER
 * and needs the LandingActivity host.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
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
import com.valdero.vtcdrivertransport.activity.landing.NewOrder.NewOrderActivity;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.LiveUserTrackingPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomDeleveryTypeInfoMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationBidListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationHistoryListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationRidesListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationUserRecieverViewHolder;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.RecyclerItemTouchHelper.NotificationRecyclerItemTouchHelper;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.CommanSucessResponse;
import com.valdero.vtcdrivertransport.model.NotificationType.BidAcceptRejectResponse;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives ApiRequest replies through getApiResponse and swipe events on bid rows through
 * onSwiped. It implements the Unity Ads listener because it passes itself to UnityAds.initialize
 * in onCreateView.
 */
public class Notification_fragment extends Fragment implements ApiResponseInterface, NotificationRecyclerItemTouchHelper.RecyclerItemTouchHelperListener  , IUnityAdsListener {
    /**
     * Host screen used as the context for every dialog, request and intent, and owner of the
     * shared sessionManager and progress dialog. It comes from the one-argument constructor or
     * from onAttach, and it must be set before onCreateView, which dereferences it on its first
     * lines.
     */
    public LandingActivity activity;
    /**
     * Self reference assigned in onCreateView. Anonymous listeners use it to reach fields, and it
     * is the owner handed to the list adapters and the callback for the profile request.
     */
    Notification_fragment fActivity;
    private static final String TAG = "Notification_fragment";
    /**
     * One RecyclerView per tab. Each *ListType call gives its view a fresh layout manager and
     * adapter, and only the bids list gets the swipe helper.
     */
    public RecyclerView rey_bids_list, rey_rides_list, rey_history_list;
    public ItemTouchHelper touchHelper; // Item Touch Helper
    /**
     * Set to true when the rating dialog submits. The 144 reply reads it to decide whether to look
     * for a rate_on_ride ad entry.
     */
    public boolean placeRatingClick;
    /**
     * Read by the 138 reply: while true, an active transporter_confirm_req entry triggers a
     * rewarded ad, and the flag is cleared at that moment.
     */
    public boolean acceptClickConFirm;
    /**
     * Rows of the three tabs. Each successful list reply replaces all three, putting the server
     * data in the requested tab's list and new empty lists in the other two. onSwiped looks rows
     * up in bidList by position, so it must be the same list object the bid adapter shows, which
     * bidListType guarantees.
     */
    public List<NotificationTypeList> bidList;
    public List<NotificationTypeList> ridesList;
    public List<NotificationTypeList> historyList;
    /**
     * Wallet balance text, tab labels, and the Bid and Ride pending-count badges that every
     * successful list reply rewrites.
     */
    public TextView txtWallet, txtBid, txtRides, txtBidNotification, txtRidesNotification, txtHistory;
    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout lBids, lRides, lHistory;
    public NotificationBidListAdapter notificationBidListAdapter;
    public NotificationRidesListAdapter notificationRidesListAdapter;
    /**
     * True for an accept swipe and false for a reject swipe. After a 132 reply, only an accept can
     * lead to an accept_bid_by_user ad.
     */
    public boolean acceptClick;
    /**
     * Swipe callback built once in onCreateView and handed to each new bid adapter, so rebuilding
     * the adapter keeps the same callback.
     */
    public ItemTouchHelper.SimpleCallback itemTouchHelperCallbackTouch;
    public NotificationHistoryListAdapter notificationHistoryListAdapter;
    /**
     * rRecordNEmpty is the empty-state view shared by all tabs and toggled by each *ListType call.
     * rImgCount is the tap target that opens the point wallet.
     */
    public RelativeLayout rRecordNEmpty, rImgCount;
    public ImageView imgNewBid;
    public MyCustomProgressDialog customProgressDialog;
    /**
     * Position of the last bid swiped in either direction, recorded in onSwiped before the accept
     * or reject request goes out.
     */
    public int potionIndex = 0;
    /**
     * Row whose tracking was last requested. TrackingByUserTracking stores it so that the 147
     * reply can pass it, as JSON, to the tracking map screen; a newer call overwrites it.
     */
    public NotificationTypeList dcmTracking;
    /**
     * Tab last loaded, one of Bid, Ride or History. Each list loader sets it, and pull-to-refresh
     * reloads the tab it names.
     */
    public String currentScreenName = "";
    RewardedAdLoadCallback adLoadCallback;
    /**
     * Sync details read from the host's session in onCreateView. Their advertising entries each
     * carry a sysFlag and a status, and they decide which successful actions may show a rewarded
     * ad to a user whose isPremium is 0.
     */
    public SyncAPiResponse sessionResponse;
    public SessionManager sessionManager;
    public List<Advertising> sessionAdvertising = null;

    /**
     * No-argument constructor for framework re-creation; the host then has to arrive through
     * onAttach.
     */
    public Notification_fragment() {
    }

    /**
     * Takes the host directly, so activity is set even before onAttach runs.
     */
    public Notification_fragment(LandingActivity activity) {
        this.activity = activity;

    }

    /**
     * Builds an instance with an empty argument Bundle, so its host must then arrive through
     * onAttach.
     */
    public static Notification_fragment newInstance(String param1, String param2) {
        Notification_fragment fragment = new Notification_fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds the views, loads sync and advertising data, and starts Unity Ads. It wires the
     * new-order button, pull-to-refresh, point wallet and tab listeners, requests the Bid tab, and
     * attaches swipe handling to the bids list. The list itself arrives later, asynchronously, in
     * getApiResponse.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.notification_fragment, container, false);
        fActivity = this;

        // Tells the host which fragment is on screen through its fragmentClick and fragmentName
        // fields.
        activity.fragmentClick = true;
        activity.fragmentName = TAG;
        activity.customProgressDialog.show();
        activity.customProgressDialog.dismiss();
        rImgCount = view.findViewById(R.id.rImgCount);
        txtWallet = view.findViewById(R.id.txtWallet);
        txtBid = view.findViewById(R.id.txtBid);
        txtRides = view.findViewById(R.id.txtRides);
        txtBidNotification = view.findViewById(R.id.txtBidNotification);
        txtRidesNotification = view.findViewById(R.id.txtRidesNotification);
        txtHistory = view.findViewById(R.id.txtHistory);
        lBids = view.findViewById(R.id.lBids);
        lRides = view.findViewById(R.id.lRides);
        lHistory = view.findViewById(R.id.lHistory);
        rey_bids_list = view.findViewById(R.id.rey_bids_list);
        rey_rides_list = view.findViewById(R.id.rey_rides_list);
        rey_history_list = view.findViewById(R.id.rey_history_list);
        rRecordNEmpty = view.findViewById(R.id.rRecordNEmpty);
        swipeRefreshLayout = view.findViewById(R.id.simpleSwipeRefreshLayout);
        imgNewBid = view.findViewById(R.id.imgNewBid);
        // Shows the balance cached on the current user. Successful list, bid and tracking replies
        // rewrite this text later.
        txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        dcmTracking = new NotificationTypeList();
        this.sessionAdvertising = new ArrayList<>();
        this.sessionResponse = new SyncAPiResponse();
        // A second SessionManager on the fragment's context, used by the accept and reject methods
        // to persist the first-bid flag.
        this.sessionManager = new SessionManager(this.fActivity.getContext());
        // The sync details are read through the host's sessionManager. The next line reads
        // .data.advertising directly, so it assumes sync data has already been stored.
        this.sessionResponse = ((LandingActivity) this.activity).sessionManager.getSyncDetails();
        this.sessionAdvertising = this.sessionResponse.data.advertising;
        // Fragment-owned progress dialog that the back key cannot cancel.
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);
        // Unity Ads initialization
        UnityAds.initialize(activity, AppConstant.unityGameID, this , true);

        // Opens NewOrderActivity only when the user has at least one user and one merchant payment
        // method and no rating is pending; otherwise it shows an explanatory alert.
        imgNewBid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Both payment lists must be non-empty. For example, one user method with zero
                // merchant methods fails here and leads to the alert that offers to open the
                // wallet.
                if (AppConstant.CURRENT_USER.paymentMethod.user.size() > 0 && AppConstant.CURRENT_USER.paymentMethod.merchant.size() > 0) {
                    // A pending rating, flagged as 1, blocks new orders; both buttons of this
                    // alert only close it.
                    if (AppConstant.CURRENT_USER.isUserRatingPending.equalsIgnoreCase("1")) {
                        // alert
                        new AlertDialog.Builder(activity)
                                .setTitle("Harbin")
                                .setMessage(R.string.set_msg_rating)

                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })

                                // A null listener allows the button to dismiss the dialog and take no further action.
                                .setNegativeButton(android.R.string.no, null).setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        Intent intent = new Intent(activity, NewOrderActivity.class);
                        startActivity(intent);

                    }

                } else {
                    // alert

                    new AlertDialog.Builder(activity)
                            .setTitle("Harbin")
                            .setMessage(R.string.set_user_merchant_payment_error)

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Open the wallet to add a payment method
                                    Intent intent = new Intent(activity, WalletActivity.class);
                                    startActivity(intent);
                                }
                            })

                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(android.R.string.no, null).setCancelable(false)
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
            }
        });

        // Pull-to-refresh hides its spinner at once and reloads the tab named by
        // currentScreenName, with no filter or sort. Any other name reloads nothing.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        swipeRefreshLayout.setRefreshing(false);
                        if (currentScreenName.equalsIgnoreCase("Bid")) {
                            notificationBidList("bid", "", "");
                        } else if (currentScreenName.equalsIgnoreCase("Ride")) {
                            notificationRidesList("ride", "", "");
                        } else if (currentScreenName.equalsIgnoreCase("History")) {
                            notificationHistoryList("history", "", "");
                        }
                    }
                });

        // Opens the point wallet with request code 786. onActivityResult refreshes the wallet text
        // when that code returns, whatever the result code.
        rImgCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PointWalletActivity.class);
                startActivityForResult(intent, 786);
            }
        });
        // Bid is the starting tab, so the first request made is the bid list, and its reply fills
        // the first screen.
        currentScreenName = "Bid";
        notificationBidList("bid", "", "");
        // Open Bid Tab
        lBids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tab tap always sends a fresh request instead of reusing the last bidList.
                notificationBidList("bid", "", "");
            }
        });

        // Open Ride Tab
        lRides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the ride request goes out, bidList and historyList are replaced and the
                // bid view is bound to the empty list. Old bid rows therefore vanish at once, and
                // none can be swiped while rides load.
                bidList = new ArrayList<>();
                historyList = new ArrayList<>();
                bidListType(bidList);
                notificationRidesList("ride", "", "");

            }
        });

        // Open History Tab
        lHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notificationHistoryList("history", "", "");
            }
        });


        // Allows left and right swipes with no drag directions, and passes this fragment as the
        // listener so swipes arrive in onSwiped. The helper is attached only to the bids list.
        itemTouchHelperCallbackTouch = new NotificationRecyclerItemTouchHelper(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, this, bidList);
        new ItemTouchHelper(itemTouchHelperCallbackTouch).attachToRecyclerView(rey_bids_list);

        return view;
    }

    /**
     * Builds a new adapter and layout manager over the given list, so the view shows that exact
     * list object. It shows the empty-state view for zero rows and hides it otherwise.
     */
    public void bidListType(List<NotificationTypeList> bidList) {
        if (bidList.size() > 0) {
            rRecordNEmpty.setVisibility(View.GONE);
        } else {
            rRecordNEmpty.setVisibility(View.VISIBLE);
        }
        // The bid adapter gets the shared swipe callback, unlike the ride and history adapters.
        notificationBidListAdapter = new NotificationBidListAdapter(fActivity, bidList, itemTouchHelperCallbackTouch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rey_bids_list.setLayoutManager(layoutManager);
        rey_bids_list.setItemAnimator(new DefaultItemAnimator());
        // Fixed size tells RecyclerView that item changes do not resize the view itself, so it can
        // skip re-measuring.
        rey_bids_list.setHasFixedSize(true);
        rey_bids_list.setAdapter(notificationBidListAdapter);
    }

    /**
     * Same binding as bidListType for the rides view, but its adapter gets no swipe callback.
     */
    public void ridesListType(List<NotificationTypeList> ridesList) {
        if (ridesList.size() > 0) {
            rRecordNEmpty.setVisibility(View.GONE);
        } else {
            rRecordNEmpty.setVisibility(View.VISIBLE);
        }
        notificationRidesListAdapter = new NotificationRidesListAdapter(fActivity, ridesList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rey_rides_list.setLayoutManager(layoutManager);
        rey_rides_list.setItemAnimator(new DefaultItemAnimator());
        rey_rides_list.setHasFixedSize(true);
        rey_rides_list.setAdapter(notificationRidesListAdapter);
    }

    /**
     * Same binding for the history view, again with no swipe callback.
     */
    public void historyListType(List<NotificationTypeList> historyList) {
        if (historyList.size() > 0) {
            rRecordNEmpty.setVisibility(View.GONE);
        } else {
            rRecordNEmpty.setVisibility(View.VISIBLE);
        }
        notificationHistoryListAdapter = new NotificationHistoryListAdapter(fActivity, historyList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rey_history_list.setLayoutManager(layoutManager);
        rey_history_list.setItemAnimator(new DefaultItemAnimator());
        rey_history_list.setHasFixedSize(true);
        rey_history_list.setAdapter(notificationHistoryListAdapter);
    }

    /**
     * Highlights the Bid tab, greys the other two, and asks the notifications endpoint for type
     * bid with request code 131. The reply is handled in the 131 branch of getApiResponse.
     */
    public void notificationBidList(String type, String filter, String sort) {
        currentScreenName = "Bid";
        lBids.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.capsule_border_blue_solide));
        txtBid.setTextColor(ContextCompat.getColor(activity, R.color.white));

        lRides.setBackgroundDrawable(null);
        txtRides.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));

        lHistory.setBackgroundDrawable(null);
        txtHistory.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));
        Helper.hideKeyboard(activity);
        // Riders send delivery method 0. A transporter sends the id of the first delivery method
        // whose defaultDmethod is 1; for example, ids 4 (default 0) and 7 (default 1) give 7. When
        // no method is marked default, or the list is empty, it sends an empty string.
        String deliveryMethod = "0";
        if (AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            deliveryMethod = "0";
        } else {
            // Empty when the transporter has no default delivery method
            deliveryMethod = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        deliveryMethod = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }
        // When offline, no request is made and a snackbar anchored on the History tab reports the
        // network error. The tab highlight has already changed by then.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Every request in this class first passes the bearer token, a fresh GPSTracker
            // latitude and longitude, the app language and version, the platform and the driver
            // role. For the list call these are followed by type, filter, sort, an empty string
            // and the delivery method.
            new ApiRequest<>(activity, ApiInitialize.initializes().GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", type, filter, sort, "", deliveryMethod), 131, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Ride tab counterpart of notificationBidList, with the same delivery-method rule, type ride
     * and request code 139.
     */
    public void notificationRidesList(String type, String filter, String sort) {
        currentScreenName = "Ride";
        lRides.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.capsule_border_blue_solide));
        txtRides.setTextColor(ContextCompat.getColor(activity, R.color.white));

        lBids.setBackgroundDrawable(null);
        txtBid.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));

        lHistory.setBackgroundDrawable(null);
        txtHistory.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));
        Helper.hideKeyboard(activity);
        String deliveryMethod = "0";
        if (AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            deliveryMethod = "0";
        } else {
            // Empty when the transporter has no default delivery method
            deliveryMethod = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        deliveryMethod = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Code 139 routes the reply to the branch that puts the data into ridesList.
            new ApiRequest<>(activity, ApiInitialize.initializes().GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", type, filter, sort, "", deliveryMethod), 139, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Sends a ride status change with code 141. LatlngCalcStartRide calls it with the distance in
     * whole kilometres, and a successful reply reloads the Ride tab through its click listener.
     */
    public void RideStatusChange(String request_id, String ride_status, String km) {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().RideStatusChange("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, ride_status, km), 141, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Posts a star rating and an optional note with code 144. The reply carries the updated user
     * record, which replaces CURRENT_USER before the Ride tab reloads.
     */
    public void PlaceRatings(String request_id, String touser_id, String star_rating, String rating_id, String note) {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().PlaceRating("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, touser_id, star_rating, rating_id, note), 144, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Stores the row before sending the request so that the 147 reply can open the tracking map
     * with it.
     */
    public void TrackingByUserTracking(String request_id, NotificationTypeList dcm) {
        dcmTracking = dcm;
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().TrackTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id), 147, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Reports the given coordinates with code 148. getApiResponse has no branch for 148, so its
     * reply changes nothing on this screen.
     */
    public void Set_locationTracking(String latitude, String longitude) {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().SetLocationTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", latitude, longitude), 148, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Finishes a ride with code 142. The reply replaces the stored user, reloads rides and may
     * show an arrived_destination ad.
     */
    public void FinishRides(String request_id) {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().FinishRide("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id), 142, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * History tab counterpart, sending type history with code 140.
     */
    public void notificationHistoryList(String type, String filter, String sort) {
        currentScreenName = "History";
        lHistory.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.capsule_border_blue_solide));
        txtHistory.setTextColor(ContextCompat.getColor(activity, R.color.white));

        lRides.setBackgroundDrawable(null);
        txtRides.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));

        lBids.setBackgroundDrawable(null);
        txtBid.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));
        Helper.hideKeyboard(activity);
        String deliveryMethod = "0";
        if (AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            deliveryMethod = "0";
        } else {
            // Empty when the transporter has no default delivery method
            deliveryMethod = "";
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                for (UserDeliveryMethod userDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (userDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        deliveryMethod = userDeliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", type, filter, sort, "", deliveryMethod), 140, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    /**
     * Accepts (1) or rejects (0) a bid on the user's side, with reply code 132. On the first call,
     * while firstBidAccept is 0, the flag is set to 1 and saved before a warning shows, and only
     * that dialog's confirm button sends the request. Later calls send it directly.
     */
    public void acceptRejectBidByUser(String request_id, String accept_reject) {
        Helper.hideKeyboard(activity);
        if (AppConstant.CURRENT_USER.firstBidAccept.equalsIgnoreCase("0")) {
            AppConstant.CURRENT_USER.firstBidAccept = "1";
            sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

            new KAlertDialog(activity, 1).setContentText(getString(R.string.str_accept_bid_warning)).setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                @Override
                public void onClick(KAlertDialog kAlertDialog) {
                    kAlertDialog.dismiss();
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        // Notification_fragment.this is needed as the callback, because plain this
                        // here refers to the click listener.
                        new ApiRequest<>(activity, ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, accept_reject), 132, true, Notification_fragment.this);
                    } else {
                        Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
                    }
                }
            }).show();


        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest<>(activity, ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, accept_reject), 132, true, this);
            } else {
                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
            }

        }


    }

    /**
     * The transporter's accept or reject, with code 138. It marks firstBidAccept as 1 and saves it
     * on every call. firstRideConfirm is not changed here, so while it is 0 each call goes through
     * the warning dialog, and only its confirm button sends the request.
     */
    public void acceptRejectBidByTransporter(String request_id, String accept_reject) {
        Helper.hideKeyboard(activity);
        AppConstant.CURRENT_USER.firstBidAccept = "1";
        sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

        if (AppConstant.CURRENT_USER.firstRideConfirm.equalsIgnoreCase("0")) {
            new KAlertDialog(activity, 3)
                    .setContentText(getString(R.string.str_accept_bid_warning_ride))
                    .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest<>(activity, ApiInitialize.initializes().AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, accept_reject), 138, true, Notification_fragment.this);
                            } else {
                                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
                            }
                        }

                    }).show();

        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest<>(activity, ApiInitialize.initializes().AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", request_id, accept_reject), 138, true, this);
            } else {
                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
            }
        }


    }

    /**
     * Takes the host from the attaching activity when it is a LandingActivity, which covers
     * instances made with the no-argument constructor. setRetainInstance(true) keeps this
     * instance, with its lists and flags, across configuration changes.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LandingActivity) {
            this.activity = (LandingActivity) activity;
        }
        setRetainInstance(true);
    }

    /**
     * Acts only on user bid rows whose userStatus is pending; other rows and statuses send no
     * request. A left swipe rejects at once. A right swipe accepts, first asking for confirmation
     * when the row's taxi meter flag is 1.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationUserRecieverViewHolder) {
            // The row's status is read at the holder's current adapter position, while the id sent
            // and potionIndex come from the position argument.
            final NotificationTypeList bidListDCM = bidList.get(viewHolder.getAdapterPosition());
            final int index = viewHolder.getAdapterPosition();
            if (bidListDCM.userStatus.equalsIgnoreCase("pending")) {
                if (direction == ItemTouchHelper.LEFT) {
                    // Reject
                    potionIndex = position;
                    acceptClick = false;
                    acceptRejectBidByUser(bidList.get(position).id, "0");
                } else if (direction == ItemTouchHelper.RIGHT) {
                    // Accept
                    potionIndex = position;
                    // Taxi meter is on: warn about the price before accepting
                    if (bidList.get(position).isTaxiMeterOn.equalsIgnoreCase("1")) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Harbin")
                                .setMessage(getResources().getString(R.string.str_be_careful_price_texi_meter))
                                // Specifying a listener allows you to take an action before dismissing the dialog.
                                // The dialog is automatically dismissed when a dialog button is clicked.
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Confirming sets acceptClick before the request, so the
                                        // 132 reply knows this was an accept.
                                        acceptClick = true;
                                        acceptRejectBidByUser(bidList.get(position).id, "1");
                                    }
                                })

                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // No request is sent on cancel, so the adapter is
                                        // refreshed to draw the swiped row back into view.
                                        notificationBidListAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setCancelable(false)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    } else {
                        acceptClick = true;
                        acceptRejectBidByUser(bidList.get(position).id, "1");
                    }

                }
            }


        }

    }

    /**
     * Shows the given methods in a dialog as a horizontal list that snaps one item into place; the
     * close icon hides the keyboard and dismisses the dialog.
     */
    public void ShowInflateLayout(List<SpinnerModel> methodList) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because AlertDialog supplies the container when setView
        // attaches it.
        final View dialogView = inflater.inflate(R.layout.custom_show_method_popup, null);
        RecyclerView recMethod = (RecyclerView) dialogView.findViewById(R.id.recMethod);
        final ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        dialogBuilder.setView(dialogView);

        CustomMethodListAdapter customMethodListAdapter = new CustomMethodListAdapter(activity, methodList);
        LinearLayoutManager methodLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        LinearSnapHelper snapHelperCat = new LinearSnapHelper();
        snapHelperCat.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(methodLayoutManager);

        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customMethodListAdapter);

        final AlertDialog alertDialog = dialogBuilder.create();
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
     * The title joins the vehicle subcategory name and delivery method with a space. The
     * description is parsed as HTML, in compact mode on API 24 and above and with the older
     * one-argument form below that.
     */
    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList bidList) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_show_description_popup, null);
        final ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        final TextView txtSubCatName = (TextView) dialogView.findViewById(R.id.txtSubCatName);
        final TextView txtSubCatDes = (TextView) dialogView.findViewById(R.id.txtSubCatDes);
        dialogBuilder.setView(dialogView);
        txtSubCatName.setText(bidList.transporterVehicleSubcategoryName+" "+bidList.transporterDeliveryMethod);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtSubCatDes.setText(Html.fromHtml(bidList.transporterVehicleSubcategoryDescription, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtSubCatDes.setText(Html.fromHtml(bidList.transporterVehicleSubcategoryDescription));

        }

        final AlertDialog alertDialog = dialogBuilder.create();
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
     * Shows the title followed by " details." and a cleaned copy of strTitle. Braces, brackets,
     * quotes, slashes, underscores and symbols such as #, & and ; are removed, each colon becomes
     * " :- " and each comma gets a space before it.
     */
    public void ShowInflateLayoutTranspoter(String title, String strTitle) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_show_transport_type_info_method_popup, null);
        final ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        final TextView txtTitle = (TextView) dialogView.findViewById(R.id.txtTitle);
        final TextView txtTitleValue = (TextView) dialogView.findViewById(R.id.txtTitleValue);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }

        });
        // Example: {"size":"L","color":"red"} becomes size:L,color:red here, then size :- L ,color
        // :- red after the two replacements. An underscore is dropped too, so car_type reads
        // cartype.
        String value = strTitle.toString().replaceAll("[;\\/*?)}{(#_\"<>|&']", "");
        String Valuess = value.replace(":", " :- ");

        txtTitle.setText(title + " details.");
        txtTitleValue.setText(Valuess.replace(",", " ,"));
    }

    /**
     * Shows the transporter's vehicle photos as a horizontally snapping list above the vehicle
     * reference, registration number, make, model and year.
     */
    public void ShowInflateLayoutInfo(NotificationTypeList bidList) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_show_delevery_type_info_method_popup, null);
        RecyclerView recMethod = (RecyclerView) dialogView.findViewById(R.id.recMethod);
        final ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        final TextView txtReference = (TextView) dialogView.findViewById(R.id.txtReference);
        final TextView txtReferenceNumber = (TextView) dialogView.findViewById(R.id.txtReferenceNumber);
        final TextView txtTransporterCarModelName = (TextView) dialogView.findViewById(R.id.txtTransporterCarModelName);
        final TextView txtTransporterCarMakeName = (TextView) dialogView.findViewById(R.id.txtTransporterCarMakeName);
        final TextView txtTransporteryYear = (TextView) dialogView.findViewById(R.id.txtTransporteryYear);
        dialogBuilder.setView(dialogView);

        CustomDeleveryTypeInfoMethodListAdapter customDeleveryTypeInfoMethodListAdapter = new CustomDeleveryTypeInfoMethodListAdapter(activity, bidList.transporterVehicleImage);
        LinearLayoutManager methodLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        LinearSnapHelper snapHelperCat = new LinearSnapHelper();
        snapHelperCat.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(methodLayoutManager);

        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customDeleveryTypeInfoMethodListAdapter);
        txtReference.setText("" + bidList.transporterVehicleRefName);
        txtReferenceNumber.setText("" + bidList.transporterVehicleRegNumber);
        txtTransporterCarMakeName.setText("" + bidList.transporterCarMakeName);
        txtTransporterCarModelName.setText("" + bidList.transporterCarModelName);
        txtTransporteryYear.setText("" + bidList.transporterDyear);
        final AlertDialog alertDialog = dialogBuilder.create();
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
     * Rating dialog with the stars preset to sCount. Submit closes the dialog, prepares the note
     * and sends the rating; the close icon only dismisses.
     */
    public void ShowInflateLayoutRating(NotificationTypeList bidList, float sCount) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_show_rating_give_popup, null);
        final ImageView imgIcon = (ImageView) dialogView.findViewById(R.id.imgIcon);
        final RatingBar ratingPut = (RatingBar) dialogView.findViewById(R.id.ratingPut);
        final Button btnSubmitReview = (Button) dialogView.findViewById(R.id.btnSubmitReview);
        final EditText edtRating = dialogView.findViewById(R.id.edtRating);
        ratingPut.setRating(sCount);
        dialogBuilder.setView(dialogView);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        btnSubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                String strRatingMessage = "";
                // An empty field sends an empty note; otherwise the trimmed text is sent, so a
                // note of only spaces also becomes empty.
                if (edtRating.getText().toString().length() == 0) {
                    strRatingMessage = "";
                } else {
                    strRatingMessage = edtRating.getText().toString().trim();
                }
                // Rate the other party of the ride
                if (bidList.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id)) {
                    placeRatingClick = true;
                    PlaceRatings(bidList.requestId, bidList.userId, "" + ratingPut.getRating(), bidList.id, strRatingMessage);
                } else {
                    placeRatingClick = true;
                    PlaceRatings(bidList.requestId, bidList.toUserId, "" + ratingPut.getRating(), bidList.id, strRatingMessage);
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
        // Code 786 refreshes the wallet text, while 420 reloads the Ride tab and 421 the Bid tab
        // by invoking their click listeners. The result code is never checked.
        if (requestCode == 786) {
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        }
        if (requestCode == 420) {
            lRides.callOnClick();
        }
        if (requestCode == 421) {
            lBids.callOnClick();
        }

    }

    /**
     * Handles pushes relayed as local broadcasts, keyed by the push_type extra. start_ride reloads
     * rides, finish_ride and placed_rating refresh the profile (and that 129 reply reloads rides),
     * and any other type reloads bids. The intent must carry extras containing push_type.
     */
    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String push_type = intent.getExtras().getString("push_type");

            if (push_type.equalsIgnoreCase("start_ride")) {
                notificationRidesList("ride", "", "");
            } else if (push_type.equalsIgnoreCase("finish_ride")) {
                myProfile();

            } else if (push_type.equalsIgnoreCase("placed_rating")) {
                myProfile();
            } else {
                notificationBidList("bid", "", "");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Marks the notification screen as open in AppConstant and registers the push receiver.
        // onPause undoes both, so pushes reload lists only while this fragment is resumed.
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = true;
        // Register broadCastBidList to receive notification pushes.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastBidList, new IntentFilter("harbin_notification"));
    }

    // Unregister since the fragment is not visible
    @Override
    public void onPause() {
        super.onPause();
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = false;
        // Must pair with the registration in onResume; unregistering a receiver that is not
        // registered is ignored by LocalBroadcastManager.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);
    }

    /**
     * Fetches another user's profile with code 154. A successful reply opens
     * UserProfilePointActivity with the profile as JSON; a failed one shows nothing.
     */
    public void showPointProfile(String userId) {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().GetProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", userId), 154, true, fActivity);
        } else {
            Snackbar.showSnackBar(activity, imgNewBid, true, getString(R.string.network_error));
        }
    }

    /**
     * Single entry point for replies, dispatched on the request code given to ApiRequest. 131, 139
     * and 140 are the Bid, Ride and History lists; 132 and 138 are bid decisions by user and
     * transporter; 141 is a status change, 142 a finish, 144 a rating, 147 tracking, 154 a profile
     * view and 129 the user's own profile. Every branch except 154 and 129 toasts the server's
     * error text when the status is not 200.
     */
    @Override
    public void getApiResponse(ApiResponseManager<?> results) {
        if (results.getType() == 131) {
            Log.e("Type qq", "" + results.getType());
            NotificationTypeResponse notificationTypeResponse = (NotificationTypeResponse) results.getResponse();
            if (notificationTypeResponse.status == 200) {
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                // All three lists are rebuilt and rebound on each successful list reply, with the
                // reply's data going into bidList and empty lists into the other two, so the rides
                // and history views are emptied.
                bidList = new ArrayList<>();
                ridesList = new ArrayList<>();
                historyList = new ArrayList<>();
                bidList = notificationTypeResponse.data;
                bidListType(bidList);
                ridesListType(ridesList);
                historyListType(historyList);

                // A count of "0" clears the badge; any other value is wrapped, so 3 shows as ( 3
                // ). Both badges are updated whichever tab was requested.
                if (notificationTypeResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidNotification.setText("");
                } else {
                    txtBidNotification.setText("( " + notificationTypeResponse.totalNotificationBid + " )");
                }

                if (notificationTypeResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRidesNotification.setText("");
                } else {
                    txtRidesNotification.setText("( " + notificationTypeResponse.totalNotificationRide + " )");
                }
            } else {
                UtilKt.ShowToast(notificationTypeResponse.message.error, activity);
            }
        } else if (results.getType() == 139) {
            Log.e("Type qq", "" + results.getType());
            NotificationTypeResponse notificationTypeResponse = (NotificationTypeResponse) results.getResponse();
            if (notificationTypeResponse.status == 200) {
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                bidList = new ArrayList<>();
                ridesList = new ArrayList<>();
                historyList = new ArrayList<>();
                // Same rebuild as the bid reply, but the data goes into ridesList and the bid and
                // history views are emptied.
                ridesList = notificationTypeResponse.data;
                bidListType(bidList);
                ridesListType(ridesList);
                historyListType(historyList);
                if (notificationTypeResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidNotification.setText("");
                } else {
                    txtBidNotification.setText("( " + notificationTypeResponse.totalNotificationBid + " )");
                }

                if (notificationTypeResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRidesNotification.setText("");
                } else {
                    txtRidesNotification.setText("( " + notificationTypeResponse.totalNotificationRide + " )");
                }
            } else {
                UtilKt.ShowToast(notificationTypeResponse.message.error, activity);
            }

        } else if (results.getType() == 140) {
            Log.e("Type qq", "" + results.getType());
            NotificationTypeResponse notificationTypeResponse = (NotificationTypeResponse) results.getResponse();
            if (notificationTypeResponse.status == 200) {
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                bidList = new ArrayList<>();
                ridesList = new ArrayList<>();
                historyList = new ArrayList<>();
                // Same rebuild again, with the data going into historyList.
                historyList = notificationTypeResponse.data;
                bidListType(bidList);
                ridesListType(ridesList);
                historyListType(historyList);
                if (notificationTypeResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    txtBidNotification.setText("");
                } else {
                    txtBidNotification.setText("( " + notificationTypeResponse.totalNotificationBid + " )");
                }

                if (notificationTypeResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    txtRidesNotification.setText("");
                } else {
                    txtRidesNotification.setText("( " + notificationTypeResponse.totalNotificationRide + " )");
                }
            } else {
                UtilKt.ShowToast(notificationTypeResponse.message.error, activity);
            }

        } else if (results.getType() == 132) {
            Log.e("Type qq", "" + results.getType());
            BidAcceptRejectResponse acceptRejectBidResponse = (BidAcceptRejectResponse) results.getResponse();
            // After a successful user decision, the bid list reloads at once and the ad check
            // waits 2 seconds.
            if (acceptRejectBidResponse.status == 200) {
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                notificationBidList("bid", "", "");
                if (acceptClick) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-premium user, with an active accept_bid_by_user entry,
                            // gets an ad. The break means at most one ad load per reply.
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (fActivity.sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : fActivity.sessionAdvertising) {
                                        if (advertising.sysFlag.equalsIgnoreCase("accept_bid_by_user") && advertising.status.equalsIgnoreCase("active")) {
                                            intVideo();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
            } else {
                UtilKt.ShowToast(acceptRejectBidResponse.message.error, activity);
            }
        } else if (results.getType() == 138) {
            Log.e("Type qq", "" + results.getType());
            BidAcceptRejectResponse acceptRejectBidResponse = (BidAcceptRejectResponse) results.getResponse();
            if (acceptRejectBidResponse.status == 200) {
                // The transporter reply carries the new wallet balance, which replaces the cached
                // one before the bid list reloads.
                AppConstant.CURRENT_USER.wallet = acceptRejectBidResponse.wallet + "";
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                notificationBidList("bid", "", "");
                if (acceptClickConFirm) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {

                                if (fActivity.sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : fActivity.sessionAdvertising) {
                                        // A match also clears acceptClickConFirm, so a later 138
                                        // reply needs the flag set again before it can show
                                        // another ad.
                                        if (advertising.sysFlag.equalsIgnoreCase("transporter_confirm_req") && advertising.status.equalsIgnoreCase("active")) {
                                            intVideo();
                                            acceptClickConFirm = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);

                }
                // Persists the updated wallet and passes the reply's upoint, with the string min,
                // to the host's point animation.
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                activity.animationPoint(acceptRejectBidResponse.upoint, "min");
            } else {
                UtilKt.ShowToast(acceptRejectBidResponse.message.error, activity);
            }
        } else if (results.getType() == 141) {
            CommanSucessResponse commanSucessResponse = (CommanSucessResponse) results.getResponse();
            if (commanSucessResponse.status == 200) {
                // A successful status change reruns the Ride tab listener, clearing bids and
                // history and requesting rides.
                lRides.callOnClick();
            } else {
                UtilKt.ShowToast(commanSucessResponse.message.error, activity);
            }

        } else if (results.getType() == 142) {
            // The finish reply returns the full user record. It is stamped with fresh GPS
            // coordinates, saved, and made CURRENT_USER; those stored coordinates are the origin
            // that LatlngCalcStartRide reads next time.
            RegistrationResponse registrationResponse = (RegistrationResponse) results.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(registrationResponse.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = registrationResponse.registrationData;

                // Rides reload at once. The arrived_destination ad check waits 2 seconds and reads
                // isPremium from the CURRENT_USER just replaced.
                lRides.callOnClick();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                            if (sessionAdvertising.size() > 0) {
                                for (Advertising advertising : sessionAdvertising) {
                                    if (advertising.sysFlag.equalsIgnoreCase("arrived_destination") && advertising.status.equalsIgnoreCase("active")) {
                                        intVideo();
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }, 2000);

            } else {
                UtilKt.ShowToast(registrationResponse.message.error, activity);
            }
        } else if (results.getType() == 144) {
            // Same user refresh as the finish reply, without the isLogin call, followed by a ride
            // reload. The rate_on_ride ad check runs only when placeRatingClick is set.
            RegistrationResponse registrationResponse = (RegistrationResponse) results.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(registrationResponse.registrationData);
                activity.sessionManager.getUserDetails(true);
                AppConstant.CURRENT_USER = registrationResponse.registrationData;
                lRides.callOnClick();
                if (placeRatingClick) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : sessionAdvertising) {
                                        if (advertising.sysFlag.equalsIgnoreCase("rate_on_ride") && advertising.status.equalsIgnoreCase("active")) {
                                            intVideo();
                                            break;
                                        }
                                    }
                                }

                            }
                        }
                    }, 2000);
                }
            } else {
                UtilKt.ShowToast(registrationResponse.message.error, activity);
            }
        } else if (results.getType() == 147) {
            // The tracking reply updates the cached wallet and position, saves the user and
            // animates the reply's upoint. It then opens the live tracking map with the stored row
            // as JSON and the latitude and longitude from the reply.
            TrackingResponseModel registrationResponse = (TrackingResponseModel) results.getResponse();
            if (registrationResponse.status == 200) {


                AppConstant.CURRENT_USER.wallet = "" + registrationResponse.data.wallet;
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                activity.animationPoint(registrationResponse.data.upoint, "min");
                Intent intent = new Intent(activity, LiveUserTrackingPathDrawMapsActivity.class);
                intent.putExtra("bidDetail", new Gson().toJson(dcmTracking));
                intent.putExtra("latitude", registrationResponse.data.latitude);
                intent.putExtra("longitude", registrationResponse.data.longitude);
                startActivity(intent);

            } else {
                UtilKt.ShowToast(registrationResponse.message.error, activity);
            }
        } else if (results.getType() == 154) {
            RegistrationResponse registrationResponse = (RegistrationResponse) results.getResponse();
            if (registrationResponse.status == 200) {

                Intent i = new Intent(activity, UserProfilePointActivity.class);
                // The returned profile is passed to the next screen as a JSON string under
                // profilePoint.
                i.putExtra("profilePoint", new Gson().toJson(registrationResponse.registrationData));
                activity.startActivity(i);
            }
        } else if (results.getType() == 129) {
            // Own-profile reply, requested by myProfile after finish_ride or placed_rating pushes.
            // It stores the refreshed user with current GPS coordinates, then reloads rides; it
            // does not assign CURRENT_USER.
            RegistrationResponse registrationResponse = (RegistrationResponse) results.getResponse();
            if (registrationResponse.status == 200) {
                registrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                registrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(registrationResponse.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                notificationRidesList("ride", "", "");

            }
        }
    }

    /**
     * Requests the current user's own profile with code 129; the reply saves it and reloads the
     * Ride tab.
     */
    public void myProfile() {

        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes().MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()), Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver"), 129, true, this);
        } else {
            Snackbar.showSnackBar(activity, imgNewBid, true, getString(R.string.network_error));
        }
    }

    /**
     * Highlights History and reloads it. notificationHistoryList applies the same styling again
     * and also sets currentScreenName.
     */
    public void historyList() {

        lHistory.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.capsule_border_blue_solide));
        txtHistory.setTextColor(ContextCompat.getColor(activity, R.color.white));

        lRides.setBackgroundDrawable(null);
        txtRides.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));

        lBids.setBackgroundDrawable(null);
        txtBid.setTextColor(ContextCompat.getColor(activity, R.color.normal_grey));

        notificationHistoryList("history", "", "");
    }

    /**
     * Offers Google Maps, Waze or cancel. latitude and longitude are reported through
     * Set_locationTracking and are also the Google Maps start point. list_Latitude and
     * list_Longitude are the destination, and ride_id, status and the from coordinates feed
     * LatlngCalcStartRide.
     */
    public void selectMapOptionOne(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {

        Helper.hideKeyboard(fActivity.activity);
        // Labels are read through fActivity.activity, which is the same host as activity because
        // fActivity is this fragment.
        final CharSequence[] items = {fActivity.activity.getString(R.string.google_map_name), fActivity.activity.getString(R.string.waze), fActivity.activity.getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(fActivity.activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The tapped entry is matched by comparing its label text with the string
                // resources, not by its index.
                if (items[item].equals(fActivity.activity.getString(R.string.google_map_name))) {
                    googleMapOne(latitude, longitude, list_Latitude, list_Longitude, ride_id, status, from_Latitude, from_Longitude);

                } else if (items[item].equals(fActivity.activity.getString(R.string.waze))) {
                    openWazeOne(latitude, longitude, list_Latitude, list_Longitude, ride_id, status, from_Latitude, from_Longitude);

                } else if (items[item].equals(fActivity.activity.getString(R.string.dialog_cancel))) {
                    dialog.dismiss();

                }
            }
        });
        builder.show();
    }

    /**
     * Reports the position, then opens Waze navigating to the list coordinates, falling back to
     * Waze's store page when nothing handles the link. The distance calculation and status update
     * start in either case, and any exception they throw is only printed.
     */
    public void openWazeOne(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {
        String url = null;
        try {
            Set_locationTracking("" + latitude, "" + longitude);
            // The ll pair is the destination, navigate=yes starts guidance, and z=10 sets the
            // zoom.
            url = "https://waze.com/ul?ll=" + list_Latitude + "," + list_Longitude + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);


        } catch (ActivityNotFoundException ex) {
            // Waze is not installed: open its store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
        try {
            LatlngCalcStartRide(ride_id, status, from_Latitude, from_Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void googleMapOne(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {
        Set_locationTracking("" + latitude, "" + longitude);
        // saddr is the start and daddr the destination. setClassName sends the intent to the
        // Google Maps app itself rather than to any browser.
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + list_Latitude + "," + list_Longitude));
        navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(navigation);
        try {
            LatlngCalcStartRide(ride_id, status, from_Latitude, from_Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same choice as selectMapOptionOne, reading labels and context directly from this fragment
     * and leading to the Two variants.
     */
    public void selectMapOptionTwo(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {

        Helper.hideKeyboard(activity);
        final CharSequence[] items = {getString(R.string.google_map_name), getString(R.string.waze), getString(R.string.cancel)};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.dialog_add_photo);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(getString(R.string.google_map_name))) {
                    googleMapTwo(latitude, longitude, list_Latitude, list_Longitude, ride_id, status, from_Latitude, from_Longitude);

                } else if (items[item].equals(getString(R.string.waze))) {
                    openWazeTwo(latitude, longitude, list_Latitude, list_Longitude, ride_id, status, from_Latitude, from_Longitude);

                } else if (items[item].equals(getString(R.string.dialog_cancel))) {
                    dialog.dismiss();

                }
            }
        });
        builder.show();
    }

    /**
     * Same flow as openWazeOne: report the position, open Waze or its store page, then start the
     * distance calculation.
     */
    public void openWazeTwo(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {
        String url = null;
        try {
            Set_locationTracking("" + latitude, "" + longitude);
            url = "https://waze.com/ul?ll=" + list_Latitude + "," + list_Longitude + "&navigate=yes&z=10";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);


        } catch (ActivityNotFoundException ex) {
            // Waze is not installed: open its store page
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            activity.startActivity(intent);
        }
        try {
            LatlngCalcStartRide(ride_id, status, from_Latitude, from_Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as googleMapOne: report the position, open Google Maps, then start the distance
     * calculation.
     */
    public void googleMapTwo(final String latitude, final String longitude, final String list_Latitude, final String list_Longitude, final String ride_id, final String status, final String from_Latitude, final String from_Longitude) {
        Set_locationTracking("" + latitude, "" + longitude);

        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + latitude + "," + longitude + "&daddr=" + list_Latitude + "," + list_Longitude));
        navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(navigation);
        try {
            LatlngCalcStartRide(ride_id, status, from_Latitude, from_Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the Distance Matrix API for the driving distance from the current user's stored
     * location to from_latitude,from_longitude. On success it sends the status change with that
     * distance in kilometres.
     */
    public void LatlngCalcStartRide(final String order_id, final String request_status, String from_latitude, String from_longitude) {
        // The origin is the position saved on CURRENT_USER, which the finish, rating and tracking
        // replies overwrite with GPS readings, rather than a reading taken now.
        String url = Helper.distanceMatrixUrl(activity) + "?origins=" + AppConstant.CURRENT_USER.currentLatitude + "," + AppConstant.CURRENT_USER.currentLongitude + "&destinations=" + from_latitude + "," + from_longitude + "&mode=driving&sensor=false";
        Log.v("distanceeeeeeeeU", url);
        // The key parameter is added after the log line.
        url += "&key=YOUR_GOOGLE_MAPS_API_KEY";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson maps the JSON body; a body whose status is not OK shows the distance error.
                ResponseDistanceCalDCM responseDistanceCalDCM = new Gson().fromJson(response, ResponseDistanceCalDCM.class);
                if (responseDistanceCalDCM.status.equalsIgnoreCase("OK")) {
                    // Only the first row's first element is used. An OK reply with no rows or no
                    // elements shows nothing and sends no status change.
                    if (responseDistanceCalDCM.rows.size() > 0) {
                        if (responseDistanceCalDCM.rows.get(0).elements.size() > 0) {
                            if (responseDistanceCalDCM.rows.get(0).elements.get(0).status.equalsIgnoreCase("Ok")) {
                                // Integer division truncates: 12,345 metres gives 12 and 950
                                // metres gives 0, and a 754-second duration gives 12 minutes. Only
                                // the kilometres go to RideStatusChange; the minutes are only
                                // logged.
                                String strMeter = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).distance.value.intValue() / 1000);
                                String strMinute = String.valueOf(responseDistanceCalDCM.rows.get(0).elements.get(0).duration.value.intValue() / 60);
                                Log.v("distanceeeeeeee", responseDistanceCalDCM.rows.get(0).elements.get(0).distance.text);
                                Log.v("distanceeeeeeee", strMeter);
                                Log.v("distanceeeeeeee", strMinute);
                                RideStatusChange(order_id, request_status, strMeter);
                            } else {
                                // Distance could not be calculated
                                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.distance_error));
                            }


                        }
                    }


                } else {
                    // Distance could not be calculated
                    Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.distance_error));
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP failure reported by Volley shows the same distance error,
                // and no status change is sent.
                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.distance_error));
            }
        });
        // The request runs on the queue VtcApplication provides for distance calls, and Volley
        // delivers both listeners on the main thread.
        VtcApplication.distanceQueue(activity).add(stringRequest);
    }

    // AdMob rewarded ad
    private RewardedAd rewardedAd;

    /**
     * Shows the Unity Ads placement named in AppConstant when Unity reports it ready; otherwise it
     * only logs.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }
    }


    /**
     * Shows the rewarded ad that intVideo loaded over the host activity; nothing happens while
     * rewardedAd is null.
     */
    public void loadVideo() {
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        }
    }

    /**
     * Loads a new AdMob rewarded ad on every call. Once it loads, the ad is kept in rewardedAd and
     * shown at once through loadVideo; a failed load clears rewardedAd. Each ad trigger in
     * getApiResponse calls this after its 2-second delay.
     */
    public void intVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(activity, "ca-app-pub-0000000000000000/0000000000",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        loadVideo();
                    }
                });

    }

    /*
    Unity ads
     * */
    @Override
    public void onUnityAdsReady(String s) {
        // The Unity callbacks only write logs under the admobError tag and change no state.
        Log.v("admobError", "read");

    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.v("admobError", s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState state) {
        // Only an ERROR finish state is logged; completed or skipped shows leave no trace.
        if (state == UnityAds.FinishState.ERROR) {
            Log.v("admobError", s);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        // Errors from Unity Ads are logged by their enum name; no retry or fallback follows.
        Log.v("admobError", unityAdsError.toString());

    }


}
