/*
 * Checks where the splash screen sends the user, based on the language flag, the session, the
 * stored onboarding step and the server's view of the account. It also checks that choosing a
 * language from the list stores it and switches the login screen's texts. Both tests run the app's
 * start path directly through the inherited splash, next and open helpers.
 */
package com.valdero.vtcdrivertransport.activity;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.valdero.vtcdrivertransport.AppTest;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.activity.landing.LanguageSelection.LanguageSelectionActivity;
import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;
import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.LocaleHelper;
import com.valdero.vtcdrivertransport.utility.Prefs;

import org.junit.Test;

/** The splash routes by what is stored; the chosen language is kept and the login screen opens. */
public class StartRoutingTest extends AppTest {

    @Test
    public void splashRoutesByWhatIsStored() throws Exception {
        // With nothing stored, the first start asks for a language.
        next(splash(null), LanguageSelectionActivity.class);

        Prefs.setValue(app, AppConstant.IS_Language, true);
        next(splash(null), LoginMethodActivity.class);

        // An empty mobile is enough to create and log in a session user.
        String token = signUp("Ana", "ana@example.com", "");
        logIn(token);
        next(splash(null), LandingActivity.class);

        Prefs.setValue(app, AppConstant.IS_Transporter, true);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "GetTrustedFirstTimeActivity");
        next(splash(null), GetTrustedFirstTimeActivity.class);
        Prefs.setValue(app, AppConstant.TransporterFormStep, "TransporterNewRegistrationStepThreeFirstTimeActivity");
        // A stored step of StepThree still sends the user to the first registration step.
        next(splash(null), TransporterNewRegistrationStepOneFirstTimeActivity.class);

        // A session without prices yet: the server names the pricing step.
        post("user/add_edit_delivery_method", token, "method_id", "1", "referance_name", "Van");
        // With the stored step cleared, the route comes from the server: an account with a
        // delivery method but no prices is sent to pricing.
        Prefs.setValue(app, AppConstant.TransporterFormStep, "");
        next(splash(null), SecondTimePricingActivity.class);
    }

    @Test
    public void chosenLanguageIsKeptAndLoginOpens() throws Exception {
        LanguageSelectionActivity screen = open(LanguageSelectionActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.reyclerview_language_list);
        // Row 1 of the language list is French.
        assertEquals("Francais", text(row(list, 1).findViewById(R.id.txtEnglish)));
        row(list, 1).findViewById(R.id.lSelect).performClick();
        click(screen, R.id.lContinue);

        assertEquals("fr", LocaleHelper.getLanguage(app));
        assertEquals(true, Prefs.getValue(app, AppConstant.IS_Language, false));
        // The login screen opened after the choice shows its label in French.
        LoginMethodActivity login = open(LoginMethodActivity.class, next(screen, LoginMethodActivity.class));
        assertEquals("Se connecter", text(login.findViewById(R.id.btnLogin)));
    }
}
