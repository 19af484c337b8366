/*
 * Turns a push tap into an open ride chat. onCreate sends one request keyed by the id from the
 * intent, and the screen passes itself to ApiRequest as both context and listener. The reply
 * therefore comes back to getApiResponse, tagged with the number given to the request. That method
 * builds the chat intent and closes this screen. With no network it shows a toast and finishes at
 * once, so the empty screen never waits on a request that was never sent.
 */
package com.valdero.vtcdrivertransport.activity.landing.BidChat.NotificationTap;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.BidChatForRideActivity;
import com.valdero.vtcdrivertransport.common.UtilKt;
import com.valdero.vtcdrivertransport.model.BidChatModel.NotificationBidChatResponse;
import com.valdero.vtcdrivertransport.restapi.ApiError;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.restapi.ApiRequest;
import com.valdero.vtcdrivertransport.restapi.ApiResponseInterface;
import com.valdero.vtcdrivertransport.restapi.ApiResponseManager;
import com.valdero.vtcdrivertransport.service.GPSTracker;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.NetworkUtils;

/**
 * Opened by a chat push (type 10): fetches the ride of the request id in "notificationData"
 * (type 186) and opens its chat, then finishes.
 */
public class NotificationBidChatActivity extends BaseActivity implements ApiResponseInterface {

    public NotificationBidChatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_bid_chat);
        activity = this;
        String requestId = getIntent().getStringExtra("notificationData");
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Latitude and longitude come from two separate GPSTracker instances and are sent as
            // text by prefixing an empty string. The bearer token is that of the signed-in user
            // held in AppConstant.
            new ApiRequest<>(activity, ApiInitialize.initializes().GetNotificationByReqId("Bearer " + AppConstant.CURRENT_USER.vAuthToken,
                    "" + new GPSTracker(activity).getLatitude(), "" + new GPSTracker(activity).getLongitude(),
                    LocaleHelper.getLanguage(getApplicationContext()), Helper.versionAppName(getApplicationContext()),
                    "Android", "driver", requestId), 186, true, activity);
        } else {
            UtilKt.ShowToast(getString(R.string.network_error), activity);
            finish();
        }
    }

    @Override
    public void getApiResponse(ApiResponseManager<?> manager) {
        // Only the reply tagged 186 is acted on. Any other type leaves the screen open.
        if (manager.getType() == 186) {
            if (manager.getResponse() instanceof ApiError) {
                UtilKt.ShowToast(((ApiError) manager.getResponse()).message.getError(), activity);
            } else {
                NotificationBidChatResponse response = (NotificationBidChatResponse) manager.getResponse();
                if (response.status == 200) {
                    Intent intent = new Intent(activity, BidChatForRideActivity.class);
                    intent.putExtra("bidDetail", new Gson().toJson(response.data));
                    // The chat is told it runs as "user" when the current user is the ride's
                    // recipient (toUserId, compared ignoring case), otherwise as "transporter".
                    intent.putExtra("typeOfUser", response.data.toUserId.equalsIgnoreCase(AppConstant.CURRENT_USER.id) ? "user" : "transporter");
                    intent.putExtra("rideRequestStatus", response.data.rideRequestStatus);
                    startActivity(intent);
                } else {
                    UtilKt.ShowToast(response.message.error, activity);
                }
            }
            // The screen finishes whatever the outcome. On success the chat has already been
            // started; on failure only the toast remains.
            finish();
        }
    }
}
