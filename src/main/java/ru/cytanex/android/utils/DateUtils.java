/*
 * Turns server dates in the yyyy-MM-dd form into three display forms using shared static
 * SimpleDateFormat instances in the default locale. Each method turns null input into a
 * ParseException at offset 0, so callers handle one exception type for both missing and malformed
 * dates.
 */
package ru.cytanex.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat sServer = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat sLocal = new SimpleDateFormat("dd.MM.yy", Locale.getDefault());
    /**
     * MMMM prints the full month name in the default locale.
     */
    public static final SimpleDateFormat sLocalExtend = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    public static final SimpleDateFormat sLocalClassic = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());

    public static String serverToLocal(String serverDate) throws ParseException {
        if (serverDate == null) {
            throw new ParseException("NPE in DateUtils#serverToLocal", 0);
        }

        // parse reads from the start of the string and throws ParseException when that start does
        // not match yyyy-MM-dd.
        return sLocal.format(sServer.parse(serverDate));
    }

    public static String serverToLocalClassic(String serverDate) throws ParseException {
        if (serverDate == null) {
            throw new ParseException("NPE in DateUtils#serverToLocal", 0);
        }
        return sLocalClassic.format(sServer.parse(serverDate));
    }

    public static String serverToLocalExtended(String serverDate) throws ParseException {
        if (serverDate == null) {
            throw new ParseException("NPE in DateUtils#serverToLocal", 0);
        }

        return sLocalExtend.format(sServer.parse(serverDate));
    }
}
