package com.valdero.vtcdrivertransport.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.SplashScreenImageActivity;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.BidChat.NotificationTap.NotificationBidChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.SupportChat.SupportChatActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Bid_list_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.List_view_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Ride_list_fragment;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J29: a data message handed to the messaging service, with the app in the background and in the foreground. */
public class PushMessageTest extends AppTest {
    private NotificationManager nm;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void loggedIn() throws Exception {
        AppConstant.ISLandingScreenOpen = AppConstant.ISBIDScreenOpen = AppConstant.ISCHAT_ACTVITY_OPEN = false;
        AppConstant.ISMAPVIEW_ACTVITY_OPEN = AppConstant.ISNOTIFICATION_ACTVITY_OPEN = AppConstant.ISProfileScreenOpen = false;
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String body = new OkHttpClient().newCall(new Request.Builder().url(Prefs.getValue(app, AppConstant.API_BASE_URL, "") + "user/Registration")
                .post(new FormBody.Builder().add("name", "Ana").add("email", "ana@x.org").add("password", "secret1").build()).build())
                .execute().body().string();
        RegistrationResponse r = new Gson().fromJson(body, RegistrationResponse.class);
        r.registrationData.token = r.registrationData.vAuthToken;
        SessionManager session = new SessionManager(app);
        session.storeUserDetails(r.registrationData);
        session.isLogin(true);
        session.getUserDetails(true);
        // as after an earlier visit of the landing screen
        session.storeSyncDetails(ApiInitialize.initializes().SyncAPi("Bearer " + r.registrationData.vAuthToken, "0", "0", "en", "1", "Android", "driver").execute().body());
        Prefs.setValue(app, AppConstant.IS_Language, true);
        // the host's part: the provider the library's manifest declares, and a signed package
        Robolectric.setupContentProvider(PicassoProvider.class);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("00")};
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Leaves no screen resumed: each one's receivers and AppConstant flags go with its onPause. */
    @After
    public void closeScreens() {
        screens.forEach(c -> { if (!c.get().isFinishing()) c.pause(); });
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Hands the message to a freshly created service; returns what the notification's tap opens. */
    private Intent push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender").setData(data).build());
        return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
    }

    private void background() {
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
    }

    private static Fragment tab(LandingActivity landing) throws Exception {
        waitUntil(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) != null);
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
    }

    private static Intent opened(Activity a) throws Exception {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void backgroundPushOpensSplashThenLandingTab() throws Exception {
        background();
        Intent tap = push(Map.of("push_type", "8", "request_id", "5", "request_status", "2", "push_from", "Bob", "push_message", "Ride started"));
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("my_channel_01", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("my_channel_01"));
        assertEquals(R.layout.notification_large, n.bigContentView.getLayoutId());
        assertEquals("Bob\nRide started", ((TextView) n.contentView.apply(app, null).findViewById(R.id.notification_title)).getText().toString());
        assertEquals(SplashScreenImageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("5", tap.getStringExtra("notificationData"));

        SplashScreenImageActivity splash = open(SplashScreenImageActivity.class, tap);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = opened(splash);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("8", next.getStringExtra("push_type"));
        assertTrue(tab(open(LandingActivity.class, next)) instanceof Ride_list_fragment);
    }

    @Test
    public void foregroundPushReachesOpenLanding() throws Exception {
        LandingActivity landing = open(LandingActivity.class, null);
        tab(landing);
        Intent tap = push(Map.of("push_type", "5", "request_id", "5"));
        waitUntil(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) instanceof Ride_list_fragment);
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void eachTypeOpensItsScreen() throws Exception {
        Intent tap = push(Map.of("push_type", "10", "request_id", "5", "iThreadId", "9"));
        assertEquals(NotificationBidChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("9", tap.getStringExtra("iThreadId"));
        tap = push(Map.of("push_type", "25", "request_id", "5", "TicketID", "T1"));
        assertEquals(SupportChatActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getStringExtra("remoteMessage").contains("T1"));
        tap = push(Map.of("push_type", "12", "url", "http://127.0.0.1/news"));
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", tap.getStringExtra("postUrl"));
        background();
        tap = push(Map.of("push_type", "12", "url", "http://127.0.0.1/news"));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://127.0.0.1/news", tap.getDataString());
        assertNull(tap.getComponent());

        // the landing screen routes the push it was opened with
        Map<String, Class<?>> targets = Map.of("10", NotificationBidChatActivity.class, "17", GetTrustedFirstTimeActivity.class, "25", SupportChatActivity.class);
        for (Map.Entry<String, Class<?>> e : targets.entrySet()) {
            Intent in = new Intent(app, LandingActivity.class).putExtra("push_type", e.getKey()).putExtra("notificationData", "5");
            assertEquals(e.getValue().getName(), opened(open(LandingActivity.class, in)).getComponent().getClassName());
        }
        assertTrue(tab(open(LandingActivity.class, new Intent().putExtra("push_type", "2"))) instanceof List_view_fragment);
        assertTrue(tab(open(LandingActivity.class, new Intent().putExtra("push_type", "1"))) instanceof Bid_list_fragment);
    }
}
