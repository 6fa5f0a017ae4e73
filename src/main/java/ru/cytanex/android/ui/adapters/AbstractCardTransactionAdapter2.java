/*
 * Shows a list of Transaction objects in a RecyclerView using the same item_transaction row as the
 * ListView adapter. It formats dates with its own pair of SimpleDateFormat instances rather than
 * DateUtils. A click reports the whole Transaction, looked up from the current list at click time,
 * to the optional Callbacks. A null list gives zero rows.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.api.model.Transaction;

public abstract class AbstractCardTransactionAdapter2<VH extends AbstractCardTransactionAdapter2.ViewHolder> extends RecyclerView.Adapter<AbstractCardTransactionAdapter2.ViewHolder>
{
  /**
   * The trailing z parses a time zone written directly after the seconds. Both formatters belong
   * to each adapter instance and use the default locale, so the month name in mLocal follows the
   * device language.
   */
  private SimpleDateFormat mServer = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.getDefault());
  private SimpleDateFormat mLocal = new SimpleDateFormat("dd MMMM yyyy, HH:mm:ss", Locale.getDefault());

  private LayoutInflater mInflater;
  private List<Transaction> mData;
  private Callbacks mCallbacks;

  public AbstractCardTransactionAdapter2(Context context, List<Transaction> data)
  {
    mInflater = LayoutInflater.from(context);
    mData = data;
  }

  public void setCallbacks(Callbacks callbacks)
  {
    mCallbacks = callbacks;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    View view = mInflater.inflate(R.layout.item_transaction, parent, false);
    ViewHolder holder = new ViewHolder(view);
    // The position is read when the click happens. NO_POSITION, which a holder reports while it is
    // being removed or before layout, is skipped so that mData.get is not called with -1.
    view.setOnClickListener(v -> {
      int position = holder.getAdapterPosition();
      if (mCallbacks != null && position != RecyclerView.NO_POSITION)
      {
        mCallbacks.onItemClick(mData.get(position));
      }
    });
    return holder;
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position)
  {
    Transaction item = mData.get(position);
    holder.amount.setValueText(item.amount);
    holder.amount.setCurrencyText(item.currency);
    holder.purpose.setText(item.operation);
    // On a parse failure, parseDate hands back the original string, so the row shows the server
    // text unchanged.
    holder.date.setText(parseDate(item.txTime));
  }

  @Override
  public int getItemCount()
  {
    return mData == null ? 0 : mData.size();
  }

  /**
   * The server string is parsed to a Date and re-formatted with the local pattern; on a
   * ParseException the input string is returned unchanged.
   */
  private String parseDate(String date)
  {
    try
    {
      return mLocal.format(mServer.parse(date));
    }
    catch (ParseException e)
    {
      return date;
    }
  }

  public interface Callbacks
  {
    void onItemClick(Transaction item);
  }

  /**
   * It caches the three row views once, at creation, for every later bind.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder
  {
    CurrencyTextView amount;
    TextView purpose;
    TextView date;

    public ViewHolder(View itemView)
    {
      super(itemView);
      amount = itemView.findViewById(R.id.item_transaction_amount);
      purpose = itemView.findViewById(R.id.transaction_purpose);
      date = itemView.findViewById(R.id.transaction_date);
    }
  }
}
