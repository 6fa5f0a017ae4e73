/*
 * Adds a checkbox to each history row so the user can pick payments to sign. The picked payments
 * live in signingList, keyed by operation id. signAll, clearSigningList and checkbox toggles all
 * edit that map, and binding makes each row's checkbox match it. Only a checkbox toggle reports
 * the new selection count, through the weakly held Callbacks.
 */
package ru.cytanex.android.ui.fragments.history.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractOperationsAdapter;
import ru.cytanex.api.model.Payment;

public class HistorySigningOperationsAdapter extends HistoryOperationsAdapter implements CompoundButton.OnCheckedChangeListener {

    public interface Callbacks {
        void onSignChanged(int value);
    }

    /**
     * A weak reference keeps the adapter from holding the listener alive; if it was never set or
     * has been collected, the count callback is skipped.
     */
    private WeakReference<Callbacks> callbacks;

    /**
     * Keyed by operation id, so checking the same payment again replaces its entry instead of
     * adding a duplicate, and insertion order keeps payments in the order they were picked.
     */
    private final LinkedHashMap<String, Payment> signingList = new LinkedHashMap<>();

    public HistorySigningOperationsAdapter(Context context) {
        super(context);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = new WeakReference<>(callbacks);
    }

    /**
     * Rebuilds the selection from every row in dataset; rows sharing an id collapse into one
     * entry. onSignChanged is not called here, so callers read the count themselves.
     */
    public void signAll() {
        this.signingList.clear();
        for (PaymentModelView operation : dataset) {
            this.signingList.put(operation.getId(), operation.getModel());
        }
        this.notifyDataSetChanged();
    }

    public void clearSigningList() {
        this.signingList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own map, not a copy, so changes made through it change the selection
     * that binding shows.
     */
    public HashMap<String, Payment> getSigningList() {
        return this.signingList;
    }

    @Override
    protected AbstractOperationsAdapter.PaymentViewHolder createHolderForType(ViewGroup parent, int type) {
        View view = getLayoutInflater().inflate(R.layout.item_operation_signing, parent, false);
        view.setOnClickListener(this);
        return new AbstractOperationsAdapter.PaymentViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForType(AbstractOperationsAdapter.PaymentViewHolder holder, int position, int type) {
        super.onBindViewHolderForType(holder, position, type);
        // The position stored here is how onCheckedChanged finds the row that was toggled.
        holder.checkBox.setTag(position);
        // The listener is detached before syncing, so the setChecked calls below do not fire
        // onCheckedChanged. Otherwise a recycled view could edit signingList for the wrong row.
        holder.checkBox.setOnCheckedChangeListener(null);

        PaymentModelView operation = dataset.get(position);
        // A recycled holder may still carry the checked state of an earlier row, so the checkbox
        // changes only when it disagrees with signingList.
        if (holder.checkBox.isChecked()) {
            if (!this.signingList.containsKey(operation.getId())) holder.checkBox.setChecked(false);
        } else {
            if (this.signingList.containsKey(operation.getId())) {
                holder.checkBox.setChecked(true);
            }
        }

        holder.checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        PaymentModelView operation = dataset.get(position);
        if (isChecked) {
            this.signingList.put(operation.getId(), operation.getModel());
        } else {
            this.signingList.remove(operation.getId());
        }

        // Rebinding the row runs the sync in onBindViewHolderForType again, so the checkbox ends
        // up matching the map.
        this.notifyItemChanged(position);

        // Reports the map size after the change: checking a third payment sends 3, and unchecking
        // one then sends 2.
        if (this.callbacks != null && this.callbacks.get() != null) {
            this.callbacks.get().onSignChanged(this.signingList.size());
        }
    }
}
