/*
 * Tests the bid screen reached by tapping Bea's Orly marker on the landing map. request creates
 * Bea's single request, and bidScreen opens it for a given user standing at Paris. One test
 * reveals the lowest bid, picks a date and sends. Another walks the send checks in the order they
 * fire and clears each in turn. The last opens the route preview and checks its distance and time.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.MakeBid.MakeBidActivity;
import com.valdero.vtcdrivertransport.activity.landing.MapPathDraw.BidChatPathDrawMapsActivity;
import com.valdero.vtcdrivertransport.activity.landing.Wallet.WalletActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A bid from a map marker and its checks, and the route preview. */
public class MakeBidTest extends LandingTest {
    String bea, order;

    /** The bid screen of Bea's request from Orly, opened from its marker by the user. */
    MakeBidActivity bidScreen(String me) throws Exception {
        LandingActivity a = landing(me, PARIS);
        // Bea's is the only request, so the first marker is hers.
        markers(a).get(0).performClick();
        return follow(a, MakeBidActivity.class);
    }

    void request() {
        bea = user("Bea", ORLY);
        order = order(bea, "Orly", ORLY, "Paris", PARIS, "1");
    }

    @Test
    public void bidSeesLowestBidThenIsPlaced() throws Exception {
        request();
        post("home/place_bid", user("Cy", PARIS), "id", order, "bid_price", "30");
        String ana = user("Ana", PARIS);
        transporter(ana);
        MakeBidActivity m = bidScreen(ana);
        assertEquals("Bea", m.txtName.getText().toString());
        // Prefilled one under Cy's 30, shown here with a decimal.
        assertEquals("29.0", m.edtBidAmount.getText().toString());

        m.tvShowLastBid.performClick();
        waitUntil(() -> m.txtPriceSymbol.getText().toString().equals("€ 30"));
        m.txtDeptDateStart.performClick();
        // Accepts the date dialog; the chosen departure is held in placeBidRequest and must reach
        // the server unchanged.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof Button && text(v).equals("OK")).performClick();
        String departure = m.placeBidRequest.departureDateTime;
        // Address lookups answer null while sending; the bid still goes through.
        Geo.none = true;
        m.btnBidSend.performClick();
        // 18: one for revealing the lowest bid and one for the bid.
        waitUntil(() -> "18".equals(AppConstant.CURRENT_USER.wallet));
        Geo.none = false;
        assertEquals("29", newestBid(bea, "bidPrice"));
        assertEquals(departure, newestBid(bea, "departureDateTime"));
        // Once sent, the button shows the disabled background.
        assertEquals(R.drawable.ic_disable_button, shadowOf(m.btnBidSend.getBackground()).getCreatedFromResId());
    }

    /** Sending needs a merchant payment method (else the wallet), a transporter, a price above 0, inside the session's range and then, after the distance lookup, inside the request's own range. */
    @Test
    public void bidChecksComeInTheirOrder() throws Exception {
        request();
        String dan = user("Dan", PARIS);
        MakeBidActivity m = bidScreen(dan);
        m.edtBidAmount.setText("20");
        m.btnBidSend.performClick();
        // With no merchant method, confirming this dialog leads to the wallet screen.
        assertEquals(m.getString(R.string.set_merchant_payment_error), dialogText());
        confirm();
        WalletActivity w = follow(m, WalletActivity.class);
        ((CheckBox) ((ViewGroup) w.findViewById(R.id.lMerchantMethods)).getChildAt(0)).setChecked(true);
        // The method counts as saved once the current user lists one merchant method.
        waitUntil(() -> AppConstant.CURRENT_USER.paymentMethod.merchant.size() == 1);
        m.btnBidSend.performClick();
        assertEquals(m.getString(R.string.str_your_are_not_transporter), dialogText());

        transporter(dan);
        // Logging in again refreshes the current user with the transporter role.
        logIn(dan);
        // A lone dot counts as no price and gets the same toast as an empty field.
        m.edtBidAmount.setText(".");
        m.btnBidSend.performClick();
        assertEquals(m.getString(R.string.bid_price_validation), ShadowToast.getTextOfLatestToast());
        m.edtBidAmount.setText("0");
        m.btnBidSend.performClick();
        assertEquals(m.getString(R.string.bid_minimum_price_validation), ShadowToast.getTextOfLatestToast());
        m.edtBidAmount.setText("116");
        m.btnBidSend.performClick();
        // 116 is over the session's range, so the alert comes at once, before any request.
        assertEquals(m.getString(R.string.str_price_alert), dialogText());
        // Kept so the next alert, which has the same text, can be told apart.
        Dialog first = ShadowDialog.getLatestDialog();
        m.edtBidAmount.setText("66");
        m.btnBidSend.performClick();
        // 66 passes the session check but not the request's own range, which is known only after
        // the distance lookup, so this alert comes later.
        waitUntil(() -> ShadowDialog.getLatestDialog() != first && m.getString(R.string.str_price_alert).equals(dialogText()));
        m.edtBidAmount.setText("65");
        m.btnBidSend.performClick();
        // 65 fits both ranges; one bid takes the wallet to 19.
        waitUntil(() -> "19".equals(AppConstant.CURRENT_USER.wallet));
        assertEquals("65", newestBid(bea, "bidPrice"));
    }

    @Test
    public void routePreviewDrawsRouteAndShowsDuration() throws Exception {
        request();
        MakeBidActivity m = bidScreen(user("Ana", PARIS));
        m.findViewById(R.id.rNavigation).performClick();
        BidChatPathDrawMapsActivity r = follow(m, BidChatPathDrawMapsActivity.class);
        // Two marker rows, then the route row.
        waitUntil(() -> markers(r).size() == 3);
        // The route runs from the user's Paris point to Bea's pickup at Orly.
        assertEquals("Route: 48.8566, 2.3522 to 48.7262, 2.3652", markers(r).get(2).getText().toString());
        r.btnSubmit.performClick();
        waitUntil(() -> r.lInfo.getVisibility() == View.VISIBLE);
        assertEquals("14.5km", r.txtDistance.getText().toString());
        // The duration text starts with a space.
        assertEquals(" 22min", r.txtDuration.getText().toString());
        // The preview leaves the wallet at 19, the same as one bid does.
        assertEquals("19", AppConstant.CURRENT_USER.wallet);
    }
}
