/*
 * Drives the trust form on two screens, the first-time one reached from the splash and the
 * edit-profile one. Each test fills the form with fillAndChoosePlan and opens the certification
 * screen from the intent it returns. It then pays through paidOnPlay, which confirms the token on
 * the server before handing the purchase to the screen. The trust screen is paused and resumed so
 * it acts on the payment, and the test checks where it goes next and that the session user is
 * trusted.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.ExpressCertification.ExPressCertificationActivity;
import com.valdero.vtcdrivertransport.activity.landing.FirstTimeExpressCertification.ExPressCertificationFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.GetTrusted.GetTrustedEditProfileTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The trust form, its plan paid on the matching certification screen, then sent to user/get_trusted; a refused payment is not sent again. */
public class GetTrustedTest extends SignedInTest {

    /** Fills the form, picks both document sides and opens the plan screen; returns it. */
    private Intent fillAndChoosePlan(GetTrustedFirstTimeActivity t) throws Exception {
        // Every text field gets a value, since Next refuses an empty form with the can-not-empty
        // toast.
        for (TextView e : new TextView[]{t.edtFirstName, t.edtLastName, t.edtAddress, t.edtCity, t.edtPostalCode, t.edtCountry}) e.setText("Ana");
        // Each document side is picked the same way: the click starts a picker, and the test feeds
        // the picker's reply back by hand.
        for (View doc : new View[]{t.txtDocFront, t.txtDocBack}) {
            doc.performClick();
            // A real file with a few bytes, so the returned Uri points at something readable.
            File f = File.createTempFile("doc", ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            // getNextStartedActivity takes the picker intent off the queue, and receiveResult
            // answers it with RESULT_OK and the file Uri as a picker would.
            shadowOf(t).receiveResult(shadowOf(t).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
        t.chkAgreement.setChecked(true);
        t.btnNext.performClick();
        // Taking the plan screen's intent off the queue means later next and follow calls only see
        // starts made after it.
        return shadowOf(t).getNextStartedActivity();
    }

    /** Pays as Play would for a completed purchase. */
    private void paidOnPlay(PurchasesUpdatedListener screen) {
        // Confirmed first, so the server already knows the payment when the screen acts on the
        // purchase.
        server.confirmPayment("play-token");
        screen.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), List.of(new Purchase(Purchase.PurchaseState.PURCHASED, "play-token")));
    }

    @Test
    public void onboardingFormFromTheSplashIsSentOncePaidThenTheTransporterForm() throws Exception {
        Prefs.setValue(app, AppConstant.IS_Transporter, true);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
        // Built from the intent the splash started, so the screen gets the extras the real path
        // gives it.
        ActivityController<GetTrustedFirstTimeActivity> c = Robolectric.buildActivity(GetTrustedFirstTimeActivity.class, next(splash(null), GetTrustedFirstTimeActivity.class)).setup();
        GetTrustedFirstTimeActivity t = c.get();
        t.btnNext.performClick();
        assertEquals(app.getString(R.string.str_can_not_empty), ShadowToast.getTextOfLatestToast());

        ExPressCertificationFirstTimeActivity e = open(ExPressCertificationFirstTimeActivity.class, fillAndChoosePlan(t));
        waitUntil(() -> e.getPlanListAdapter != null);
        View plan = row(e.recyPurchase, 0);
        assertEquals("Express certification", text(plan.findViewById(R.id.txtPlanName)));
        // A Play purchase with nothing confirmed behind it: the screen shows the not-completed
        // toast and the server keeps the certificate at 0.
        plan.findViewById(R.id.btnGooglePlay).performClick();
        waitUntil(() -> "Payment not completed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", profile(token).trustedCertificate);

        paidOnPlay(e);
        waitUntil(e::isFinishing);
        // Resumed after the payment screen finishes, the first-time trust screen moves on to the
        // first transporter step.
        c.pause().resume();
        next(t, TransporterNewRegistrationStepOneFirstTimeActivity.class);
        assertEquals("1", session.getUserDetails(false).isTrusted);
        assertEquals("TransporterNewRegistrationStepOneFirstTimeActivity", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
    }

    @Test
    public void editProfileFormIsSentOncePaidThenBackToTheProfile() throws Exception {
        // Started with no intent, as from the profile; on success it finishes with RESULT_OK and
        // opens no next step.
        ActivityController<GetTrustedEditProfileTimeActivity> c = Robolectric.buildActivity(GetTrustedEditProfileTimeActivity.class).setup();
        GetTrustedEditProfileTimeActivity t = c.get();
        ExPressCertificationActivity refused = open(ExPressCertificationActivity.class, fillAndChoosePlan(t));
        // A card payment the payment service never confirmed: refused, and Next then reopens the plans.
        refused.onPaymentMethodNonceCreated(new PaymentMethodNonce("unpaid-nonce"));
        c.pause().resume();
        waitUntil(() -> "The payment was not completed.".equals(ShadowToast.getTextOfLatestToast()));
        t.btnNext.performClick();
        ExPressCertificationActivity e = follow(t, ExPressCertificationActivity.class);
        waitUntil(() -> e.getPlanListAdapter != null);
        // The second plan row this time, paid on Play as in the first test.
        row(e.recyPurchase, 1).findViewById(R.id.btnGooglePlay).performClick();
        paidOnPlay(e);
        waitUntil(e::isFinishing);
        // This resume, unlike the one after the refused nonce, ends the trust screen with
        // RESULT_OK.
        c.pause().resume();
        waitUntil(t::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        assertEquals("1", session.getUserDetails(false).isTrusted);
    }
}
