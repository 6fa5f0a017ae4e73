/*
 * Fills one counterparty group row inside the counterparty row layout, and stripes its background
 * by adapter position, as the counterparty rows do.
 */
package ru.cytanex.android.ui.counterparties.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.counterparties.models.GroupModelView;

/**
 * Вьюхолдер группы контрагентов
 */
class GroupViewHolder extends RecyclerView.ViewHolder
{

    private final TextView desc;
    private final TextView name;
    private final View background;

    GroupViewHolder(View itemView)
    {
        super(itemView);
        // The field desc is bound to the view with id name, and the field name to short_name, so
        // the group name shows where a counterparty's short name would.
        desc = itemView.findViewById(R.id.name);
        name = itemView.findViewById(R.id.short_name);
        background = itemView.findViewById(R.id.background);
    }

    void bind(GroupModelView model)
    {
        name.setText(model.name);
        desc.setText(model.description);

        // Odd positions get the dark shade and even positions the light one. Setting both cases
        // keeps recycled holders from carrying an old stripe.
        if (getAdapterPosition() % 2 != 0) {
            background.setBackgroundColor(ContextCompat.getColor(background.getContext(), R.color.primary_white_dark));
        } else {
            background.setBackgroundColor(ContextCompat.getColor(background.getContext(), R.color.primary_white));
        }
    }
}
