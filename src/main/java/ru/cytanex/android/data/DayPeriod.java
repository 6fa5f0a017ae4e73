package ru.cytanex.android.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Weekdays that share the same opening hours, printed as one line: "Пн–Пт: 10:00–20:00, перерыв
 * 13:00–14:00".
 */
public class DayPeriod {
    private static final String[] NAMES = {"Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс"};

    private final List<Day> mDays = new ArrayList<>();

    public DayPeriod(Day day) {
        mDays.add(day);
    }

    public void add(Day day) {
        mDays.add(day);
    }

    /** Whether the day has this period's hours; a day without a schedule joins none. */
    public boolean isRight(Day day) {
        return day != null && mDays.get(0) != null && mDays.get(0).sameHours(day);
    }

    public void print(StringBuilder sb) {
        Day first = mDays.get(0);
        if (first == null) return;
        // runs of consecutive weekdays: 1,2,3,5 -> "Пн–Ср, Пт"
        for (int i = 0; i < mDays.size(); ) {
            int j = i;
            while (j + 1 < mDays.size() && mDays.get(j + 1).position == mDays.get(j).position + 1) j++;
            if (i > 0) sb.append(", ");
            sb.append(name(mDays.get(i)));
            if (j > i) sb.append(j == i + 1 ? ", " : "–").append(name(mDays.get(j)));
            i = j + 1;
        }
        sb.append(": ");
        if (first.isDayOff()) {
            sb.append("выходной");
        } else {
            sb.append(first.start).append("–").append(first.end);
            if (first.exStart != null && first.exEnd != null)
                sb.append(", перерыв ").append(first.exStart).append("–").append(first.exEnd);
        }
        sb.append("\n");
    }

    private static String name(Day day) {
        return day.position >= 1 && day.position <= 7 ? NAMES[day.position - 1] : String.valueOf(day.position);
    }
}
