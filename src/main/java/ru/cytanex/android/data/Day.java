package ru.cytanex.android.data;

import android.text.TextUtils;

/**
 * Opening hours of one weekday (position 1 = Monday ... 7 = Sunday): from start to end, with an
 * optional break; a day without hours is a day off.
 */
public class Day implements Cloneable {
    public int position;
    public String start;
    public String end;
    public String exStart;
    public String exEnd;

    /** A day off. */
    public Day(int position) {
        this.position = position;
    }

    public Day(int position, String start, String end, String exStart, String exEnd) {
        this.position = position;
        this.start = start;
        this.end = end;
        this.exStart = exStart;
        this.exEnd = exEnd;
    }

    boolean isDayOff() {
        return TextUtils.isEmpty(start) || TextUtils.isEmpty(end);
    }

    /** The same hours and break (two days off are alike too). */
    boolean sameHours(Day other) {
        if (isDayOff() || other.isDayOff()) return isDayOff() == other.isDayOff();
        return TextUtils.equals(start, other.start) && TextUtils.equals(end, other.end)
                && TextUtils.equals(exStart, other.exStart) && TextUtils.equals(exEnd, other.exEnd);
    }

    @Override
    public Day clone() {
        return new Day(position, start, end, exStart, exEnd);
    }
}
