package ru.cytanex.android.data;

/**
 * A group row of the main menu list: its title and icon.
 */
public class Group {
    public final String name;
    public final int imageResId;

    public Group(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;
    }
}
