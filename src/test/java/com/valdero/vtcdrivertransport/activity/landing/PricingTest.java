/*
 * Covers the transporter pricing screens: the first-time form and pricing after registering, the
 * price range both pricing screens enforce, and the onboarding steps start-up resumes from the
 * server's profile. Each test drives screens in order, handing the intent one screen starts to the
 * next open call, and checks the server profile and Prefs for what was saved.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.EditProfile.AddVehicle.EditAddVehicleDeliveryMethodActivity;
import com.valdero.vtcdrivertransport.activity.landing.FirstTimePricing.FirstTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimeAddAccount.AddAccountSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepEightFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepEightSecondTimeActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The transporter form, the session prices (range, refresh, skip, save) and the onboarding steps start-up resumes. */
public class PricingTest extends SignedInTest {

    /**
     * Types the minimum, per-km and per-minute prices into the screen's three fields.
     */
    private static void prices(Activity a, String min, String km, String minute) {
        type(a, R.id.edtMinimumPrice, min);
        type(a, R.id.edtKmPrice, km);
        type(a, R.id.edtMinutePrice, minute);
    }

    @Test
    public void transporterFormThenFirstTimePricingRefreshSkipAndSave() throws Exception {
        TransporterNewRegistrationStepOneFirstTimeActivity one = open(TransporterNewRegistrationStepOneFirstTimeActivity.class, null);
        one.edtCountry.setText("France");
        one.edtReferenceName.setText("Blue car");
        click(one, R.id.btnNext);
        Intent pricing = next(one, FirstTimePricingActivity.class);
        // The transporter form id the server stores is also kept in Prefs under TransporterSaveID.
        assertEquals(profile(token).transporterFormId, Prefs.getValue(app, AppConstant.TransporterSaveID, ""));

        // The same pricing intent is opened twice, once to skip and once to save.
        FirstTimePricingActivity skip = open(FirstTimePricingActivity.class, pricing);
        assertEquals("8", text(skip.edtMinimumPrice));
        type(skip, R.id.edtMinimumPrice, "9");
        // Refresh puts back the server's 8 over the typed 9.
        skip.card_imgRefresh.performClick();
        waitUntil(() -> text(skip.edtMinimumPrice).equals("8"));
        click(skip, R.id.lSkip);
        // Skipping goes straight to the landing screen.
        next(skip, LandingActivity.class);

        FirstTimePricingActivity save = open(FirstTimePricingActivity.class, pricing);
        prices(save, "10", "1.5", "0.5");
        click(save, R.id.lSave);
        // Saving leads to step eight and records that step in Prefs; continuing from it clears the
        // step to empty.
        Intent eight = next(save, TransporterNewRegistrationStepEightFirstTimeActivity.class);
        assertEquals("10", profile(token).deliveryMethod.get(0).configMinPrice);
        assertEquals("TransporterNewRegistrationStepEightFirstTimeActivity", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
        Activity done = open(TransporterNewRegistrationStepEightFirstTimeActivity.class, eight);
        click(done, R.id.btnContinue);
        next(done, LandingActivity.class);
        assertEquals("", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
    }

    @Test
    public void pricesOutsideTheSessionRangeAreRefusedOnBothPricingScreensAndTheBoundsAccepted() throws Exception {
        // Registers a car transporter and logs in again, so both pricing screens load bounds for
        // the same session.
        post("user/save_transporterform", token, "category", "1", "form_value[0]", "Blue car");
        logIn(token);
        List<Class<? extends Activity>> screens = List.of(FirstTimePricingActivity.class, SecondTimePricingActivity.class);
        // Accepted bounds, one set per screen: the first uses the lower minimum, upper per-km and
        // lower per-minute bounds, the second the opposite ends.
        String[][] bounds = {{"5", "3", "0.1"}, {"50", "0.5", "1"}};
        for (int i = 0; i < 2; i++) {
            Activity a = open(screens.get(i), null);
            // Each case moves one price 0.01 past a bound, e.g. 4.99 under the minimum of 5, and
            // must be refused by an alert dialog.
            for (String[] p : new String[][]{{"4.99", "3", "1"}, {"50.01", "3", "1"}, {"5", "3.01", "1"}, {"5", "0.49", "1"}, {"5", "3", "0.09"}, {"5", "3", "1.01"}}) {
                prices(a, p[0], p[1], p[2]);
                click(a, R.id.lSave);
                Dialog alert = ShadowDialog.getLatestDialog();
                assertTrue(alert.isShowing());
                alert.dismiss();
            }
            // A lone dot is no number: the screen toasts the price alert and sends nothing.
            prices(a, ".", "3", "1");
            click(a, R.id.lSave);
            assertEquals(a.getString(R.string.str_price_alert), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request's progress dialog
            prices(a, bounds[i][0], bounds[i][1], bounds[i][2]);
            click(a, R.id.lSave);
            // The bounds themselves are accepted: the save starts the next screen and the server
            // stores the minimum price.
            assertNotNull(started(a));
            assertEquals(bounds[i][0], profile(token).deliveryMethod.get(0).configMinPrice);
        }
    }

    @Test
    public void startUpResumesTheOnboardingStepsTheServerNames() throws Exception {
        // With a delivery method but no vehicle details, start-up from the splash screen opens the
        // vehicle form.
        post("user/add_edit_delivery_method", token, "method_id", "1");
        EditAddVehicleDeliveryMethodActivity vehicle = follow(splash(null), EditAddVehicleDeliveryMethodActivity.class);
        vehicle.edtReferenceName.setText("Blue car");
        click(vehicle, R.id.btnSave);
        Intent pricing = next(vehicle, SecondTimePricingActivity.class);

        SecondTimePricingActivity p = open(SecondTimePricingActivity.class, pricing);
        // The second-time screen prefills the session's per-km price of 1.2.
        assertEquals("1.2", text(p.edtKmPrice));
        click(p, R.id.lSave);
        next(p, TransporterNewRegistrationStepEightSecondTimeActivity.class);

        // A second start-up resumes at the bank-account step; saving it leads to landing and the
        // server records no steps left.
        AddAccountSecondTimeActivity account = follow(splash(null), AddAccountSecondTimeActivity.class);
        // Every account field gets 12 so the form's checks pass.
        for (EditText e : new EditText[]{account.edtAccountName, account.edtAccountNumber, account.edtShortCode, account.edtAddress, account.edtCity, account.edtPostalCode, account.edtCountry}) e.setText("12");
        click(account, R.id.btnSave);
        next(account, LandingActivity.class);
        assertEquals("none", profile(token).onboarding_steps);
    }
}
