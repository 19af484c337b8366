/*
 * Tests the session pricing screen opened from the session list: prefilled prices, a missing
 * per-km price, saving, refresh to defaults, the pricing page link and the inclusive range check.
 * Each test starts with Ana signed up with one car session and logged in; pricing opens the list,
 * taps the first row's price edit and follows to the screen, and save types three prices and taps
 * save.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A session's prices, prefilled, checked against their range, saved, refreshed, and the pricing page. */
public class SessionTimeEditPricingActivityTest extends LandingTest {

    /** The pricing screen as the session list opens it for the car session (bounds 5-50, 0.5-3, 0.1-1). */
    private SessionTimeEditPricingActivity pricing() throws Exception {
        SessionTransporterActivity list = open(SessionTransporterActivity.class, null);
        row((RecyclerView) list.findViewById(R.id.recySession), 0).findViewById(R.id.imgEditPrice).performClick();
        return follow(list, SessionTimeEditPricingActivity.class);
    }

    /**
     * Sets all three prices and taps save in one step, so each case tests one whole set.
     */
    private void save(SessionTimeEditPricingActivity a, String min, String km, String minute) {
        a.edtMinimumPrice.setText(min);
        a.edtKmPrice.setText(km);
        a.edtMinutePrice.setText(minute);
        a.lSave.performClick();
    }

    @Before
    public void anaWithACarSession() {
        // Runs before each test, so every test sees exactly one session, Berline.
        String token = signUp("Ana", "ana@example.org", "611111111");
        addSession(token, "1", "Berline");
        logIn(token);
    }

    @Test
    public void savesRefreshesAndLinksPricingPage() throws Exception {
        SessionTimeEditPricingActivity a = pricing();
        assertEquals("5", a.edtMinimumPrice.getText().toString());
        assertEquals("1.2", a.edtKmPrice.getText().toString());
        assertEquals("0.3", a.edtMinutePrice.getText().toString());

        // An empty per-km price is caught before any request, with its own toast.
        save(a, "12", "", "0.4");
        assertEquals(a.getString(R.string.price_km_error), ShadowToast.getTextOfLatestToast());
        save(a, "12", "1.5", "0.4");
        waitUntil(a::isFinishing);
        // The saved prices reach the shared current user's first delivery method.
        UserDeliveryMethod saved = AppConstant.CURRENT_USER.deliveryMethod.get(0);
        assertEquals("12 1.5 0.4", saved.minBidPrice + " " + saved.minKmPrice + " " + saved.minMinutesOfPrice);

        SessionTimeEditPricingActivity b = pricing();
        assertEquals("12", b.edtMinimumPrice.getText().toString());
        // Refresh replaces the saved 12 with the default 8 while the per-km price stays 1.2.
        b.card_imgRefresh.performClick();
        waitUntil(() -> "8".equals(b.edtMinimumPrice.getText().toString()));
        assertEquals("1.2", b.edtKmPrice.getText().toString());

        b.imgGlow.performClick();
        // The glow image starts a page whose postUrl is base plus content/pricing and whose
        // titleName is its title.
        Intent page = started(b);
        assertEquals(base + "content/pricing", page.getStringExtra("postUrl"));
        assertEquals("How pricing works", page.getStringExtra("titleName"));
    }

    @Test
    public void pricesMustLieWithinTheBoundsInclusive() throws Exception {
        SessionTimeEditPricingActivity a = pricing();
        // 50.01 is just over the upper bound of 50, so a price alert dialog shows and the screen
        // stays open after it is confirmed.
        save(a, "50.01", "3", "1");
        assertEquals(a.getString(R.string.str_price_alert), dialogText());
        confirm();
        assertFalse(a.isFinishing());
        save(a, ".", "3", "1");
        assertEquals(a.getString(R.string.str_price_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request's progress dialog
        // 50 equals the bound and is saved.
        save(a, "50", "3", "1");
        waitUntil(a::isFinishing);
        assertEquals("50", AppConstant.CURRENT_USER.deliveryMethod.get(0).minBidPrice);
    }
}
