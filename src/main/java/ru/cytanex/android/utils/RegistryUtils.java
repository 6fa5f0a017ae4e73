package ru.cytanex.android.utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account registries (card files of unpaid documents) by key, as Account.hasRegistry and
 * hasRegistry2 flag them.
 */
public class RegistryUtils {

    private static final Map<String, String> REGISTRIES;

    static {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("1", "Картотека №1");
        map.put("2", "Картотека №2");
        REGISTRIES = Collections.unmodifiableMap(map);
    }

    public static Map<String, String> getRegistryList() {
        return REGISTRIES;
    }

    /** The key of the registry with this name, or null. */
    public static String getKeyByValue(String value) {
        for (Map.Entry<String, String> e : REGISTRIES.entrySet()) {
            if (e.getValue().equals(value)) return e.getKey();
        }
        return null;
    }
}
