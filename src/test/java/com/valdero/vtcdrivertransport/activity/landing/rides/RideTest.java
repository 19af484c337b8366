package com.valdero.vtcdrivertransport.activity.landing.rides;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Map_view_fragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

/** Two users as the app has them: a customer posts a request in Paris, transporters bid on it through the server. */
abstract class RideTest extends AppTest {
    String customer, driver, order, bid;
    private int users;

    @Before
    public void device() {
        at(48.86, 2.35);
    }

    /** A user signed up with a French mobile number of their own; the token. */
    String register(String name) {
        return signUp(name, name + "@mail.test", "61234567" + (++users));
    }

    /** The customer's request Paris → Versailles, one transporter's bid on it. */
    void requestAndBid() {
        customer = register("Claire");
        driver = register("Tom");
        order = newOrder();
        bid = placeBid(driver, "20", "9");
    }

    String newOrder() {
        return order(customer, "Paris", PARIS, "Versailles", new double[]{48.8049, 2.1204}, "1,2");
    }

    String placeBid(String transporter, String price, String km) {
        post("home/place_bid", transporter, "id", order, "bid_price", price, "transporter_to_arrive_km", km);
        return newestBid(customer, "id");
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

    /** Starts the landing screen and opens the tab the user taps. */
    @SuppressWarnings("unchecked")
    <T extends Fragment> T tab(int tabId) throws Exception {
        LandingActivity landing = open(LandingActivity.class, null);
        waitUntil(() -> landing.fragmentClick);
        landing.findViewById(tabId).performClick();
        waitUntil(() -> !(landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) instanceof Map_view_fragment));
        return (T) landing.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
    }

    static boolean shows(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(text(v))) != null;
    }

    /** Picks an entry of the latest list dialog, e.g. the navigation app. */
    static void choose(String item) {
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getCount(); i++) if (item.equals(items.getItemAtPosition(i).toString())) items.performItemClick(null, i, i);
    }
}
