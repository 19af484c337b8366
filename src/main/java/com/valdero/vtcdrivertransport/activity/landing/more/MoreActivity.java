package com.valdero.vtcdrivertransport.activity.landing.more;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class MoreActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.lbl_more;
    }
}
