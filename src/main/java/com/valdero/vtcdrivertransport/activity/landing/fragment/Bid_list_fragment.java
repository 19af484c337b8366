/*
 * Shows a driver's incoming bids as a paged, sortable, swipeable list inside LandingActivity, and
 * sends accept or reject decisions to the server. Loads go through notificationBidList or
 * notificationBidListConfirm, which issue GetNotificationsList requests tagged with numeric ids.
 * Every reply returns to getApiResponse, which switches on that id, appends to the shared bidList,
 * advances offSet and rebuilds or refreshes the adapter through bidListType. Swipes on pending
 * rows call the accept or reject methods; their replies reset bidList and offSet and reload from
 * the start, sometimes followed by a rewarded ad for non-premium users. Each successful reply also
 * updates the host's badges and wallet views.
 */
package com.valdero.vtcdrivertransport.activity.landing.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.developer.kalert.KAlertDialog;
import com.facebook.FacebookSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.Filter.FilterActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomDeleveryTypeInfoMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.BidListOnMapAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationRidesListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.NotificationUserRecieverViewHolder;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.notificationAdapter.RecyclerItemTouchHelper.NotificationRecyclerItemTouchHelper;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.NotificationType.BidAcceptRejectResponse;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.model.SyncAPi.Advertising;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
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
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the API callback (getApiResponse), the swipe listener (onSwiped) and a Unity Ads
 * listener at once, so every network reply, swipe and Unity ad event for this screen lands on the
 * same instance and its shared fields.
 */
public class Bid_list_fragment extends Fragment implements
        ApiResponseInterface, NotificationRecyclerItemTouchHelper.RecyclerItemTouchHelperListener, IUnityAdsListener {
    /*============================================================================
                             class variables
    =============================================================================*/
    public LandingActivity activity;
    /**
     * Set true by a right swipe and false by a left swipe in onSwiped. It is read when the 132
     * reply arrives to decide whether an accept_bid_by_user ad may be shown, and it is cleared
     * when such an ad is started or when a Unity ad completes or is skipped.
     */
    public boolean acceptClick;
    /**
     * Read by the 138 and 163 replies to decide whether a transporter_confirm_req ad is loaded two
     * seconds after the list reload.
     */
    public boolean acceptClickConFirm;
    /**
     * Cleared before any rewarded ad is started and when a Unity ad completes or is skipped.
     */
    public boolean placeRatingClick;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as an empty NotificationTypeList in setUpScreen; the dialog methods below take their
     * own NotificationTypeList argument rather than reading this field.
     */
    public NotificationTypeList dcmTracking;
    /**
     * Gate for the pull-to-refresh and onResume reloads: they fetch only when it equals Bid,
     * ignoring case. setUpScreen sets it, and so does each load method.
     */
    public String currentScreenName = "";
    public ImageView imgFilter;
    public RelativeLayout rWallet;
    public ProgressBar progressWallet;
    public CircleImageView imgUser;
    public ImageView imgTrusted;
    public TextView txtRotation;
    ImageView imgH;
    /**
     * Ads taken from the stored sync details. After an accept reply they are scanned by sysFlag
     * and status to decide whether a rewarded ad plays.
     */
    public List<Advertising> sessionAdvertising = null;
    /**
     * Built in setUpScreen with LEFT and RIGHT swipes and no drag, and passed to each new
     * BidListOnMapAdapter.
     */
    public ItemTouchHelper.SimpleCallback itemTouchHelperCallbackTouch;
    public LinearLayout lRating, lProximate, lPrice;
    public TextView txtRating, txtProximate, txtPrice, txtWallet;
    /**
     * Adapter position of the row last swiped to accept or reject.
     */
    public int potionIndex = 0;
    /*===========================================================================
                           Ads
    =============================================================================*/
    RewardedAdLoadCallback adLoadCallback;
    /**
     * Holds the last loaded rewarded ad: set in onAdLoaded, cleared to null when loading fails,
     * and shown by loadVideo only while it is non-null.
     */
    private RewardedAd rewardedAd;
    /*============================================================================
                           Paging
  =============================================================================*/
    private String limit = "1";
    /**
     * Offset of the next page, kept as a numeric string. It is reset to 0 before a fresh load and
     * grows by limit after each non-empty page; for example, with limit 1 a non-empty reply at
     * offSet 0 moves it to 1 for the next load-more.
     */
    private String offSet = "0";
    /*===========================================================================
                                    class Constants
    =============================================================================*/
    private static final String TAG = "Bid_list_fragment";
    /**
     * Sort key sent to the server: 1 comes from the rating tab, 2 from the proximity tab and 3
     * from the price tab, which onResume selects by default.
     */
    public String sortingID;
    public MyCustomProgressDialog customProgressDialog;
    public XRecyclerView rey_bids_list;
    /**
     * Rows from all pages loaded since the last reset. Replies append to it. Resets assign a new
     * list instead, which makes bidListType build a fresh adapter rather than refresh the old one.
     */
    public List<NotificationTypeList> bidList;
    public RelativeLayout rRecordNEmpty;
    public NotificationRidesListAdapter notificationRidesListAdapter;
    /**
     * Adapter over bidList. bidListType compares its list by reference to choose between a refresh
     * and a rebuild.
     */
    public BidListOnMapAdapter notificationBidListAdapter;
    /**
     * Set to this in onCreateView. It is used as the adapter host, as the listener for profile
     * requests, and as the owner of sessionAdvertising inside the delayed ad runnables.
     */
    Bid_list_fragment fActivity;
    public SessionManager sessionManager;
    /**
     * Sync details read from the host's SessionManager in setUpScreen. Its data field must be
     * present, because setUpScreen reads advertising from it straight away.
     */
    public SyncAPiResponse sessionResponse;
    /* ********************************************************************************************/
    /* Reloads the bid list when a push notification broadcast arrives
    /* ********************************************************************************************/
    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads push_type from the broadcast extras. A missing or empty value fails the check,
            // and nothing is loaded.
            String push_type = intent.getExtras().getString("push_type");
            if (!TextUtils.isEmpty(push_type)) {
                // Types 1, 3, 4, 5, 6, 7 and 26 all trigger the same reload with the progress
                // dialog; any other type is ignored. The reload keeps the current offSet and does
                // not clear bidList, so the 131 reply appends the page at that offset to the rows
                // already shown.
                switch (push_type) {
                    case "1":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "3":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "4":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "5":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "6":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "7":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                    case "26":
                        notificationBidList("bid", limit, offSet, sortingID, true);
                        break;
                }
            }
        }
    };

    /**
     * Everything in the class reads activity, which this constructor and onAttach set. LandingActivity
     * members such as customProgressDialog, txtBidCount and progressWalletRed are reached through
     * it.
     */
    public Bid_list_fragment(LandingActivity activity) {
        this.activity = activity;
    }

    /**
     * Used by newInstance and by the system when it recreates the fragment; in that case activity
     * comes only from onAttach.
     */
    public Bid_list_fragment() {
        // Required empty public constructor
    }

    /**
     * Factory method creating a new instance of this fragment with empty arguments.
     *
     * @param param1 Parameter 1 (unused).
     * @param param2 Parameter 2 (unused).
     * @return A new instance of fragment Bid_list_fragment.
     */
    public static Bid_list_fragment newInstance(String param1, String param2) {
        // Uses the no-argument constructor, so activity is set only when it attaches. Both
        // parameters are ignored.
        Bid_list_fragment fragment = new Bid_list_fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.bid_list_fragment, container, false);
        // fActivity must be set before setUpScreen runs and before any request names it as the
        // listener.
        fActivity = this;
        /*===========================================================================
                                    view references
        =============================================================================*/
        txtWallet = rootView.findViewById(R.id.txtWallet);
        txtRating = rootView.findViewById(R.id.txtRating);
        txtProximate = rootView.findViewById(R.id.txtProximate);
        txtPrice = rootView.findViewById(R.id.txtPrice);
        lRating = rootView.findViewById(R.id.lRating);
        lProximate = rootView.findViewById(R.id.lProximate);
        lPrice = rootView.findViewById(R.id.lPrice);
        rey_bids_list = rootView.findViewById(R.id.rey_bids_list);
        rRecordNEmpty = rootView.findViewById(R.id.rRecordNEmpty);
        swipeRefreshLayout = rootView.findViewById(R.id.simpleSwipeRefreshLayout);
        imgFilter = rootView.findViewById(R.id.imgFilter);
        rWallet = rootView.findViewById(R.id.rWallet);
        progressWallet = rootView.findViewById(R.id.progressWallet);
        imgUser = rootView.findViewById(R.id.imgUser);
        imgTrusted = rootView.findViewById(R.id.imgTrusted);
        txtRotation = rootView.findViewById(R.id.txtRotation);
        imgH = rootView.findViewById(R.id.imgH);
        rWallet = rootView.findViewById(R.id.rWallet);
        /*===========================================================================
                             Method calling
        =============================================================================*/
        sessionManager = new SessionManager(fActivity.getContext());
        // Any exception from setUpScreen is caught and printed, so the view is still returned with
        // only the setup done before the throw. For example, a wallet that Integer.parseInt
        // rejects stops setup after the trust badge, leaving the host's filter icon visible and
        // the sort tabs without listeners.
        try {
            setUpScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Wires the screen once per created view. It marks the host's current fragment, reads the
     * stored sync ads, and sets the refresh, swipe, filter, wallet, profile and sort-tab
     * listeners. It also fills the header from AppConstant.CURRENT_USER. It needs activity to be
     * set and the views to be found first. It loads no bids itself; onResume does.
     */
    public void setUpScreen() {
        activity.fragmentClick = true;
        activity.fragmentName = "Bid_list_fragment";
        // The host's progress dialog is shown and dismissed straight away, so it is closed when
        // this screen opens.
        activity.customProgressDialog.show();
        activity.customProgressDialog.dismiss();
        // Fresh list and placeholder objects come first, so the listeners and replies set up below
        // start from non-null fields.
        bidList = new ArrayList<>();
        dcmTracking = new NotificationTypeList();
        sessionAdvertising = new ArrayList<>();
        sessionResponse = new SyncAPiResponse();
        // Replaces the placeholder with the stored sync details. data must be non-null because the
        // next line reads advertising from it.
        sessionResponse = activity.sessionManager.getSyncDetails();
        sessionAdvertising = sessionResponse.data.advertising;
        // The fragment's own non-cancelable dialog. The network requests in this class pass
        // activity, not this dialog.
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the swipe spinner at once; the reload below passes isProgress true to
                // ApiRequest instead.
                swipeRefreshLayout.setRefreshing(false);
                if (currentScreenName.equalsIgnoreCase("Bid")) {
                    // A refresh restarts paging at offset 0 with a new list, so bidListType builds
                    // a new adapter holding only the fresh pages.
                    offSet = "0";
                    bidList = new ArrayList<>();
                    notificationBidList("bid", limit, offSet, sortingID, true);
                }
            }
        });
        currentScreenName = "Bid";
        /*===========================================================================
                              Swipe Bid/Rides Item SwipeHelper callback
          =============================================================================*/
        itemTouchHelperCallbackTouch = new NotificationRecyclerItemTouchHelper(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT, this, bidList);
        new ItemTouchHelper(itemTouchHelperCallbackTouch).attachToRecyclerView(rey_bids_list);
        imgFilter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Disables the icon for one second before opening the filter, so taps within that
                // window do not launch FilterActivity again.
                imgFilter.setEnabled(false);
                imgFilter.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(activity, FilterActivity.class);
                        // Request code 770; onActivityResult takes no action for it.
                        startActivityForResult(i, 770);
                        imgFilter.setEnabled(true);
                    }
                }, 1000);
            }
        });
        rWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, PointWalletActivity.class);
                // Request code 786. When the wallet screen returns, onActivityResult refreshes the
                // wallet text and bar from CURRENT_USER.
                startActivityForResult(i, 786);
            }
        });

        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(activity, ProfileActivity.class);
                // Request code 555 is not handled in onActivityResult here.
                startActivityForResult(i, 555);
            }
        });
        // The avatar loads only when a URL is set; ic_empty is shown while it loads and if loading
        // fails.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.profileImage))
            Picasso.get().load(AppConstant.CURRENT_USER.profileImage).
                    placeholder(R.drawable.ic_empty).
                    error(R.drawable.ic_empty).into(imgUser);
        // Only the value 0, ignoring case, shows the untrusted shield; any other value shows the
        // trusted one.
        if (AppConstant.CURRENT_USER.isTrusted.equalsIgnoreCase("0")) {
            imgTrusted.setImageResource(R.drawable.ic_untrusted_shield_svg);
        } else {
            imgTrusted.setImageResource(R.drawable.ic_trusted_shield_svg);
        }
        txtWallet.setText(String.valueOf(AppConstant.CURRENT_USER.wallet));
        // The bar is set only for a non-empty wallet, and the value must parse as a whole number.
        // For example, 25 sets progress 25, while 25.5 throws and ends setup here.
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
        }
        // Hides the host's own filter icon while this screen is set up; the fragment supplies its
        // own imgFilter.
        activity.imgFilter.setVisibility(View.GONE);
        txtRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets its sort key, restarts paging at offset 0 with a new list, and
                // reloads. It then calls resetTabColor to clear all three tabs and highlights
                // itself.
                sortingID = "1";
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidList("bid", limit, offSet, sortingID, true);
                resetTabColor();
                txtRating.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                lRating.setBackgroundResource(R.drawable.capsule_rounded_tab);
            }
        });
        txtProximate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the rating tab, with sort key 2.
                sortingID = "2";
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidList("bid", limit, offSet, sortingID, true);
                resetTabColor();
                txtProximate.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                lProximate.setBackgroundResource(R.drawable.capsule_rounded_tab);
            }
        });
        txtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, with sort key 3, which matches the default chosen in onResume.
                sortingID = "3";
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidList("bid", limit, offSet, sortingID, true);
                resetTabColor();
                txtPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                lPrice.setBackgroundResource(R.drawable.capsule_rounded_tab);
            }
        });
    }


    public void bidListType(List<NotificationTypeList> bidList, boolean isPullloadAble) {
        // A new adapter and layout manager are set whenever bidList has been replaced, always over
        // the whole accumulated list, with the swipe callback passed along. A page appended to the
        // list already shown only refreshes the adapter. isPullloadAble turns the load-more footer
        // on or off.
        if (notificationBidListAdapter != null && notificationBidListAdapter.list == bidList) {
            rey_bids_list.setNoMore(false);
            rey_bids_list.setLoadingMoreEnabled(isPullloadAble);
            notificationBidListAdapter.notifyDataSetChanged();
            return;
        }
        // Rebuild path: the adapter gets fActivity and the swipe callback so its rows can reach
        // this fragment's methods.
        notificationBidListAdapter = new BidListOnMapAdapter(fActivity, bidList, itemTouchHelperCallbackTouch);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        rey_bids_list.setLayoutManager(linearLayoutManager);
        rey_bids_list.setItemAnimator(new DefaultItemAnimator());
        rey_bids_list.setHasFixedSize(true);
        rey_bids_list.setFootViewText("", "");
        rey_bids_list.setNoMore(false);
        // The list's own pull-to-refresh is off because the SwipeRefreshLayout handles refreshing;
        // only load-more at the bottom is used, which is why onRefresh below is empty.
        rey_bids_list.setPullRefreshEnabled(false);
        rey_bids_list.setLoadingMoreEnabled(isPullloadAble);
        rey_bids_list.setAdapter(notificationBidListAdapter);
        rey_bids_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page at the current offSet without the progress dialog;
                // the 131 reply appends it and advances offSet.
                notificationBidList("bid", limit, offSet, sortingID, false);
            }
        });
    }

    /*==========================================================================
      API Call Service
      ===========================================================================*/
    public void notificationBidList(String notificationType, String
            limit, String offset, String sortingID, boolean
                                            isProgress) {
        currentScreenName = "Bid";
        Helper.hideKeyboard(activity);
        String selectedDeliveryMethodID = "0";
        /*===========================================================================
                                   Check default delivery  Method
          =============================================================================*/
        if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
            if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
                selectedDeliveryMethodID = "";
                for (UserDeliveryMethod deliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (deliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        selectedDeliveryMethodID = deliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            }
        } else {
            selectedDeliveryMethodID = "";
        }
        // Without a network the request is skipped and a snackbar anchored to the list shows the
        // network error; bidList and offSet stay as they were.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Two GPSTracker instances are created per request, one for latitude and one for
            // longitude, and both values are sent as strings.
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationType, limit, offset, sortingID, selectedDeliveryMethodID),
                    131, isProgress, this);
        } else {
            Snackbar.showSnackBar(activity, rey_bids_list, true, getString(R.string.network_error));
        }
    }

    /**
     * The same request as notificationBidList, but tagged 164 and always with the progress dialog;
     * its reply also asks the host to reload rides. The delivery method id differs only for a
     * non-transporter with no saved methods: here it stays 0, where notificationBidList would send
     * an empty string.
     */
    public void notificationBidListConfirm(String notificationType, String
            limit, String offset, String sortingID) {
        currentScreenName = "Bid";
        Helper.hideKeyboard(activity);
        String selectedDeliveryMethodID = "0";
        /*===========================================================================
                                   Check default delivery  Method
          =============================================================================*/
        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                selectedDeliveryMethodID = "";
                for (UserDeliveryMethod deliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (deliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        selectedDeliveryMethodID = deliveryMethod.deliveryMethodId;
                        break;
                    }
                }
            } else {
                selectedDeliveryMethodID = "";
            }
        }
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationType, limit, offset, sortingID, selectedDeliveryMethodID),
                    164, true, this);
        } else {
            Snackbar.showSnackBar(activity, rey_bids_list, true, getString(R.string.network_error));
        }
    }

    /**
     * Sends the user's accept (1) or reject (0) for one bid notification as request 132. On the
     * first call, when firstBidAccept is 0, the flag is set to 1 and saved before a warning dialog
     * appears. The request then goes out only if that dialog is confirmed, and this method does
     * not show the warning again even if it was never confirmed.
     */
    public void acceptRejectBidByUser(String notificationId, String isApprove) {
        Helper.hideKeyboard(activity);
        if (AppConstant.CURRENT_USER.firstBidAccept.equalsIgnoreCase("0")) {
            AppConstant.CURRENT_USER.firstBidAccept = "1";
            // Saved before the dialog opens, so the flag persists regardless of what the user does
            // with the dialog.
            sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE).
                    setContentText(getString(R.string.str_accept_bid_warning)).
                    setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.
                                                initializes().
                                                AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                        "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                                        Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                                                ),
                                        132, true, Bid_list_fragment.this);
                            } else {
                                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
                            }
                        }
                    }).show();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            // Once the first accept has been recorded, the request is sent straight away with no
            // warning.
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                            ),
                    132, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a LandingActivity; any other host throws
        // ClassCastException here.
        this.activity = (LandingActivity) activity;
        // Keeps this instance across configuration changes, so bidList, offSet and sortingID
        // survive a rotation; activity is taken from each new attach.
        setRetainInstance(true);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof NotificationUserRecieverViewHolder) {
            // The status is read at the holder's current adapter position, while the id sent below
            // is read at the position argument.
            NotificationTypeList nRemove = bidList.get(viewHolder.getAdapterPosition());
            int passengerAdapterIndex = viewHolder.getAdapterPosition();
            // Rows whose userStatus is not pending get no request in either direction.
            if (nRemove.userStatus.equalsIgnoreCase("pending")) {
                if (direction == 4) {
                    potionIndex = position;
                    acceptClick = false;
                    acceptRejectBidByUser(bidList.get(position).id, "0");
                } else if (direction == 8) {
                    potionIndex = position;
                    // When the taxi meter flag is 1, an accept needs the warning dialog's OK
                    // first. Cancel calls notifyDataSetChanged so the swiped row is drawn again,
                    // and the dialog cannot be dismissed any other way.
                    if (nRemove.isTaxiMeterOn.equalsIgnoreCase("1")) {
                        new AlertDialog.Builder(activity)
                                .setTitle("Harbin")
                                .setMessage(getResources().getString(R.string.str_be_careful_price_texi_meter))
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        acceptClick = true;
                                        acceptRejectBidByUser(bidList.get(position).id, "1");
                                    }
                                })
                                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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
     * Shows a dialog with a horizontal, snapping list of the given SpinnerModel items; the close
     * icon hides the keyboard and dismisses the dialog.
     */
    public void ShowInflateLayout(List<SpinnerModel> mArrayList) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_show_method_popup, null);
        RecyclerView methodList = v.findViewById(R.id.recMethod);
        ImageView imgIcon = v.findViewById(R.id.imgIcon);
        builder.setView(v);
        CustomMethodListAdapter adapter = new CustomMethodListAdapter(activity, mArrayList);
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(methodList);
        methodList.setLayoutManager(llm);
        methodList.setItemAnimator(new DefaultItemAnimator());
        methodList.setAdapter(adapter);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The close listener is set after show(), which is fine because clicks can only arrive
        // once the dialog is on screen.
        imgIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 786) {
            txtWallet.setText(String.valueOf(AppConstant.CURRENT_USER.wallet));
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        AppConstant.ISBIDScreenOpen = true;
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastBidList, new IntentFilter("harbin_notification"));
        sortingID = "3";
        offSet = "0";
        bidList = new ArrayList<>();
        // currentScreenName becomes "Bid" only once setUpScreen reaches that step. If setup threw
        // earlier, resume loads nothing.
        if (currentScreenName.equalsIgnoreCase("Bid")) {
            notificationBidList("bid", limit, offSet, sortingID, true);
            resetTabColor();
            txtPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            lPrice.setBackgroundResource(R.drawable.capsule_rounded_tab);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppConstant.ISBIDScreenOpen = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);
    }

    /**
     * Fetches another user's profile as request 154, with fActivity as the listener. The 154 reply
     * opens UserProfilePointActivity with that profile.
     */
    public void showPointProfile(String user_id) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            GetProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", user_id
                            ),
                    154, true, fActivity);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        if (manager.getType() == 131) {
            Log.e("Type qq", "" + manager.getType());
            NotificationTypeResponse mNotificationTypeResponse = (NotificationTypeResponse) manager.getResponse();
            if (mNotificationTypeResponse.status == 200) {
                // reservePointsNeeded 1 swaps the host's normal wallet bar for the red one, and
                // any other non-empty value swaps back; an empty value leaves both bars unchanged.
                if (!TextUtils.isEmpty(mNotificationTypeResponse.reservePointsNeeded)) {
                    if (mNotificationTypeResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                txtWallet.setText(String.valueOf(AppConstant.CURRENT_USER.wallet));
                // Appends rather than replaces: callers reset bidList for a fresh load, and
                // load-more relies on this append.
                bidList.addAll(mNotificationTypeResponse.data);
                // An empty page ends paging: load-more is turned off and offSet stays put.
                // Otherwise offSet grows by limit, for example from 0 to 1 with limit 1, and
                // load-more stays on.
                if (mNotificationTypeResponse.data.size() == 0) {
                    rey_bids_list.setNoMore(false);
                    rey_bids_list.setLoadingMoreEnabled(false);
                    bidListType(bidList, false);
                } else {
                    offSet = String.valueOf(Integer.parseInt(offSet) + Integer.parseInt(limit));
                    bidListType(bidList, true);
                }
                // The empty-state view follows the whole accumulated list, not just this page, so
                // an empty later page keeps the earlier rows visible.
                if (bidList.size() > 0) {
                    rRecordNEmpty.setVisibility(View.GONE);
                } else {
                    rRecordNEmpty.setVisibility(View.VISIBLE);
                }
                // Badge counts are taken from every successful reply: a count of 0 hides the
                // badge, and anything else shows the count as text.
                if (mNotificationTypeResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + mNotificationTypeResponse.totalNotificationBid);
                }
                if (mNotificationTypeResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + mNotificationTypeResponse.totalNotificationRide);
                }
            } else {
                // Any status other than 200 only shows the server's error message as a toast; the
                // list and offSet are left untouched.
                UtilKt.ShowToast(mNotificationTypeResponse.message.error, activity);
            }
        } else if (manager.getType() == 164) {
            // Same handling as the 131 branch, except that the wallet text is not refreshed and
            // the list's no-more flags are left to bidListType.
            Log.e("Type qq", "" + manager.getType());
            NotificationTypeResponse mNotificationTypeResponse = (NotificationTypeResponse) manager.getResponse();
            if (mNotificationTypeResponse.status == 200) {
                if (!TextUtils.isEmpty(mNotificationTypeResponse.reservePointsNeeded)) {
                    if (mNotificationTypeResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                bidList.addAll(mNotificationTypeResponse.data);
                if (mNotificationTypeResponse.data.size() == 0) {
                    bidListType(bidList, false);
                } else {
                    // The parse uses the limit and offSet fields, not the empty strings sent on
                    // the 163 path; offSet was reset to 0 there, so with limit 1 it becomes 1.
                    offSet = String.valueOf(Integer.parseInt(offSet) + Integer.parseInt(limit));
                    bidListType(bidList, true);
                }
                if (bidList.size() > 0) {
                    rRecordNEmpty.setVisibility(View.GONE);
                } else {
                    rRecordNEmpty.setVisibility(View.VISIBLE);
                }
                if (mNotificationTypeResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + mNotificationTypeResponse.totalNotificationBid);
                }
                if (mNotificationTypeResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + mNotificationTypeResponse.totalNotificationRide);
                }
                // After the page is shown, the host also reloads its rides data.
                activity.reloadRidesData();
            } else {
                UtilKt.ShowToast(mNotificationTypeResponse.message.error, activity);
            }
        } else if (manager.getType() == 132) {
            Log.e("Type qq", "" + manager.getType());
            BidAcceptRejectResponse nActionResponse = (BidAcceptRejectResponse) manager.getResponse();
            // On success the fragment's own wallet bar is tinted red when reserve points are
            // needed and green otherwise, and then paging restarts from offset 0 with a new list.
            if (nActionResponse.status == 200) {
                if (!TextUtils.isEmpty(nActionResponse.reservePointsNeeded)) {
                    if (nActionResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setProgressTintList(ColorStateList.valueOf(Color.RED));
                    } else {
                        progressWallet.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#269a11")));
                    }
                }
                txtWallet.setText(String.valueOf(AppConstant.CURRENT_USER.wallet));
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidList("bid", limit, offSet, sortingID, true);
                // If the swipe was an accept, a non-premium user (isPremium 0) gets a rewarded ad
                // two seconds later, but only when the sync ads contain an active entry with
                // sysFlag accept_bid_by_user. The first match clears both click flags and starts
                // intVideo.
                if (acceptClick) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (fActivity.sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : fActivity.sessionAdvertising) {
                                        if (advertising.sysFlag.equalsIgnoreCase("accept_bid_by_user")) {
                                            if (advertising.status.equalsIgnoreCase("active")) {
                                                if (placeRatingClick) {
                                                    placeRatingClick = false;
                                                }
                                                if (acceptClick) {
                                                    acceptClick = false;
                                                }
                                                intVideo();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
                if (nActionResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + nActionResponse.totalNotificationBid);
                }
                if (nActionResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + nActionResponse.totalNotificationRide);
                }
            } else {
                UtilKt.ShowToast(nActionResponse.message.error, activity);
            }
        } else if (manager.getType() == 138) {
            Log.e("Type qq", "" + manager.getType());
            BidAcceptRejectResponse nActionResponse = (BidAcceptRejectResponse) manager.getResponse();
            // Transporter accept or reject: the wallet from the reply becomes CURRENT_USER.wallet
            // and is saved, paging restarts at offset 0, and the host animates upoint as a
            // deduction.
            if (nActionResponse.status == 200) {
                if (!TextUtils.isEmpty(nActionResponse.reservePointsNeeded)) {
                    if (nActionResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                // The reply's wallet replaces the local one before the bar is parsed, so a
                // non-integer wallet from the server throws at the parse below.
                AppConstant.CURRENT_USER.wallet = "" + nActionResponse.wallet;
                txtWallet.setText(String.valueOf(nActionResponse.wallet));
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidList("bid", limit, offSet, sortingID, true);
                // Works like the ad step in the 132 branch, but depends on acceptClickConFirm and
                // the transporter_confirm_req ad entry.
                if (acceptClickConFirm) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (fActivity.sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : fActivity.sessionAdvertising) {
                                        if (advertising.sysFlag.equalsIgnoreCase("transporter_confirm_req")) {
                                            if (advertising.status.equalsIgnoreCase("active")) {
                                                if (placeRatingClick) {
                                                    placeRatingClick = false;
                                                }
                                                if (acceptClick) {
                                                    acceptClick = false;
                                                }
                                                intVideo();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
                if (nActionResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + nActionResponse.totalNotificationBid);
                }
                if (nActionResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + nActionResponse.totalNotificationRide);
                }
                activity.animationPoint(nActionResponse.upoint, "min");
            } else {
                UtilKt.ShowToast(nActionResponse.message.error, activity);
            }
        } else if (manager.getType() == 163) {
            Log.e("Type qq", "" + manager.getType());
            // Same as the 138 branch, except that the reload goes through
            // notificationBidListConfirm with empty limit and offset, and that request's 164 reply
            // also reloads the host's rides.
            BidAcceptRejectResponse nActionResponse = (BidAcceptRejectResponse) manager.getResponse();
            if (nActionResponse.status == 200) {
                if (!TextUtils.isEmpty(nActionResponse.reservePointsNeeded)) {
                    if (nActionResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                AppConstant.CURRENT_USER.wallet = "" + nActionResponse.wallet;
                txtWallet.setText(String.valueOf(AppConstant.CURRENT_USER.wallet));
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                offSet = "0";
                bidList = new ArrayList<>();
                notificationBidListConfirm("bid", "", "", sortingID);
                if (acceptClickConFirm) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (AppConstant.CURRENT_USER.isPremium.equalsIgnoreCase("0")) {
                                if (fActivity.sessionAdvertising.size() > 0) {
                                    for (Advertising advertising : fActivity.sessionAdvertising) {
                                        if (advertising.sysFlag.equalsIgnoreCase("transporter_confirm_req")) {
                                            if (advertising.status.equalsIgnoreCase("active")) {
                                                if (placeRatingClick) {
                                                    placeRatingClick = false;
                                                }
                                                if (acceptClick) {
                                                    acceptClick = false;
                                                }
                                                intVideo();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, 2000);
                }
                if (nActionResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + nActionResponse.totalNotificationBid);
                }
                if (nActionResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + nActionResponse.totalNotificationRide);
                }
                activity.animationPoint(nActionResponse.upoint, "min");
            } else {
                UtilKt.ShowToast(nActionResponse.message.error, activity);
            }
        } else if (manager.getType() == 154) {
            RegistrationResponse mRegistrationResponse = (RegistrationResponse) manager.getResponse();
            // For this id and 129, a non-200 reply is dropped without a toast, unlike the other
            // branches.
            if (mRegistrationResponse.status == 200) {
                if (!TextUtils.isEmpty(mRegistrationResponse.reservePointsNeeded)) {
                    if (mRegistrationResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                if (mRegistrationResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + mRegistrationResponse.totalNotificationBid);
                }
                if (mRegistrationResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + mRegistrationResponse.totalNotificationRide);
                }
                Intent i = new Intent(activity, UserProfilePointActivity.class);
                // The profile is passed as a Gson JSON string under the profilePoint extra, for
                // UserProfilePointActivity to read back into its model.
                i.putExtra("profilePoint", new Gson().toJson(mRegistrationResponse.registrationData));
                activity.startActivity(i);
            }
        } else if (manager.getType() == 129) {
            RegistrationResponse mRegistrationResponse = (RegistrationResponse) manager.getResponse();
            if (mRegistrationResponse.status == 200) {
                if (!TextUtils.isEmpty(mRegistrationResponse.reservePointsNeeded)) {
                    if (mRegistrationResponse.reservePointsNeeded.equalsIgnoreCase("1")) {
                        activity.progressWallet.setVisibility(View.GONE);
                        activity.progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        activity.progressWallet.setVisibility(View.VISIBLE);
                        activity.progressWalletRed.setVisibility(View.GONE);
                    }
                }
                // Stamps the current GPS position onto the returned profile before it is saved,
                // marked as logged in, and reloaded from the session.
                mRegistrationResponse.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                mRegistrationResponse.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(mRegistrationResponse.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                if (mRegistrationResponse.totalNotificationBid.equalsIgnoreCase("0")) {
                    activity.txtBidCount.setVisibility(View.GONE);
                } else {
                    activity.txtBidCount.setVisibility(View.VISIBLE);
                    activity.txtBidCount.setText("" + mRegistrationResponse.totalNotificationBid);
                }
                if (mRegistrationResponse.totalNotificationRide.equalsIgnoreCase("0")) {
                    activity.txtRideCount.setVisibility(View.GONE);
                } else {
                    activity.txtRideCount.setVisibility(View.VISIBLE);
                    activity.txtRideCount.setText("" + mRegistrationResponse.totalNotificationRide);
                }

            }
        }
    }

    /**
     * Fetches the signed-in user's own profile as request 129. The reply only refreshes the stored
     * session and the badges and opens no screen.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver"
                            ),
                    129, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Sends a transporter's accept or reject as request 138. firstBidAccept is set to 1 and saved
     * on every call. While firstRideConfirm is 0 a warning dialog appears and the request waits
     * for its confirm; this method does not change firstRideConfirm.
     */
    public void acceptRejectBidByTransporter(String notificationId, String isApprove) {
        Helper.hideKeyboard(activity);
        AppConstant.CURRENT_USER.firstBidAccept = "1";
        sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
        if (AppConstant.CURRENT_USER.firstRideConfirm.equalsIgnoreCase("0")) {
            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE).
                    setContentText(getString(R.string.str_accept_bid_warning_ride)).
                    setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.
                                                initializes().
                                                AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                        "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                                        Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                                                ),
                                        138, true, Bid_list_fragment.this);
                            } else {
                                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
                            }
                        }
                    }).show();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                            ),
                    138, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    /**
     * Follows the same flow as acceptRejectBidByTransporter but with request id 163, whose reply
     * reloads the list through notificationBidListConfirm.
     */
    public void acceptRejectBidByTransporterConforim(String notificationId, String isApprove) {
        Helper.hideKeyboard(activity);
        AppConstant.CURRENT_USER.firstBidAccept = "1";
        sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
        if (AppConstant.CURRENT_USER.firstRideConfirm.equalsIgnoreCase("0")) {
            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE).
                    setContentText(getString(R.string.str_accept_bid_warning_ride)).
                    setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog kAlertDialog) {
                            kAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.
                                                initializes().
                                                AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                        "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                                        Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                                                ),
                                        163, true, Bid_list_fragment.this);
                            } else {
                                Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
                            }
                        }
                    }).show();
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.
                            initializes().
                            AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(), LocaleHelper.getLanguage(FacebookSdk.getApplicationContext()),
                                    Helper.versionAppName(FacebookSdk.getApplicationContext()), "Android", "driver", notificationId, isApprove
                            ),
                    163, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtWallet, true, getString(R.string.network_error));
        }
    }

    @SuppressLint("SetTextI18n")
    public void ShowInflateLayoutInfo(NotificationTypeList dcmTracking) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_show_delevery_type_info_method_popup, null);
        RecyclerView methodList = v.findViewById(R.id.recMethod);
        ImageView imgIcon = v.findViewById(R.id.imgIcon);
        TextView txtReferencel = v.findViewById(R.id.txtReference);
        TextView txtNumber = v.findViewById(R.id.txtReferenceNumber);
        TextView txtTransporterCarModelName = v.findViewById(R.id.txtTransporterCarModelName);
        TextView txtTransporterCarMakeName = v.findViewById(R.id.txtTransporterCarMakeName);
        TextView txtTransporteryYear = v.findViewById(R.id.txtTransporteryYear);
        builder.setView(v);
        CustomDeleveryTypeInfoMethodListAdapter adapter = new CustomDeleveryTypeInfoMethodListAdapter(activity, dcmTracking.transporterVehicleImage);
        LinearLayoutManager llm = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(methodList);
        methodList.setLayoutManager(llm);
        methodList.setItemAnimator(new DefaultItemAnimator());
        methodList.setAdapter(adapter);
        txtReferencel.setText("" + dcmTracking.transporterVehicleRefName);
        txtNumber.setText("" + dcmTracking.transporterVehicleRegNumber);
        txtTransporterCarMakeName.setText("" + dcmTracking.transporterCarMakeName);
        txtTransporterCarModelName.setText("" + dcmTracking.transporterCarModelName);
        txtTransporteryYear.setText("" + dcmTracking.transporterDyear);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList dcmTracking) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_show_description_popup, null);
        ImageView imgIcon = v.findViewById(R.id.imgIcon);
        TextView txtSubCatName = v.findViewById(R.id.txtSubCatName);
        TextView txtSubCatDes = v.findViewById(R.id.txtSubCatDes);
        builder.setView(v);
        txtSubCatName.setText(dcmTracking.transporterVehicleSubcategoryName + " " + dcmTracking.transporterDeliveryMethod);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // for Android 7 and above
            txtSubCatDes.setText(Html.fromHtml(dcmTracking.transporterVehicleSubcategoryDescription, Html.FROM_HTML_MODE_COMPACT));
        } else {
            // for below Android 7
            txtSubCatDes.setText(Html.fromHtml(dcmTracking.transporterVehicleSubcategoryDescription));
        }
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Shows a titled detail dialog. msg is cleaned first: each of the characters ; / * ? ( ) { } #
     * _ " < > | & ' is removed, and every colon becomes " :- ". For example, {"size":"big"}
     * becomes size :- big, and a msgTite of Load becomes the title Load details.
     */
    public void ShowInflateLayoutTranspoter(String msgTite, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.custom_show_transport_type_info_method_popup, null);
        ImageView imgIcon = v.findViewById(R.id.imgIcon);
        TextView txtTitle = v.findViewById(R.id.txtTitle);
        TextView txtTitleValue = v.findViewById(R.id.txtTitleValue);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });
        String message = msg.toString();
        message = message.replaceAll("[;\\/*?)}{(#_\"<>|&']", "");
        message = message.replace(":", " :- ");
        txtTitle.setText(msgTite + " details.");
        txtTitleValue.setText(message);
    }

    /**
     * Flips the fragment's point icon into the point change and back. imgH shrinks horizontally,
     * then txtRotation grows and shrinks, then imgH grows again, each step taking 500 ms, so about
     * two seconds in all. A plus type shows +value in green and min shows -value in red; any other
     * type keeps the previous text and colour but still animates.
     */
    public void animationPoint(String value, String type) {
        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(imgH, "scaleX", 1f, 0f).setDuration(500);
        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(imgH, "scaleX", 0f, 1f).setDuration(500);
        // The Y-named animators also animate scaleX, on txtRotation; only these two get custom
        // interpolators.
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(txtRotation, "scaleX", 1f, 0f).setDuration(500);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(txtRotation, "scaleX", 0f, 1f).setDuration(500);
        scaleOutY.setInterpolator(new DecelerateInterpolator());
        scaleInY.setInterpolator(new AccelerateDecelerateInterpolator());
        if (type.equalsIgnoreCase("plus")) {
            txtRotation.setTextColor(getResources().getColor(R.color.green_light));
            txtRotation.setText("+" + value);
        } else if (type.equalsIgnoreCase("min")) {
            txtRotation.setText("-" + value);
            txtRotation.setTextColor(getResources().getColor(R.color.red));
        }
        // Chain: image out -> text in -> text out -> image in
        scaleOutX.start();
        // Listeners are added after start(), which still works because each onAnimationEnd fires
        // only when its 500 ms run finishes.
        scaleOutX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scaleInY.start();
            }
        });
        scaleInY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scaleOutY.start();
            }
        });
        scaleOutY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scaleInX.start();
            }
        });
    }

    /**
     * Clears the highlight from all three sort tabs, giving them black text and a transparent
     * background; callers then highlight the chosen tab. It needs the fragment attached, since
     * getActivity supplies the colours.
     */
    public void resetTabColor() {
        txtRating.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        txtProximate.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        txtPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
        lRating.setBackgroundResource(R.color.transparent);
        lProximate.setBackgroundResource(R.color.transparent);
        lPrice.setBackgroundResource(R.color.transparent);
    }

    /**
     * Shows the loaded rewarded ad over the host; when no ad is loaded it does nothing.
     */
    public void loadVideo() {
        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    int rewardAmount = rewardItem.getAmount();
                    String rewardType = rewardItem.getType();
                }
            });
        }
    }

    /**
     * Loads a rewarded ad asynchronously and shows it through loadVideo as soon as it arrives; if
     * loading fails, the stored ad is cleared and nothing is shown.
     */
    public void intVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd mrewardedAd) {
                rewardedAd = mrewardedAd;
                loadVideo();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                rewardedAd = null;
            }
        });
    }

    /**
     * Unity Ads path: shows the configured placement only when the SDK reports it ready, and
     * otherwise just logs.
     */
    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }
    }

    @Override
    public void onUnityAdsReady(String s) {
        Log.v("admobError", "read");
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.v("admobError", s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            if (placeRatingClick) {
                placeRatingClick = false;
            }
            if (acceptClick) {
                acceptClick = false;
            }
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            if (placeRatingClick) {
                placeRatingClick = false;
            }
            if (acceptClick) {
                acceptClick = false;
            }
        } else if (finishState == UnityAds.FinishState.ERROR) {
            Log.v("admobError", s);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.v("admobError", unityAdsError.toString());
    }
}
