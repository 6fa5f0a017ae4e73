package ru.cytanex.android.data;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.Statement;

/**
 * Statement transactions as list rows (types as TransactionAdapter reads them): a date header (0)
 * before each day's transactions, a transaction (1), a short divider (2) between transactions of one
 * day and a long divider (3) between days. Consecutive transactions of the same date form one day.
 */
public class Transactions {

    public static final int TYPE_SECTION = 0;
    public static final int TYPE_ITEM = 1;
    public static final int TYPE_DIVIDER_SHORT = 2;
    public static final int TYPE_DIVIDER_LONG = 3;

    private final List<TypedItem> mItems = new ArrayList<>();

    public Transactions(List<Statement.Transaction> transactions) {
        if (transactions == null) return;
        String day = null;
        for (Statement.Transaction t : transactions) {
            String date = t.date == null ? "" : t.date;
            // The server date may carry a time; the day is its date part.
            if (date.length() > 10) date = date.substring(0, 10);
            if (day == null || !day.equals(date)) {
                if (day != null) mItems.add(new TypedItem(TYPE_DIVIDER_LONG, null));
                mItems.add(new TypedItem(TYPE_SECTION, date));
                day = date;
            } else {
                mItems.add(new TypedItem(TYPE_DIVIDER_SHORT, null));
            }
            mItems.add(new Item(t));
        }
    }

    public TypedItem get(int index) {
        return mItems.get(index);
    }

    public int size() {
        return mItems.size();
    }

    public static class TypedItem {
        private final int mType;
        private final Object mData;

        TypedItem(int type, Object data) {
            mType = type;
            mData = data;
        }

        public int type() {
            return mType;
        }

        public Object data() {
            return mData;
        }
    }

    public static class Item extends TypedItem {
        Item(Statement.Transaction transaction) {
            super(TYPE_ITEM, transaction);
        }
    }
}
