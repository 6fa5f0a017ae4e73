/*
 * Fills one row of a customer's own message and says whether the row may be swiped. The row's
 * swipable part is offered to the gesture code only for messages marked editable. bind refreshes
 * that flag each time, so a recycled holder reflects its current message.
 */
package ru.cytanex.android.ui.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.utils.SuperGestureDetector;

class CustomerMessageViewHolder extends SuperGestureDetector.SwipableViewHolder {
    private final TFTextView textDate;
    private final TFTextView textTitle;
    private final TFTextView textMessage;
    private final TFTextView textStatus;
    private final ImageView imageAttachments;
    private final LinearLayout swipable;
    /**
     * Left non-private so code outside this class can reach the delete view behind the swipable
     * part.
     */
    final LinearLayout delete;
    private boolean isEditable;

    CustomerMessageViewHolder(View view) {
        super(view);
        textDate = view.findViewById(R.id.text_date);
        textTitle = view.findViewById(R.id.text_title);
        textMessage = view.findViewById(R.id.text_message);
        textStatus = view.findViewById(R.id.text_status);
        imageAttachments = view.findViewById(R.id.image_attachment);
        swipable = view.findViewById(R.id.swipable);
        delete = view.findViewById(R.id.delete);
    }

    void bind(CustomerMessageModelView model, int position) {
        // The background goes on the swipable part, not on the row root, and alternates by
        // position parity.
        if (position % 2 == 0) {
            swipable.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            swipable.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }

        // Refreshed on each bind, because getSwipableView reads it later and a holder may earlier
        // have shown a message with the other value.
        isEditable = model.isEditable;
        imageAttachments.setVisibility(model.hasExtra ? View.VISIBLE : View.GONE);
        textDate.setText(model.date);
        textTitle.setText(model.title);
        textMessage.setText(model.message);
        textStatus.setText(model.stateDesc);

        // Title and date are always grey and normal here. Any style a recycled holder had from
        // earlier is overwritten.
        textTitle.setTextColor(itemView.getResources().getColor(R.color.grey));
        textTitle.setTypeface(null, Typeface.NORMAL);
        textDate.setTextColor(itemView.getResources().getColor(R.color.grey));
        textDate.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public View getSwipableView() {
        // Returns null for messages that are not editable, so no view is offered for swiping.
        return isEditable ? swipable : null;
    }
}
