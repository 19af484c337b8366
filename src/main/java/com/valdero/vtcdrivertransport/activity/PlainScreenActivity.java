/*
 * onCreate inflates layoutRes, puts titleRes into txtTitle and wires txtBack to back navigation.
 * Subclasses supply the title and may override the layout, which must still contain both views.
 */
package com.valdero.vtcdrivertransport.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;

/**
 * A screen that callers only open: its title and a way back.
 */
public abstract class PlainScreenActivity extends BaseActivity {

    protected abstract int titleRes();

    protected int layoutRes() {
        return R.layout.activity_plain_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes());
        ((TextView) findViewById(R.id.txtTitle)).setText(titleRes());
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
    }
}
