package ru.weldavel.libviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Builds a group of views from data items and adds them to a parent layout.
 * <p>
 * Each item is a view (given or inflated from a layout resource) together with its data
 * and a {@link Mapper} that validates the data and maps it to the view.
 *
 * @see Mapper
 *
 * @param <M> a type of data used for construction by default for builder
 */
public class LayoutBuilder<M> {
    private ViewGroup mParent;
    private LayoutInflater mInflater;
    private Mapper<M> mDefaultMapper;
    private int mDefaultLayoutRes = 0;
    /**
     * Pending items; their list order is the order they are appended to the parent.
     */
    private ArrayList<Holder> mData;

    /**
     * parent must not be null, since its context is read here.
     */
    public LayoutBuilder(ViewGroup parent, int defaultLayoutRes, Mapper<M> defaultMapper) {
        mParent = parent;
        mInflater = LayoutInflater.from(parent.getContext());
        mData = new ArrayList<>(0);
        mDefaultMapper = defaultMapper;
        mDefaultLayoutRes = defaultLayoutRes;
    }

    public LayoutBuilder(ViewGroup parent) { this(parent, 0, null); }

    public LayoutBuilder(ViewGroup parent, int defaultLayoutRes) { this(parent, defaultLayoutRes, null); }

    public LayoutBuilder(ViewGroup parent, Mapper<M> defaultMapper) { this(parent, 0, defaultMapper); }

    /**
     * Adds previously created (inflated) view and its data to be built
     *
     * @param index position of the new view to insert at
     * @param view view to be added
     * @param data data to be used when mapping the view
     * @param mapper mapper to be used by mapping the view
     * @param <D> type of data to setup view
     * @return Current LayoutBuilder
     */
    public <D> LayoutBuilder<M> add(int index, View view, D data, Mapper<D> mapper) {
        // Data the mapper rejects is dropped without notice. A null mapper fails here on validate.
        // index is a position among pending items, not among the parent's children, and must be
        // within 0..size.
        if (mapper.validate(data)) mData.add(index, new Holder(view, data, mapper));
        return this;
    }

    /**
     * Adds given view to the end of the layout chain to be built
     *
     * @param view view to be added
     * @param data data to be used when mapping the view
     * @param mapper mapper to be used by mapping the view
     * @param <D> type of data to setup view
     * @return Current LayoutBuilder
     */
    public <D> LayoutBuilder<M> add(View view, D data, Mapper<D> mapper) {
        return add(mData.size(), view, data, mapper);
    }

    /**
     * Adds maped & setuped view to the end of the layout chain to be built
     *
     * @param view view to be added
     * @param data data to be used when mapping the view
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> add(View view, M data) {
        // Uses the default mapper, which is null unless given to the constructor.
        return add(mData.size(), view, data, mDefaultMapper);
    }

    /**
     * Adds maped & setuped view to the given index of the layout chain to be built
     *
     * @param index position of the new view to insert at
     * @param view view to be added
     * @param data data to be used when mapping the view
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> add(int index, View view, M data) {
        return add(index, view, data, mDefaultMapper);
    }

    /**
     * Adds inflated view to be built setuped with given data to the end of the layout chain
     *
     * @param layoutRes target view to be inflated
     * @param data data to be used when mapping the view
     * @param mapper mapper to be used when set up the mapping data to the view
     * @param <D> type of data ued in data
     * @return Current LayoutBuilder
     */
    public <D> LayoutBuilder<M> add(int layoutRes, D data, Mapper<D> mapper) {
        return add(mData.size(), layoutRes, data, mapper);
    }

    /**
     * Adds inflated view mapped and setuped with given data to the end of the layout chain
     *
     * @param layoutRes target view to be inflated
     * @param data data to be used when mapping the view
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> add(int layoutRes, M data) {
        return add(mData.size(), layoutRes, data, mDefaultMapper);
    }

    /**
     * Adds inflated view mapped and setuped with given data to the given index of the layout chain
     *
     * @param index position of the new view to insert at
     * @param layoutRes target view to be inflated
     * @param data data to be used when mapping the view
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> add(int index, int layoutRes, M data) {
        return add(index, layoutRes, data, mDefaultMapper);
    }

    /**
     * Adds inflated view mapped and setuped with given data to the given index of the layout chain
     *
     * @param index position of the new view to insert at
     * @param layoutRes target view to be inflated
     * @param data data to be used when mapping the view
     * @param mapper mapper to be used by mapping the view
     * @param <D> type of data used when mapping the view
     * @return Current LayoutBuilder
     */
    public <D> LayoutBuilder<M> add(int index, int layoutRes, D data, Mapper<D> mapper) {
        // The parent supplies layout params but the view is not attached yet. Inflation happens
        // even if the mapper later rejects the data.
        final View v = mInflater.inflate(layoutRes, mParent, false);
        return add(index, v, data, mapper);
    }

    public LayoutBuilder<M> add(M data) {
        // Relies on the default layout resource, which is 0 unless given to the constructor.
        return add(mData.size(), mDefaultLayoutRes, data, mDefaultMapper);
    }

    public <D> LayoutBuilder<M> add(D data, Mapper<D> mapper) {
        return add(mData.size(), mDefaultLayoutRes, data, mapper);
    }

    /**
     * Remove all views from layout before build new ones
     *
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> removeViews() {
        // Acts on the parent at once, not at build time.
        mParent.removeAllViews();
        return this;
    }

    /**
     * Removes all inflated views and data from internal cache.
     *
     * @return Current LayoutBuilder
     */
    public LayoutBuilder<M> clear() {
        // Drops pending items, but the builder stays usable.
        for (Holder h : mData) h.release();
        mData.clear();
        return this;
    }

    /**
     * Adds all new views to the parent layout and release internal data and caches.
     * <p>
     * Views already in the parent are kept; call {@code removeViews()} first to replace them.
     * @see #removeViews()
     */
    public void build() {
        // Even with nothing to add, the builder is released and cannot be reused.
        if (mData.isEmpty()) {
            release();
            return;
        }
        for (Holder h : mData) {
            // Data is mapped before the view is attached to the parent.
            h.mapData();
            // Appended after any children the parent already has.
            mParent.addView(h.view);
            h.release();
        }
        release();
    }

    /**
     * After this every field is null, so any further add, clear or build throws
     * NullPointerException.
     */
    private void release() {
        mData.clear();
        mData = null;
        mParent = null;
        mDefaultMapper = null;
        mInflater = null;
    }

    /**
     * Uses to map object to view when used by builder dynamic construction
     * @param <T> type of data for given view
     */
    public interface Mapper<T> {
        /**
         * Validate mapping data before action. If mapper can handle a data and able
         * to perform action returned value should be true.
         * <p>Example:
         * <pre>
         *     {@code
         *     // Validate data type to be Foo
         *     public boolean validate(Object d) {
         *          return d instanceof Foo;
         *     }
         *     }
         * </pre>
         * @param data data to be mapped
         * @return true if data can be mapped by the mapper
         */
        boolean validate(T data);

        /**
         * Maps data to the view. Should be overrided in implementation.
         *
         * @param v view to be mapped
         * @param data data used to map
         */
        void map(View v, T data);
    }

    /**
     * The view and mapper must be non-null; data may be null.
     */
    private class Holder<D> {
        View view;
        D data;
        Mapper<D> mapper;

        Holder(View v, D d, Mapper<D> m) {
            view = Objects.requireNonNull(v, "view should not be null");
            mapper = Objects.requireNonNull(m, "mapper should not be null");
            data = d;
        }

        void mapData() { mapper.map(view, data); }

        void release() {
            view = null;
            data = null;
            mapper = null;
        }
    }
}
