/*
 * Shows a list of Payment objects as item_operation rows in a RecyclerView, one payment per row.
 * Each row carries the date, number, counterparty, signed amount, description and a state label,
 * colour and icon. Each item is judged incoming or outgoing: an incoming one gets a plus sign and
 * the payer, an outgoing one a minus sign and the payee. Row clicks are reported by adapter
 * position through a Callbacks object set with setCallbacks. The list passed to the constructor is
 * kept by reference.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;

public abstract class AbstractAccountOperationsAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<AbstractAccountOperationsAdapter.ItemViewHolder> {

  private List<Payment> mDataset;
  private Callbacks mCallbacks;
  private LayoutInflater mInflater;

  /**
   * Only the customer's inn is read, to decide whether a currency exchange credits this customer;
   * it must be non-null when such a payee has an inn.
   */
  private Customer customer;

  public AbstractAccountOperationsAdapter(Context context, List<Payment> items, Customer customer) {
    mDataset = items;
    mInflater = LayoutInflater.from(context);
    this.customer = customer;
  }

  public void setCallbacks(Callbacks callbacks) {
    this.mCallbacks = callbacks;
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = mInflater.inflate(R.layout.item_operation, parent, false);
    ItemViewHolder viewHolder = new ItemViewHolder(view);
    // The listener is attached once for each holder and reads the position at click time, so it
    // follows the row as items move; with no callbacks set, clicks are ignored.
    view.setOnClickListener(v -> {
      if (mCallbacks != null) {
        mCallbacks.onItemClick(viewHolder.getAdapterPosition());
      }
    });
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    Payment item = mDataset.get(position);

    try {
      // If the server date cannot be parsed, the raw string from the server is shown instead.
      holder.date.setText(DateUtils.serverToLocalExtended(item.date));
    }
    catch (ParseException e) {
      holder.date.setText(item.date);
    }

    // The number is put after the "№ " prefix, so "123" shows as "№ 123".
    holder.number.setText(String.format("№ %1$s", item.number));

    // Because && binds tighter than ||, every Inpayment counts as incoming. A
    // CurrencyExchangePayment counts only when its payee and payee inn are non-null and that inn
    // equals the customer's.
    if (item instanceof Inpayment ||
            item instanceof CurrencyExchangePayment && item.payee != null && item.payee.inn != null
                    && item.payee.inn.equals(customer.inn)) {
      holder.sign.setText("+");
      holder.text.setText(item.amount, item.currency);
      // On the incoming branch, item.payer must be non-null.
      holder.payer.setText(item.payer.name);
    } else {
      // An outgoing payment with no payee shows an empty counterparty instead of failing.
      holder.payer.setText(item.payee != null ? item.payee.name : "");
      holder.sign.setText("-");
      holder.text.setText(item.amount, item.currency);
    }

    // A purpose from the server wins; otherwise only currency exchanges get a fixed title, and
    // every other payment gets an empty line.
    if (item.purpose != null) {
      holder.desc.setText(item.purpose);
    } else {
      if (item instanceof CurrencyExchangePayment) {
        holder.desc.setText(R.string.title_currency_exchange);
      } else {
        holder.desc.setText("");
      }
    }

    // статус
    holder.status.setText(ResourceUtils.getPaymentStringState(item.state));
    // ResourceUtils maps the state to a colour resource id, which is then resolved through the
    // row's own context.
    int colorId = ResourceUtils.getPaymentStateTextColor(item.state);
    holder.status.setTextColor(holder.status.getContext().getResources().getColor(colorId));
    holder.status.setText(ResourceUtils.getPaymentStringState(item.state));

    // иконки статусов
    holder.image.setImageResource(ResourceUtils.getPaymentDrawableState(item.state));
  }

  @Override
  public int getItemCount() {
    // A null list gives zero rows rather than an exception.
    return mDataset == null ? 0 : mDataset.size();
  }

  public interface Callbacks {

    void onItemClick(int position);
  }

  /**
   * Each view is looked up once, when the holder is created, and reused across binds.
   */
  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView date;
    public TextView sign;
    public CurrencyTextView text;
    public TextView desc;
    public TextView status;
    public ImageView image;
    TextView number;
    TextView payer;

    public ItemViewHolder(View view) {
      super(view);
      date = view.findViewById(R.id.text_payment_date);
      sign = view.findViewById(R.id.item_operation_sign);
      text = view.findViewById(R.id.text_payment_amount);
      desc = view.findViewById(R.id.text_payment_desc);
      status = view.findViewById(R.id.text_payment_status);
      image = view.findViewById(R.id.image_payment_status);
      number = view.findViewById(R.id.text_payment_number);
      payer = view.findViewById(R.id.text_payment_payer);

      // The sign uses the amount's value typeface, so "+" and "-" match the digits next to them.
      sign.setTypeface(text.getValueTypeface());
    }
  }
}
