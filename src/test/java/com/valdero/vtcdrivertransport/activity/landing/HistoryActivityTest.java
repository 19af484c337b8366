package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.History.HistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** J20: the history list, its empty view, pull to refresh and a row's points profile. */
public class HistoryActivityTest extends LandingTest {

    private String order(String token) throws Exception {
        return post("Home/CreateNewOrder_dev", token, "from", "Gare de Lyon", "to", "Orly", "TransportMethod", "1",
                "from_latitude", "48.844", "from_longitude", "2.374", "to_latitude", "48.726", "to_longitude", "2.365")
                .getAsJsonObject("data").get("id").getAsString();
    }

    @Test
    public void showsPastRidesAndBidsAfterRefresh() throws Exception {
        String customer = signUp("Cleo", "cleo@example.org", "611111111");
        String driver = signUp("Dan", "dan@example.org", "622222222");
        addSession(driver, "1", "Berline");
        logIn(driver);
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitUntil(() -> a.notificationHistoryListAdapter != null);
        assertEquals(View.VISIBLE, a.rRecordNEmpty.getVisibility());

        // A ride done and rated, then a bid the customer rejected.
        String ride = order(customer), lost = order(customer);
        post("home/place_bid", driver, "id", ride, "bid_price", "30");
        post("user/accept_reject_bid_by_user", customer, "request_id", ride, "accept", "1");
        post("user/accept_reject_order_by_transporter", driver, "request_id", ride, "accept", "1");
        post("user/finish_ride", driver, "order_id", ride);
        post("user/place_ratings", driver, "order_id", ride, "rating", "5");
        post("home/place_bid", driver, "id", lost, "bid_price", "40");
        post("user/accept_reject_bid_by_user", customer, "request_id", lost, "accept", "0");

        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(a.swipeRefreshLayout, "mListener")).onRefresh();
        waitUntil(() -> a.historyList != null && a.historyList.size() == 2);
        assertEquals(View.GONE, a.rRecordNEmpty.getVisibility());
        View bidRow = row(a.rey_history_list, 0), rideRow = row(a.rey_history_list, 1);
        assertNull(bidRow.findViewById(R.id.txtRequestStatus));
        assertEquals("Cleo", ((TextView) bidRow.findViewById(R.id.txtName)).getText().toString());
        assertEquals(a.getString(R.string.str_arrived), ((TextView) rideRow.findViewById(R.id.txtRequestStatus)).getText().toString());

        // The customer's picture opens her points profile (154).
        rideRow.findViewById(R.id.profile_imageTo).performClick();
        Intent[] profile = new Intent[1];
        waitUntil(() -> (profile[0] = started(a)) != null);
        assertEquals(UserProfilePointActivity.class.getName(), profile[0].getComponent().getClassName());
        assertTrue(profile[0].getStringExtra("profilePoint").contains("\"name\":\"Cleo\""));
    }
}
