package com.valdero.vtcdrivertransport.activity.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond.TransporterNewRegistrationStepOneSecondTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTimeEditPricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterSessionList.SessionTransporterActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J21: the sessions list, its default, pricing, deletion and a new session. */
public class SessionTransporterActivityTest extends LandingTest {

    @Test
    public void listsSetsDefaultPricesDeletesAndAdds() throws Exception {
        String token = signUp("Ana", "ana@example.org", "611111111");
        certify(token);
        addSession(token, "1", "Berline");
        addSession(token, "3", "Fourgon");
        logIn(token);
        SessionTransporterActivity a = Robolectric.buildActivity(SessionTransporterActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recySession);
        assertEquals("Berline", ((TextView) row(list, 0).findViewById(R.id.txtMethodName)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.txtDefault).getVisibility());

        row(list, 1).performClick();
        waitUntil(() -> "1".equals(AppConstant.CURRENT_USER.deliveryMethod.get(1).defaultDmethod));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtDefault).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.txtDefault).getVisibility());

        row(list, 1).findViewById(R.id.imgEditPrice).performClick();
        Intent pricing = started(a);
        assertEquals(SessionTimeEditPricingActivity.class.getName(), pricing.getComponent().getClassName());
        assertTrue(pricing.getStringExtra("priceJson").contains("\"referanceName\":\"Fourgon\""));

        row(list, 0).findViewById(R.id.imgDelete).performClick();
        confirmDialog();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, post("user/my_profile", token).getAsJsonObject("data").getAsJsonArray("deliveryMethod").size());

        a.findViewById(R.id.lAdd).performClick();
        assertEquals(TransporterNewRegistrationStepOneSecondTimeActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());
    }
}
