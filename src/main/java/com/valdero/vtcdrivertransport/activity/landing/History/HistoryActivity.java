/*
 * Shows the driver's notification history, together with a wallet balance and progress bar taken
 * from the shared CURRENT_USER record. onCreate loads the history list from the server, and a
 * swipe gesture reloads it. Public methods send rating, tracking, finish-ride, bid and profile
 * requests, and others open info popups. Each network call is an ApiRequest tagged with a numeric
 * code, and getApiResponse switches on that code to update the wallet views, store the user
 * through sessionManager, or open another screen. While the screen is resumed, a local broadcast
 * receiver reloads the profile when a ride finishes or a rating is placed.
 */
package com.valdero.vtcdrivertransport.activity.landing.History;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.developer.kalert.KAlertDialog;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.ExtendView.SpinnerModel;
import com.valdero.vtcdrivertransport.activity.Statistic.StatisticActivity;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.History.adapter.HistoryListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.LiveUserTrackingPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomDeleveryTypeInfoMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.fragment.adapter.CustomMethodListAdapter;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeList;
import com.valdero.vtcdrivertransport.model.NotificationType.NotificationTypeResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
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
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for both server responses and Unity Ads callbacks. Request codes 140, 147,
 * 154 and 129 have branches in getApiResponse; the other codes this class sends (142, 144, 132,
 * 138) reach no branch there.
 */
public class HistoryActivity extends BaseActivity implements ApiResponseInterface, IUnityAdsListener {
    private static final String TAG = "HistoryActivity";

    public int potionIndex = 0;
    public String currentScreenName = "";
    /**
     * Public flags that onUnityAdsFinish sets back to false when an ad plays to completion.
     */
    public boolean acceptClick, acceptClickConFirm, placeRatingClick;
    HistoryActivity activity;

    public ImageView imgStatistic, imgBack;
    public TextView txtWallet;
    public RelativeLayout rWallet;
    public ProgressBar progressWallet, progressWalletRed;

    public LinearLayout lHistory;
    public RecyclerView rey_bids_list, rey_rides_list, rey_history_list;
    public RelativeLayout rRecordNEmpty;

    /*customProgressDialog*/
    public MyCustomProgressDialog customProgressDialog;

    /**
     * Holds the entry whose tracking was last requested, so the code-147 response can serialize it
     * into the map screen's intent. It is created empty in onCreate so it is never null before the
     * first tracking call.
     */
    public NotificationTypeList dcmTracking;

    public HistoryListAdapter notificationHistoryListAdapter;
    /**
     * Set from the server data of each code-140 response and passed to historyListType.
     */
    public List<NotificationTypeList> historyList;
    public SwipeRefreshLayout swipeRefreshLayout;

    //Reward Ad
    private RewardedAd rewardedAd;
    RewardedAdLoadCallback adLoadCallback;

    //advertising

    public List<Advertising> sessionAdvertising = null;

    /**
     * Loaded from the session's stored sync details; it can be null when nothing was stored.
     */
    public SyncAPiResponse sessionResponse;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // layout stays left-to-right in both directions
            getWindow().getDecorView().setLayoutDirection(Helper.isRTL() ?
                    View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_LTR);
        }

        setContentView(R.layout.activity_history);

        activity = HistoryActivity.this;
        imgStatistic = (ImageView) findViewById(R.id.imgStatistic);
        txtWallet = (TextView) findViewById(R.id.txtWallet);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        rWallet = (RelativeLayout) findViewById(R.id.rWallet);
        progressWallet = (ProgressBar) findViewById(R.id.progressWallet);
        progressWalletRed = (ProgressBar) findViewById(R.id.progressWalletRed);
        txtWallet = (TextView) findViewById(R.id.txtWallet);


        lHistory = findViewById(R.id.lHistory);
        rey_bids_list = (RecyclerView) findViewById(R.id.rey_bids_list);
        rey_rides_list = (RecyclerView) findViewById(R.id.rey_rides_list);
        rey_history_list = (RecyclerView) findViewById(R.id.rey_history_list);
        rRecordNEmpty = (RelativeLayout) findViewById(R.id.rRecordNEmpty);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.simpleSwipeRefreshLayout);

        // The wallet string must hold a whole number whenever it is non-empty, because
        // Integer.parseInt throws on text such as "12.5". An empty wallet skips the progress
        // update but still shows as empty text.
        txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
        if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
            progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
        }

        // Starts as an empty entry until TrackingByUserTracking replaces it.
        dcmTracking = new NotificationTypeList();

        //advertising

        sessionAdvertising = new ArrayList<>();
        sessionResponse = new SyncAPiResponse();

        // Replaces the empty response created above. With no stored sync details the empty
        // advertising list stays.
        sessionResponse = sessionManager.getSyncDetails();
        // The null check keeps the empty list made above when no sync details were stored.
        if (sessionResponse != null) {
            sessionAdvertising = sessionResponse.data.advertising;
        }

        /*customProgressDialog*/
        customProgressDialog = new MyCustomProgressDialog(activity);
        // The progress dialog cannot be dismissed with the back button.
        customProgressDialog.setCancelable(false);

        //Reward Ad

        UnityAds.initialize(activity, AppConstant.unityGameID, this, true);


        // The spinner is stopped at once, before the request goes out, and the list is reloaded
        // with the same arguments as the first load in onCreate.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // This method performs the actual data-refresh operation.
                        swipeRefreshLayout.setRefreshing(false);
                        notificationHistoryList("history", "", "");
                    }
                }
        );

        // Both this icon and the wallet row below start their screen with request code 102, so
        // returning from either one makes onActivityResult refresh the wallet views.
        imgStatistic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, StatisticActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PointWalletActivity.class);
                startActivityForResult(intent, 102);
            }
        });

        // notificationHistoryList sets this to "History" right away, so "Bid" holds only until the
        // next line runs.
        currentScreenName = "Bid";
        notificationHistoryList("history", "", "");
    }



    /*notificationHistoryList*/
    public void historyListType(List<NotificationTypeList> list) {
        if (list.size() > 0) {
            rRecordNEmpty.setVisibility(View.GONE);
        } else {
            rRecordNEmpty.setVisibility(View.VISIBLE);
        }
        notificationHistoryListAdapter = new HistoryListAdapter(activity, list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        rey_history_list.setLayoutManager(mLayoutManager);
        rey_history_list.setItemAnimator(new DefaultItemAnimator());
        // setHasFixedSize tells the RecyclerView that item changes do not alter its own size,
        // which lets it skip some layout passes.
        rey_history_list.setHasFixedSize(true);
        rey_history_list.setAdapter(notificationHistoryListAdapter);
    }


    /*Final Place Rating*/
    public void PlaceRatings(String rideID, String ratingStar, String comment, String flag, String type) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().PlaceRating("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", rideID, ratingStar, comment, flag, type), 144, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }


    /*Track transporter*/
    public void TrackingByUserTracking(String rideID, NotificationTypeList dcmTracking) {
        this.dcmTracking = dcmTracking;
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().TrackTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", rideID), 147, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }


    /*FinishRides*/
    public void FinishRides(String rideID) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().FinishRide("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", rideID), 142, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }


    /*Notification List*/
    public void notificationHistoryList(String type, String item_type, String keyWord) {
        currentScreenName = "History";
        Helper.hideKeyboard(activity);
        // A user whose isTransporter is "0" always sends dm "0". Any other user sends the id of
        // the first delivery method flagged as default, or "" when none is flagged or the list is
        // empty. For example, methods {id "4", default "0"} and {id "7", default "1"} give dm "7".
        String dm = "0";

        if (!AppConstant.CURRENT_USER.isTransporter.equalsIgnoreCase("0")) {
            if (AppConstant.CURRENT_USER.deliveryMethod.size() > 0) {
                // Cleared first so that, when no method carries the default flag, the loop ends
                // with dm still "".
                dm = "";
                for (UserDeliveryMethod dcmDeliveryMethod : AppConstant.CURRENT_USER.deliveryMethod) {
                    if (dcmDeliveryMethod.defaultDmethod.equalsIgnoreCase("1")) {
                        dm = dcmDeliveryMethod.deliveryMethodId;
                        // Stops at the first default method, so later methods flagged "1" are
                        // ignored.
                        break;
                    }
                }
            } else {
                dm = "";
            }
        }

        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().GetNotificationsList("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                            "Android", "driver", type, item_type, keyWord, "", dm), 140, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }


    /*accept or reject bid*/
    public void acceptRejectBidByUser(String bidID, String flag) {
        Helper.hideKeyboard(activity);
        if (AppConstant.CURRENT_USER.firstBidAccept.equalsIgnoreCase("0")) {
            // The flag is saved before the dialog opens, so the warning appears only once, even if
            // the user closes it without confirming.
            AppConstant.CURRENT_USER.firstBidAccept = "1";
            sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE)
                    .setContentText(activity.getString(R.string.str_accept_bid_warning))
                    .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                "" + new GPSTracker(activity).getLatitude(),
                                                "" + new GPSTracker(activity).getLongitude(),
                                                LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", bidID, flag), 132, true, HistoryActivity.this);
                            } else {
                                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
                            }
                        }
                    })
                    .show();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest(activity,
                        ApiInitialize.initializes().AcceptRejectBidByUser("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                "" + new GPSTracker(activity).getLatitude(),
                                "" + new GPSTracker(activity).getLongitude(),
                                LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", bidID, flag), 132, true, HistoryActivity.this);
            } else {
                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
            }
        }
    }


    /*accept or reject bid*/
    public void acceptRejectBidByTransporter(String negotiation_id, String flag) {
        // Always marks firstBidAccept as done and saves the user before anything else.
        // firstRideConfirm is only read here and never changed, so the ride warning appears on
        // every call while it stays "0". Confirming the dialog, or skipping it, sends request code
        // 138.
        Helper.hideKeyboard(activity);
        AppConstant.CURRENT_USER.firstBidAccept = "1";
        sessionManager.storeUserDetails(AppConstant.CURRENT_USER);

        if (AppConstant.CURRENT_USER.firstRideConfirm.equalsIgnoreCase("0")) {
            new KAlertDialog(activity, KAlertDialog.WARNING_TYPE)
                    .setContentText(activity.getString(R.string.str_accept_bid_warning_ride))
                    .setConfirmClickListener(new KAlertDialog.KAlertClickListener() {
                        @Override
                        public void onClick(KAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            if (NetworkUtils.isNetworkAvailable(activity)) {
                                new ApiRequest(activity,
                                        ApiInitialize.initializes().AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                                "" + new GPSTracker(activity).getLatitude(),
                                                "" + new GPSTracker(activity).getLongitude(),
                                                LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", negotiation_id, flag), 138, true, HistoryActivity.this);
                            } else {
                                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
                            }
                        }
                    })
                    .show();
        } else {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest(activity,
                        ApiInitialize.initializes().AcceptRejectBidByTransporter("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                                "" + new GPSTracker(activity).getLatitude(),
                                "" + new GPSTracker(activity).getLongitude(),
                                LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", negotiation_id, flag), 138, true, HistoryActivity.this);
            } else {
                Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
            }
        }
    }


    /*show delivery methods*/
    public void ShowInflateLayout(List<SpinnerModel> groupList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the AlertDialog supplies its own container; the lint
        // warning about this is suppressed.
        @SuppressLint("InflateParams") final View dialog_layout = inflater.inflate(R.layout.custom_show_method_popup, null);
        final RecyclerView recMethod = (RecyclerView) dialog_layout.findViewById(R.id.recMethod);
        final ImageView imgIcon = (ImageView) dialog_layout.findViewById(R.id.imgIcon);
        builder.setView(dialog_layout);

        CustomMethodListAdapter customDeleveryTypeInfoMethodListAdapter = new CustomMethodListAdapter(activity, groupList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        // The LinearSnapHelper settles scrolling on the item nearest the centre, so one method at
        // a time lines up in view.
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customDeleveryTypeInfoMethodListAdapter);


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
     * Shows a title and a details string in a dialog. The details are cleaned into readable text
     * in the last lines of this method.
     */
    public void ShowInflateLayoutTranspoter(String title, String details) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialog_layout = inflater.inflate(R.layout.custom_show_transport_type_info_method_popup, null);
        final ImageView imgIcon = (ImageView) dialog_layout.findViewById(R.id.imgIcon);
        TextView txtTitle = (TextView) dialog_layout.findViewById(R.id.txtTitle);
        TextView txtTitleValue = (TextView) dialog_layout.findViewById(R.id.txtTitleValue);
        builder.setView(dialog_layout);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.hideKeyboard(activity);
                alertDialog.dismiss();
            }
        });

        // Deletes each character in the set ; / * ? ) } { ( # _ " < > | & ' and turns every colon
        // into " :- ". Along with the comma step below, {"a":"b","c":"d"} becomes a :- b ,c :- d.
        // details must not be null.
        String addPara = details.toString().replaceAll("[;\\/*?)}{(#_\"<>|&']", "").replace(":", " :- ");
        // Adds the literal English suffix " details." to the title.
        txtTitle.setText(title + " details.");
        txtTitleValue.setText(addPara.replace(",", " ,"));
    }


    /*show transporter vehicle info*/
    public void ShowInflateLayoutInfo(NotificationTypeList dcmBidList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialog_layout = inflater.inflate(R.layout.custom_show_delevery_type_info_method_popup, null);
        final RecyclerView recMethod = (RecyclerView) dialog_layout.findViewById(R.id.recMethod);
        final ImageView imgIcon = (ImageView) dialog_layout.findViewById(R.id.imgIcon);
        TextView txtReference = (TextView) dialog_layout.findViewById(R.id.txtReference);
        TextView txtReferenceNumber = (TextView) dialog_layout.findViewById(R.id.txtReferenceNumber);
        TextView txtTransporterCarModelName = (TextView) dialog_layout.findViewById(R.id.txtTransporterCarModelName);
        TextView txtTransporterCarMakeName = (TextView) dialog_layout.findViewById(R.id.txtTransporterCarMakeName);
        TextView txtTransporteryYear = (TextView) dialog_layout.findViewById(R.id.txtTransporteryYear);
        builder.setView(dialog_layout);

        CustomDeleveryTypeInfoMethodListAdapter customDeleveryTypeInfoMethodListAdapter = new CustomDeleveryTypeInfoMethodListAdapter(activity, dcmBidList.transporterVehicleImage);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(recMethod);
        recMethod.setLayoutManager(mLayoutManager);
        recMethod.setItemAnimator(new DefaultItemAnimator());
        recMethod.setAdapter(customDeleveryTypeInfoMethodListAdapter);

        txtReference.setText("" + dcmBidList.transporterVehicleRefName);
        txtReferenceNumber.setText("" + dcmBidList.transporterVehicleRegNumber);
        txtTransporterCarMakeName.setText("" + dcmBidList.transporterCarMakeName);
        txtTransporterCarModelName.setText("" + dcmBidList.transporterCarModelName);
        txtTransporteryYear.setText("" + dcmBidList.transporterDyear);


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

    /*show the vehicle category description*/
    public void ShowInflateLayoutInfoDisplayDescription(NotificationTypeList dcmBidList) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View dialog_layout = inflater.inflate(R.layout.custom_show_description_popup, null);
        final ImageView imgIcon = (ImageView) dialog_layout.findViewById(R.id.imgIcon);
        TextView txtSubCatName = (TextView) dialog_layout.findViewById(R.id.txtSubCatName);
        TextView txtSubCatDes = (TextView) dialog_layout.findViewById(R.id.txtSubCatDes);
        builder.setView(dialog_layout);

        txtSubCatName.setText(dcmBidList.transporterVehicleSubcategoryName + " " + dcmBidList.transporterDeliveryMethod);
        // FROM_HTML_MODE_COMPACT needs API 24 (N). Older devices use the one-argument fromHtml,
        // which is deprecated on newer ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtSubCatDes.setText(Html.fromHtml(dcmBidList.transporterVehicleSubcategoryDescription, Html.FROM_HTML_MODE_COMPACT));
        } else {
            txtSubCatDes.setText(Html.fromHtml(dcmBidList.transporterVehicleSubcategoryDescription));
        }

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

    /*refresh wallet*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the statistic screen and the wallet screen are started with 102, and either may
        // change CURRENT_USER.wallet while open.
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 102 refreshes the wallet from CURRENT_USER. Any other code leaves the
        // wallet views unchanged.
        if (requestCode == 102) {
            txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
            if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as open only between onResume and onPause.
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = true;
        // register push notification receiver
        LocalBroadcastManager.getInstance(activity).registerReceiver(broadCastBidList, new IntentFilter("harbin_notification"));
    }


    @Override
    public void onPause() {
        super.onPause();
        AppConstant.ISNOTIFICATION_ACTVITY_OPEN = false;
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(broadCastBidList);
    }


    /**
     * Reacts to local broadcasts on the action "harbin_notification" by reading the "push_type"
     * extra. Intents without extras, or without that key, would throw when read. "finish_ride" and
     * "placed_rating" both call myProfile, whose code-129 response stores the updated user;
     * "start_ride" and any other type do nothing.
     */
    public BroadcastReceiver broadCastBidList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // checking for type intent filter
            String msg = intent.getExtras().getString("push_type");
            if (msg.equalsIgnoreCase("start_ride")) {
                // nothing to refresh when a ride starts
            } else if (msg.equalsIgnoreCase("finish_ride")) {

                /*myProfile*/
                myProfile();

            } else if (msg.equalsIgnoreCase("placed_rating")) {
                /*myProfile*/
                myProfile();
            }
        }
    };


    /*Profile*/
    public void showPointProfile(String transporterId) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().GetProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", transporterId), 154, true, activity);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        // Dispatches on the request code given to ApiRequest. Each branch casts the response to
        // the model type its request returns, so a code must stay paired with the same endpoint
        // everywhere.
        if (responseManager.getType() == 140) {
            Log.e("Type qq", "" + responseManager.getType());
            NotificationTypeResponse Response = (NotificationTypeResponse) responseManager.getResponse();
            if (Response.status == 200) {
                // A "1" shows the red bar and hides the normal one, and any other non-empty value
                // does the reverse. An empty or null value leaves both bars as they were. The same
                // rule is repeated in the 147 and 129 branches.
                if (!TextUtils.isEmpty(Response.reservePointsNeeded)) {
                    if (Response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }

                // This branch does not change CURRENT_USER.wallet; it only shows the stored value
                // again.
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }

                historyList = new ArrayList<>();
                historyList = Response.data;
                // Response.data goes to historyListType as it is, so a null data field would throw
                // there.
                historyListType(historyList);

            } else {
                UtilKt.ShowToast(Response.message.error, activity);
            }
        } else if (responseManager.getType() == 147) {
            TrackingResponseModel trackingResponseModel = (TrackingResponseModel) responseManager.getResponse();
            if (trackingResponseModel.status == 200) {
                /*update wallet*/
                if (!TextUtils.isEmpty(trackingResponseModel.reservePointsNeeded)) {
                    if (trackingResponseModel.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                // The wallet is updated and saved before the views refresh, so the text and bar
                // show the balance from the tracking response.
                AppConstant.CURRENT_USER.wallet = "" + trackingResponseModel.data.wallet;
                // The user's current position is taken from a new GPSTracker and saved with the
                // user details.
                AppConstant.CURRENT_USER.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                AppConstant.CURRENT_USER.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                txtWallet.setText("" + AppConstant.CURRENT_USER.wallet);
                if (!TextUtils.isEmpty(AppConstant.CURRENT_USER.wallet)) {
                    progressWallet.setProgress(Integer.parseInt(AppConstant.CURRENT_USER.wallet));
                }

                /* pathActivity*/
                Intent intent = new Intent(activity, LiveUserTrackingPathDrawMapsActivity.class);
                // Passes the entry stored by TrackingByUserTracking as JSON, together with the
                // coordinates from the tracking response, to the live map screen.
                intent.putExtra("bidDetail", new Gson().toJson(dcmTracking));
                intent.putExtra("latitude", trackingResponseModel.data.latitude);
                intent.putExtra("longitude", trackingResponseModel.data.longitude);
                startActivity(intent);
            } else {
                UtilKt.ShowToast(trackingResponseModel.message.error, activity);
            }
        } else if (responseManager.getType() == 154) {
            /* Profile*/
            RegistrationResponse Response = (RegistrationResponse) responseManager.getResponse();
            // A non-200 profile response is ignored without a message, unlike the 140 and 147
            // branches, which show a toast.
            if (Response.status == 200) {
                Intent intent = new Intent(activity, UserProfilePointActivity.class);
                intent.putExtra("profilePoint", new Gson().toJson(Response.registrationData));
                activity.startActivity(intent);
            }
        } else if (responseManager.getType() == 129) {
            /*update*/
            RegistrationResponse Response = (RegistrationResponse) responseManager.getResponse();
            // This reply to myProfile replaces the stored user with the server copy, stamped with
            // the current position, and marks the session as logged in. The wallet text is not
            // redrawn here; onActivityResult and the 140 and 147 branches do that.
            if (Response.status == 200) {
                /*update wallet*/
                if (!TextUtils.isEmpty(Response.reservePointsNeeded)) {
                    if (Response.reservePointsNeeded.equalsIgnoreCase("1")) {
                        progressWallet.setVisibility(View.GONE);
                        progressWalletRed.setVisibility(View.VISIBLE);
                    } else {
                        progressWallet.setVisibility(View.VISIBLE);
                        progressWalletRed.setVisibility(View.GONE);
                    }
                }
                Response.registrationData.currentLatitude = "" + new GPSTracker(activity).getLatitude();
                Response.registrationData.currentLongitude = "" + new GPSTracker(activity).getLongitude();
                activity.sessionManager.storeUserDetails(Response.registrationData);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
            }
        }
    }

    /*MyProfile*/
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest(activity,
                    ApiInitialize.initializes().MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                            "" + new GPSTracker(activity).getLatitude(),
                            "" + new GPSTracker(activity).getLongitude(),
                            LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 129, true, this);
        } else {
            Snackbar.showSnackBar(activity, lHistory, true, getString(R.string.network_error));
        }
    }


    //Display video ad

    public void DisplayRewardedVideoAd() {
        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError","notload");
        }
    }

    @Override
    public void onUnityAdsReady(String s) {
        Log.v("admobError","read");
    }

    @Override
    public void onUnityAdsStart(String s) {
        Log.v("admobError",s);
    }

    @Override
    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
        // A COMPLETED finish clears placeRatingClick and acceptClick. A skipped ad leaves both
        // flags as they were, and an error only logs the placement id.
        if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
            if(placeRatingClick) {
                placeRatingClick = false;
            }

            if(acceptClick) {
                acceptClick = false;
            }
        } else if (finishState == UnityAds.FinishState.SKIPPED) {
            // skipped ads are ignored
        } else if (finishState == UnityAds.FinishState.ERROR) {
            Log.v("admobError",s);
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
        Log.v("admobError",unityAdsError.toString());
    }
}
