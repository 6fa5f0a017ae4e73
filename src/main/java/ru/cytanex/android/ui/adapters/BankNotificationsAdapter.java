/*
 * Lists bank notifications with alternating backgrounds and a bold title for unread ones. Each
 * position gets its own view type, and that type is stored as the row's tag. The single click
 * handler therefore reads the position from the tag and passes the item to a weakly held listener.
 * The setUnread variants change read state by id, by position or for all items, and redraw only
 * the rows they touch.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankNotificationModelView;

public class BankNotificationsAdapter extends AbstractListAdapter<BankNotificationsAdapter.ViewHolder, BankNotificationModelView> implements View.OnClickListener {

    public interface Listener {
        void onItemClick(BankNotificationModelView item, int position);
    }

    /**
     * Held weakly, so the adapter does not keep the listener alive. The caller must keep its own
     * strong reference, or clicks stop being delivered once the listener is collected.
     */
    private WeakReference<Listener> mListener;

    public BankNotificationsAdapter(Context ctx) {
        super(ctx);
    }

    public void setListener(Listener listener) {
        this.mListener = new WeakReference<>(listener);
    }

    @Override
    protected long getItemId(BankNotificationModelView item) {
        return item.getId();
    }

    @Override
    protected BankNotificationsAdapter.ViewHolder createHolderForType(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_notification, parent, false);
        // The tag is the view type, which equals the position (see getItemViewTypeForPosition).
        // onClick relies on this to recover the row. For example, the row created for position 3
        // carries tag 3.
        view.setTag(viewType);
        ViewHolder vh = new ViewHolder(view);
        view.setOnClickListener(this);
        return vh;
    }

    @Override
    protected void onBindViewHolderForType(ViewHolder holder, int position, int viewType) {
        holder.bind(dataset.get(position), position);
    }

    @Override
    public void onClick(View view) {
        if (mListener != null && mListener.get() != null) {
            // The cast works because the tag was set to an int view type when the holder was
            // created.
            int position = (int) view.getTag();
            BankNotificationModelView item = dataset.get(position);
            mListener.get().onItemClick(item, position);
        }
    }

    /**
     * Does a linear search for the first notification with this id. If there is no match, pos
     * stays -1 and the position overload ignores it.
     */
    public void setUnread(Long id, boolean unread) {
        int pos = -1;
        for (int i = 0; i < getDatasetSize(); i++) {
            if (id.equals(((BankNotificationModelView) getDataset().get(i)).getId())) {
                pos = i;
                break;
            }
        }
        setUnread(pos, unread);
    }

    public void setUnread(int position, boolean unread) {
        // Out-of-range positions, including the -1 from a failed id search, are ignored rather
        // than thrown.
        if (position < 0 || position >= getDataset().size()) return;
        ((BankNotificationModelView) getDataset().get(position)).setUnread(unread);
        notifyItemChanged(position);
    }

    public void setUnreadAll(boolean unread) {
        if (dataset == null) return;
        for (int i = 0; i < dataset.size(); i++) {
            dataset.get(i).setUnread(unread);
        }
        // All rows are redrawn in one range. For example, 5 items notify positions 0 to 4.
        notifyItemRangeChanged(0, dataset.size());
    }

    @Override
    protected int getItemViewTypeForPosition(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position. That keeps the tag set at creation equal to the row's position.
        return position;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvDateTime;
        private final TextView tvTitle;

        private ViewHolder(View view) {
            super(view);
            tvDateTime = view.findViewById(R.id.text_view_date_time);
            tvTitle = view.findViewById(R.id.text_view_title);
        }

        private void bind(BankNotificationModelView model, int position) {
            tvDateTime.setText(model.getDateTime());
            tvTitle.setText(model.getTitle());
            if (position % 2 == 0) {
                itemView.setBackgroundResource(R.drawable.selector_white_grey);
            } else {
                itemView.setBackgroundResource(R.drawable.selector_white_dark_grey);
            }
            if (model.isUnread()) {
                tvTitle.setTypeface(null, Typeface.BOLD);
            } else {
                tvTitle.setTypeface(null, Typeface.NORMAL);
            }
        }
    }
}
