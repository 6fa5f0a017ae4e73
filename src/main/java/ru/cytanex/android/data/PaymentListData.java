package ru.cytanex.android.data;

/**
 * One row of the payment menu: its title, the icon drawn left of it and the id the menu reacts to.
 */
public class PaymentListData {
    public final String text;
    public final int iconId;
    public final long id;

    public PaymentListData(String text, int iconId, int id) {
        this.text = text;
        this.iconId = iconId;
        this.id = id;
    }
}
