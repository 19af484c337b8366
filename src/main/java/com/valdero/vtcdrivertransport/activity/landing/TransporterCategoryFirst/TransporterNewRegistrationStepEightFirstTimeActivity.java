/*
 * Shown when the transporter registration is finished. The back arrow, the continue button and
 * system back all run the overridden onBackPressed. It clears both transporter prefs, opens
 * LandingActivity and calls finishAffinity, so back from the landing screen cannot return to the
 * registration steps.
 */
package com.valdero.vtcdrivertransport.activity.landing.TransporterCategoryFirst;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;
import com.valdero.vtcdrivertransport.activity.landing.LandingActivity;
import com.valdero.vtcdrivertransport.utility.AppConstant;
import com.valdero.vtcdrivertransport.utility.Prefs;

/**
 * Last registration step: the registration is done; continue (or back) opens the landing screen.
 */
public class TransporterNewRegistrationStepEightFirstTimeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transporter_step_eight);
        ((TextView) findViewById(R.id.txtTitle)).setText(getString(R.string.str_step) + " 8");
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        // Continue reuses onBackPressed, so every exit does the same cleanup.
        findViewById(R.id.btnContinue).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Registration is over, so start-up no longer resumes it.
        Prefs.setValue(this, AppConstant.IS_Transporter, false);
        Prefs.setValue(this, AppConstant.TransporterFormStep, "");
        // super.onBackPressed is not called; starting LandingActivity and then finishAffinity
        // replaces the default finish.
        startActivity(new Intent(this, LandingActivity.class));
        finishAffinity();
    }
}
