package ru.cytanex.android.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.ConfigParam;

public class ConfigUtils {

    /**
     * Reads a list-valued server parameter. The value is JSON like the other parameters,
     * {"result": ...}, where "result" is an array or a comma/semicolon-separated string; a value
     * that is not JSON is split the same way. A missing parameter or value gives an empty list.
     */
    public static List<String> getConfigListString(ConfigParam param) {
        List<String> list = new ArrayList<>();
        if (param == null || TextUtils.isEmpty(param.value)) return list;

        Object result;
        try {
            result = new JSONObject(param.value).opt("result");
        } catch (JSONException e) {
            result = param.value;
        }

        if (result instanceof JSONArray) {
            JSONArray array = (JSONArray) result;
            for (int i = 0; i < array.length(); i++) {
                String item = array.optString(i).trim();
                if (!item.isEmpty()) list.add(item);
            }
        } else if (result != null && result != JSONObject.NULL) {
            for (String item : result.toString().split("[,;]")) {
                if (!item.trim().isEmpty()) list.add(item.trim());
            }
        }
        return list;
    }
}
