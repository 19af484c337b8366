/*
 * Follows a confirmed ride through the rides tabs of both users. The driver's first step opens
 * Google Maps and moves the bid to status 1. The customer then sees that status and the live
 * tracking screen. After the server puts the ride at status 3, the driver's last step shows the
 * rating row, and the review empties the list.
 */
package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.LiveUserTrackingPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Ride_list_fragment;

import org.junit.Test;

/** The rides tab of both sides. */
public class RidesTabTest extends RideTest {

    @Test
    public void startTrackFinishAndRate() throws Exception {
        confirmedRide();
        logIn(driver);
        Ride_list_fragment rides = tab(R.id.lRides);
        waitUntil(() -> rides.ridesList != null && rides.ridesList.size() == 1);
        row(rides.rey_rides_list, 0).findViewById(R.id.btnTransporter).performClick();
        choose("Google Maps");
        waitUntil(() -> "1".equals(bidField(bid, "rideRequestStatus")));
        Intent maps = shadowOf(rides.activity).getNextStartedActivity();
        // The navigation choice is checked by the package of the activity that was started.
        assertEquals("com.google.android.apps.maps", maps.getComponent().getPackageName());
        waitUntil(() -> "Arrived at pickup".equals(text(row(rides.rey_rides_list, 0).findViewById(R.id.btnTransporter))));

        logIn(customer);
        Ride_list_fragment mine = tab(R.id.lRides);
        waitUntil(() -> mine.ridesList != null && mine.ridesList.size() == 1);
        assertEquals("On the road to pickup", text(row(mine.rey_rides_list, 0).findViewById(R.id.txtRequestStatus)));
        row(mine.rey_rides_list, 0).findViewById(R.id.imgInfoTracking).performClick();
        Intent track = next(mine.activity, LiveUserTrackingPathDrawMapsActivity.class);
        LiveUserTrackingPathDrawMapsActivity live = open(LiveUserTrackingPathDrawMapsActivity.class, track);
        // Idling runs what the tracking screen posted to the main looper before its views are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        // 48.86 is the latitude that RideTest's device() sets.
        assertEquals("48.86", track.getStringExtra("latitude"));
        assertTrue(shows(live.getWindow().getDecorView(), "Transporter") && shows(live.getWindow().getDecorView(), "Versailles"));

        // The ride is moved on the server so that the driver's button next ends it.
        post("user/start_ride", driver, "order_id", order, "request_status", "3");
        logIn(driver);
        Ride_list_fragment last = tab(R.id.lRides);
        waitUntil(() -> last.ridesList != null && last.ridesList.size() == 1);
        row(last.rey_rides_list, 0).findViewById(R.id.btnTransporter).performClick();
        waitUntil(() -> row(last.rey_rides_list, 0) != null && row(last.rey_rides_list, 0).findViewById(R.id.rRating).getVisibility() == View.VISIBLE);
        ((RatingBar) row(last.rey_rides_list, 0).findViewById(R.id.ratPerson)).setRating(4);
        row(last.rey_rides_list, 0).findViewById(R.id.btnSubmitReview).performClick();
        // The rated ride leaves the driver's list, which then shows its empty view.
        waitUntil(() -> last.rRecordNEmpty.getVisibility() == View.VISIBLE);
        // The driver's 4 lands on the customer's profile.
        assertEquals("4", post("user/get_profile", customer, "id", profile(customer).id).getAsJsonObject("data").get("userRattings").getAsString());
    }
}
