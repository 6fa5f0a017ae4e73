/*
 * Static helpers that turn raw phone numbers and timestamps into display strings. Input that
 * doesn't fit the expected shape comes back unchanged instead of raising an error.
 */
package ru.cytanex.android.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Набор методов для работы с форматированием.
 */
public final class FormatUtils {
    /**
     * Fills the four groups captured by PATTERN_PHONE after a fixed +7 prefix.
     */
    private static final String FORMAT_PHONE = "+7 (%s) %s-%s-%s";
    /**
     * Input format for every timestamp conversion below. The human-readable outputs take month
     * names from the default locale captured when the class loads.
     */
    public static final DateFormat FORMAT_TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    public static final DateFormat FORMAT_HUMAN_DATE_EXACT = new SimpleDateFormat("d MMMM yyyy HH:mm", Locale.getDefault());
    public static final DateFormat FORMAT_HUMAN_DATE_ONLY_EXACT = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault());
    public static final DateFormat FORMAT_STANDARD_DATETIME = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
    public static final DateFormat FORMAT_NOT_STANDARD_DATETIME = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    /**
     * Matches only a whole string of 10 or 11 characters: an optional first character, then groups
     * of 3, 3, 2 and 2 of any characters. For example, 81234567890 drops the 8 and gives +7 (123)
     * 456-78-90. A 12-character input does not match and is returned as is.
     */
    private static final Pattern PATTERN_PHONE = Pattern.compile(".?(...)(...)(..)(..)");

    /**
     * Метод для форматирования телефонного номера
     * @param number Исходный номер телефона, возможно пустой или в не том формате.
     * @return Строка с номером телефона для отображения пользователю.
     */
    public static String formatPhoneNumber(String number) {
        if (TextUtils.isEmpty(number))
            return "";

        Matcher matcher = PATTERN_PHONE.matcher(number);
        if (matcher.matches())
            return String.format(FORMAT_PHONE, matcher.group(1), matcher.group(2),
                    matcher.group(3), matcher.group(4));
        else
            return number;
    }

    /**
     * Returns null for null input, and the input itself when it fails to parse. DateFormat.parse
     * reads from the start and ignores trailing text, so a timestamp with extra text after the
     * seconds still converts.
     */
    public static String convertDate(String date, DateFormat input, DateFormat output) {
        try {
            return date != null ? output.format(input.parse(date)) : null;
        } catch (ParseException ex) {
            return date;
        }
    }

    public static String timestampToHumanDateExact(String tsString) {
        return convertDate(tsString, FORMAT_TIMESTAMP, FORMAT_HUMAN_DATE_EXACT);
    }

    public static String timestampToHumanDateOnlyExact(String tsString) {
        return convertDate(tsString, FORMAT_TIMESTAMP, FORMAT_HUMAN_DATE_ONLY_EXACT);
    }

    public static String timestampToStandardDateTime(String tsString) {
        return convertDate(tsString, FORMAT_TIMESTAMP, FORMAT_STANDARD_DATETIME);
    }

    public static String timestampToNotStandardDateTime(String tsString) {
        return convertDate(tsString, FORMAT_TIMESTAMP, FORMAT_NOT_STANDARD_DATETIME);
    }

    private FormatUtils() {
        throw new AssertionError();
    }
}
