package com.valdero.vtcdrivertransport.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.StartApp;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.LanguageSelection.LanguageSelectionActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.model.Registration.RegistrationResponse;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.restapi.ApiInitialize;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.Prefs;
import com.valdero.vtcdrivertransport.utility.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** J1: the splash routes by what is stored; J2: the chosen language is kept and the login screen opens. */
public class StartRoutingTest extends AppTest {

    private Intent splashRoute() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenImageActivity.class).setup().get();
        StartApp.grantAskedPermissions(splash);
        return StartApp.nextScreen(splash);
    }

    private void assertRoute(Class<?> expected) throws Exception {
        assertEquals(expected.getName(), splashRoute().getComponent().getClassName());
    }

    /** A user registered on the server and stored as the login screen stores one. */
    private String logIn() throws Exception {
        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), "Ana");
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), "ana@example.com");
        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), "secret1");
        RegistrationResponse reply = ApiInitialize.initializes().registrationMultipart("en", "1", "Android", "driver", null,
                name, email, null, null, null, password, null, null, null, null, null, null, null, null, null, null, null, null, null)
                .execute().body();
        SessionManager session = new SessionManager(app);
        session.storeUserDetails(reply.registrationData);
        session.put(app.getString(R.string.token), reply.registrationData.vAuthToken);
        session.isLogin(true);
        return "Bearer " + reply.registrationData.vAuthToken;
    }

    @Test
    public void splashRoutesByWhatIsStored() throws Exception {
        assertRoute(LanguageSelectionActivity.class);

        Prefs.setValue(app, AppConstant.IS_Language, true);
        assertRoute(LoginMethodActivity.class);

        String token = logIn();
        assertRoute(LandingActivity.class);

        Prefs.setValue(app, AppConstant.IS_Transporter, true);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
        assertRoute(GetTrustedFirstTimeActivity.class);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "TransporterNewRegistrationStepThreeFirstTimeActivity");
        assertRoute(TransporterNewRegistrationStepOneFirstTimeActivity.class);

        // A session without prices yet: the server names the pricing step.
        ApiInitialize.initializes().AddEditDeliveryMethod(token, "en", "1", "Android", "driver", 1, "Van").execute();
        Prefs.setValue(app, AppConstant.TransporterFormStep, "");
        assertRoute(SecondTimePricingActivity.class);
    }

    @Test
    public void chosenLanguageIsKeptAndLoginOpens() {
        LanguageSelectionActivity screen = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.reyclerview_language_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView french = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtEnglish);
        assertEquals("Francais", french.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lSelect).performClick();
        screen.findViewById(R.id.lContinue).performClick();

        assertEquals("fr", LocaleHelper.getLanguage(app));
        assertEquals(true, Prefs.getValue(app, AppConstant.IS_Language, false));
        assertEquals(LoginMethodActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
