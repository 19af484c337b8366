/*
 * Reuses CustomSpinnerAdapter's rendering with its own row layout, passed through the
 * package-private constructor. getView loads an icon only if that layout has imgIcon.
 */
package com.valdero.vtcdrivertransport.activity.ExtendView;

import android.app.Activity;

import com.valdero.vtcdrivertransport.R;

import java.util.List;

/**
 * Spinner adapter showing only each entry's name.
 */
public class CustomSpinnerTextOnlyAdapter extends CustomSpinnerAdapter {

    public CustomSpinnerTextOnlyAdapter(Activity activity, List<SpinnerModel> models) {
        super(activity, models, R.layout.custom_spinner_text_only_adapter);
    }
}
