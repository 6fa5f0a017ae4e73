/*
 * Shows a list of payment templates in a ListView-style adapter, filling each row with the
 * template's name, its amount with currency and its payee name. getView inflates the row layout
 * only when no recycled view is passed in. It caches the looked-up child views in a ViewHolder
 * stored as the row's tag, and on later calls reads them back from that tag. The adapter keeps the
 * caller's list by reference rather than copying it, and getCount treats a null list as empty.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Template;

public class UserTemplateAdapter extends BaseAdapter
{
    private final LayoutInflater mInflater;
    private final List<Template> mDataset;

    public UserTemplateAdapter(Context context, List<Template> dataSet)
    {
        App.getBaseComponent().inject(this);

        mInflater = LayoutInflater.from(context);
        mDataset = dataSet;
    }

    /**
     * Caches the child view lookups of one row, so findViewById runs once per inflated row rather
     * than on every bind.
     */
    private static class ViewHolder
    {
        ImageView image;
        TextView text;
        TextView purpose;
        CurrencyTextView currency;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        if (convertView == null)
        {
            // attachToRoot is false because the list view adds the returned row to the parent
            // itself.
            convertView = mInflater.inflate(R.layout.item_payment_user, parent, false);

            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.item_payments_logo_image);
            holder.text = convertView.findViewById(R.id.item_payments_title_text);
            holder.purpose = convertView.findViewById(R.id.item_payments_purpose);
            holder.currency = convertView.findViewById(R.id.item_payments_currency);


            // The tag lets the else branch recover the holder when this row view comes back
            // recycled.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }


        Template template = getItem(position);

        if (template != null) {

            holder.text.setText(template.name);

            // Without a payment or an amount, the row shows a zero amount in rubles rather than
            // keeping the value of a recycled row.
            if (template.payment != null && template.payment.amount != null)
                holder.currency.setText(template.payment.amount, template.payment.currency);
            else
                holder.currency.setText("0.00", "RUB");

            if (template.payment != null && template.payment.payee != null)
            {
                holder.purpose.setText(template.payment.payee.name);
            }
            else
            {
                // Clearing explicitly keeps a recycled row from showing the previous template's
                // payee.
                holder.purpose.setText("");
            }

        }

        return convertView;
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list view asks for no items.
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public Template getItem(int i)
    {
        return mDataset.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }
}
