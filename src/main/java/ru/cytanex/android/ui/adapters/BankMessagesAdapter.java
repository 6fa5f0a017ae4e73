/*
 * Lists bank messages in a recycler view, with alternating row backgrounds and an optional click
 * listener. Clicks are resolved to the row's current adapter position. update changes the read
 * state of an item in place, matching it by message id.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.api.model.BankMessage;

public class BankMessagesAdapter extends AbstractListAdapter<BankMessageViewHolder, BankMessageModelView> {

    public interface Listener {
        void onItemClick(BankMessageModelView item, int position);
    }

    private Listener listener;
    private final LayoutInflater inflater;

    public BankMessagesAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected BankMessageViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bank_message, parent, false);
        final BankMessageViewHolder holder = new BankMessageViewHolder(view);
        // The listener is read when the click happens, not when the row is created, so setListener
        // can be called after rows exist. Clicks are ignored while it is null.
        view.setOnClickListener(view1 -> {
            if (listener != null) {
                // The position is looked up at click time, so it stays correct after items move.
                // NO_POSITION is returned while the holder is not tied to an adapter slot, and
                // those clicks are skipped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    listener.onItemClick(dataset.get(position), position);
                }
            }
        });
        return holder;
    }

    @Override
    protected void onBindViewHolderForType(BankMessageViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position));
        if (position % 2 == 0) {
            holder.itemView.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
    }

    @Override
    public long getItemId(BankMessageModelView item) {
        // The id comes from the model view's hashCode, so it is only as stable as that method.
        return item.hashCode();
    }

    /**
     * Finds the first item whose wrapped message id equals the given one. It copies only the
     * unread flag and redraws just that row. If no id matches, nothing changes.
     */
    public void update(BankMessage message) {
        for (int i = 0; i < dataset.size(); i++) {
            BankMessageModelView model = dataset.get(i);
            if (((BankMessage) model.getModel()).id.equals(message.id)) {
                ((BankMessage) model.getModel()).unread = message.unread;
                notifyItemChanged(i);
                break;
            }
        }
    }
}
