package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J27, J28: the transporter form, the session prices (range, refresh, skip, save) and the onboarding steps start-up resumes. */
public class PricingTest extends SignedInTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void prices(Activity a, String min, String km, String minute) {
        type(a, R.id.edtMinimumPrice, min);
        type(a, R.id.edtKmPrice, km);
        type(a, R.id.edtMinutePrice, minute);
    }

    /** Clicks and returns the screen it opens, once the server has answered. */
    private static Intent clickThrough(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void transporterFormThenFirstTimePricingRefreshSkipAndSave() throws Exception {
        TransporterNewRegistrationStepOneFirstTimeActivity one = Robolectric.buildActivity(TransporterNewRegistrationStepOneFirstTimeActivity.class).setup().get();
        one.edtCountry.setText("France");
        one.edtReferenceName.setText("Blue car");
        Intent pricing = clickThrough(one, R.id.btnNext);
        assertOpens(FirstTimePricingActivity.class, pricing);
        assertEquals(serverUser().transporterFormId, Prefs.getValue(app, AppConstant.TransporterSaveID, ""));

        FirstTimePricingActivity skip = Robolectric.buildActivity(FirstTimePricingActivity.class, pricing).setup().get();
        assertEquals("8", text(skip, R.id.edtMinimumPrice));
        type(skip, R.id.edtMinimumPrice, "9");
        skip.card_imgRefresh.performClick();
        waitUntil(() -> text(skip, R.id.edtMinimumPrice).equals("8"));
        assertOpens(LandingActivity.class, clickThrough(skip, R.id.lSkip));

        FirstTimePricingActivity save = Robolectric.buildActivity(FirstTimePricingActivity.class, pricing).setup().get();
        prices(save, "10", "1.5", "0.5");
        Intent eight = clickThrough(save, R.id.lSave);
        assertOpens(TransporterNewRegistrationStepEightFirstTimeActivity.class, eight);
        assertEquals("10", serverUser().deliveryMethod.get(0).configMinPrice);
        assertEquals("TransporterNewRegistrationStepEightFirstTimeActivity", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
        Activity done = Robolectric.buildActivity(TransporterNewRegistrationStepEightFirstTimeActivity.class, eight).setup().get();
        assertOpens(LandingActivity.class, clickThrough(done, R.id.btnContinue));
        assertEquals("", Prefs.getValue(app, AppConstant.TransporterFormStep, ""));
    }

    @Test
    public void pricesOutsideTheSessionRangeAreRefusedOnBothPricingScreensAndTheBoundsAccepted() throws Exception {
        post("user/save_transporterform", "category", "1", "form_value[0]", "Blue car");
        store(post("user/my_profile"));
        List<Class<? extends Activity>> screens = List.of(FirstTimePricingActivity.class, SecondTimePricingActivity.class);
        String[][] bounds = {{"5", "3", "0.1"}, {"50", "0.5", "1"}};
        for (int i = 0; i < 2; i++) {
            Activity a = Robolectric.buildActivity(screens.get(i)).setup().get();
            for (String[] p : new String[][]{{"4.99", "3", "1"}, {"50.01", "3", "1"}, {"5", "3.01", "1"}, {"5", "0.49", "1"}, {"5", "3", "0.09"}, {"5", "3", "1.01"}}) {
                prices(a, p[0], p[1], p[2]);
                a.findViewById(R.id.lSave).performClick();
                Dialog alert = ShadowDialog.getLatestDialog();
                assertTrue(alert.isShowing());
                alert.dismiss();
            }
            prices(a, bounds[i][0], bounds[i][1], bounds[i][2]);
            clickThrough(a, R.id.lSave);
            assertEquals(bounds[i][0], serverUser().deliveryMethod.get(0).configMinPrice);
        }
    }

    @Test
    public void startUpResumesTheOnboardingStepsTheServerNames() throws Exception {
        post("user/add_edit_delivery_method", "method_id", "1");
        EditAddVehicleDeliveryMethodActivity vehicle = Robolectric.buildActivity(EditAddVehicleDeliveryMethodActivity.class, splash()).setup().get();
        vehicle.edtReferenceName.setText("Blue car");
        Intent pricing = clickThrough(vehicle, R.id.btnSave);
        assertOpens(SecondTimePricingActivity.class, pricing);

        SecondTimePricingActivity p = Robolectric.buildActivity(SecondTimePricingActivity.class, pricing).setup().get();
        assertEquals("1.2", text(p, R.id.edtKmPrice));
        assertOpens(TransporterNewRegistrationStepEightSecondTimeActivity.class, clickThrough(p, R.id.lSave));

        AddAccountSecondTimeActivity account = Robolectric.buildActivity(AddAccountSecondTimeActivity.class, splash()).setup().get();
        for (EditText e : new EditText[]{account.edtAccountName, account.edtAccountNumber, account.edtShortCode, account.edtAddress, account.edtCity, account.edtPostalCode, account.edtCountry}) e.setText("12");
        assertOpens(LandingActivity.class, clickThrough(account, R.id.btnSave));
        assertEquals("none", serverUser().onboarding_steps);
    }
}
