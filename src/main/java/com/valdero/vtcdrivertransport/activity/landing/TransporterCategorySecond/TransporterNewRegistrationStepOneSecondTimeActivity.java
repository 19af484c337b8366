package com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond;

import com.valdero.vtcdrivertransport.activity.landing.SecondTimePricing.SecondTimePricingActivity;
import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepOneFirstTimeActivity;

/**
 * The transporter form for a further session, followed by the second-time pricing step.
 */
public class TransporterNewRegistrationStepOneSecondTimeActivity extends TransporterNewRegistrationStepOneFirstTimeActivity {

    @Override
    protected Class<?> pricingScreen() {
        return SecondTimePricingActivity.class;
    }
}
