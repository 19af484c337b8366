package com.valdero.vtcdrivertransport.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;

/**
 * A screen that callers only open: its title and a way back.
 */
public abstract class PlainScreenActivity extends BaseActivity {

    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_screen);
        ((TextView) findViewById(R.id.txtTitle)).setText(titleRes());
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
    }
}
