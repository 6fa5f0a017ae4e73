/*
 * Fills one bank message row from a model view whose wrapped object must be a BankMessage. The
 * attachment icon follows the message's attachment list, and the title, date and status are styled
 * by its unread flag.
 */
package ru.cytanex.android.ui.adapters;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.api.model.BankMessage;

class BankMessageViewHolder extends RecyclerView.ViewHolder {
    private final TextView textDate;
    private final TextView textTitle;
    private final TextView textMessage;
    private final TextView textStatus;
    private final ImageView imageAttachment;

    BankMessageViewHolder(View view) {
        super(view);
        textDate = view.findViewById(R.id.text_date);
        textTitle = view.findViewById(R.id.text_title);
        textMessage = view.findViewById(R.id.text_message);
        textStatus = view.findViewById(R.id.text_status);
        imageAttachment = view.findViewById(R.id.image_attachment);
    }

    /**
     * Every visual property is set on each call, because the holder may still carry the look of a
     * message it showed earlier. getModel() must return a BankMessage, or the casts below throw
     * ClassCastException. The status text is always the same string resource, whatever the
     * message.
     */
    void bind(BankMessageModelView model) {
        textDate.setText(model.date);
        textTitle.setText(model.title);
        textMessage.setText(model.message);
        textDate.setTextColor(itemView.getResources().getColor(R.color.grey));
        textStatus.setText(R.string.bank_message_state);

        // A null attachment list and an empty one both hide the icon. It is shown only when at
        // least one attachment exists.
        if (((BankMessage) model.getModel()).attachments != null
                && !((BankMessage) model.getModel()).attachments.isEmpty()) {
            imageAttachment.setVisibility(View.VISIBLE);
        } else {
            imageAttachment.setVisibility(View.GONE);
        }
        // Read messages get grey normal text. Unread ones get black bold text on the title, date
        // and status alike, so the two branches must change the same three views.
        if (!((BankMessage) model.getModel()).unread) {
            textTitle.setTextColor(itemView.getResources().getColor(R.color.grey));
            textTitle.setTypeface(null, Typeface.NORMAL);
            textDate.setTextColor(itemView.getResources().getColor(R.color.grey));
            textDate.setTypeface(null, Typeface.NORMAL);
            textStatus.setTextColor(itemView.getResources().getColor(R.color.grey));
            textStatus.setTypeface(null, Typeface.NORMAL);

        } else {
            textTitle.setTextColor(itemView.getResources().getColor(R.color.primary_black));
            textTitle.setTypeface(null, Typeface.BOLD);
            textDate.setTextColor(itemView.getResources().getColor(R.color.primary_black));
            textDate.setTypeface(null, Typeface.BOLD);
            textStatus.setTextColor(itemView.getResources().getColor(R.color.primary_black));
            textStatus.setTypeface(null, Typeface.BOLD);
        }
    }
}
