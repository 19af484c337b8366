package com.valdero.vtcdrivertransport.activity.landing.Support;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class SupportActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.lbl_support;
    }
}
