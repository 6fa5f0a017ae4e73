/*
 * Adapter for account and card selector rows, backed by a list of PaymentSource. Position 0 is a
 * placeholder with no item, so the count is the list size plus one and position n shows list
 * element n-1. getView inflates an account or card layout by source type and reuses a recycled row
 * only if its ViewHolder was built for the same type; getDropDownView hides the placeholder and
 * widens rows to the screen width.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class AccountComboBoxAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Screen width in pixels, used as the minimum width of dropdown rows.
     */
    private int mWidthPixels;
    private List<PaymentSource> mDataset;

    static class ViewHolder {
        private TextView number, desc;
        private CurrencyTextView balance;
        /**
         * Records which layout, account or card, the holder's view was inflated from, so a
         * recycled row of the other type is not reused.
         */
        private boolean isAccount;

        ViewHolder(View view) {
            number = view.findViewById(R.id.number);
            desc = view.findViewById(R.id.desc);
            balance = view.findViewById(R.id.balance);
        }

        void bind(PaymentSource cardOrAccount) {
            number.setText(cardOrAccount.getNumber());
            desc.setText(cardOrAccount.getName());
            balance.setText(cardOrAccount.getAvailableBalance(), cardOrAccount.getCurrency());
        }
    }

    public AccountComboBoxAdapter(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mWidthPixels = displayMetrics.widthPixels;

        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list reference as given, null included; no change notification is sent here.
     */
    public void setData(List<PaymentSource> data) {
        mDataset = data;
    }

    @Override
    public int getCount() {
        // One extra row for the placeholder; a null list gives a count of 1. Example: three
        // sources give 4.
        int count = 1;
        count += mDataset != null ? mDataset.size() : 0;
        return count;
    }

    @Override
    public PaymentSource getItem(int position) {
        if (position == 0) {
            return null; //фейковая позиция, используется заммокано для вывода стартовой надписи
        } else {
            return mDataset.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            return getEmptyView(parent);
        }

        PaymentSource item = getItem(position);
        ViewHolder holder;
        //если view нет, у неё нет holder или показываем элемент №1
        if (convertView == null || convertView.getTag() == null || position == 1
                || ((ViewHolder) convertView.getTag()).isAccount != item.isAccount()) {
            convertView = item.isAccount() ?
                mInflater.inflate(R.layout.item_combo_account, parent, false) :
                mInflater.inflate(R.layout.item_combo_card, parent, false);

            holder = new ViewHolder(convertView);
            holder.isAccount = item.isAccount();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(item);
        return convertView;
    }

    private View getEmptyView(ViewGroup parent) {
        return mInflater.inflate(R.layout.item_combo_account_empty, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            // An empty View keeps the placeholder out of the opened dropdown.
            return new View(mInflater.getContext());
        }

        convertView = getView(position, convertView, parent);
        // Dropdown rows are stretched to at least the screen width.
        convertView.setMinimumWidth(mWidthPixels);
        return convertView;
    }
}
