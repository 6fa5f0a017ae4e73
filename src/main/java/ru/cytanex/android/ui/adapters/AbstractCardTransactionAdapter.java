/*
 * Backs a ListView with a list of Transaction objects, one item_transaction row per transaction.
 * Each row shows the amount with its currency, the operation text and the transaction time
 * converted by DateUtils. Recycled rows keep their looked-up views in a ViewHolder stored as the
 * view's tag, so the lookups happen once per inflated row. The list passed in is used directly and
 * must be non-null for getCount and getItem.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Transaction;

public abstract class AbstractCardTransactionAdapter extends BaseAdapter
{
  private LayoutInflater mInflater;
  private List<Transaction> mData;

  public AbstractCardTransactionAdapter(Context context, List<Transaction> data)
  {
    mInflater = LayoutInflater.from(context);
    mData = data;
  }

  @Override
  public int getCount()
  {
    return mData.size();
  }

  @Override
  public long getItemId(int position)
  {
    // Every row reports id 0, so the ids cannot tell rows apart.
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;

    // A fresh row is inflated and its holder stored as the tag; a recycled row carries its holder
    // already, so only the values are rebound below.
    if (convertView == null)
    {
      convertView = mInflater.inflate(R.layout.item_transaction, parent, false);
      holder = new ViewHolder();
      holder.amount = convertView.findViewById(R.id.item_transaction_amount);
      holder.purpose = convertView.findViewById(R.id.transaction_purpose);
      holder.date = convertView.findViewById(R.id.transaction_date);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder) convertView.getTag();
    }
    Transaction item = getItem(position);
    holder.amount.setValueText(item.amount);
    holder.amount.setCurrencyText(item.currency);
    holder.purpose.setText(item.operation);
    try
    {
      holder.date.setText(DateUtils.serverToLocalExtended(item.txTime));
    }
    catch (ParseException e)
    {
      // On a parse failure the stack trace is logged and the raw server time is shown.
      e.printStackTrace();
      holder.date.setText(item.txTime);
    }
    return convertView;
  }

  @Override
  public Transaction getItem(int position)
  {
    return mData.get(position);
  }

  private static class ViewHolder
  {
    CurrencyTextView amount;
    TextView purpose;
    TextView date;
  }
}
