package ru.cytanex.android.data;

/**
 * A menu group row that also has its own background.
 */
public class ExtGroup extends Group {
    public final int bgResId;

    public ExtGroup(String name, int imageResId, int bgResId) {
        super(name, imageResId);
        this.bgResId = bgResId;
    }
}
