/*
 * Drives the bids tab of both sides against the server, with bids placed through RideTest's
 * helpers. The customer's list is checked for paging, the proximity filter, accepting by button or
 * by swipe, refresh and the bidder's points screen. The transporter's list is checked for
 * confirming, which switches to the rides tab, and for declining. Outcomes are read back from the
 * server with bidField, so each list action is checked where it is stored.
 */
package com.valdero.vtcdrivertransport.activity.landing.rides;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.UserProfilePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Bid_list_fragment;
import com.valdero.vtcdrivertransport.activity.landing.fragment.Ride_list_fragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The bids tab of the customer and of the transporter. */
public class BidsTabTest extends RideTest {

    @Test
    public void pagesSortsAcceptsAndShowsTheBiddersPoints() throws Exception {
        requestAndBid();
        // The request gets a latest departure time, which is what makes the row's departure-max
        // block visible.
        post("Home/CreateNewOrder_dev", customer, "id", order, "from", "Paris", "to", "Versailles", "TransportMethod", "1,2",
                "depart_datetime_max", "2030-06-01 18:00:00");
        post("user/add_edit_delivery_method", driver, "method_id", "3");
        // Ana's bid is 30 at 2 km against Tom's 20 at 9 km, and hers is the one the proximity
        // filter keeps below.
        String anaBid = placeBid(register("Ana"), "30", "2");
        logIn(customer);
        Bid_list_fragment bids = tab(R.id.lBids);
        // The first page holds one bid while the count reads 2, so the second bid needs a further
        // page.
        waitUntil(() -> bids.bidList.size() == 1);
        assertEquals("€ 20", text(row(bids.rey_bids_list, 0).findViewById(R.id.txtPriceSymbol)));
        assertEquals("Van", text(row(bids.rey_bids_list, 0).findViewById(R.id.txtSessionName)));
        assertEquals(View.VISIBLE, row(bids.rey_bids_list, 0).findViewById(R.id.rDepartureInfoFromMax).getVisibility());
        assertEquals("2", bids.activity.txtBidCount.getText().toString());

        // Calling this by hand with the idle state is what makes the list fetch its next page.
        bids.rey_bids_list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> bids.bidList.size() == 2);
        assertEquals("€ 30", text(row(bids.rey_bids_list, 1).findViewById(R.id.txtPriceSymbol)));

        bids.txtProximate.performClick();
        waitUntil(() -> bids.bidList.size() == 1 && bids.bidList.get(0).id.equals(anaBid));

        row(bids.rey_bids_list, 0).findViewById(R.id.btnAcceptMain).performClick();
        confirm();
        waitUntil(() -> "accepted".equals(text(row(bids.rey_bids_list, 0).findViewById(R.id.txtStatus))));
        // Accepting one bid brings the count from 2 down to 1.
        assertEquals("1", bids.activity.txtBidCount.getText().toString());
        assertEquals("accepted", bidField(anaBid, "userStatus"));
        placeBid(register("Max"), "40", "1");
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(bids.swipeRefreshLayout, "mListener")).onRefresh(); // the pull gesture
        // Max's 40 at row 0 shows that the refresh reloaded the list with his new bid.
        waitUntil(() -> "€ 40".equals(text(row(bids.rey_bids_list, 0).findViewById(R.id.txtPriceSymbol))));

        row(bids.rey_bids_list, 0).findViewById(R.id.profile_image).performClick();
        UserProfilePointActivity points = follow(bids.activity, UserProfilePointActivity.class);
        assertEquals("Max", points.txtName.getText().toString());
    }

    @Test
    public void swipesAcceptOrRejectAndTheTransporterConfirmsOrDeclines() throws Exception {
        requestAndBid();
        String rejected = placeBid(register("Ana"), "30", "2");
        String firstOrder = order;
        // placeBid bids on the order field, so a second request is swapped in for this one bid and
        // the first is restored afterwards.
        order = newOrder();
        String declined = placeBid(driver, "50", "9");
        // The customer accepts that bid, which leaves it for the transporter to confirm or decline
        // at the end.
        post("user/accept_reject_bid_by_user", customer, "request_id", declined, "accept", "1");
        order = firstOrder;
        logIn(customer);
        Bid_list_fragment bids = tab(R.id.lBids);
        waitUntil(() -> bids.bidList.size() == 1);
        // RIGHT accepts row 0, Tom's bid, and LEFT later rejects row 1, Ana's bid, as the server
        // fields checked below show.
        swipe(bids, 0, ItemTouchHelper.RIGHT);
        waitUntil(() -> "accepted".equals(text(row(bids.rey_bids_list, 0).findViewById(R.id.txtStatus))));
        bids.rey_bids_list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> bids.bidList.size() == 2);
        swipe(bids, 1, ItemTouchHelper.LEFT);
        waitUntil(() -> bids.activity.txtBidCount.getVisibility() == View.GONE);
        assertEquals("accepted", bidField(bid, "userStatus"));
        assertEquals("rejected", bidField(rejected, "userStatus"));

        logIn(driver);
        Bid_list_fragment mine = tab(R.id.lBids);
        waitUntil(() -> mine.bidList.size() == 1);
        row(mine.rey_bids_list, 0).findViewById(R.id.btnConform).performClick();
        confirm();
        // Confirming replaces the bids tab with the rides tab.
        waitUntil(() -> mine.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) instanceof Ride_list_fragment);
        assertEquals("confirmed", bidField(bid, "userStatus"));
        assertEquals(profile(driver).wallet, text(mine.txtWallet));
        mine.activity.findViewById(R.id.lBids).performClick();
        waitUntil(() -> mine.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_replace) instanceof Bid_list_fragment);
        // The tab is reopened and the new fragment is read back, because the first one was
        // replaced.
        Bid_list_fragment left = (Bid_list_fragment) mine.activity.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
        waitUntil(() -> left.bidList.size() == 1);
        row(left.rey_bids_list, 0).findViewById(R.id.btnReject).performClick();
        confirm();
        waitUntil(() -> "cancelled".equals(bidField(declined, "userStatus")));
    }

    private static void swipe(Bid_list_fragment bids, int position, int direction) {
        // The row is fetched only so that a holder is bound at that position;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        row(bids.rey_bids_list, position);
        bids.itemTouchHelperCallbackTouch.onSwiped(bids.rey_bids_list.findViewHolderForAdapterPosition(position), direction);
    }
}
