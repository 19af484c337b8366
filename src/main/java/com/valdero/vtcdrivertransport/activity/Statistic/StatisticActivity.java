package com.valdero.vtcdrivertransport.activity.Statistic;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.PlainScreenActivity;

public class StatisticActivity extends PlainScreenActivity {
    @Override
    protected int titleRes() {
        return R.string.lbl_statistics;
    }
}
