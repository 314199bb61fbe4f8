// Stand-in for bottomsheetpickers' date picker dialog (obfuscated d_2), which no registry serves:
// a plain spinner DatePicker under a header in the accent colour, limited to as..at, with OK.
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
public class d_2 extends DialogFragment {

    // Told the picked date; monthOfYear is 0-based, as Calendar.MONTH.
    public interface b_2 {
        void a(int year, int monthOfYear, int dayOfMonth);
    }

    public b_2 aq;
    // Null until the dialog's view exists.
    public Picker ar;
    // Min and max date; null means no limit.
    public Calendar as;
    public Calendar at;
    // Text selected (the header's date), weekday-header text, weekday selected and unselected;
    // a spinner has no weekdays to paint, so only au is shown.
    public int au = Color.WHITE;
    public int av;
    public int aw;
    public int ax;
    private int accentColor = Color.DKGRAY;
    private int backgroundColor = Color.WHITE;
    // Year, month (0-based) and day shown.
    private int[] date;

    public static d_2 a(b_2 listener, int year, int month, int day) {
        d_2 picker = new d_2();
        Bundle args = new Bundle();
        args.putIntArray("date", new int[] {year, month, day});
        picker.setArguments(args);
        picker.aq = listener;
        return picker;
    }

    // Header and OK button colour.
    public void d(int color) {
        accentColor = color;
    }

    public void e(int color) {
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
        as = (Calendar) savedInstanceState.getSerializable("min");
        at = (Calendar) savedInstanceState.getSerializable("max");
        int[] colors = savedInstanceState.getIntArray("colors");
        accentColor = colors[0];
        backgroundColor = colors[1];
        au = colors[2];
        av = colors[3];
        aw = colors[4];
        ax = colors[5];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ar = new Picker(inflater.getContext());
        return ar;
    }

    @Override
    public void onDestroyView() {
        ar = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putIntArray("date", date);
        outState.putSerializable("min", as);
        outState.putSerializable("max", at);
        outState.putIntArray("colors", new int[] {accentColor, backgroundColor, au, av, aw, ax});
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
            b();
        }

        // Re-applies the limits (which may move the date into them) and the colours.
        public void b() {
            if (as != null) {
                picker.setMinDate(as.getTimeInMillis());
            }
            if (at != null) {
                picker.setMaxDate(at.getTimeInMillis());
            }
            setBackgroundColor(backgroundColor);
            header.setBackgroundColor(accentColor);
            header.setTextColor(au);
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
            if (aq != null) {
                aq.a(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            }
            dismiss();
        }
    }
}
