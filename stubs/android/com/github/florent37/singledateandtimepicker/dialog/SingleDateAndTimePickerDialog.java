// Stand-in for SingleDateAndTimePickerDialog: a dialog with the picker and an OK button that reports the date.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import java.util.Date;

public final class SingleDateAndTimePickerDialog {
    public interface Listener {
        void onDateSelected(Date date);
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);
    }

    private SingleDateAndTimePickerDialog() {
    }

    public static class Builder {
        private final Context context;
        private Date minDate, maxDate, defaultDate;
        private boolean days = true, daysOfMonth, month, years, hours = true, minutes = true;
        private Listener listener;
        private DisplayListener displayListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * In this stub titleTextColor, bottomSheet and curved change nothing, while the library
         * colours the title, opens a bottom sheet and curves the wheels.
         */
        public Builder titleTextColor(int color) {
            return this;
        }

        public Builder bottomSheet() {
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder minDateRange(Date date) {
            minDate = date;
            return this;
        }

        public Builder maxDateRange(Date date) {
            maxDate = date;
            return this;
        }

        public Builder defaultDate(Date date) {
            defaultDate = date;
            return this;
        }

        public Builder displayDays(boolean b) {
            days = b;
            return this;
        }

        public Builder displayDaysOfMonth(boolean b) {
            daysOfMonth = b;
            return this;
        }

        public Builder displayMonth(boolean b) {
            month = b;
            return this;
        }

        public Builder displayYears(boolean b) {
            years = b;
            return this;
        }

        public Builder displayHours(boolean b) {
            hours = b;
            return this;
        }

        public Builder displayMinutes(boolean b) {
            minutes = b;
            return this;
        }

        public Builder displayListener(DisplayListener displayListener) {
            this.displayListener = displayListener;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public void display() {
            Dialog dialog = new Dialog(context);
            SingleDateAndTimePicker picker = new SingleDateAndTimePicker(context);
            // The display flags here only show or hide the whole date part and the whole time
            // part, while the library shows or hides each wheel on its own.
            picker.setup(minDate, maxDate, defaultDate, days || daysOfMonth || month || years, hours || minutes);
            Button ok = new Button(context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onDateSelected(picker.getDate());
            });
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.addView(picker);
            root.addView(ok);
            dialog.setContentView(root);
            dialog.show();
            if (displayListener != null) displayListener.onDisplayed(picker);
        }
    }
}
