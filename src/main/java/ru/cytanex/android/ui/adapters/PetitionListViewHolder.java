/*
 * Holds the views of one petition row and fills them from a PetitionListItemModelView. The
 * constructor binds the annotated fields by id through ButterKnife. bind copies the date, state
 * icon and text, name, number, and amount with currency into those fields, then alternates the row
 * background by position.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.PetitionListItemModelView;
import ru.cytanex.android.ui.widgets.CurrencyTextView;

class PetitionListViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.icon_state)
    ImageView iconState;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.text_payment_date)
    TextView numberAndDate;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.text_payment_amount)
    CurrencyTextView amount;
    @BindView(R.id.text_petition_number)
    TextView number;
    @BindView(R.id.container)
    View container;

    PetitionListViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
    }

    void bind(PetitionListItemModelView viewModel) {
        numberAndDate.setText(viewModel.date);
        iconState.setImageResource(viewModel.iconState);
        state.setText(viewModel.state);
        name.setText(viewModel.name);
        number.setText(viewModel.number);
        amount.setText(viewModel.amount, viewModel.currency);
        // Position is taken from the holder at bind time: even rows get the white/grey selector
        // and odd rows the white/dark-grey one. If the holder has no position yet,
        // getAdapterPosition returns -1, and -1 % 2 is -1 in Java, so the dark-grey branch is
        // used.
        int position = getAdapterPosition();
        boolean isEven = (position % 2 == 0);
        if (isEven) {
            container.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            container.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }
    }

}
