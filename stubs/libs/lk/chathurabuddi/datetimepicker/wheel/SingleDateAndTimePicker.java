// Stand-in for the datetimepicker library (lk.chathurabuddi.datetimepicker), which is not served:
// a working date wheel made of the platform's NumberPickers (day, month, year), kept between the
// min and max dates; every turn of a wheel reports the new date to the listeners.
package lk.chathurabuddi.datetimepicker.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    private final NumberPicker days;
    private final NumberPicker months;
    private final NumberPicker years;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private final Calendar date = Calendar.getInstance();
    private Date minDate;
    private Date maxDate;

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        days = addWheel(1, 31);
        months = addWheel(0, 11);
        months.setDisplayedValues(new DateFormatSymbols(Locale.getDefault()).getMonths());
        years = addWheel(1900, 2100);
        showDate();
    }

    private NumberPicker addWheel(int min, int max) {
        NumberPicker wheel = new NumberPicker(getContext());
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.setTime(date.getTime());
            chosen.set(Calendar.DAY_OF_MONTH, 1);
            chosen.set(Calendar.YEAR, years.getValue());
            chosen.set(Calendar.MONTH, months.getValue());
            chosen.set(Calendar.DAY_OF_MONTH, Math.min(days.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
            setDate(chosen.getTime());
            updateListener();
        });
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void setDate(Date chosen) {
        if (minDate != null && chosen.before(minDate)) chosen = minDate;
        if (maxDate != null && chosen.after(maxDate)) chosen = maxDate;
        date.setTime(chosen);
        showDate();
    }

    private void showDate() {
        days.setValue(date.get(Calendar.DAY_OF_MONTH));
        months.setValue(date.get(Calendar.MONTH));
        years.setValue(date.get(Calendar.YEAR));
    }

    public void setDisplayDays(boolean display) {
        days.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setDisplayMonths(boolean display) {
        months.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void setDisplayYears(boolean display) {
        years.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /** This wheel has no time columns: hours and minutes are never shown. */
    public void setDisplayHours(boolean display) {
    }

    public void setDisplayMinutes(boolean display) {
    }

    public void setCyclic(boolean cyclic) {
        days.setWrapSelectorWheel(cyclic);
        months.setWrapSelectorWheel(cyclic);
        years.setWrapSelectorWheel(cyclic);
    }

    public void setMinDate(Date min) {
        minDate = min;
        setDate(date.getTime());
    }

    public void setMaxDate(Date max) {
        maxDate = max;
        setDate(date.getTime());
    }

    public void setDefaultDate(Date chosen) {
        setDate(chosen);
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /** Reports the date now shown to every listener. */
    public void updateListener() {
        Date shown = date.getTime();
        String displayed = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(shown);
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed, shown);
        }
    }
}
