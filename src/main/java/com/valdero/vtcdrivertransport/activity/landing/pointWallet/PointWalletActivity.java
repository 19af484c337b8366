/*
 * Shows the driver's point balance and point history, and lets the driver gain points by watching
 * rewarded ads or by opening a recharge screen. Each server call is sent through ApiRequest with a
 * numeric type, and getApiResponse branches on that type: 124 fills the history list, 128 and 130
 * answer the GetPoint claim sent with "0" or "1", and 129 answers the profile call. The ad path
 * runs from the txtSeeAdd click, through an hourly limit kept in Prefs, to intVideo, which loads
 * and shows an AdMob rewarded ad whose reward calls requestAdPoint. A Unity Ads listener sends
 * finished Unity ads down the same requestAdPoint path. State is shared through fields such as
 * lastClickName, dailyGiftClick and adDisplayPerHour, and through the global
 * AppConstant.CURRENT_USER, which successful responses update and persist through the session
 * manager.
 */
package com.valdero.vtcdrivertransport.activity.landing.pointWallet;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.adapter.PointListAdapter;
import com.valdero.vtcdrivertransport.common.MyCustomProgressDialog;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.PointHistoryModel.PointHistoryDataResponse;
import com.valdero.vtcdrivertransport.model.PointHistoryModel.PointHistoryResponse;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.Snackbar;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements ApiResponseInterface so that requests created with this activity as listener deliver
 * their results to getApiResponse.
 */
public class PointWalletActivity extends BaseActivity implements ApiResponseInterface {


    public ImageView imgBack;

    /**
     * Both context and activity are set to this activity in onCreate and serve as the Context for
     * prefs, GPS and network checks and as the request host.
     */
    public Context context;
    public PointWalletActivity activity;

    /**
     * txtSeeAdd starts the ad flow; the first-ever ad disables it, and onUnityAdsReady enables it
     * again.
     */
    public TextView txtPoint, txtPurchase, txtTime, txtSeeAdd;
    public RecyclerView reyclerview_point_list;

    public MyCustomProgressDialog customProgressDialog;
    public PointListAdapter mAdapter;

    /**
     * Starts true; requestAdPoint sends the "0" claim only while it is true, and
     * printDifferenceDate or a 128 response clear it while a countdown runs.
     */
    public boolean dailyGiftClick = true;
    /**
     * Cleared by a successful 129 response.
     */
    public boolean giftClick = true;
    /**
     * The server's currentTime plus 24 hours, as yyyy-MM-dd HH:mm:ss text, kept from the last 128
     * or 129 response.
     */
    public String strDateFutureDateTime;

    /**
     * The ad click and the "earn" branch of requestAdPoint run only while this is false, its
     * default.
     */
    public boolean placeAdiAdvertise;
    /**
     * Either "earn" or "daily"; decides which claim requestAdPoint sends, and stays null until a
     * click sets it.
     */
    public String lastClickName;
    /**
     * The server's per-hour ad limit as text; empty until a successful response fills it, and
     * parsed with Integer.parseInt on every limited click.
     */
    public String adDisplayPerHour = "";
    RewardedAdLoadCallback adLoadCallback;

    /**
     * The last AdMob ad loaded by intVideo, set back to null when a load fails.
     */
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 26 and above the window is laid out left-to-right whatever the locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Helper.isRTL();
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        setContentView(R.layout.activity_point_wallet);
        context = this;
        activity = this;

        imgBack = findViewById(R.id.imgBack);
        txtPoint = findViewById(R.id.txtPoint);
        txtPurchase = findViewById(R.id.txtPurchase);
        txtSeeAdd = findViewById(R.id.txtSeeAdd);
        reyclerview_point_list = findViewById(R.id.reyclerview_point_list);


        // The user cannot dismiss the progress dialog.
        customProgressDialog = new MyCustomProgressDialog(activity);
        customProgressDialog.setCancelable(false);


        // The same listener is registered globally and passed to initialize; it re-enables
        // txtSeeAdd when an ad is ready and claims points when an ad finishes.
        UnityAdsListener listener = new UnityAdsListener();
        UnityAds.setListener(listener);
        UnityAds.initialize(activity, AppConstant.unityGameID, listener, true);


        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // If reading the wallet throws, for example with no current user, the exception is ignored
        // and the view keeps its layout text.
        try {
            txtPoint.setText(AppConstant.CURRENT_USER.wallet + "");
        } catch (Exception ignored) {

        }
        txtSeeAdd.setText(getResources().getString(R.string.str_map_daily_earn_point) + " " + getString(R.string.str_map_daily_with_ads));


        txtPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, RechargePointActivity.class);
                // Request code 102 is matched in onActivityResult to refresh the balance after
                // recharging.
                startActivityForResult(intent, 102);

            }
        });


        txtSeeAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SHOW_ADVERTISE_LAST_DATE holds the start of the current hourly window and
                // SHOW_ADVERTISE_COUNT the ads counted in it; any exception inside, such as an
                // unparsable date or an empty adDisplayPerHour, is swallowed by the catch, so the
                // click then does nothing.
                if (!placeAdiAdvertise) {
                    // Set before any ad loads so the reward is routed by requestAdPoint to the "1"
                    // claim.
                    lastClickName = "earn";
                    try {
                        // With no stored date, the window starts now and the count rises by one
                        // without checking the limit, then the ad loads and the button is
                        // disabled.
                        if (TextUtils.isEmpty(Prefs.getValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, ""))) {

                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String strDate = mdformat.format(calendar.getTime());

                            Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                            int getAdvertiseCount = Prefs.getValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                            getAdvertiseCount += 1;
                            Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, getAdvertiseCount);
                            intVideo();
                            txtSeeAdd.setEnabled(false);

                        } else {

                            // Now is formatted and reparsed with the same pattern as the stored
                            // date, so both have whole-second precision before subtracting.
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String strDate = mdformat.format(calendar.getTime());

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            Date displayDate = sdf.parse(strDate);

                            Date date21 = sdf.parse(Prefs.getValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, ""));
                            //in milliseconds
                            boolean diff = false;
                            // Milliseconds since the window started; a window started at 10:00:00
                            // and a click at 10:40:00 give 2,400,000.
                            long diffTotal = displayDate.getTime() - date21.getTime();

                            Log.v("totalTime", "" + diffTotal);
                            Log.v("totalTime", "" + diffTotal);

                            // dcs and Years are only logged and take no part in the decision.
                            long dcs = diffTotal / (24 * 60 * 60 * 1000);
                            int Years = (int) dcs / 365;

                            // The difference is split into fields: sec and min modulo 60, hour
                            // modulo 24, day as whole days; 2,400,000 ms gives day 0, hour 0, min
                            // 40, and 90,000,000 ms (25 hours) gives day 1, hour 1.
                            long sec = (diffTotal / 1000) % 60;
                            long min = (diffTotal / (60 * 1000)) % 60;
                            long hour = (diffTotal / (60 * 60 * 1000)) % 24;
                            long day = (diffTotal / (24 * 60 * 60 * 1000));


                            Log.v("totalTimeSS", "" + sec);
                            Log.v("totalTimeMM", "" + min);
                            Log.v("totalTimeHH", "" + hour);
                            Log.v("totalTimeDay", "" + day);
                            Log.v("totalTimeYear", "" + Years);

                            // An hour field of 1 to 23 restarts the window at now with count 0 and
                            // allows the ad; a click 65 minutes after the start gives hour 1 and a
                            // fresh window.
                            if (hour > 0) {

                                if (hour == 1) {
                                    diff = true;
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);

                                } else if (hour == 0) {
                                    if (min != 0) {
                                        if (min < 59) {
                                            diff = true;
                                        }

                                    } else {
                                        if (sec < 59) {
                                            diff = true;
                                        }
                                    }
                                } else if (hour < 24) {

                                    diff = true;
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                } else {
                                    if (day == 1) {
                                        diff = true;
                                        Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                        Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                    } else {
                                        if (day > 1) {
                                            diff = true;
                                            Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                            Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                        }
                                    }
                                }
                            } else {
                                // With an hour field of 0, a day field of 1 or more also restarts
                                // the window; 24 hours 30 minutes gives day 1, hour 0 and a reset.
                                if (day == 1) {
                                    diff = true;
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                } else if (day > 1) {
                                    diff = true;
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_LAST_DATE, strDate);
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                } else if (hour == 0) {
                                    if (min < 60) {
                                        diff = true;
                                    }
                                }
                            }

                            // The count rises when loading starts, before the ad is shown or
                            // rewarded; with a limit of "3" and a count of 2 the ad loads and the
                            // count becomes 3, and the next click in that window gets the
                            // snackbar.
                            if (diff) {

                                // Limit the number of rewarded ads per hour
                                int getAdvertiseCount = Prefs.getValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, 0);
                                if (getAdvertiseCount < Integer.parseInt(adDisplayPerHour)) {
                                    intVideo();
                                    Prefs.setValue(activity, AppConstant.SHOW_ADVERTISE_COUNT, getAdvertiseCount + 1);
                                } else {
                                    Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.you_can_not_earn_point));
                                }
                            } else {
                                Snackbar.showSnackBar(activity, imgBack, true, getString(R.string.you_can_not_earn_point));
                            }
                        }
                    } catch (Exception ignored) {

                    }
                }
            }
        });

        // First history load, with limit 0 and offset 0.
        pointListM(0, 0);

    }

    /**
     * Requests one page of point history; the result comes back as type 124 in getApiResponse.
     * Location comes from two separate GPSTracker instances, and any exception, for example with
     * no current user, is swallowed, so nothing is sent and no message is shown.
     */
    public void pointListM(Integer limit, Integer offset) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                new ApiRequest<>(activity, ApiInitialize.initializes()
                        .PointHistory("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", limit, offset), 124, true, activity);
            } else {
                Snackbar.showSnackBar(activity, reyclerview_point_list, true, getString(R.string.network_error));
            }
        } catch (Exception ignored) {

        }

    }

    /**
     * A new adapter and layout manager are built on each call, so every response replaces the
     * whole list rather than appending to it.
     */
    public void pointList(List<PointHistoryDataResponse> data) {
        mAdapter = new PointListAdapter(activity, data);
        reyclerview_point_list.setLayoutManager(new LinearLayoutManager(activity));
        reyclerview_point_list.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the result code, after the recharge screen returns the balance is redrawn from
        // CURRENT_USER and history is reloaded with limit 10, offset 0.
        if (requestCode == 102) {
            txtPoint.setText(AppConstant.CURRENT_USER.wallet + "");
            pointListM(10, 00);
        }
    }

    /**
     * Wraps the base context with LocaleHelper so resources follow the language it returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Sends the GetPoint claim with the given check value as type 128; requestAdPoint passes "0"
     * on the "daily" path. Unlike pointListM, this method has no catch around the request.
     */
    public void getPointUpload(String check) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes()
                    .GetPoint("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", check), 128, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtPoint, true, getString(R.string.network_error));
        }
    }

    /**
     * Same endpoint and arguments as getPointUpload but type 130, so the response goes to the
     * branch that also reloads history; requestAdPoint passes "1".
     */
    public void getPointUploadAdverties(String check) {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes()
                    .GetPoint("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver", check), 130, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtPoint, true, getString(R.string.network_error));
        }
    }


    /**
     * Shows a countdown when dateStart is between one and two days after dateStop, and hides it
     * otherwise, setting dailyGiftClick to match.
     */
    public void printDifferenceDate(Date dateStart, Date dateStop, TextView textView) {

        //milliseconds
        long different = dateStart.getTime() - dateStop.getTime();

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        // Truncating division, so 27 hours gives 1 and 49 hours gives 2.
        int elapsedDays = (int) (different / daysInMilli);

        if (elapsedDays == 1) {
            if (different > 0) {
                textView.setVisibility(View.VISIBLE);
                different = different % daysInMilli;
                int elapsedHours = (int) (different / hoursInMilli);
                different = different % hoursInMilli;

                int elapsedMinutes = (int) (different / minutesInMilli);

                DecimalFormat formatter = new DecimalFormat("00");
                // Counts down from the remainder after one day; a remainder of 3 hours 0 minutes
                // shows "20:59", and a remainder of 0 shows "23:59".
                textView.setText(formatter.format(23 - elapsedHours) + ":" + formatter.format(59 - elapsedMinutes));
                dailyGiftClick = false;
            } else {
                dailyGiftClick = true;
                textView.setVisibility(View.INVISIBLE);
            }
        } else {
            // Below one day or at two days and above, the countdown is hidden and the "daily"
            // claim is allowed again.
            dailyGiftClick = true;

            textView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Requests the driver profile; the result comes back as type 129.
     */
    public void myProfile() {
        Helper.hideKeyboard(activity);
        if (NetworkUtils.isNetworkAvailable(activity)) {
            new ApiRequest<>(activity, ApiInitialize.initializes()
                    .MyProfile("Bearer " + AppConstant.CURRENT_USER.vAuthToken, "" + new GPSTracker(context).getLatitude(), "" + new GPSTracker(context).getLongitude(), LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()), "Android", "driver"), 129, true, this);
        } else {
            Snackbar.showSnackBar(activity, txtPoint, true, getString(R.string.network_error));
        }
    }


    @Override
    public void getApiResponse(ApiResponseManager<?> responseManager) {
        // Each branch casts the response to the model of the request sent with that type; a status
        // other than 200 only shows the server's error toast and leaves all state unchanged.
        if (responseManager.getType() == 124) {
            PointHistoryResponse mPointHistoryResponse = (PointHistoryResponse) responseManager.getResponse();
            if (mPointHistoryResponse.status.intValue() == 200) {
                // Refreshes the hourly ad limit used by the txtSeeAdd click.
                adDisplayPerHour = mPointHistoryResponse.adDisplayPerHour;
                pointList(mPointHistoryResponse.data);

            } else {
                UtilKt.ShowToast(mPointHistoryResponse.message.error, activity);

            }
        } else if (responseManager.getType() == 128) {
            // Answer to the "0" claim: updates the wallet, persists the user and starts the
            // countdown.
            RegistrationResponse mRegistrationResponse = (RegistrationResponse) responseManager.getResponse();
            if (mRegistrationResponse.status.intValue() == 200) {
                adDisplayPerHour = mRegistrationResponse.adDisplayPerHour;
                dailyGiftClick = false;
                AppConstant.CURRENT_USER.wallet = mRegistrationResponse.registrationData.wallet;
                AppConstant.CURRENT_USER.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                AppConstant.CURRENT_USER.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                // The session is written from the previous user object, carrying the new wallet
                // and location, before that object is replaced by the response's data.
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                // Both dates come from currentTime, so the gap is exactly 24 hours: elapsedDays is
                // 1, the remainder 0, the text "23:59", and dailyGiftClick stays false.
                if (mRegistrationResponse.registrationData.userGiftTime != null) {
                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date futureDate = null, currentDate = null;
                    try {
                        futureDate = mdformat.parse(mRegistrationResponse.registrationData.currentTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(futureDate);
                        calendar.add(Calendar.HOUR, 24);
                        strDateFutureDateTime = mdformat.format(calendar.getTime());
                        futureDate = mdformat.parse(strDateFutureDateTime);
                        currentDate = mdformat.parse(mRegistrationResponse.registrationData.currentTime);
                        printDifferenceDate(futureDate, currentDate, txtTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                txtPoint.setText(mRegistrationResponse.registrationData.wallet + "");
                // Later reads of CURRENT_USER see the server's data, including the balance shown
                // above.
                AppConstant.CURRENT_USER = mRegistrationResponse.registrationData;
                pointListM(0, 0);

            } else {
                UtilKt.ShowToast(mRegistrationResponse.message.error, activity);

            }
        } else if (responseManager.getType() == 129) {
            // Profile answer: refreshes the limit, location, session and balance, but does not
            // reload history.
            RegistrationResponse mRegistrationResponse = (RegistrationResponse) responseManager.getResponse();
            if (mRegistrationResponse.status.intValue() == 200) {
                adDisplayPerHour = mRegistrationResponse.adDisplayPerHour;


                AppConstant.CURRENT_USER.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                AppConstant.CURRENT_USER.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);
                giftClick = false;
                txtPoint.setText(mRegistrationResponse.registrationData.wallet + "");
                if (mRegistrationResponse.registrationData.userGiftTime != null) {
                    SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date futureDate = null, currentDate = null;
                    try {
                        futureDate = mdformat.parse(mRegistrationResponse.registrationData.currentTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(futureDate);
                        calendar.add(Calendar.HOUR, 24);
                        strDateFutureDateTime = mdformat.format(calendar.getTime());
                        futureDate = mdformat.parse(strDateFutureDateTime);
                        // Here the stop date is userGiftTime; a gift 3 hours before currentTime
                        // gives a 27-hour gap and shows "20:59", while a gift 25 hours earlier
                        // gives 49 hours and hides the countdown.
                        currentDate = mdformat.parse(mRegistrationResponse.registrationData.userGiftTime);
                        printDifferenceDate(futureDate, currentDate, txtTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                AppConstant.CURRENT_USER = mRegistrationResponse.registrationData;
            } else {
                UtilKt.ShowToast(mRegistrationResponse.message.error, activity);

            }
        } else if (responseManager.getType() == 130) {
            // Answer to the "1" claim: same wallet and session update as type 128, without the
            // countdown, then history reloads.
            RegistrationResponse mRegistrationResponse = (RegistrationResponse) responseManager.getResponse();
            if (mRegistrationResponse.status.intValue() == 200) {
                adDisplayPerHour = mRegistrationResponse.adDisplayPerHour;
                AppConstant.CURRENT_USER.wallet = mRegistrationResponse.registrationData.wallet;
                AppConstant.CURRENT_USER.currentLatitude = new GPSTracker(activity).getLatitude() + "";
                AppConstant.CURRENT_USER.currentLongitude = new GPSTracker(activity).getLongitude() + "";
                activity.sessionManager.storeUserDetails(AppConstant.CURRENT_USER);
                activity.sessionManager.isLogin(true);
                activity.sessionManager.getUserDetails(true);

                AppConstant.CURRENT_USER = mRegistrationResponse.registrationData;
                txtPoint.setText(mRegistrationResponse.registrationData.wallet + "");
                pointListM(0, 0);

            } else {
                UtilKt.ShowToast(mRegistrationResponse.message.error, activity);

            }
        }
    }

    public void showAdsPop() {
    }

    /**
     * Re-enables the ad button when Unity reports an ad ready and claims the point when a Unity ad
     * finishes.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            txtSeeAdd.setEnabled(true);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        /**
         * The point is requested for every finish state, only logging the state.
         */
        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.v("tttt", finishState.toString());
            requestAdPoint();
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
        }
    }

    /** Asks for the point of the ad just watched: the earn point, or the daily gift. */
    private void requestAdPoint() {
        // Before any click lastClickName is null; the resulting exception is caught and no claim
        // is sent.
        try {
            if (lastClickName.equalsIgnoreCase("earn")) {
                if (!placeAdiAdvertise) {
                    getPointUploadAdverties("1");
                }
            } else if (lastClickName.equalsIgnoreCase("daily")) {
                if (dailyGiftClick) {
                    getPointUpload("0");
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Shows the loaded AdMob ad; only its reward callback reaches requestAdPoint, so an ad closed
     * without reward claims nothing.
     */
    public void loadVideo() {

        if (rewardedAd != null) {
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    rewardItem.getAmount();
                    rewardItem.getType();
                    requestAdPoint();
                }
            });
        } else {
            Log.v("admobError", "notload");
        }
    }

    /**
     * Loads an AdMob rewarded ad and, once loaded, shows it at once through loadVideo; a failed
     * load only logs and clears rewardedAd, and txtSeeAdd keeps its current enabled state.
     */
    public void intVideo() {


        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.v("admobError", loadAdError.getMessage());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad1) {
                        rewardedAd = ad1;
                        loadVideo();

                    }
                });
    }


    /**
     * Shows the Unity ad for AppConstant.placementId when ready; its finish then reaches
     * requestAdPoint through UnityAdsListener.
     */
    public void DisplayRewardedVideoAd() {

        if (UnityAds.isReady(AppConstant.placementId)) {
            UnityAds.show(activity, AppConstant.placementId);
        } else {
            Log.v("admobError", "notload");
        }

    }


}
