/*
 * Drives the list tab of the landing screen as Ana, a transporter at Paris. Bea's request from
 * Orly carries Cy's bid of 30, and Ana has her own request. listTab builds that state through the
 * server and switches tabs; row then finds a row by its status text, receiver for Bea's and sender
 * for Ana's. The tests bid inline and check the server's newest bid and the wallet, run the price
 * checks, and swipe the own request away, once accepted and once refused.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.OrderBidList.adapter.ReceiverBidOrderListViewHolder;
import com.valdero.vtcdrivertransport.activity.landing.fragment.List_view_fragment;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A very tall screen lets the RecyclerView lay out every row, since list and row only see attached
 * child views.
 */
@Config(qualifiers = "h4000dp")
/** The list tab: own and others' requests, the lowest bid, a bid placed inline, an own request deleted by swipe. */
public class ListTabTest extends LandingTest {
    LandingActivity a;
    String bea, ana, beaOrder, anaOrder;

    LandingActivity listTab() throws Exception {
        bea = user("Bea", ORLY);
        ana = user("Ana", PARIS);
        transporter(ana);
        beaOrder = order(bea, "Orly", ORLY, "Paris", PARIS, "1");
        anaOrder = order(ana, "Paris", PARIS, "Orly", ORLY, "1");
        post("home/place_bid", user("Cy", PARIS), "id", beaOrder, "bid_price", "30");
        a = landing(ana, PARIS);
        a.lList.performClick();
        // Waits for the list fragment, its isFirstTime flag cleared, and both requests laid out.
        waitUntil(() -> fragment() != null && !fragment().isFirstTime && list().getChildCount() == 2);
        return a;
    }

    List_view_fragment fragment() {
        Object f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_replace);
        // Null while another fragment fills the container, so waits can test for it.
        return f instanceof List_view_fragment ? (List_view_fragment) f : null;
    }

    RecyclerView list() {
        return a.findViewById(R.id.recyBidList);
    }

    /** The row of the list with this status text ("sender" for the own request). */
    ReceiverBidOrderListViewHolder row(String status) {
        for (int i = 0; i < list().getChildCount(); i++) {
            ReceiverBidOrderListViewHolder h = (ReceiverBidOrderListViewHolder) list().getChildViewHolder(list().getChildAt(i));
            if (h.txtStatus.getText().toString().equals(status)) return h;
        }
        // Null when no laid-out row has that status, which happens while rows rebind; the waits
        // check for it.
        return null;
    }

    @Test
    public void listShowsLowestBidPlacesBidAndSwipeDeletesOwnRequest() throws Exception {
        listTab();
        assertEquals("Paris", row("sender").txtDeptStartPlace.getText().toString());
        // Prefilled with 29, one under Cy's 30.
        assertEquals("29", row("receiver").edtBidAmount.getText().toString());

        row("receiver").tvShowLastBid.performClick();
        // Revealing the lowest bid rebinds the row, so it is looked up again on each check.
        waitUntil(() -> row("receiver") != null && row("receiver").txtPriceSymbol.getText().toString().equals("€ 30"));
        row("receiver").imgSend.performClick();
        // 18, where a bid alone leaves 19 in the other tests: here the reveal and the bid each
        // take one from the 20 a fresh user shows.
        waitUntil(() -> "18".equals(AppConstant.CURRENT_USER.wallet) && row("receiver") != null
                && row("receiver").txtPriceSymbol.getText().toString().equals("€ 29"));
        assertEquals("29", newestBid(bea, "bidPrice"));

        ReceiverBidOrderListViewHolder own = row("sender");
        // Swiped through the fragment's callback directly, as ItemTouchHelper would call it after
        // a drag.
        fragment().itemTouchHelperCallbackTouch.onSwiped(own, ItemTouchHelper.LEFT);
        waitUntil(() -> list().getChildCount() == 1);
        // The server agrees: Ana's list now holds only Bea's request.
        assertEquals(1, post("Home/GetRequestListView", ana, "lat", "" + PARIS[0], "long", "" + PARIS[1]).getAsJsonArray("data").size());
    }

    /** The inline bid refuses an empty or zero price and, before any request, a price outside the session's range. */
    @Test
    public void inlineBidRefusesEmptyZeroAndOutOfRangePrices() throws Exception {
        listTab();
        String[][] cases = {{"", a.getString(R.string.bid_price_validation)}, {"0", a.getString(R.string.bid_minimum_price_validation)}};
        for (String[] c : cases) {
            row("receiver").edtBidAmount.setText(c[0]);
            row("receiver").imgSend.performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // 116 is just over the session's top price and gets the alert dialog; 115 goes through.
        row("receiver").edtBidAmount.setText("116");
        row("receiver").imgSend.performClick();
        assertEquals(a.getString(R.string.str_price_alert), dialogText());
        row("receiver").edtBidAmount.setText("115");
        // Address lookups answer null during this send, and the bid must still go out.
        Geo.none = true;
        row("receiver").imgSend.performClick();
        waitUntil(() -> "19".equals(AppConstant.CURRENT_USER.wallet));
        Geo.none = false;
        assertEquals("115", newestBid(bea, "bidPrice"));
    }

    /** A swipe-to-delete of the own request that the server refuses, the request having a confirmed ride meanwhile, keeps the row. */
    @Test
    public void refusedDeleteKeepsTheOwnRequest() throws Exception {
        listTab();
        String dan = user("Dan", PARIS);
        // Dan bids, Ana accepts and Dan confirms, so Ana's request now has a confirmed ride.
        post("home/place_bid", dan, "id", anaOrder, "bid_price", "25");
        post("user/accept_reject_bid_by_user", ana, "request_id", anaOrder, "accept", "1");
        post("user/accept_reject_order_by_transporter", dan, "request_id", anaOrder, "accept", "1");
        fragment().itemTouchHelperCallbackTouch.onSwiped(row("sender"), ItemTouchHelper.LEFT);
        // The latest dialog closing marks the end of the refused delete request.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The adapter still holds both items; the swiped view may be detached, so the row is
        // waited for afterwards.
        assertEquals(2, list().getAdapter().getItemCount());
        waitUntil(() -> row("sender") != null);
    }
}
