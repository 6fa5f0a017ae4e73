/*
 * Combo adapter that hides the value line of each base row, so only the description shows, in both
 * the collapsed view and the base dropdown.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.cytanex.android.R;

class ComboBoxNoKeyAdapter extends ComboBoxAdapter {

    public ComboBoxNoKeyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = view.findViewById(R.id.text);
        // Rows without R.id.text, such as the placeholder, are left untouched.
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        return view;
    }
}
