/*
 * Checks the driver's history screen. It is empty before any order; after a pull-to-refresh it
 * shows one row for a finished, rated ride and one for a bid the customer rejected, and the ride
 * row opens the customer's points profile.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.History.HistoryActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The history list, its empty view, pull to refresh and a row's points profile. */
public class HistoryActivityTest extends LandingTest {

    @Test
    public void showsPastRidesAndBidsAfterRefresh() throws Exception {
        String customer = signUp("Cleo", "cleo@example.org", "611111111");
        String driver = signUp("Dan", "dan@example.org", "622222222");
        addSession(driver, "1", "Berline");
        logIn(driver);
        HistoryActivity a = open(HistoryActivity.class, null);
        waitUntil(() -> a.notificationHistoryListAdapter != null);
        // Nothing has happened yet, so the empty view shows once the adapter is set.
        assertEquals(View.VISIBLE, a.rRecordNEmpty.getVisibility());

        // A ride done and rated, then a bid the customer rejected.
        double[] gare = {48.844, 2.374};
        // Both orders start from the same point: one becomes the finished ride, the other the bid
        // Cleo refuses.
        String ride = order(customer, "Gare de Lyon", gare, "Orly", ORLY, "1"), lost = order(customer, "Gare de Lyon", gare, "Orly", ORLY, "1");
        finishedRide(customer, driver, ride);
        post("user/place_ratings", driver, "order_id", ride, "rating", "5");
        post("home/place_bid", driver, "id", lost, "bid_price", "40");
        post("user/accept_reject_bid_by_user", customer, "request_id", lost, "accept", "0");

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener")).onRefresh();
        // The refresh goes through the layout's own listener, as a swipe would, and both entries
        // come back.
        waitUntil(() -> a.historyList != null && a.historyList.size() == 2);
        assertEquals(View.GONE, a.rRecordNEmpty.getVisibility());
        View bidRow = row(a.rey_history_list, 0), rideRow = row(a.rey_history_list, 1);
        // The bid row's layout has no status view at all, while the ride row shows the arrived
        // text.
        assertNull(bidRow.findViewById(R.id.txtRequestStatus));
        assertEquals("Cleo", text(bidRow.findViewById(R.id.txtName)));
        assertEquals(a.getString(R.string.str_arrived), text(rideRow.findViewById(R.id.txtRequestStatus)));

        // The customer's picture opens her points profile (154).
        rideRow.findViewById(R.id.profile_imageTo).performClick();
        assertTrue(next(a, UserProfilePointActivity.class).getStringExtra("profilePoint").contains("\"name\":\"Cleo\""));
    }
}
