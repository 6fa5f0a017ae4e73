/*
 * Combo adapter whose collapsed view clears the description line, while getDropDownView builds its
 * own rows that do show the description. The dropdown skips the base class's highlight and
 * selectedPos tint.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.cytanex.android.R;
import ru.cytanex.api.model.TemplateControl;

class ComboBoxNoDescAdapter extends ComboBoxAdapter {

    public ComboBoxNoDescAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base call may return the highlighted, plain or empty layout, so the sub view is
        // looked up rather than assumed.
        View view = super.getView(position, convertView, parent);
        TextView subText = view.findViewById(R.id.sub);
        // Placeholder and blank rows may have no R.id.sub.
        if (subText != null) {
            subText.setText(null);
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            return new View(mInflater.getContext());
        }

        TemplateControl.Item item = getItem(position);
        if (item == null) {
            return getEmptyView(parent);
        }

        // Inflated directly instead of via super.getView, so description is kept and no selection
        // background or highlighted layout is applied.
        View view = mInflater.inflate(R.layout.item_template_combo_box, parent, false);
        TextView text = view.findViewById(R.id.text);
        TextView subText = view.findViewById(R.id.sub);

        text.setText(item.value);
        subText.setText(item.description);

        view.setMinimumWidth(mWidthPixels);
        return view;
    }
}
