/*
 * Adapter for template combo boxes over TemplateControl.Item values, with a placeholder at
 * position 0 and items shifted by one. setData stores the list and builds an RxFilter whose
 * published results replace the shown list and sort entries whose description starts with the
 * query to the front. A row whose value equals selectionValue is drawn with the highlighted layout
 * and selectionText, and the row at selectedPos gets a grey background in the dropdown and, when
 * colorify is on, in the collapsed view. Rows are inflated fresh on each call, ignoring
 * convertView.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.RxFilter;
import ru.cytanex.api.model.TemplateControl;

class ComboBoxAdapter extends BaseAdapter {
    /**
     * List currently shown: the data from setData, or a filter result once one with at least one
     * match is published.
     */
    private List<TemplateControl.Item> filteredData;
    /**
     * Adapter position of the selection, so 1 means the first item because position 0 is the
     * placeholder.
     */
    private int selectedPos;
    RxFilter<TemplateControl.Item> filter;

    /**
     * Text shown in the highlight_text view of the row whose value equals selectionValue.
     */
    String selectionText;
    String selectionValue;
    /**
     * When true, the placeholder renders as an empty View and the selected row is tinted in
     * getView too, not only in the dropdown.
     */
    private boolean viewColorify = false;

    void setViewColorify(boolean colorify) {
        viewColorify = colorify;
    }

    private static final int TYPE_ORDINARY = 0;
    private static final int TYPE_SELECTED = 1;

    protected final int mWidthPixels;
    private final int selectedColor;
    protected final LayoutInflater mInflater;


    ComboBoxAdapter(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        mWidthPixels = displayMetrics.widthPixels;
        mInflater = LayoutInflater.from(context);
        selectedColor = ContextCompat.getColor(context, R.color.selector_grey_primary);
    }

    public void setData(List<TemplateControl.Item> data) {
        // A null list is shown as empty, but the filter below is built over the argument as
        // passed.
        filteredData = data == null ? new ArrayList<TemplateControl.Item>(0) : data;
        filter = new RxFilter<TemplateControl.Item>(data) {

            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // An empty result keeps the previous list, so a query with no matches leaves the
                // shown items unchanged.
                if (((List) results.values).size() > 0) {
                    filteredData = (ArrayList<TemplateControl.Item>) results.values;
                }
                if (constraint.length() > 0) {
                    final String query = constraint.toString().toLowerCase(Locale.getDefault());
                    // Collections.sort is stable, so it only moves prefix matches ahead and keeps
                    // order within each group. Example: query "mo" on [Lemon, Moon] gives [Moon,
                    // Lemon]. The sort reorders, in place, whichever list filteredData refers to,
                    // which can be the list passed to setData.
                    Collections.sort(filteredData, (lhs, rhs) -> {
                        boolean lhsCheck = lhs.description.toLowerCase(Locale.getDefault()).startsWith(query);
                        boolean rhsCheck = rhs.description.toLowerCase(Locale.getDefault()).startsWith(query);
                        if (lhsCheck == rhsCheck) {
                            return 0;
                        } else if (lhsCheck) {
                            return -1;
                        } else {
                            return 1;
                        }
                    });
                }
                notifyDataSetChanged();
            }

            @Override
            protected boolean applyFilter(TemplateControl.Item input, String pattern) {
                // An item passes if its description contains the pattern, ignoring case.
                return RxFilter.containsIgnoreCase(input.description, pattern);
            }
        };
        notifyDataSetChanged();
    }

    void setSelectedPos(int position) {
        selectedPos = position;
    }

    int getSelectedPos() {
        return selectedPos;
    }

    @Override
    public int getCount() {
        int count = 1;
        count += filteredData == null ? 0 : filteredData.size();
        return count;
    }

    @Override
    public TemplateControl.Item getItem(int position) {

        if (position == 0) {
            return null; //фейковая позиция, используется впоследствии для вывода стартовой надписи
        }

        // Positions past the end return null rather than throwing.
        if (filteredData == null || position >= getCount()) {
            return null;
        }

        return filteredData.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            //заглушка, может быть внутри дропдауна
            return viewColorify ? new View(mInflater.getContext()) : getEmptyView(parent);
        } else {

            View view;

            // The highlighted layout is used for the row matching selectionValue, whatever
            // selectedPos is.
            if (getItemViewType(position) == TYPE_SELECTED) {
                view = mInflater.inflate(R.layout.item_template_combo_box_highlighted, parent, false);
                ((TextView) view.findViewById(R.id.highlight_text)).setText(selectionText);
            } else {
                view = mInflater.inflate(R.layout.item_template_combo_box, parent, false);
            }

            if (position == selectedPos && viewColorify) {
                view.setBackgroundColor(selectedColor);
            } else {
                view.setBackgroundColor(Color.TRANSPARENT);
            }

            ViewHolder holder = ViewHolder.get(view);

            TemplateControl.Item item = getItem(position);
            // A null item swaps in the empty layout, discarding the row inflated above.
            if (item == null) {
                return getEmptyView(parent);
            }
            holder.text.setText(item.value);
            holder.sub.setText(item.description);
            return view;
        }
    }

    protected View getEmptyView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_combo_box_empty, parent, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(mInflater.getContext());
        }
        convertView = getView(position, convertView, parent);
        convertView.setMinimumWidth(mWidthPixels);
        // The dropdown always tints the selectedPos row, independent of viewColorify.
        if (position == selectedPos) {
            convertView.setBackgroundColor(selectedColor);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_ORDINARY;
        }
        // The position < getCount() check keeps getItem from returning null for out-of-range
        // positions before .value is read.
        boolean isSelected = selectionValue != null && position < getCount() && selectionValue.equals(getItem(position).value);
        return isSelected ? TYPE_SELECTED : TYPE_ORDINARY;
    }

    protected static class ViewHolder {
        TextView text, sub;

        private ViewHolder(View view) {
            text = view.findViewById(R.id.text);
            sub = view.findViewById(R.id.sub);
            view.setTag(this);
        }

        static ViewHolder get(View view) {
            Object viewHolder = view.getTag();
            // Reuses the holder stored in the view's tag, or makes one that stores itself there.
            return viewHolder != null ? (ViewHolder) viewHolder : new ViewHolder(view);
        }
    }
}
