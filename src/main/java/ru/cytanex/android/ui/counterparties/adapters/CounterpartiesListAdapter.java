/*
 * Binds counterparty view models into RecyclerView rows on top of AbstractListAdapter, whose
 * inherited dataset field holds the items. Each holder is created with a click handler that reads
 * the holder's adapter position at click time. The listener therefore receives whatever item is at
 * that position now, even after inserts or removals. Item ids come from the model's hashCode.
 */
package ru.cytanex.android.ui.counterparties.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.counterparties.models.CounterpartyModelView;

/**
 * Адаптер списка контрагентов
 */
public class CounterpartiesListAdapter extends AbstractListAdapter<CounterpartyViewHolder, CounterpartyModelView>
{

    private final LayoutInflater inflater;
    /**
     * Stays null until setListener is called, and until then clicks are ignored.
     */
    private Listener listener;

    public interface Listener
    {
        void onItemClick(CounterpartyModelView view, int position);
    }

    public CounterpartiesListAdapter(Context context)
    {
        super(context);
        // Created once from the constructor's context and reused for every row.
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    protected CounterpartyViewHolder createHolderForType(ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.item_counterparty, parent, false);

        final CounterpartyViewHolder holder = new CounterpartyViewHolder(view);

        view.setOnClickListener(view1 -> {
            if (listener != null) {
                int pos = holder.getAdapterPosition();
                // Skips clicks while the holder has no position, so the -1 NO_POSITION value is
                // never used as a dataset index.
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(dataset.get(pos), pos);
                }
            }
        });

        return holder;
    }

    @Override
    protected void onBindViewHolderForType(CounterpartyViewHolder holder, int position, int viewType)
    {
        CounterpartyModelView counterparty = dataset.get(position);
        holder.bind(counterparty);
    }

    @Override
    protected long getItemId(CounterpartyModelView model)
    {
        // Two models with equal hash codes get the same id, so stable ids rely on hashCode
        // differing between items.
        return (long) model.hashCode(); // returns the model's hashcode
    }


}
