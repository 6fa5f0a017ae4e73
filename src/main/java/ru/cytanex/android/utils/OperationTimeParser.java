package ru.cytanex.android.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.android.data.Day;
import ru.cytanex.android.data.DayPeriod;

/**
 * Класс для распознавания времени работы точки на основании json
 * <p/>
 * Входящий json
 * <p/>
 * days:{
 * 1:{
 * start:"10:00"
 * end:"20:00"
 * exclude:[{
 * start:"13:00"
 * end:"14:00"
 * }]
 * },
 * 2:{
 * start:"10:00"
 * end:"20:00"
 * exclude:[{
 * start:"13:00"
 * end:"14:00"
 * }]
 * },
 * other:{
 * start:"10:00"
 * end:"20:00"
 * exclude:[]
 * }
 * },
 * exclude: [5, 6]
 */
public class OperationTimeParser {

    /**
     * Scratch state for rawParse, shared by every call and every instance and overwritten on each
     * parse.
     */
    static JSONObject dayOfWeek;
    static String start;
    static String end;
    static JSONObject exclude;
    static String exStart;
    static String exEnd;
    static JSONArray exclude_array;

    /**
     * Парсит полный json в массив каждый день недели значит в нем
     * 7 записей как 1 день недели
     *
     * @param data json строка
     * @throws org.json.JSONException
     */
    public Day[] parse(String data) throws JSONException {
        // A missing "days" or "exclude" key throws JSONException.
        JSONObject root = new JSONObject(data);
        JSONObject daysObject = root.getJSONObject("days");
        JSONArray exclude = root.getJSONArray("exclude");

        Day[] days;

        int defined = daysObject.length() + exclude.length();
        // The two terms cancel out, so there are always 7 slots; index i holds weekday i + 1.
        days = new Day[7 - defined + defined];

        // Собираем все дни заданные явно по номеру

        for (int i = 1; i <= days.length; i++) {

            // Explicit days are filled first so that "other" only fills the gaps.
            if (daysObject.optJSONObject(String.valueOf(i)) != null)
                days[i - 1] = rawParse(daysObject, String.valueOf(i), i);

        }


        // Собираем все неоднородные


        if (daysObject.has("other")) {
            Day other = rawParse(daysObject, "other", -1);
            for (int i = 0; i < days.length; i++) {
                if (days[i] == null) {
                    // Each gap gets its own clone, so setting position leaves the template alone.
                    // Without "other" the gaps stay null.
                    days[i] = other.clone();
                    days[i].position = i + 1;
                }
            }
        }


        // Исключаем явно исключенные дни недели

        for (int i = 0; i < exclude.length(); i++) {
            // This runs last, so an exclusion overrides both explicit and "other" days. A value
            // outside 1..7 throws ArrayIndexOutOfBoundsException.
            int pos = exclude.getInt(i);
            days[pos - 1] = new Day(pos);
        }

        return days;

    }

    /**
     * Преобразует массив в список периодов дней с одинаковым расписанием
     *
     * @param days рабочие дни
     * @return список где в каждом элементе период - 1,2,3 день недели имеют одно время
     * работы
     */
    public List<DayPeriod> convert(Day[] days) {
        List<DayPeriod> periods = new ArrayList<>();

        periods.add(new DayPeriod(days[0]));

        // Greedy grouping: each day joins the first period whose isRight accepts it, otherwise it
        // opens a new one. Non-adjacent days such as 1, 2 and 5 can share a period, and periods
        // keep the order of their first day.
        for (int s = 1; s < days.length; s++) {
            Day otherDay = days[s];
            for (int i = 0; i < periods.size(); i++) {
                DayPeriod dayPeriod = periods.get(i);
                if (dayPeriod.isRight(otherDay)) {
                    dayPeriod.add(otherDay);
                    break;
                } else {
                    if (i == periods.size() - 1) {
                        // не найден формат для периода

                        periods.add(new DayPeriod(otherDay));
                        break;
                    }
                }
            }

        }
        return periods;
    }

    /**
     * Печатает дни с расписанием в текстовом виде
     */
    public String print(List<DayPeriod> periods) {

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < periods.size(); i++) {
            periods.get(i).print(sb);
        }

        return sb.toString();
    }


    /**
     * Парсит день недели из json формата {"1":{component json}}
     *
     * @param object json для парсинга
     * @return день недели с найденным из строки расписанием
     */
    private static Day rawParse(JSONObject object, String key, int pos) throws JSONException {
        // Returns null when the key is absent or is not an object. "start", "end" and "exclude"
        // are then required. The -1 position used for "other" is replaced by the caller.
        dayOfWeek = object.optJSONObject(key);
        if (dayOfWeek == null)
            return null;

        start = dayOfWeek.getString("start");
        end = dayOfWeek.getString("end");

        exclude_array = dayOfWeek.getJSONArray("exclude");
        // Only the first break is used; any further entries are ignored.
        if (exclude_array.length() >= 1) {
            exclude = exclude_array.getJSONObject(0);
            exStart = exclude.getString("start");
            exEnd = exclude.getString("end");
        } else {
            exStart = null;
            exEnd = null;
        }

        return new Day(pos, start, end, exStart, exEnd);
    }


}
