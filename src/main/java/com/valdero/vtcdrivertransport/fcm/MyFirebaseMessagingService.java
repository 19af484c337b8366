/*
 * Turns incoming push messages into a system notification whose tap target depends on the
 * payload's push_type and on the screen-open flags in AppConstant. onMessageReceived picks a title
 * and body, flattens the data map through Helper, and passes both to sendNotification. That method
 * picks one of two paths. If Helper reports the app is in the background, it targets
 * SplashScreenImageActivity, or a URL for type 12. In the foreground, each type may send local
 * broadcasts to screens that are already open and post a sticky EventBus event before choosing an
 * activity. Several foreground branches only broadcast and then return, so no system notification
 * is shown. Every other path wraps the shared intent field in a PendingIntent, builds custom small
 * and large views with an optional downloaded image, plays a ringtone, and posts under id 0.
 */
package com.valdero.vtcdrivertransport.fcm;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.SplashScreenImageActivity;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.NotificationTap.NotificationBidChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.Profile.ProfileActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Helper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Shared across calls: sendNotification overwrites it on every path. Inside one branch it
     * often first holds a broadcast intent and is then replaced by the activity intent that the
     * PendingIntent finally wraps.
     */
    Intent intent;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // The refreshed registration token is only written to the log here; nothing in this class
        // stores it or sends it anywhere.
        Log.v("fcmToken",s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data map drives the work below. A message whose data map is empty reaches the
        // else branch, which just logs and posts nothing.
        super.onMessageReceived(remoteMessage);


        if (remoteMessage.getData().size() > 0) {
            Helper.logDisplay("Message data payload ----- : " + remoteMessage.getData());
            try {
                String title = "";
                String message = "";
                // The Map<String,String> from the message is wrapped in a JSONObject and converted
                // back into a HashMap by Helper; that HashMap is what every later lookup and extra
                // uses.
                JSONObject json = new JSONObject(remoteMessage.getData());
                HashMap<String, String> data = Helper.getDataHashMap(json);
                // Title and body follow a fixed precedence. First comes a notification part, using
                // its body and the getFrom sender as the title. Next come the data keys
                // push_message and push_from, both of which must exist. Last is the app name with
                // an empty body. Example: no notification part and data {push_message:"Hi",
                // push_from:"Ops"} gives title "Ops" and body "Hi".
                if (remoteMessage.getNotification() != null) {
                    message = remoteMessage.getNotification().getBody();
                    title = remoteMessage.getFrom();
                } else if (data.containsKey("push_message") && data.containsKey("push_from")) {
                    message = data.get("push_message");
                    title = data.get("push_from");
                } else {
                    title = getString(R.string.app_name);
                    message = "";
                }


                Log.v("Data : ", data.toString());
                Log.v("from  : ", title);
                Log.v("MSG : ", String.valueOf(message));


                // A non-empty image value is forwarded as the URL to download; otherwise an empty
                // string is passed, which makes sendNotification hide the image view in the large
                // layout.
                if (!TextUtils.isEmpty(data.get("image"))) {
                    sendNotification(title, message, data, data.get("image"));
                } else {
                    sendNotification(title, message, data, "");
                }

            } catch (JSONException e) {
                // Only the JSONObject construction can throw here, and in that case the message is
                // dropped without any notification.
                e.printStackTrace();
            }
        } else {
            // Reached when the message carries no data entries at all.
            Helper.logDisplay("Message data payload ----- : ", "not");
        }
    }


    /**
     * Decides the tap target, and sometimes live-screen broadcasts, from data's push_type, then
     * builds and posts the notification. Every branch reads push_type from the map without a null
     * check, so callers are expected to supply it. A branch that returns early skips the channel,
     * views, sound and notify steps entirely.
     */
    public void sendNotification(String title, String messageBody, HashMap<String, String> data, String imageUrl) {


        // Background path: the AppConstant screen flags are ignored here, and every push type
        // funnels into the splash screen with push_type, request_id as notificationData and the
        // whole map as JSON. The one exception is type 12 with a non-empty url.
        if (Helper.isAppIsInBackground(getApplicationContext())) {
            // Case-insensitive compare, unlike the exact string match the foreground switch uses
            // below.
            if (data.get("push_type").equalsIgnoreCase("12")) {
                if (TextUtils.isEmpty(data.get("url"))) {
                    intent = new Intent(getApplication(), SplashScreenImageActivity.class);
                    Log.e("isRun", "yes");
                    intent.putExtra("push_type", data.get("push_type"));
                    intent.putExtra("notificationData", data.get("request_id"));
                    intent.putExtra("remoteMessage", new Gson().toJson(data));
                } else {
                    // An ACTION_VIEW intent with the URL as its data lets the system choose
                    // whatever activity handles that URL, rather than an activity in this app.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.get("url")));
                }
            } else {
                intent = new Intent(getApplication(), SplashScreenImageActivity.class);
                Log.e("isRun", "yes");
                intent.putExtra("push_type", data.get("push_type"));
                intent.putExtra("notificationData", data.get("request_id"));
                intent.putExtra("remoteMessage", new Gson().toJson(data));
            }
        } else {
            // Foreground path: the switch below chooses per push_type, and the AppConstant flags
            // are checked in a fixed order, with the first true flag winning.
            Log.e("isRun", "no");

            // A String switch matches with equals, so only exact values such as "12" hit a case;
            // anything else, including unknown types, falls to default.
            switch (data.get("push_type")) {

                // In the foreground a type 12 with a url opens the in-app WebViewActivity instead
                // of the external ACTION_VIEW used in the background path.
                case "12":
                    if (!TextUtils.isEmpty(data.get("url"))) {
                        intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("postUrl", data.get("url"));
                        intent.putExtra("titleName", "Notification");
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        // postSticky keeps the last event in EventBus, so a subscriber that
                        // registers later, for example when the target activity starts, still
                        // receives it. The payload is an empty String, so receivers can only react
                        // to the event's type.
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                    }
                    break;

                case "1":
                    //new bid from transporter
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        // The notification screen receives a descriptive push_type label instead
                        // of the raw number, and the return right after means no system
                        // notification is posted for this case.
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "new_bid_from_transporter");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        // A fresh Intent is created here rather than editing the one just
                        // broadcast, so the broadcast intent keeps its own action and extras.
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;
                // Type 2 has no early return in any branch, so a system notification is always
                // posted; the map-view flag is checked before the landing flag.
                case "2":
                    if (AppConstant.ISMAPVIEW_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;

                // Same flag order as type 1 but with an extra chat-screen check. An open chat
                // receives a chat_message broadcast carrying request_status and the method
                // returns. Type 3 also plays the bundled sound further down.
                case "3":
                    //accept bid from user
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "accept_bid_by_user");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                        // A different broadcast action from the notification-screen one, so only
                        // receivers registered for chat_message see it.
                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }

                    break;

                // Same structure and flag order as type 3; only the descriptive label sent to the
                // notification screen differs.
                case "4":
                    //reject bid from user
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "reject_bid_by_user");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;
                // Same structure as type 3, with its own label for the notification screen.
                case "5":
                    //accept order by transporter
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "accept_order_by_transporter");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {

                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;
                // Same structure as type 3, with its own label for the notification screen.
                case "6":
                    //reject order by transporter
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "reject_order_by_transporter");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {

                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;


                // Same structure as type 3. Type 26 below sends this same label to the
                // notification screen, so that screen receives one label for both types.
                case "7":
                    //bid price update by transporter
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "bid_price_update_by_transporter");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;

                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {

                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;
                // Unlike types 3 to 7, this case has no bid-screen branch, so with only the bid
                // screen open it falls through to the landing intent.
                case "8":
                    // Status update of the ride
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "start_ride");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {


                        // each status sends one chat broadcast
                        switch (data.get("request_status")) {
                            // Each request_status from "1" to "5" sends an identical chat_message
                            // broadcast; any other status value sends nothing, and the return
                            // after the switch still suppresses the notification.
                            case "1": {
                                if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                                    intent = new Intent("chat_message");
                                    intent.putExtra("push_type", data.get("push_type"));
                                    intent.putExtra("request_status", data.get("request_status"));
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                }
                                break;
                            }

                            case "2": {

                                if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                                    intent = new Intent("chat_message");
                                    intent.putExtra("push_type", data.get("push_type"));
                                    intent.putExtra("request_status", data.get("request_status"));
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                }
                                break;
                            }
                            case "3": {

                                if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                                    intent = new Intent("chat_message");
                                    intent.putExtra("push_type", data.get("push_type"));
                                    intent.putExtra("request_status", data.get("request_status"));
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                }
                                break;
                            }

                            case "4": {

                                if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                                    intent = new Intent("chat_message");
                                    intent.putExtra("push_type", data.get("push_type"));
                                    intent.putExtra("request_status", data.get("request_status"));
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                }
                                break;
                            }

                            case "5": {

                                if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                                    intent = new Intent("chat_message");
                                    intent.putExtra("push_type", data.get("push_type"));
                                    intent.putExtra("request_status", data.get("request_status"));
                                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                                }
                            }
                        }
                        // Ends sendNotification for every request_status, so an open chat screen
                        // never gets a system notification for type 8.
                        return;
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;
                // Same order as type 8, but the chat broadcast here carries only push_type and no
                // request_status.
                case "9":


                    //Finish Ride   Completed Ride
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "finish_ride");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }
                    break;

                // Type 17 ignores every screen flag and always opens landing with request_id as
                // notificationData.
                case "17":
                    intent = new Intent(this, LandingActivity.class);
                    EventBus.getDefault().postSticky("");
                    intent.putExtra("push_type", data.get("push_type"));
                    intent.putExtra("notificationData", data.get("request_id"));
                    break;
                // The flag order differs here: chat is checked before the notification screen. An
                // open chat returns after its broadcast, while an open notification screen does
                // not get a broadcast. It gets a NotificationBidChatActivity target and a posted
                // notification instead.
                case "10":
                    //bid chat message

                    if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        // The thread id travels in the broadcast so the open chat can tell which
                        // conversation the message belongs to.
                        intent.putExtra("iThreadId", data.get("iThreadId"));
                        intent.putExtra("notificationData", data.get("request_id"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent(this, NotificationBidChatActivity.class);
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                        intent.putExtra("iThreadId", data.get("iThreadId"));

                    } else if (AppConstant.ISLandingScreenOpen) {
                        // The landing broadcast and the landing intent both carry iThreadId and
                        // request_id, unlike most other types, which pass only push_type.
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                        intent.putExtra("iThreadId", data.get("iThreadId"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("iThreadId", data.get("iThreadId"));
                        intent.putExtra("notificationData", data.get("request_id"));


                    } else {
                        // With no relevant screen open, the tap goes straight to the bid chat
                        // activity instead of landing.
                        intent = new Intent(this, NotificationBidChatActivity.class);
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                        intent.putExtra("iThreadId", data.get("iThreadId"));

                    }

                    break;
                // Same order as type 9; only the fallback landing intent also carries request_id
                // as notificationData.
                case "11":
                    //rating placed
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "placed_rating");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {
                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                    }
                    break;
                // Type 13 ignores every screen flag and always opens landing with request_id.
                case "13":
                    intent = new Intent(this, LandingActivity.class);
                    EventBus.getDefault().postSticky("");
                    intent.putExtra("push_type", data.get("push_type"));
                    intent.putExtra("notificationData", data.get("request_id"));
                    break;

                // Mirrors type 7, including the bid_price_update_by_transporter label sent to the
                // notification screen.
                case "26":
                    /*special bid price update*/
                    if (AppConstant.ISNOTIFICATION_ACTVITY_OPEN) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", "bid_price_update_by_transporter");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;

                    } else if (AppConstant.ISCHAT_ACTVITY_OPEN) {

                        intent = new Intent("chat_message");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("request_status", data.get("request_status"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        return;
                    } else if (AppConstant.ISBIDScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    }

                    break;


                // Only the landing and profile flags matter here. An open profile screen gets the
                // broadcast and becomes the tap target through ProfileActivity. Neither branch
                // returns early, so a notification is always posted.
                case "31":
                    if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISProfileScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, ProfileActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                    }

                    break;


                // Identical handling to type 31.
                case "30":
                    if (AppConstant.ISLandingScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else if (AppConstant.ISProfileScreenOpen) {
                        intent = new Intent("harbin_notification");
                        intent.putExtra("push_type", data.get("push_type"));
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        intent = new Intent(this, ProfileActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                    } else {
                        intent = new Intent(this, LandingActivity.class);
                        EventBus.getDefault().postSticky("");
                        intent.putExtra("push_type", data.get("push_type"));
                        intent.putExtra("notificationData", data.get("request_id"));
                    }
                    break;


                //this is for support chat
                case "25":
                    // Support chat ignores every screen flag and carries the full map as JSON
                    // along with push_type and request_id.
                    intent = new Intent(this, SupportChatActivity.class);
                    intent.putExtra("push_type", data.get("push_type"));
                    intent.putExtra("notificationData", data.get("request_id"));
                    intent.putExtra("remoteMessage", new Gson().toJson(data));
                    break;

                default:
                    // Any unlisted push_type is broadcast on splash_screen before landing is
                    // chosen. notificationData here is HashMap.toString(), which gives the
                    // {key=value, ...} form rather than JSON.
                    intent = new Intent("splash_screen");
                    //Add data to intent
                    intent.putExtra("push_type", data.get("push_type"));
                    intent.putExtra("notificationData", data.toString());
                    //Send local broadcast
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                    intent = new Intent(this, LandingActivity.class);
                    intent.putExtra("push_type", data.get("push_type"));

            }
        }

        // Guards the PendingIntent below against a field that no branch has set yet on this
        // service instance.
        if(intent == null){
            intent = new Intent();
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means a new intent that matches an existing
        // PendingIntent replaces its extras. A match means the same action, data and component;
        // extras are not compared. An older notification of the same kind therefore opens with the
        // newest extras.
        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Immutable pending intents stop the receiving side from filling in the intent; apps
            // targeting Android 12 and later must declare either mutable or immutable.
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Always an activity PendingIntent: by this point the field holds an activity or
        // ACTION_VIEW intent, since every branch that ends on a broadcast intent has returned.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, pendingIntentFlags);

        @SuppressLint("WrongConstant")
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        long currentTime = System.currentTimeMillis();
// Set the desired updating interval (in milliseconds) here
        long downloadUpdate = 1000;

        // Channels exist only from Android O. Calling createNotificationChannel again with the
        // same id leaves importance, lights and vibration as first created, so later edits here do
        // not reach existing installs.
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            notificationChannel = new NotificationChannel("my_channel_01", "my_channel", importance);

            notificationChannel.setDescription("This is my channel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern starts with a wait and then alternates on and off durations in
            // milliseconds: wait 100, vibrate 200, pause 300, vibrate 400 and so on, 2800 ms in
            // total.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Keeps notifications on this channel from adding a badge to the launcher icon.
            notificationChannel.setShowBadge(false);

            mNotificationManager.createNotificationChannel(notificationChannel);


        }


        /*Sounds for the ringtone played below*/
        Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.sound);
        Uri alarmSounds = RingtoneManager.getDefaultUri(2);
        // With downloadUpdate at 1000 this gives 1000 / 4 = 250.
        long mills = (downloadUpdate) / 4; // calculate quarter of download update interval
        long[] pattern = new long[5]; // all entries but the first hold the quarter interval
        // Fills indexes 1 to 4 and leaves index 0 at its default 0, so the array becomes [0, 250,
        // 250, 250, 250].
        Arrays.fill(pattern, 1, pattern.length, mills);

        // The id never changes, so each posted notification replaces the one currently shown by
        // this service instead of stacking.
        int notification_id = 0;
        // The collapsed layout; the large layout below is used when the notification is expanded,
        // and only the large one has its image view toggled.
        RemoteViews smallRemoteView = new RemoteViews(getPackageName(), R.layout.notification_small);

        RemoteViews bigRemoteView = new RemoteViews(getPackageName(), R.layout.notification_large);

        // The builder uses the same channel id as the channel created above; before Android O that
        // id has no effect.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "my_channel_01");


        // DecoratedCustomViewStyle keeps the system icon and header around the custom views.
        // Auto-cancel removes the notification once it is tapped. The priority only matters before
        // Android O, where there is no channel importance.
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher).setStyle(new NotificationCompat.DecoratedCustomViewStyle()).setPriority(NotificationCompat.PRIORITY_DEFAULT).setAutoCancel(true).setContentIntent(pendingIntent);


        // Title and body share one TextView, joined by a newline; an empty body leaves just the
        // title followed by a line break.
        smallRemoteView.setTextViewText(R.id.notification_title, title + "\n" + messageBody);
        bigRemoteView.setTextViewText(R.id.notification_title, title + "\n" + messageBody);

        // Clicks on the lMain root view fire the same PendingIntent as the content intent, so
        // tapping the custom layout behaves like tapping the notification.
        smallRemoteView.setOnClickPendingIntent(R.id.lMain, pendingIntent);
        bigRemoteView.setOnClickPendingIntent(R.id.lMain, pendingIntent);

        notificationBuilder.setCustomContentView(smallRemoteView).setCustomBigContentView(bigRemoteView);

        // The image is downloaded synchronously here, so posting waits for the network. When the
        // download fails, getBitmapFromURL returns null and that value is what gets set.
        if (!TextUtils.isEmpty(imageUrl)) {
            bigRemoteView.setViewVisibility(R.id.imgNotification, View.VISIBLE);
            bigRemoteView.setImageViewBitmap(R.id.imgNotification, getBitmapFromURL(imageUrl));
        } else {
            bigRemoteView.setViewVisibility(R.id.imgNotification, View.GONE);
        }


        try {

            // Type 3 plays the raw sound resource packaged with the app; every other type plays
            // the default URI fetched above. This playback is separate from any sound the channel
            // itself makes.
            if (data.get("push_type").equals("3")) {
                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmSound);
                ringtone.play();
            } else {

                Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), alarmSounds);
                ringtone.play();

            }


        } catch (Exception e) {
            // The broad catch also covers getRingtone returning null for a URI it cannot resolve,
            // so a sound failure never stops the notification from being posted.
            e.printStackTrace();
        }
        // Posting is the last step, so everything above, including the image download, finishes
        // before the notification appears.
        if (mNotificationManager != null)
            mNotificationManager.notify(notification_id, notificationBuilder.build());
    }

    /**
     * Downloads strURL over HttpURLConnection and decodes it into a Bitmap. Any IOException yields
     * null, including a malformed URL or an error status that makes getInputStream throw.
     * decodeStream also returns null for bytes that are not a decodable image, so callers must
     * accept a null result.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            // MalformedURLException is a subclass of IOException, so an invalid URL string ends in
            // the catch below and returns null.
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setDoInput(true);
                // Blocking network call on the caller's thread; the connection and read use no
                // explicit timeouts here.
                connection.connect();
                InputStream input = connection.getInputStream();
                try {
                    Bitmap myBitmap = BitmapFactory.decodeStream(input);
                    return myBitmap;
                } finally {
                    // The nested finally blocks close the stream before disconnecting, and both
                    // run whether decoding returns normally or throws.
                    input.close();
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the stack trace is printed and null is returned; there is no retry.
            return null;
        }
    }


}
