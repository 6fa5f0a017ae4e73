/*
 * Lists the customer's own messages in a recycler view, using the swipe-aware holder. It can
 * return or remove an item by position. Each bound row is tagged with its position.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;

public class CustomerMessagesAdapter extends AbstractListAdapter<CustomerMessageViewHolder, CustomerMessageModelView> {

    private final LayoutInflater inflater;

    public CustomerMessagesAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public CustomerMessageModelView getItem(int position) {
        return dataset.get(position);
    }

    public void remove(int position) {
        // Removes only when the position is below the dataset size, so a larger index does
        // nothing. A removal is animated as a single item, not as a full refresh.
        if (position < dataset.size()) {
            dataset.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    protected CustomerMessageViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_mail_message, parent, false);
        return new CustomerMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolderForType(CustomerMessageViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position), position);
        // The tag holds the position from this bind, so outside code can map a row view back to
        // its item.
        holder.itemView.setTag(position);
    }

    @Override
    protected long getItemId(CustomerMessageModelView item) {
        return item.hashCode();
    }
}
