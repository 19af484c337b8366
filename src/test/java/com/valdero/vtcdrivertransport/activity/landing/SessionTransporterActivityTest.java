/*
 * Exercises the sessions list of a certified user who has two sessions, Berline then Fourgon. The
 * first row starts as the default, and tapping the second row moves the default mark to it. That
 * row's edit-price icon hands its session as JSON to the pricing screen. Deleting the first row
 * after confirmation leaves one session both on screen and on the server, and the add button then
 * opens the registration step and finishes the list.
 */
package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepOneSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;

/** The sessions list, its default, pricing, deletion and a new session. */
public class SessionTransporterActivityTest extends LandingTest {

    @Test
    public void listsSetsDefaultPricesDeletesAndAdds() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        certify(token);
        addSession(token, "1", "Berline");
        addSession(token, "3", "Fourgon");
        logIn(token);
        SessionTransporterActivity a = open(SessionTransporterActivity.class, null);
        RecyclerView list = a.findViewById(R.id.recySession);
        assertEquals("Berline", text(row(list, 0).findViewById(R.id.txtMethodName)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtDefault).getVisibility());

        row(list, 1).performClick();
        // The tap is checked through the shared AppConstant.CURRENT_USER, where index 1 is
        // Fourgon; the row visibilities below are read only once that flag reads "1".
        waitUntil(() -> "1".equals(AppConstant.CURRENT_USER.deliveryMethod.get(1).defaultDmethod));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtDefault).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.txtDefault).getVisibility());

        row(list, 1).findViewById(R.id.imgEditPrice).performClick();
        assertTrue(next(a, SessionTimeEditPricingActivity.class).getStringExtra("priceJson").contains("\"referanceName\":\"Fourgon\""));

        row(list, 0).findViewById(R.id.imgDelete).performClick();
        confirm();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // The server's profile is checked as well as the adapter, so a row removed only from the
        // list would fail here.
        assertEquals(1, profile(token).deliveryMethod.size());

        a.findViewById(R.id.lAdd).performClick();
        next(a, TransporterNewRegistrationStepOneSecondTimeActivity.class);
        assertTrue(a.isFinishing());
    }
}
