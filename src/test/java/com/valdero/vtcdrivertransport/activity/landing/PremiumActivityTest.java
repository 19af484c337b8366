/*
 * Walks the premium screen: a plan list from the server, Play and debit-card payments that end
 * unpaid, a paid Play purchase that makes the user premium, and the terms link. Each unpaid path
 * is checked against the server profile's isPremium, the paid one against the session's stored
 * user details.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.WebView.WebViewActivity;
import com.valdero.vtcdrivertransport.activity.landing.DebitCard.DebitCardActivity;
import com.valdero.vtcdrivertransport.activity.landing.premium.PremiumActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Premium plans from the server; Play and card answer unpaid; a paid Play purchase (given by the test) makes the user premium. */
public class PremiumActivityTest extends SignedInTest {

    @Test
    public void plansUnpaidCreditNothingAndAPaidPlayPurchaseMakesThePremium() throws Exception {
        PremiumActivity a = open(PremiumActivity.class, null);
        waitUntil(() -> a.getPlanListAdapter != null);
        // Row 1 is the six-month plan, whose Play button is tried first.
        View row = row(a.recyPurchase, 1);
        assertEquals("Premium 6 months", text(row.findViewById(R.id.txtPlanName)));

        row.findViewById(R.id.btnGooglePlay).performClick();
        waitUntil(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));

        // Next starts the debit-card screen; the filled card is saved and the screen closes, yet
        // the server profile stays not premium.
        a.btnNext.performClick();
        Intent card = shadowOf(a).getNextStartedActivity();
        DebitCardActivity d = open(DebitCardActivity.class, card);
        d.edtCardNumber.setText("4111 1111 1111 1111");
        d.edtExpMonth.setText("12");
        d.edtExpYear.setText("2030");
        d.edtCvv.setText("123");
        d.findViewById(R.id.btnSave).performClick();
        assertTrue(d.isFinishing());
        shadowOf(a).receiveResult(card, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", profile(token).isPremium);

        server.confirmPayment("play-token");
        // The server is told play-token is paid, then the screen gets a purchased Play purchase
        // with that token; it finishes and the stored session marks the user premium.
        a.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(new Purchase(Purchase.PurchaseState.PURCHASED, "play-token")));
        waitUntil(a::isFinishing);
        assertEquals("1", session.getUserDetails(false).isPremium);

        PremiumActivity again = open(PremiumActivity.class, null);
        // The glow image opens a web view titled Premium terms that loads a URL ending in
        // content/premium.
        again.imgGlow.performClick();
        WebViewActivity w = follow(again, WebViewActivity.class);
        assertEquals("Premium terms", text(w.findViewById(R.id.txtTitle)));
        assertTrue(shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("content/premium"));
    }
}
