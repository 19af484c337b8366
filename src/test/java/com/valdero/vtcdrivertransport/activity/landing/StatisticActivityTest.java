/*
 * Checks the statistics screen against figures the server computes. The driver has one request of
 * his own, one finished ride and one bid on another request. He is refused while not premium and
 * sees his figures once a premium recharge is paid.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;

import com.valdero.vtcdrivertransport.activity.Statistic.StatisticActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The Statistic screen: the user's figures of the last 30 days, computed by the server for a premium user only. */
public class StatisticActivityTest extends LandingTest {

    @Test
    public void showsRequestsBidsMissionsAndSuccessRate() throws Exception {
        String customer = signUp("Cleo", "cleo@example.org", "611111111");
        String driver = signUp("Dan", "dan@example.org", "622222222");
        // The two requests are alike: ride is finished below, while lost only gets a bid and never
        // becomes a mission.
        String ride = order(customer, "Paris", PARIS, "Orly", ORLY, "1"), lost = order(customer, "Paris", PARIS, "Orly", ORLY, "1");
        order(driver, "Orly", ORLY, "Paris", PARIS, "1");
        finishedRide(customer, driver, ride);
        post("home/place_bid", driver, "id", lost, "bid_price", "40");
        logIn(driver);
        StatisticActivity refused = open(StatisticActivity.class, null);
        waitUntil(() -> "Statistics are for premium members.".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the figures unset.
        assertEquals("", text(refused.txtRequests));

        server.confirmPayment("paid");
        post("user/get_premium_recharge", driver, "plan_id", "1", "nonce", "paid");
        // A fresh screen is opened so that the figures are fetched after the recharge.
        StatisticActivity s = open(StatisticActivity.class, null);
        waitUntil(() -> s.txtRequests.length() > 0 && s.txtSuccessRate.length() > 0);
        assertEquals("Requests: 1", text(s.txtRequests));
        assertEquals("Bids: 2", text(s.txtBids));
        assertEquals("Missions: 1", text(s.txtMissions));
        // A success rate of 50% matches one mission out of two bids.
        assertEquals("Success rate: 50%", text(s.txtSuccessRate));
    }
}
