// Stand-in for bottomsheetpickers' date picker dialog, which no registry serves:
// a plain spinner DatePicker under a header in the accent colour, limited to minDate..maxDate, with OK.
package com.philliphsu.bottomsheetpickers.date;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

// Public with the implicit no-arg constructor, so the FragmentManager can recreate it by its tag.
public class DatePickerDialog extends DialogFragment {

    // Told the picked date; monthOfYear is 0-based, as Calendar.MONTH.
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear, int dayOfMonth);
    }

    public OnDateSetListener listener;
    // Null until the dialog's view exists.
    public Picker pickerView;
    // Min and max date; null means no limit.
    public Calendar minDate;
    public Calendar maxDate;
    // Text selected (the header's date), weekday-header text, weekday selected and unselected;
    // a spinner has no weekdays to paint, so only textColorSelected is shown.
    public int textColorSelected = Color.WHITE;
    public int weekdayHeaderTextColor;
    public int weekdayColorSelected;
    public int weekdayColorUnselected;
    private int accentColor = Color.DKGRAY;
    private int backgroundColor = Color.WHITE;
    // Year, month (0-based) and day shown.
    private int[] date;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day) {
        DatePickerDialog picker = new DatePickerDialog();
        Bundle args = new Bundle();
        args.putIntArray("date", new int[] {year, month, day});
        picker.setArguments(args);
        picker.listener = listener;
        return picker;
    }

    // Header and OK button colour.
    public void setAccentColor(int color) {
        accentColor = color;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        if (savedInstanceState == null) {
            date = getArguments().getIntArray("date");
            return;
        }
        date = savedInstanceState.getIntArray("date");
        minDate = (Calendar) savedInstanceState.getSerializable("min");
        maxDate = (Calendar) savedInstanceState.getSerializable("max");
        int[] colors = savedInstanceState.getIntArray("colors");
        accentColor = colors[0];
        backgroundColor = colors[1];
        textColorSelected = colors[2];
        weekdayHeaderTextColor = colors[3];
        weekdayColorSelected = colors[4];
        weekdayColorUnselected = colors[5];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pickerView = new Picker(inflater.getContext());
        return pickerView;
    }

    @Override
    public void onDestroyView() {
        pickerView = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("date", date);
        outState.putSerializable("min", minDate);
        outState.putSerializable("max", maxDate);
        outState.putIntArray("colors", new int[] {accentColor, backgroundColor, textColorSelected,
                weekdayHeaderTextColor, weekdayColorSelected, weekdayColorUnselected});
    }

    // The shown views: the date in a header, the spinners and the OK button.
    public final class Picker extends LinearLayout
            implements DatePicker.OnDateChangedListener, View.OnClickListener {
        private final TextView header;
        private final DatePicker picker;
        private final Button ok;

        Picker(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            header = new TextView(context);
            header.setPadding(pad, pad, pad, pad);
            header.setTextSize(22);
            picker = new DatePicker(context, null, 0, android.R.style.Widget_DatePicker);
            picker.init(date[0], date[1], date[2], this);
            ok = new Button(context, null, android.R.attr.borderlessButtonStyle);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(this);
            addView(header);
            addView(picker);
            LayoutParams okParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            okParams.gravity = Gravity.END;
            addView(ok, okParams);
            refresh();
        }

        // Re-applies the limits (which may move the date into them) and the colours.
        public void refresh() {
            if (minDate != null) {
                picker.setMinDate(minDate.getTimeInMillis());
            }
            if (maxDate != null) {
                picker.setMaxDate(maxDate.getTimeInMillis());
            }
            setBackgroundColor(backgroundColor);
            header.setBackgroundColor(accentColor);
            header.setTextColor(textColorSelected);
            ok.setTextColor(accentColor);
            onDateChanged(picker, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int month, int day) {
            date = new int[] {year, month, day};
            header.setText(DateFormat.getDateInstance(DateFormat.FULL)
                    .format(new GregorianCalendar(year, month, day).getTime()));
        }

        @Override
        public void onClick(View v) {
            // Commits a value typed into a spinner.
            picker.clearFocus();
            if (listener != null) {
                listener.onDateSet(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
            dismiss();
        }
    }
}
