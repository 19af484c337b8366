package com.valdero.vtcdrivertransport.activity.landing.GetTrusted;

import com.valdero.vtcdrivertransport.activity.landing.ExpressCertification.ExPressCertificationActivity;
import com.valdero.vtcdrivertransport.activity.landing.firstTimeTrusted.GetTrustedFirstTimeActivity;

/**
 * The trust form opened from Edit profile: paid through ExPressCertificationActivity, back to the
 * profile when sent.
 */
public class GetTrustedEditProfileTimeActivity extends GetTrustedFirstTimeActivity {

    @Override
    protected Class<?> planScreen() {
        return ExPressCertificationActivity.class;
    }

    @Override
    protected boolean isOnboarding() {
        return false;
    }
}
