package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.kalert.KAlertDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Map_view_fragment;
import com.valdero.vtcdrivertransport.model.Registration.UserModel;
import com.valdero.vtcdrivertransport.model.SyncAPi.SyncAPiResponse;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Two users as the app has them: a customer posts a request in Paris, transporters bid on it through the server. */
abstract class RideTest extends AppTest {
    static final Gson GSON = new Gson();
    UserModel customer, driver;
    String order, bid;
    private int users;

    @Before
    public void device() {
        try { // the image loader's provider, which the device would start, is not started under Robolectric
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        here(app);
    }

    /** The device's position as each screen's context (its own location service under Robolectric) reads it. */
    static void here(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.86);
        here.setLongitude(2.35);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    JsonObject post(String path, UserModel as, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder rq = new Request.Builder().url(Prefs.getValue(app, AppConstant.API_BASE_URL, "") + path).post(form.build());
        if (as != null) rq.header("Authorization", "Bearer " + as.vAuthToken);
        try (okhttp3.Response r = new OkHttpClient().newCall(rq.build()).execute()) {
            return GSON.fromJson(r.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    UserModel register(String name) {
        JsonObject r = post("user/Registration", null, "name", name, "email", name + "@mail.test", "password", "secret1",
                "country_code", "+33", "mobile", "61234567" + (++users), "country", "France", "image_url", Prefs.getValue(app, AppConstant.API_BASE_URL, "") + "static/" + name + ".png");
        return GSON.fromJson(r.get("data"), UserModel.class);
    }

    /** The customer's request Paris → Versailles, one transporter's bid on it. */
    void requestAndBid() {
        customer = register("Claire");
        driver = register("Tom");
        order = newOrder();
        bid = placeBid(driver, "20", "9");
    }

    String newOrder() {
        return post("Home/CreateNewOrder_dev", customer, "from", "Paris", "to", "Versailles", "from_latitude", "48.8566",
                "from_longitude", "2.3522", "to_latitude", "48.8049", "to_longitude", "2.1204", "TransportMethod", "1,2",
                "TransportType", "1", "PaymentMethod", "1").getAsJsonObject("data").get("id").getAsString();
    }

    String placeBid(UserModel transporter, String price, String km) {
        post("home/place_bid", transporter, "id", order, "bid_price", price, "transporter_to_arrive_km", km);
        return post("user/get_notifications", customer, "notification_type", "bid").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** The request accepted by the customer and confirmed by the transporter: a ride at status 0. */
    void confirmedRide() {
        requestAndBid();
        post("user/accept_reject_bid_by_user", customer, "request_id", bid, "accept", "1");
        post("user/accept_reject_order_by_transporter", driver, "request_id", bid, "accept", "1");
    }

    /** The bid as the server keeps it: its userStatus, rideRequestStatus, ... */
    String bidField(String bidId, String field) {
        return post("user/get_notification_by_req_id", customer, "id", bidId).getAsJsonObject("data").get(field).getAsString();
    }

    /** Logs the user in as the login screen does (profile as my_profile gives it), with the synced master data stored. */
    void login(UserModel who) {
        SessionManager session = new SessionManager(app);
        UserModel u = GSON.fromJson(post("user/my_profile", who).get("data"), UserModel.class);
        u.currentLatitude = "48.86";
        u.currentLongitude = "2.35";
        session.storeUserDetails(u);
        session.isLogin(true);
        session.getUserDetails(true);
        session.storeSyncDetails(GSON.fromJson(post("Home/SyncAPi", u), SyncAPiResponse.class));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        here(controller.get());
        return controller.setup().get();
    }

    /** The next screen the activity starts, letting time pass for delayed starts. */
    static Intent started(Activity activity) throws InterruptedException {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the landing screen and opens the tab the user taps. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(int tabId) throws Exception {
        LandingActivity landing = open(LandingActivity.class, null);
        waitUntil(() -> landing.fragmentClick);
        landing.findViewById(tabId).performClick();
        waitUntil(() -> !(landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) instanceof Map_view_fragment));
        return (T) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
    }

    /** The row at the position once the list is laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
    }

    static boolean shows(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())) != null;
    }

    /** Picks an entry of the latest list dialog, e.g. the navigation app. */
    static void choose(String item) {
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) if (item.equals(items.getItemAtPosition(i).toString())) items.performItemClick(null, i, i);
    }

    /** Confirms the latest warning (KAlertDialog). */
    static void confirm() {
        for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs()))
            if (d instanceof KAlertDialog && d.isShowing()) find(d.getWindow().getDecorView(), v -> v instanceof Button).performClick();
    }
}
