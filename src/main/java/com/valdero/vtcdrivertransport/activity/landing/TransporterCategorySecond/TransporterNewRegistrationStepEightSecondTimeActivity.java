package com.valdero.vtcdrivertransport.activity.landing.TransporterCategorySecond;

import com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst.TransporterNewRegistrationStepEightFirstTimeActivity;

/**
 * Registration of a further session done: the same end screen as the first registration.
 */
public class TransporterNewRegistrationStepEightSecondTimeActivity extends TransporterNewRegistrationStepEightFirstTimeActivity {
}
