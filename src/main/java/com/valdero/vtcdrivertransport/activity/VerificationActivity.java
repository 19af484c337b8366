package com.valdero.vtcdrivertransport.activity;

import com.valdero.vtcdrivertransport.R;

/**
 * Older code-verification screen; the sign-up flow now goes through VerificationFirebaseActivity.
 */
public class VerificationActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.sa_title_verification;
    }
}
