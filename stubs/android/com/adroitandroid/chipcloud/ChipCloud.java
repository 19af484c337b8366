// Stand-in for ChipCloud (com.adroitandroid:chipcloud, with the app's addChipnew/getchipCloud): tappable, multi-select chips.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {
    public enum Mode { MULTI }

    private int selectedColor = Color.DKGRAY, selectedFontColor = Color.WHITE;
    private int deselectedColor = Color.LTGRAY, deselectedFontColor = Color.BLACK;
    private int textSize, paddingLeft = 24, paddingRight = 24;
    private boolean allCaps;
    private ChipListener listener;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChipnew(String label) {
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setAllCaps(allCaps);
        if (textSize > 0) chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        chip.setPadding(paddingLeft, 12, paddingRight, 12);
        style(chip);
        chip.setOnClickListener(v -> {
            chip.setSelected(!chip.isSelected());
            style(chip);
            int index = indexOfChild(chip);
            if (listener == null) return;
            if (chip.isSelected()) listener.chipSelected(index);
            else listener.chipDeselected(index);
        });
        addView(chip);
    }

    private void style(TextView chip) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(48);
        background.setColor(chip.isSelected() ? selectedColor : deselectedColor);
        chip.setBackground(background);
        chip.setTextColor(chip.isSelected() ? selectedFontColor : deselectedFontColor);
    }

    public static class Configure {
        private ChipCloud chipCloud;
        private String[] labels = new String[0];
        private int selectedColor = Color.DKGRAY, selectedFontColor = Color.WHITE;
        private int deselectedColor = Color.LTGRAY, deselectedFontColor = Color.BLACK;
        private int textSize, verticalSpacing, horizontalSpacing, paddingLeft = 24, paddingRight = 24;
        private boolean allCaps;
        private ChipListener listener;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public Configure selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Configure selectedFontColor(int color) {
            selectedFontColor = color;
            return this;
        }

        public Configure deselectedColor(int color) {
            deselectedColor = color;
            return this;
        }

        public Configure deselectedFontColor(int color) {
            deselectedFontColor = color;
            return this;
        }

        /**
         * Ignored here, so chips change colour at once on tap, whereas the ChipCloud library
         * animates the switch over this many milliseconds.
         */
        public Configure selectTransitionMS(int ms) {
            return this;
        }

        /**
         * Likewise ignored; the library uses it to animate deselection.
         */
        public Configure deselectTransitionMS(int ms) {
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        /**
         * Ignored: every chip toggles on its own, as in MULTI mode, and the library's other
         * selection modes do not exist in this stub.
         */
        public Configure mode(Mode mode) {
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        /**
         * Ignored here, while the library aligns rows by this gravity.
         */
        public Configure gravity(FlowLayout.Gravity gravity) {
            return this;
        }

        public Configure textSize(int px) {
            textSize = px;
            return this;
        }

        public Configure verticalSpacing(int px) {
            verticalSpacing = px;
            return this;
        }

        public Configure minHorizontalSpacing(int px) {
            horizontalSpacing = px;
            return this;
        }

        public Configure paddingLeftSize(int px) {
            paddingLeft = px;
            return this;
        }

        public Configure paddingRightSize(int px) {
            paddingRight = px;
            return this;
        }

        public Configure chipListener(ChipListener listener) {
            this.listener = listener;
            return this;
        }

        public void setSetchipCloudId(int id) {
        }

        public String getchipCloud(int index) {
            return ((TextView) chipCloud.getChildAt(index)).getText().toString();
        }

        public void build() {
            ChipCloud c = chipCloud;
            c.selectedColor = selectedColor;
            c.selectedFontColor = selectedFontColor;
            c.deselectedColor = deselectedColor;
            c.deselectedFontColor = deselectedFontColor;
            c.textSize = textSize;
            c.allCaps = allCaps;
            c.paddingLeft = paddingLeft;
            c.paddingRight = paddingRight;
            c.listener = listener;
            c.verticalSpacing = verticalSpacing;
            c.horizontalSpacing = horizontalSpacing;
            c.removeAllViews();
            for (String label : labels) c.addChipnew(label);
        }
    }
}
