package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.model.Registration.UserDeliveryMethod;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J22: a session's prices, prefilled, checked against their range, saved, refreshed, and the pricing page. */
public class SessionTimeEditPricingActivityTest extends LandingTest {

    /** The pricing screen as the session list opens it for the car session (bounds 5-50, 0.5-3, 0.1-1). */
    private SessionTimeEditPricingActivity open() throws Exception {
        SessionTransporterActivity list = Robolectric.buildActivity(SessionTransporterActivity.class).setup().get();
        row((RecyclerView) list.findViewById(R.id.recySession), 0).findViewById(R.id.imgEditPrice).performClick();
        return Robolectric.buildActivity(SessionTimeEditPricingActivity.class, started(list)).setup().get();
    }

    private void save(SessionTimeEditPricingActivity a, String min, String km, String minute) {
        a.edtMinimumPrice.setText(min);
        a.edtKmPrice.setText(km);
        a.edtMinutePrice.setText(minute);
        a.lSave.performClick();
    }

    @Test
    public void savesRefreshesAndLinksPricingPage() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        addSession(token, "1", "Berline");
        logIn(token);
        SessionTimeEditPricingActivity a = open();
        assertEquals("5", a.edtMinimumPrice.getText().toString());
        assertEquals("1.2", a.edtKmPrice.getText().toString());
        assertEquals("0.3", a.edtMinutePrice.getText().toString());

        save(a, "12", "", "0.4");
        assertEquals(a.getString(R.string.price_km_error), ShadowToast.getTextOfLatestToast());
        save(a, "12", "1.5", "0.4");
        waitUntil(a::isFinishing);
        UserDeliveryMethod saved = AppConstant.CURRENT_USER.deliveryMethod.get(0);
        assertEquals("12 1.5 0.4", saved.minBidPrice + " " + saved.minKmPrice + " " + saved.minMinutesOfPrice);

        SessionTimeEditPricingActivity b = open();
        assertEquals("12", b.edtMinimumPrice.getText().toString());
        b.card_imgRefresh.performClick();
        waitUntil(() -> "8".equals(b.edtMinimumPrice.getText().toString()));
        assertEquals("1.2", b.edtKmPrice.getText().toString());

        b.imgGlow.performClick();
        Intent page = started(b);
        assertEquals(base() + "content/pricing", page.getStringExtra("postUrl"));
        assertEquals("How pricing works", page.getStringExtra("titleName"));
    }

    @Test
    public void pricesMustLieWithinTheBoundsInclusive() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        addSession(token, "1", "Berline");
        logIn(token);
        SessionTimeEditPricingActivity a = open();
        save(a, "50.01", "3", "1");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.str_price_alert), ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        confirmDialog();
        assertFalse(a.isFinishing());
        save(a, "50", "3", "1");
        waitUntil(a::isFinishing);
        assertEquals("50", AppConstant.CURRENT_USER.deliveryMethod.get(0).minBidPrice);
    }
}
