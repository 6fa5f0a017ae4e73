/*
 * Holds the views of one counterparty row and fills in the group name, full name and short name
 * from the model. The row background alternates between two shades by adapter position, so the
 * list appears striped.
 */
package ru.cytanex.android.ui.counterparties.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.counterparties.models.CounterpartyModelView;

/**
 * Вьюхолдер контрагента
 */
class CounterpartyViewHolder extends RecyclerView.ViewHolder
{

    private final TextView groupName;
    private final TextView name;
    private final TextView shortName;
    private final View background;

    CounterpartyViewHolder(View itemView)
    {
        super(itemView);
        groupName = itemView.findViewById(R.id.group_name);
        name = itemView.findViewById(R.id.name);
        shortName = itemView.findViewById(R.id.short_name);
        background = itemView.findViewById(R.id.background);
    }

    void bind(final CounterpartyModelView model)
    {
        groupName.setText(model.groupName);
        name.setText(model.name);
        shortName.setText(model.shortName);

        // The position is read at bind time. For example, position 3 leaves remainder 1 and gets
        // the darker shade, while position 4 gets the plain one. Both branches set a color, so a
        // recycled holder never keeps the previous row's stripe.
        if (getAdapterPosition() % 2 != 0) {
            background.setBackgroundColor(ContextCompat.getColor(background.getContext(), R.color.primary_white_dark));
        } else {
            background.setBackgroundColor(ContextCompat.getColor(background.getContext(), R.color.primary_white));
        }
    }
}
