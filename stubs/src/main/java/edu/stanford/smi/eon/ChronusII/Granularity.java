/* Stand-in for the guideline engine's date arithmetic (edu.stanford.smi.eon.ChronusII, not served). */
package edu.stanford.smi.eon.ChronusII;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

public class Granularity {
    /** Granularities of duration(). */
    public static final int YEARS = 0, MONTHS = 1, DAYS = 2, HOURS = 3, MINUTES = 4, SECONDS = 5;

    /** Reads "yyyy-mm-dd" or "yyyy-mm-dd hh:mm:ss[.f]". */
    public static Date datetime2Date(String text) {
        String t = text.trim();
        if (t.length() <= 10) {
            return new Date(java.sql.Date.valueOf(t).getTime());
        }
        return new Date(Timestamp.valueOf(t).getTime());
    }

    /** Adds amount to a Date or a date text in the java.util.Calendar field given. */
    public static Date add(Object date, int calendarField, int amount) {
        Date start = date instanceof Date ? (Date) date : datetime2Date(date.toString());
        Calendar cal = Calendar.getInstance();
        cal.setTime(start);
        cal.add(calendarField, amount);
        return cal.getTime();
    }

    /** Whole units of the granularity from start to finish. */
    public static int duration(String start, String finish, int granularity) {
        Calendar a = Calendar.getInstance();
        a.setTime(datetime2Date(start));
        Calendar b = Calendar.getInstance();
        b.setTime(datetime2Date(finish));
        long millis = b.getTimeInMillis() - a.getTimeInMillis();
        switch (granularity) {
        case YEARS:
            return b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        case MONTHS:
            return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
        case DAYS:
            return (int) Math.round(millis / 86400000.0);
        case HOURS:
            return (int) (millis / 3600000L);
        case MINUTES:
            return (int) (millis / 60000L);
        default:
            return (int) (millis / 1000L);
        }
    }
}
