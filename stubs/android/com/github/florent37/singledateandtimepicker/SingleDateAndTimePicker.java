// Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker): a date picker and a time picker.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Built from the platform's DatePicker and TimePicker, unlike the library, which draws scrolling
 * wheels.
 */
public class SingleDateAndTimePicker extends LinearLayout {
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private Date minDate, maxDate;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        addView(datePicker);
        addView(timePicker);
    }

    /** Sets the range, the first date shown and which parts are shown; used by the dialog. */
    public void setup(Date min, Date max, Date shown, boolean showDate, boolean showTime) {
        minDate = min;
        maxDate = max;
        if (min != null) datePicker.setMinDate(min.getTime());
        if (max != null) datePicker.setMaxDate(max.getTime());
        Calendar c = Calendar.getInstance();
        c.setTime(clamp(shown != null ? shown : new Date()));
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        datePicker.setVisibility(showDate ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (timePicker.getVisibility() == View.VISIBLE) {
            c.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            c.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        return clamp(c.getTime());
    }

    private Date clamp(Date d) {
        if (minDate != null && d.before(minDate)) return minDate;
        if (maxDate != null && d.after(maxDate)) return maxDate;
        return d;
    }
}
