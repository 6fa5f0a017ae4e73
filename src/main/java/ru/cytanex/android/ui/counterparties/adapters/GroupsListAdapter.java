/*
 * Binds counterparty group view models into RecyclerView rows, following the counterparty list
 * adapter's pattern, but it inflates each row from the parent's context. A click resolves the
 * holder's position at click time and hands the model at that position to an optional listener.
 * Item ids come from the model's hashCode.
 */
package ru.cytanex.android.ui.counterparties.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.counterparties.models.GroupModelView;

public class GroupsListAdapter extends AbstractListAdapter<GroupViewHolder, GroupModelView>
{

    public interface Listener
    {
        void onItemClick(GroupModelView view, int position);
    }

    /**
     * Null until setListener is called, and while null, clicks do nothing.
     */
    private Listener listener;

    public GroupsListAdapter(Context context)
    {
        super(context);
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    @Override
    protected GroupViewHolder createHolderForType(ViewGroup parent, int viewType)
    {
        // Reuses the counterparty row layout, and GroupViewHolder maps its views to group fields.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_counterparty, parent, false);
        final GroupViewHolder holder = new GroupViewHolder(view);

        view.setOnClickListener(view1 -> {
            if (listener != null) {
                int pos = holder.getAdapterPosition();
                // Ignores clicks while the holder has no position, so -1 never becomes a dataset
                // index.
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(dataset.get(pos), pos);
                }
            }
        });

        return holder;
    }

    @Override
    protected void onBindViewHolderForType(GroupViewHolder holder, int position, int viewType)
    {
        GroupModelView counterparty = dataset.get(position);
        holder.bind(counterparty);
    }

    @Override
    protected long getItemId(GroupModelView model)
    {
        // Equal hash codes produce equal ids, so stable ids depend on hashCode differing per
        // group.
        return (long) model.hashCode(); // returns the model's hashcode
    }

}
