/*
 * Checks SimpleDate's day and year steps across month, year and leap-day edges, its strict
 * ordering and its localized label.
 */
package com.lansavex.yatrencore.model;

import com.lansavex.yatrencore.AppSandbox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The date the search uses: the day and year steps and the label of a date.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleDateTest {

    @Before
    public void setUp() throws Exception {
        AppSandbox.reset();
    }

    private static SimpleDate date(int year, int month, int day) {
        // Takes a 1-based month and converts it for GregorianCalendar; the 18:30 time lets the
        // midnight check below show that equality looks only at the day.
        return new SimpleDate(new GregorianCalendar(year, month - 1, day, 18, 30));
    }

    @Test
    public void stepsCrossMonthsAndYearsAndOtherDatesReadAsDayMonthYear() {
        assertEquals(date(2024, 1, 1), date(2023, 12, 31).nextDay());
        assertEquals(date(2024, 2, 29), date(2024, 3, 1).previousDay());
        // 2025 has no 29 February, so the step lands on the 28th.
        assertEquals(date(2025, 2, 28), date(2024, 2, 29).nextYear());
        assertEquals(date(2024, 3, 1), new SimpleDate(new GregorianCalendar(2024, 2, 1, 0, 0)));
        assertTrue(date(2024, 2, 29).isBefore(date(2024, 3, 1)));
        // isBefore is strict: a date is not before itself.
        assertFalse(date(2024, 3, 1).isBefore(date(2024, 3, 1)));
        assertEquals("5 Jan 2024", date(2024, 1, 5).toLocalizedString(RuntimeEnvironment.getApplication()));
    }
}
