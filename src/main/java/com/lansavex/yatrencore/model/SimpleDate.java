/*
 * Date-only value stored as one millisecond instant. The constructor puts a calendar's year, month
 * and day onto the epoch instant in the default zone, so two calendars on the same day in that
 * zone give equal millis. Day arithmetic goes through toCalendar and comes back through the
 * constructor, and the text methods read their fields from toCalendar.
 */
package com.lansavex.yatrencore.model;

import android.content.Context;
import android.text.format.DateUtils;

import com.lansavex.yatren.R;

import java.io.Serializable;
import java.util.Calendar;

public final class SimpleDate implements Serializable {
    public final long millis;

    public static SimpleDate today() {
        return new SimpleDate(Calendar.getInstance());
    }

    public static SimpleDate yesterday() {
        return today().previousDay();
    }

    public SimpleDate(final Calendar calendar) {
        Calendar neutro = Calendar.getInstance();
        // Starting from the epoch gives the hour, minute, second and millisecond the epoch's local
        // values, so the time of day of the given calendar is dropped.
        neutro.setTimeInMillis(0);
        neutro.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        neutro.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        neutro.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        this.millis = neutro.getTimeInMillis();
    }

    public final Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public final String dayText() {
        int dia = toCalendar().get(Calendar.DAY_OF_MONTH);
        // Pads to two digits, so day 7 gives "07".
        if (dia < 10) {
            return "0" + Integer.valueOf(dia).toString();
        }
        return Integer.valueOf(dia).toString();
    }

    public final String monthText() {
        // Calendar months count from 0, so January gives 1, which is padded to "01".
        int mes = toCalendar().get(Calendar.MONTH) + 1;
        if (mes < 10) {
            return "0" + Integer.valueOf(mes).toString();
        }
        return Integer.valueOf(mes).toString();
    }

    public final String yearText() {
        return Integer.valueOf(toCalendar().get(Calendar.YEAR)).toString();
    }

    public final int monthIndex() {
        return toCalendar().get(Calendar.MONTH);
    }

    @Override
    public final String toString() {
        String dayText = dayText();
        if (dayText.startsWith("0")) {
            dayText = dayText.substring(1);
        }

        String mes = DateUtils.getMonthString(monthIndex(), DateUtils.LENGTH_MEDIUM);
        // A medium month name ending in a dot, such as "abc.", becomes "Abc"; names without the
        // dot are kept as given.
        if (".".equals(mes.substring(mes.length() - 1, mes.length()))) {
            mes = mes.substring(0, 1).toUpperCase() + mes.substring(1, mes.length() - 1);
        }

        return dayText +" "+ mes +" "+ yearText();
    }

    public final String toLocalizedString(Context context) {
        // Each branch builds today anew and compares whole-day millis.
        if(today().equals(this)) {
            return context.getString(R.string.today);
        } else if(today().nextDay().equals(this)) {
            return context.getString(R.string.tomorrow);
        } else if(today().previousDay().equals(this)){
            return context.getString(R.string.yesterday);
        }
        return toString();
    }

    public final SimpleDate nextDay() {
        Calendar calendar = toCalendar();
        // Calendar.add rolls over month and year ends, so the last day of a month plus one gives
        // the first day of the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDate(calendar);
    }

    public final SimpleDate nextYear() {
        Calendar calendar = toCalendar();
        // On a leap day, adding a year lands on the last day of February.
        calendar.add(Calendar.YEAR, 1);
        return new SimpleDate(calendar);
    }

    public final SimpleDate previousDay() {
        Calendar calendar = toCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDate(calendar);
    }


    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final SimpleDate that = (SimpleDate) o;

        return millis == that.millis;

    }

    @Override
    public final int hashCode() {
        return (int) (millis ^ (millis >>> 32));
    }

    public final boolean isBefore(final SimpleDate searchDate) {
        // The comparison is strict, so a day is not before itself.
        return this.millis < searchDate.millis;
    }

}
