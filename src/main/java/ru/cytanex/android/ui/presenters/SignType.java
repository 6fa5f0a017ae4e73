package ru.cytanex.android.ui.presenters;

/**
 * A way of confirming documents the user can choose in the settings: its position in the list,
 * the key stored in the preferences and the name shown.
 */
public class SignType {
    private final int index;
    private final String key;
    private final String name;

    public SignType(int index, String key, String name) {
        this.index = index;
        this.key = key;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }
}
