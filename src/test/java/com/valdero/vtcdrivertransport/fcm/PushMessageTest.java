/*
 * Feeds data messages straight into MyFirebaseMessagingService, then checks the notification it
 * posts and where its tap leads. The app is either backgrounded through a faked process list or in
 * the foreground with real screens built by show. Background taps go through the splash screen to
 * the landing screen, which picks a tab or opens a screen from push_type, while foreground pushes
 * reach the open landing screen directly. The static AppConstant screen flags are reset before
 * each test and screens built by show are paused after it, since the service's handling depends on
 * that shared state.
 */
package com.valdero.vtcdrivertransport.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.RemoteMessage;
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
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A data message handed to the messaging service, with the app in the background and in the foreground. */
public class PushMessageTest extends AppTest {
    private NotificationManager nm;
    /**
     * Holds every controller built by show, so closeScreens can pause it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void loggedIn() {
        // The flags are static and outlive a test; a screen left marked open would change how the
        // next push is handled.
        AppConstant.ISLandingScreenOpen = AppConstant.ISBIDScreenOpen = AppConstant.ISCHAT_ACTVITY_OPEN = false;
        AppConstant.ISMAPVIEW_ACTVITY_OPEN = AppConstant.ISNOTIFICATION_ACTVITY_OPEN = AppConstant.ISProfileScreenOpen = false;
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        logIn(signUp("Ana", "ana@x.org", ""));
    }

    /** Leaves no screen resumed: each one's receivers and AppConstant flags go with its onPause. */
    @After
    public void closeScreens() {
        screens.forEach(c -> { if (!c.get().isFinishing()) c.pause(); });
    }

    private <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is in the foreground
        // when a push arrives.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Hands the message to a freshly created service; returns what the notification's tap opens. */
    private Intent push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender").setData(data).build());
        // The tap's intent is read off the PendingIntent of the notification with id 0.
        return shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
    }

    private void background() {
        // The faked ActivityManager reports a single process, the app's own, marked cached below;
        // the service then takes its background branch, as the type 12 case in
        // eachTypeOpensItsScreen shows.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
    }

    private static Fragment tab(LandingActivity landing) throws Exception {
        // The landing screen fills its container after setup, so the fragment is awaited rather
        // than read at once.
        waitUntil(() -> landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) != null);
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
    }

    @Test
    public void backgroundPushOpensSplashThenLandingTab() throws Exception {
        background();
        // Type 8 is a ride status push; push_from and push_message make up the title, joined by a
        // newline.
        Intent tap = push(Map.of("push_type", "8", "request_id", "5", "request_status", "2", "push_from", "Bob", "push_message", "Ride started"));
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("my_channel_01", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("my_channel_01"));
        assertEquals(R.layout.notification_large, n.bigContentView.getLayoutId());
        assertEquals("Bob\nRide started", text(n.contentView.apply(app, null).findViewById(R.id.notification_title)));
        assertEquals(SplashScreenImageActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("5", tap.getStringExtra("notificationData"));

        // The splash screen passes the push on to the landing screen.
        Intent next = next(splash(tap), LandingActivity.class);
        assertEquals("8", next.getStringExtra("push_type"));
        // From a type 8 push the landing screen opens the rides tab.
        assertTrue(tab(show(LandingActivity.class, next)) instanceof Ride_list_fragment);
    }

    @Test
    public void foregroundPushReachesOpenLanding() throws Exception {
        LandingActivity landing = show(LandingActivity.class, null);
        tab(landing);
        Intent tap = push(Map.of("push_type", "5", "request_id", "5"));
        // The open landing screen switches to the rides tab on a type 5 push, without any tap.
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
        // In the foreground, type 12 with a url opens it in the app's web view.
        tap = push(Map.of("push_type", "12", "url", "http://127.0.0.1/news"));
        assertEquals(WebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news", tap.getStringExtra("postUrl"));
        background();
        // In the background the same push becomes an implicit ACTION_VIEW of the url with no
        // component, which leaves the choice of app to the system.
        tap = push(Map.of("push_type", "12", "url", "http://127.0.0.1/news"));
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("http://127.0.0.1/news", tap.getDataString());
        assertNull(tap.getComponent());

        // the landing screen routes the push it was opened with
        Map<String, Class<?>> targets = Map.of("10", NotificationBidChatActivity.class, "17", GetTrustedFirstTimeActivity.class, "25", SupportChatActivity.class);
        for (Map.Entry<String, Class<?>> e : targets.entrySet()) {
            // Each landing screen gets the push as if opened from the splash screen and must start
            // that type's screen.
            Intent in = new Intent(app, LandingActivity.class).putExtra("push_type", e.getKey()).putExtra("notificationData", "5");
            next(show(LandingActivity.class, in), e.getValue());
        }
        // Types 2 and 1 open a tab instead: the list view and the bids.
        assertTrue(tab(show(LandingActivity.class, new Intent().putExtra("push_type", "2"))) instanceof List_view_fragment);
        assertTrue(tab(show(LandingActivity.class, new Intent().putExtra("push_type", "1"))) instanceof Bid_list_fragment);
    }

    @Test
    public void pushWithoutOwnScreenOpensLanding() {
        // Without a url, type 12 falls back to the landing screen just as an unknown type does,
        // and push_type is kept for the landing screen to route.
        Intent tap = push(Map.of("push_type", "12", "request_id", "5"));
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("12", tap.getStringExtra("push_type"));
        tap = push(Map.of("push_type", "99", "request_id", "5"));
        assertEquals(LandingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("99", tap.getStringExtra("push_type"));
    }

    @Test
    public void rideStatusWithChatOpenIsOneBroadcast() {
        // With the chat marked open, a ride status push goes to the chat as a local broadcast.
        AppConstant.ISCHAT_ACTVITY_OPEN = true;
        List<Intent> got = new ArrayList<>();
        BroadcastReceiver chat = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { got.add(intent); }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(chat, new IntentFilter("chat_message"));
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("sender").setData(Map.of("push_type", "8", "request_id", "5", "request_status", "1")).build());
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the looper is
        // idled before counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleanup comes before the assertions, so a failure leaves no receiver or flag behind for
        // later tests.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(chat);
        AppConstant.ISCHAT_ACTVITY_OPEN = false;
        assertEquals(1, got.size());
        assertEquals("1", got.get(0).getStringExtra("request_status"));
        // No notification is posted when the chat takes the push.
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
    }
}
