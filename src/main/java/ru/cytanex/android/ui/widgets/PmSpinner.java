/*
 * Shows a labelled selection field: tapping the value text opens a ListPopupWindow of items, and
 * picking one makes it the current value. Every change to selected goes through
 * setCurrentValueInternal, which accepts only items found in the current list, refreshes the shown
 * text, notifies listeners and may clear the error. setItems swaps the list, keeps, auto-picks or
 * drops the selection, then hands the list to the adapter, whose getItemTitle also supplies the
 * value text. Title, hint, error, sub-text, icon and a loading indicator surround the value and
 * are set from XML attributes or setters.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import ru.cytanex.android.App;
import ru.cytanex.android.R;

public class PmSpinner<T> extends RelativeLayout implements PmWidget<T> {
    /**
     * Means no selection; returned by getSelectedItemIndex and accepted by setCurrentValue(int).
     */
    public static final int NO_POSITION = -1;

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.text_value)
    TextView textValue;
    @BindView(R.id.text_hint)
    TextView textHint;
    @BindView(R.id.text_error)
    TextView textError;
    @BindView(R.id.text_sub)
    TextView textSub;

    @BindView(R.id.loading_indicator)
    View loading;
    /**
     * Mirrored by setLoading and read by isLoading; the indicator view shows it.
     */
    protected boolean loadingState = false;

    private final ListPopupWindow popup;
    /**
     * Never null: empty by default and replaced only in setItems.
     */
    private List<T> items = Collections.emptyList();
    /**
     * Either null or an item that was in items when chosen; a later setItems that drops it clears
     * it.
     */
    private T selected;
    /**
     * Also used by updateValueText for titles when non-null; replaced by setAdapter.
     */
    private IAdapter<T> adapter;

    /**
     * When true, every value change also calls setError(null).
     */
    private boolean clearErrorOnChange = true;
    private final List<ValueChangeListener<T>> valueChangeListeners = new ArrayList<>();

    /**
     * When true and setItems gets exactly one item while no out-of-list selection is held, that
     * item is selected automatically.
     */
    private boolean autoSelect = true;

    /**
     * Field initializers run after the RelativeLayout constructor returns, so getResources works
     * here; textNotSelected may be overwritten by an XML attribute below.
     */
    protected String textNotSelected = getResources().getString(R.string.spinner_not_selected);
    protected String textEmptyList = getResources().getString(R.string.spinner_empty_list);

    public PmSpinner(Context context) {
        this(context, null);
    }

    public PmSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding come first because the popup setup and the attribute loop both
        // touch the bound views.
        LayoutInflater.from(context).inflate(R.layout.widget_spinner, this, true);
        ButterKnife.bind(this);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(textValue);
        popup.setModal(true);
        // Positions map to items because setItems hands the adapter this same list.
        popup.setOnItemClickListener((parent, view, position, id) -> {
                setCurrentValue(position);
                hidePickerPopup();
        });
        popup.setAdapter(adapter = new Adapter<>(context));
        // However the popup closes, the icon's selected state and the focus taken in
        // showPickerPopup are released.
        popup.setOnDismissListener(() -> {
            imageIcon.setSelected(false);
            setFocusable(false);
            setFocusableInTouchMode(false);
            clearFocus();
        });
        textValue.setOnClickListener(v -> {
            if (popup.isShowing())
                hidePickerPopup();
            else
                showPickerPopup();
        });


        // Each present attribute is matched by its styleable index to one setter; other indices
        // are ignored, and the array is recycled even if a setter throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PmSpinner);
        try {
            final int n = a.getIndexCount();
            for (int i = 0; i < n; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 3:
                        setIconEnabled(a.getBoolean(attr, true));
                        break;
                    case 5:
                        setTitle(a.getText(attr));
                        break;
                    case 1:
                        setHint(a.getString(attr));
                        break;
                    case 2:
                        setIcon(a.getDrawable(attr));
                        break;
                    case 0:
                        setClearErrorOnChange(a.getBoolean(attr, true));
                        break;
                    case 7:
                        // The default 7 sets all three bits, so hint, error and sub-text stay
                        // visible.
                        setVisibilityFlags(a.getInt(attr, 7));
                        break;
                    case 4:
                        // Replaces the placeholder shown when items exist but nothing is selected.
                        textNotSelected = a.getString(attr);
                        break;
                    case 6:
                        ColorStateList color = a.getColorStateList(attr);
                        textTitle.setTextColor(color);
                        break;
                    default:
                        break;
                }
            }
        } finally {
            a.recycle();
        }
    }

    private boolean pickRandomItem(View v){
        setCurrentValue(new Random().nextInt(items.size()));
        return true;
    }

    public void setAdapter(IAdapter<T> adapter) {
        // The new adapter gets no dataset here; it receives items on the next setItems call.
        popup.setAdapter(this.adapter = adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-applies the stored selection: a non-null one returns early unchanged, while null
        // refreshes the placeholder, notifies listeners with null and may clear the error.
        setCurrentValue(selected);
    }

    // region common

    @Override
    public void setTitle(CharSequence title) {
        textTitle.setText(title);
    }

    public void setTitle(int title) {
        setTitle(getContext().getString(title));
    }

    @Override
    public void setHint(CharSequence hint) {
        textHint.setText(hint);
    }

    public void setHint(int hint) {
        setHint(getContext().getString(hint));
    }

    @Override
    public void setError(CharSequence text) {
        // Null clears the error: the error text empties and hides, the hint returns, and the
        // selected state of value and sub-text is dropped.
        boolean show = text != null;
        textValue.setSelected(show);
        textSub.setSelected(show);
        textError.setText(show ? text : "");
        textError.setVisibility(show ? VISIBLE : GONE);
        textHint.setVisibility(show ? GONE : VISIBLE);
    }

    public void setError(int error) {
        // Resource id 0 is treated as clearing the error.
        setError(error == 0 ? null : getContext().getString(error));
    }

    @Override
    public void setIcon(Drawable icon) {
        imageIcon.setImageDrawable(icon);
    }

    public void setIcon(int icon) {
        setIcon(ContextCompat.getDrawable(getContext(), icon));
    }

    @Override
    public void setSubText(CharSequence hint) {
        // Setting sub-text forces it visible, overriding setVisibilityFlags.
        textSub.setVisibility(VISIBLE);
        textSub.setText(hint);
    }

    public TextView getTextSub(){
        return textSub;
    }

    public void setSubText(int hint) {
        setSubText(getContext().getString(hint));
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    @Override
    public void addValueChangedListener(ValueChangeListener<T> listener) {
        // Duplicates, compared with equals, are ignored, so each listener is told once per change.
        if (valueChangeListeners.indexOf(listener) == -1)
            valueChangeListeners.add(listener);
    }

    @Override
    public void removeValueChangedListener(ValueChangeListener<T> listener) {
        if (valueChangeListeners.indexOf(listener) != -1)
            valueChangeListeners.remove(listener);
    }

    public void setIconEnabled(boolean enabled) {
        // Acts only when the requested state differs from the current visibility; title, error and
        // hint then get a left margin of edit_field_icon_margin with the icon shown and 0 with it
        // hidden.
        if ((imageIcon.getVisibility() == VISIBLE) != enabled) {
            Resources res = getContext().getResources();
            imageIcon.setVisibility(enabled ? VISIBLE : GONE);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textTitle.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textTitle.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) textError.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textError.setLayoutParams(lp);

            lp = (RelativeLayout.LayoutParams) textHint.getLayoutParams();
            lp.leftMargin = enabled ? res.getDimensionPixelSize(R.dimen.edit_field_icon_margin) : 0;
            textHint.setLayoutParams(lp);
        }
    }

    public void setClearErrorOnChange(boolean clearOnChange) {
        this.clearErrorOnChange = clearOnChange;
    }

    // endregion

    // region SpinnerField

    public void setItems(List<T> items) {
        // unmodifiableList wraps the caller's list as a view, so later changes the caller makes to
        // it still show through.
        this.items = items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
        if (items == null || items.isEmpty()) {
            setCurrentValueInternal(null);
        } else if (selected==null || this.items.indexOf(selected)!=-1){
            // With nothing selected and one item, autoSelect picks it; if it is already selected,
            // setCurrentValueInternal returns early.
            if (autoSelect && this.items.size() == 1) {
                setCurrentValueInternal(this.items.get(0));
            } else {
                updateValueText();
                // Listeners are notified here even though the value did not change.
                notifyValueChanged(selected);
            }
        } else {
            setCurrentValueInternal(null);
        }
        // The dataset is set after the selection is settled, so listeners run before the popup
        // list updates.
        if (adapter != null)
            adapter.setDataset(this.items);
    }

    @Override
    public void setCurrentValue(T item) {
        setCurrentValueInternal(item);
    }

    public void setCurrentValue(int index) {
        // Any other index must lie within items or List.get throws IndexOutOfBoundsException.
        if (index == NO_POSITION)
            setCurrentValueInternal(null);
        else
            setCurrentValueInternal(this.items.get(index));
    }

    @Override
    public T getCurrentValue() {
        return selected;
    }

    public List<T> getItems(){
        return items;
    }

    public int getSelectedItemIndex(){
        // Uses equals, so with duplicates in the list this gives the first equal item's index.
        return selected==null ? NO_POSITION : items.indexOf(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling textValue stops clicks from reaching the listener that opens the popup.
        textValue.setEnabled(enabled);
    }

    @Override
    public void setVisibilityFlags(int flags) {
        // Bit 1 controls error, 2 hint and 4 sub-text; e.g. flags 3 shows hint and error and hides
        // sub-text. A later setError changes hint and error visibility again.
        textHint.setVisibility((flags & 2) > 0 ? VISIBLE : GONE);
        textError.setVisibility((flags & 1) > 0 ? VISIBLE : GONE);
        textSub.setVisibility((flags & 4) > 0 ? VISIBLE : GONE);
    }

    public TextView getTextTitle(){
        return textTitle;
    }

    protected void setCurrentValueInternal(T item) {
        // Re-selecting the current item changes nothing
        if (item == selected && item != null)
            return;
        // Membership uses indexOf, so equals, while the early return above compares by reference;
        // null or an item not in the list ends as no selection. Example: with items [A,B],
        // setCurrentValue(C) clears selected and notifies listeners with null.
        if (item != null && this.items.indexOf(item) != -1) {
            selected = item;
            updateValueText();
            notifyValueChanged(item);
        } else {
            selected = null;
            updateValueText();
            notifyValueChanged(null);
        }
        // Runs on every path that gets here, including clearing to null.
        if (clearErrorOnChange){
            setError(null);
        }

    }

    private void updateValueText(){
        if (selected != null) {
            // The title comes from the adapter when one is set, else from toString.
            if (adapter != null)
                textValue.setText(adapter.getItemTitle(selected));
            else
                textValue.setText(selected.toString());
            textValue.setTextColor(getResources().getColor(R.color.primary_black));
        } else {
            // With no selection the placeholder depends on the list: textEmptyList when it is
            // empty, textNotSelected otherwise.
            textValue.setText(items.isEmpty() ? textEmptyList : textNotSelected);
            textValue.setTextColor(getResources().getColor(R.color.grey));
        }
    }

    private void notifyValueChanged(T item) {
        // Listeners run in the order added; they must not add or remove listeners from inside the
        // callback, as this ArrayList is being iterated.
        for (ValueChangeListener<T> listener : valueChangeListeners) {
            listener.onValueChanged(item);
        }
    }

    public void showPickerPopup() {
        // With no items the popup never opens, so a tap on an empty spinner does nothing.
        if (items.isEmpty())
            return;
        // The soft keyboard is hidden before the list appears.
        App.getBaseComponent().getInputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        // The popup takes the width of the value text it is anchored to.
        popup.setWidth(textValue.getWidth());
        popup.show();
        imageIcon.setSelected(true);
        // Focus is held while the popup is open and released by the dismiss listener.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    private void hidePickerPopup() {
        popup.dismiss();
    }

    public void setLoading(boolean loadingState){
        this.loadingState = loadingState;
        loading.setVisibility(loadingState ? VISIBLE : GONE);
    }

    public boolean isLoading(){
        return loadingState;
    }

    // endregion

    // region Adapter

    public static class Adapter<T> extends BaseAdapter implements  IAdapter<T> {
        private final LayoutInflater inflater;


        private List<T> dataset = Collections.emptyList();

        public Adapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void setDataset(List<T> dataset) {
            // Null becomes an empty list so getCount and getItem never see null.
            this.dataset = dataset == null ? Collections.<T>emptyList() : dataset;
            notifyDataSetChanged();
        }

        @Override
        public CharSequence getItemTitle(T item) {
            // The default title is toString; PmSpinner uses this same method for its value text.
            return item.toString();
        }

        @Override
        public int getCount() {
            return dataset.size();
        }

        @Override
        public T getItem(int position) {
            return dataset.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from hashCode, so equal items share an id.
            return dataset.get(position).hashCode();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a view is inflated and tagged with a Holder only when none is
            // passed in; otherwise its stored Holder is reused.
            if (view == null) {
                view = inflater.inflate(R.layout.item_widget_spinner, parent, false);

                holder = new Holder();

                // The item layout's root must itself be a TextView for this cast.
                holder.text = (TextView) view;
                holder.text.setMaxLines(2);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            T item = dataset.get(position);
            holder.text.setText(getItemTitle(item));

            return view;
        }

        protected static class Holder {
            TextView text;
        }
    }

    /**
     * An adapter given to setAdapter must supply getItemTitle, used for the value text, and accept
     * the item list through setDataset.
     */
    public interface IAdapter<T> extends ListAdapter {
        CharSequence getItemTitle(T item);

        void setDataset(List<T> dataset);
    }

    // endregion
}
