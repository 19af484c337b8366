/*
 * Tests the point wallet: its balance and history for a signed-in user, buying points through the
 * recharge screen, and earning points from ads. The user starts with 20 points and a welcome
 * history entry; purchases are checked both on the wallet's labels and on the server profile, so a
 * point counts only once the server credits it.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.braintreepayments.api.models.PaymentMethodNonce;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.RechargePoint.RechargePointActivity;
import com.valdero.vtcdrivertransport.activity.landing.pointWallet.PointWalletActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The point wallet and its history, points bought on the recharge screen, points earned by ads. */
public class PointWalletActivityTest extends SignedInTest {

    /**
     * Text of the first history row, which after each action holds that action's message.
     */
    private static String message(PointWalletActivity w) {
        return text(row(w.reyclerview_point_list, 0).findViewById(R.id.txtMessage));
    }

    @Test
    public void buyingPointsNeedsAPlanCreditsTheTappedOneOnlyWhenPaidAndRefreshesTheWallet() throws Exception {
        PointWalletActivity w = open(PointWalletActivity.class, null);
        // The adapter is set once the history has loaded; the checks below wait for it.
        waitUntil(() -> w.mAdapter != null);
        assertEquals("20", w.txtPoint.getText().toString());
        assertEquals("Welcome points", message(w));

        w.txtPurchase.performClick();
        IntentForResult buy = shadowOf(w).getNextStartedActivityForResult();
        // 102 is the request code the wallet uses to start the recharge screen.
        assertEquals(102, buy.requestCode);
        // Takes one more started activity off the wallet's queue so it can't be mistaken for a
        // later one.
        shadowOf(w).getNextStartedActivity();
        RechargePointActivity r = open(RechargePointActivity.class, buy.intent);
        waitUntil(() -> r.getPlanListAdapter != null);
        r.btnNext.performClick();
        // With no plan selected, Next shows only the plan error and starts nothing.
        assertEquals(app.getString(R.string.wallet_select_recharge_plan_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(r).getNextStartedActivity());

        // Play billing for row 1 ends unpaid, which the screen reports as a toast.
        row(r.recyPurchase, 1).findViewById(R.id.btnGooglePlay).performClick();
        waitUntil(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        View last = row(r.recyPurchase, 2);
        assertEquals("400 points", text(last.findViewById(R.id.txtPlanName)));
        // Selects the third plan, 400 points, then PayPal and Next; nothing is credited before the
        // payment is confirmed, so the server profile still holds 20.
        last.findViewById(R.id.lPlan).performClick();
        r.rPaypal.performClick();
        r.btnNext.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20", profile(token).wallet);

        // Paid: the server credits the plan whose id the request carries as plan_id.
        server.confirmPayment("paypal-nonce");
        // The nonce the screen receives matches the one the server confirmed, so the purchase
        // completes and the screen finishes.
        r.onPaymentMethodNonceCreated(new PaymentMethodNonce("paypal-nonce"));
        waitUntil(r::isFinishing);
        // The wallet is told the recharge screen returned, even as cancelled, and still refreshes:
        // 20 plus 400 gives 420.
        shadowOf(w).receiveResult(buy.intent, Activity.RESULT_CANCELED, null);
        assertEquals("420", w.txtPoint.getText().toString());
        waitUntil(() -> message(w).equals("400 points purchased"));
    }

    @Test
    public void adsEarnAPointEachUpToTheHourlyCap() throws Exception {
        // Four rounds, each on a fresh wallet screen; the expected balance is 20 plus min(i, 3):
        // 21, 22, 23, then still 23 on the fourth.
        for (int i = 1; i <= 4; i++) {
            PointWalletActivity w = open(PointWalletActivity.class, null);
            waitUntil(() -> w.mAdapter != null && w.txtSeeAdd.isEnabled());
            w.txtSeeAdd.performClick();
            String wallet = String.valueOf(20 + Math.min(i, 3));
            waitUntil(() -> w.txtPoint.getText().toString().equals(wallet) && message(w).equals("Advert watched"));
        }
        // The fourth ad is past the cap of three, so the screen toasts that no point can be earned
        // and the server keeps 23.
        assertEquals(app.getString(R.string.you_can_not_earn_point), ShadowToast.getTextOfLatestToast());
        assertEquals("23", profile(token).wallet);
    }

    @Test
    public void theAdPointIsAskedForOnlyOnceTheAdRewardsIt() throws Exception {
        PointWalletActivity w = open(PointWalletActivity.class, null);
        waitUntil(() -> w.mAdapter != null && w.txtSeeAdd.isEnabled());
        w.txtSeeAdd.performClick();
        Thread.sleep(500); // the main looper doesn't run: the ad has neither loaded nor rewarded
        // No point is asked for before the ad rewards.
        assertEquals("20", profile(token).wallet);
        // Once waitUntil lets the ad load and reward, the balance reaches 21.
        waitUntil(() -> w.txtPoint.getText().toString().equals("21"));
    }
}
