/*
 * Displays petition history entries in a RecyclerView, inflating item_petition rows and handing
 * each view model to PetitionListViewHolder for binding. The base class owns the dataset list.
 * This class supplies holder creation, binding and item ids, and reports row taps to an optional
 * Listener with the row's underlying PetitionHistory model.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.PetitionListItemModelView;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;

public class PetitionHistoryListAdapter extends AbstractListAdapter<PetitionListViewHolder, PetitionListItemModelView> {

    public interface Listener {
        void onItemClick(PetitionHistory model, int position);
    }

    private final LayoutInflater inflater;
    private Listener listener;

    public PetitionHistoryListAdapter(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected PetitionListViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_petition, parent, false);
        final PetitionListViewHolder holder = new PetitionListViewHolder(v);
        // The listener field and the adapter position are both read at tap time. A listener set
        // later therefore still applies, and taps on rows without a position (NO_POSITION) are
        // ignored.
        v.setOnClickListener(view -> {
			if (listener == null) return;
			int position = holder.getAdapterPosition();
			if (position != RecyclerView.NO_POSITION) {
				listener.onItemClick(dataset.get(position).getModel(), position);
			}
		});
        return holder;
    }

    @Override
    protected void onBindViewHolderForType(PetitionListViewHolder holder, int position, int viewType) {
        PetitionListItemModelView viewModel = dataset.get(position);
        holder.bind(viewModel);
    }

    @Override
    public long getItemId(PetitionListItemModelView item) {
        // Ids come from the view model's hashCode, so they are only as stable and distinct as that
        // method makes them.
        return item.hashCode();
    }
}
