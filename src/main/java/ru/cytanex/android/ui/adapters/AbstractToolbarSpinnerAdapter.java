/*
 * Binds a list of customers to a toolbar spinner, with one layout for the closed spinner and
 * another for its drop-down rows. Each row view is inflated once. A holder made by an overridable
 * factory method is stored in the view's tag, so recycled views reuse it. The drop-down holder
 * also gets the row position, the stored current index and the item count. Callers keep that index
 * up to date through setCurrent.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.api.model.Customer;

public abstract class AbstractToolbarSpinnerAdapter extends ArrayAdapter<Customer> {

    private int mCurrent;
    protected LayoutInflater mInflater;

    public AbstractToolbarSpinnerAdapter(Context context, List<Customer> objects) {
        // Resource id 0 is passed because both view methods below inflate their own layouts, so
        // the superclass never inflates one.
        super(context, 0, objects);
        mInflater = LayoutInflater.from(context);
    }

    public ViewHolder createHolder(View view) {
        return new ViewHolder(view);
    }

    public DropDownViewHolder createDropDownHolder(View view) {
        return new DropDownViewHolder(view);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.spinner_toolbar_main, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The cast holds only if createHolder returned a ViewHolder, so overrides must return
            // that type or a subclass.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind(getItem(position));

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.spinner_toolbar_dropdown, parent, false);
            holder = createDropDownHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DropDownViewHolder) convertView.getTag();
        }
        // The current index lets the drop-down row compare its own position with the selected one.
        // It is 0 until setCurrent is called.
        holder.bind(getItem(position), position, getCurrent(), getCount());
        return convertView;

    }

    public int getCurrent() {
        return mCurrent;
    }

    public void setCurrent(int current) {
        this.mCurrent = current;
    }
}
