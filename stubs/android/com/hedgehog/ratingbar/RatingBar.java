// Stand-in for the hedgehog RatingBar (com.hedgehog.ratingbar): five stars, optionally tappable.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STARS = 5;
    private boolean clickable = true;

    public RatingBar(Context context) {
        this(context, null);
    }

    /**
     * Star count, images and other XML attributes are not read; the hedgehog library's bar takes
     * them from the layout.
     */
    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            ImageView star = new ImageView(context);
            int count = i + 1;
            star.setOnClickListener(v -> {
                if (clickable) setStar(count);
            });
            addView(star);
        }
        setStar(0);
    }

    public void setStar(float rating) {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }
}
