/*
 * Checks DateUtils' steps over yyyy-MM-dd text using fixed dates around month, leap-year and year
 * ends. It then checks the comparisons against today, built from getTodayString so they hold
 * whatever day the tests run.
 */
package app.cyvefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The day and week steps of the detail screens (steps, sleep, health) over "yyyy-MM-dd" dates. */
public class DateUtilsTest {

    @Test
    public void dayAndWeekStepsCrossMonthAndYearEnds() {
        assertEquals("2024-01-01", DateUtils.getNextDay("2023-12-31"));
        assertEquals("2024-02-29", DateUtils.getPreviousDay("2024-03-01"));
        assertEquals("2024-03-04", DateUtils.getNextWeek("2024-02-26"));
        assertEquals("2023-12-27", DateUtils.getPreviousWeek("2024-01-03"));
        // A month after the 31st lands on February's last day, the 29th in a leap year.
        assertEquals("2024-02-29", DateUtils.getNextMonth("2024-01-31"));
        // a week's chart starts on its Monday; a Sunday belongs to the week before it
        assertEquals("2024-03-04", DateUtils.getWeekRange(java.sql.Date.valueOf("2024-03-06")));
        // getWeekRange takes a Date (java.sql.Date here) and returns its Monday; a Wednesday and
        // the Sunday after it give the same Monday.
        assertEquals("2024-03-04", DateUtils.getWeekRange(java.sql.Date.valueOf("2024-03-10")));
    }

    @Test
    public void stepsForwardStopAtTodayAndTheCurrentWeek() {
        String today = DateUtils.getTodayString();
        assertFalse(DateUtils.isNotToday(today));
        assertTrue(DateUtils.isNotToday(DateUtils.getPreviousDay(today)));
        assertFalse(DateUtils.isBeforeCurrentWeek(today));
        assertFalse(DateUtils.isBeforeCurrentMonth(today));
        assertTrue(DateUtils.isBeforeCurrentMonth(DateUtils.getPreviousMonth(today)));
        assertTrue(DateUtils.isBeforeToday(DateUtils.getPreviousDay(today)));
        assertFalse(DateUtils.isBeforeToday(today));
        // isBeforeToday is strict, so both today and tomorrow give false.
        assertFalse(DateUtils.isBeforeToday(DateUtils.getNextDay(today)));
    }
}
