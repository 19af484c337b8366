package com.valdero.vtcdrivertransport.activity;

import android.os.Bundle;
import android.view.View;

import com.valdero.vtcdrivertransport.R;

/**
 * Older code-verification screen; the sign-up flow now goes through VerificationFirebaseActivity.
 */
public class VerificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        findViewById(R.id.txtBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
