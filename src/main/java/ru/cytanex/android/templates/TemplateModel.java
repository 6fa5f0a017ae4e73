/*
 * Builds an Android form from template fields and blocks, and keeps the field views in sync with
 * each other. The constructor indexes fields by name and, if the subclass allows it, adds payer
 * and amount blocks and fields. It then applies initial values from a Bundle, resolves a
 * TemplateTree that groups the fields into sorted blocks, and builds the view hierarchy on the
 * main thread through a TemplateViewFactory and optional DataBinders. Views report edits through
 * the nested Updater, which debounces them and calls notifyValueChanged on the main thread. The
 * model then passes each change to every other view, to a subclass hook and to the registered
 * EventListener. Subclasses supply the root view, the payer and amount fields and blocks, and the
 * selected payment source.
 */
package ru.cytanex.android.templates;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public abstract class TemplateModel implements UserInteractive {

    /**
     * Must be a local context, because the constructor rejects the application context; it is used
     * for the main-thread check and for creating every view.
     */
    protected Context mContext;

    protected IsFrontApi mApiClient;

    protected List<PaymentSource> mPaymentSources;

    protected TemplateTree mTemplateTree;

    /**
     * Set only through setBlocksAndFields and null until mapFields runs, which the constructor
     * checks right after calling it.
     */
    protected List<TemplateField> mFields = null;

    protected List<TemplateBlock> mBlocks = null;

    /**
     * Name-to-field index built by mapFields; a later field with the same name replaces an earlier
     * one.
     */
    protected LinkedHashMap<String, TemplateField> mFieldsByName;

    protected ViewGroup mRootView;

    /**
     * Block views keyed by block id, filled by requestLayout in the tree's block order.
     */
    protected LinkedHashMap<Integer, TemplateViewBlock> mBlockViews;

    /**
     * One view per field, in the order requestLayout created them: block order first, then field
     * order within each block. Validation, interaction toggling and change dispatch all iterate in
     * this order.
     */
    protected LinkedHashMap<TemplateField, TemplateView> mViews;

    protected Template mTemplate;

    protected TemplateViewFactory mViewFactory;

    protected EventListener mEventListener;

    private boolean mInteractionEnabled = true;

    /**
     * True while the constructor runs, so that notifyValueChanged drops any change raised while
     * the form is being built.
     */
    private boolean mInitProcess = true;

    public TemplateModel(Context context,
                         IsFrontApi apiClient,
                         List<PaymentSource> paymentSources,
                         Template template,

                         List<TemplateBlock> blocks,
                         TemplateViewFactory viewFactory,
                         Bundle initialValues) {

        // mTemplate is assigned only after the delegated constructor returns, so it is still null
        // inside mapFields, onTemplateTreeReady, getDataBinders and createRootView.
        this(context, apiClient, paymentSources, template.fields, blocks, viewFactory, initialValues);
        mTemplate = template;
    }

    public TemplateModel(Context context,
                         IsFrontApi apiClient,
                         List<PaymentSource> paymentSources,
                         List<TemplateField> fields,
                         List<TemplateBlock> blocks,
                         TemplateViewFactory viewFactory,
                         Bundle initialValues) {

        if (context == context.getApplicationContext())
            throw new IllegalArgumentException("Cannot use application Context, must use local Context instead");

        mContext = context;
        mApiClient = apiClient;
        mPaymentSources = paymentSources;
        mViewFactory = viewFactory;

        // mapFields may append payer and amount entries to the caller's blocks and fields lists,
        // so both lists must be mutable.
        mapFields(blocks, fields);
        // Catches an override of mapFields that forgets to call setBlocksAndFields.
        if (mBlocks == null || mFields == null) throw new AssertionError("mapFields() failed to call setBlocksAndFields()");

        /* Sets default values of fields from the supplied bundle. */
        setupInitialValues(initialValues);

        // Runs after setupInitialValues, so the defaults are already stored on the field objects.
        // It must also run before requestLayout, which reads the tree's blocks and throws if the
        // tree is unresolved.
        resolveTemplateTree();

        requestLayout();

        // Cleared only once the layout exists; from here on, debounced updates from the views are
        // dispatched.
        mInitProcess = false;
    }

    public void onCreateTemplateModeSet(boolean isCreate) {};

    protected abstract ViewGroup createRootView(Context context);

    protected abstract TemplateField createAmountField(Context context);

    protected abstract TemplateBlock createAmountBlock(Context context);

    protected abstract TemplateField createPayerField(Context context);

    protected abstract TemplateBlock createPayerBlock(Context context);

    public abstract PaymentSource getSelectedPaymentSource();

    public abstract Object getPaymentObject();

    public ViewGroup getLayout() {
        // Builds the layout lazily if it is missing, which then has to happen on the main thread.
        if (mRootView == null) requestLayout();
        return mRootView;
    }

    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        // Views are only touched when the state actually changes, so repeated calls with the same
        // value do nothing.
        if (mInteractionEnabled != enabled) {
            mInteractionEnabled = enabled;

            for (TemplateView value : mViews.values()) {
                value.setUserInteractionEnabled(enabled);
            }
        }
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mInteractionEnabled;
    }

    public boolean validateFields() {
        boolean result = true;

        boolean shouldFocus = false;
        // Every view is validated, not just those up to the first failure, so each one can show
        // its own error; only the first invalid view gets focus. Example: A valid, B invalid, C
        // invalid focuses B and returns false.
        for (TemplateView value : mViews.values()) {
            boolean local = value.validate();
            if (!local && !shouldFocus) {
                value.onErrorFocus(null);
                shouldFocus = true;
            }

            result &= local;
        }

        return result;
    }

    public ArrayList<String> getSignExcludedFields() {
        return new ArrayList<>();
    }

    public boolean validateFunds(boolean checkAmount) {
        double amount = getAmountNumeric();
        double available = getSelectedPaymentSource().getAvailableBalance();

        return available >= 0 && !checkAmount || amount <= available;
    }

    public void registerEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void unregisterEventListener() {
        mEventListener = null;
    }

    public Map<TemplateField, TemplateView> getViews() {
        return Collections.unmodifiableMap(mViews);
    }

    public TemplateView getViewByField(TemplateField field) {
        return mViews.get(field);
    }

    public TemplateView getViewByFieldName(String name) {
        TemplateField field = mFieldsByName.get(name);
        if (field == null) return null;

        return mViews.get(field);
    }

    public TemplateField getFieldByName(String name) {
        return mFieldsByName.get(name);
    }

    public String getFieldValue(TemplateField field) {
        if (field == null) return null;
        TemplateView templateView = mViews.get(field);
        return templateView == null ? null : templateView.getValue();
    }

    public String getFieldValue(String field) {
        return getFieldValue(mFieldsByName.get(field));
    }

    public List<TemplateField> getFields() {
        return Collections.unmodifiableList(mFields);
    }

    public Template getTemplate() {
        return mTemplate;
    }

    public TemplateTree getTemplateTree() {
        return mTemplateTree;
    }

    public IsFrontApi getApiClient() {
        return mApiClient;
    }

    public List<PaymentSource> getPaymentTargets() {
        return Collections.unmodifiableList(mPaymentSources);
    }

    public String getAmount() {
        return getFieldValue("amount");
    }

    public double getAmountNumeric() {
        try {
            // Accepts a comma as the decimal separator, so "12,50" parses to 12.5. A missing
            // amount field or view gives null, which, like unparsable text, yields 0.
            return Double.parseDouble(getAmount().replace(",", "."));
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public EventListener getEventListener() {
        return mEventListener;
    }

    protected boolean shouldAddMissingFields() {
        return true;
    }

    protected void mapFields(List<TemplateBlock> blocks,
                                List<TemplateField> fields) {
        mFieldsByName = new LinkedHashMap<>(fields.size());
        // Indexes of the payer and amount fields in the input list, matched ignoring case; -1
        // means that name was not found.
        int payerField = -1, amountField = -1;
        int fieldCount = fields.size();
        for (int i = 0; i < fieldCount; ++i) {
            TemplateField field = fields.get(i);

            mFieldsByName.put(field.name, field);

            if ("amount".equalsIgnoreCase(field.name)) {
                amountField = i;
            } else if ("payer.account".equalsIgnoreCase(field.name)) {
                payerField = i;
            }
        }

        if (shouldAddMissingFields()) {
            /* Payer block is always added; payer field only if it's missing. */
            TemplateBlock payerTemplateBlock = createPayerBlock(mContext);
            blocks.add(payerTemplateBlock);

            if (payerField == -1) {
                TemplateField templateField = createPayerField(mContext);
                mFieldsByName.put(templateField.name, templateField);
                // Attaches the new field to the new block by id so TemplateTree.resolve can place
                // it; a field with no block makes resolve throw.
                templateField.block = payerTemplateBlock.id;
                fields.add(templateField);
            }

            /* Add amount block and field if they're missing. */
            if (amountField == -1) {
                TemplateBlock amountTemplateBlock = createAmountBlock(mContext);
                blocks.add(amountTemplateBlock);

                TemplateField templateField = createAmountField(mContext);
                mFieldsByName.put(templateField.name, templateField);
                templateField.block = amountTemplateBlock.id;
                fields.add(templateField);
            }
        }

        setBlocksAndFields(blocks, fields);
    }

    protected void setBlocksAndFields(List<TemplateBlock> blocks,
                                      List<TemplateField> fields) {
        mFields = fields;
        mBlocks = blocks;
    }

    protected void resolveTemplateTree() {
        mTemplateTree = new TemplateTree(mBlocks, mFields);
        mTemplateTree.resolve();

        onTemplateTreeReady(mTemplateTree);
    }

    protected void requestLayout() {
        // Compares the current thread with the main looper's thread, because views may only be
        // created there.
        if (Thread.currentThread() != mContext.getMainLooper().getThread())
            throw new IllegalStateException("Method requestLayout() can only be called from the main thread");

        // Each call replaces the root view and both maps, so views from an earlier layout are no
        // longer tracked.
        mRootView = createRootView(mContext);
        mBlockViews = new LinkedHashMap<>();
        mViews = new LinkedHashMap<>();

        Map<String, DataBinder> dataBinders = getDataBinders();

        for (TemplateTree.Block block : mTemplateTree.getBlocks()) {
            TemplateBlock b = block.get();
            TemplateViewBlock viewBlock = mViewFactory.createBlock(mContext, this, b);

            for (TemplateTree.Field tf : block.getFields()) {
                TemplateField f = tf.get();

                /* Query the template view factory to get field view. */
                TemplateView templateView;

                /* Special case for payer field. */
                if ("payer.account".equals(f.name)) {
                    templateView = mViewFactory.createPayerView(mContext, this, viewBlock, f);
                } else {
                    templateView = mViewFactory.createView(mContext, this, viewBlock, f);
                }

                // Updates stay off while the data binder and initial values set the view, so this
                // setup emits no change events; they are switched back on once the view is stored.
                templateView.setUpdaterEnabled(false);

                /* Query data binder to setup initial or default value. */
                DataBinder dataBinder = dataBinders.get(f.name);
                // Binders are looked up by exact field name, and fields without a binder are
                // simply skipped here.
                if (dataBinder != null) dataBinder.bind(this, templateView);

                templateView.setupInitialValues();

                /* Finally add view to hierarchy. */
                viewBlock.addView(templateView);

                /* Add to hashmap. */
                mViews.put(f, templateView);

                templateView.setUpdaterEnabled(true);
            }

            mRootView.addView(viewBlock.getView());
            mBlockViews.put(b.id, viewBlock);
        }
    }

    protected Map<String, DataBinder> getDataBinders() {
        return Collections.emptyMap();
    }

    protected void onTemplateTreeReady(TemplateTree tree) {

    }

    protected void notifyValueChanged(TemplateView source) {
        // Drops events raised during construction; see mInitProcess.
        if (mInitProcess) return;

        dispatchValueChanged(source);
    }

    protected void dispatchValueChanged(TemplateView source) {
        TemplateField field = source.getField();
        String value = source.getValue();

        // Example: when field X's view changes, every other view receives onFieldValueChanged(X,
        // value), then the subclass hook runs, then the listener is called.
        for (TemplateView view : mViews.values()) {

            /* To avoid infinite loop. */
            if (view != source) view.onFieldValueChanged(field, value);
        }

        onFieldValueChanged(field, value);

        // Read once into a local, so the null check and the call use the same reference.
        EventListener eventListener = mEventListener;
        if (eventListener != null) {
            eventListener.onFieldValueChanged(field, value);
        }
    }

    protected void onFieldValueChanged(TemplateField field, String value) {

    }

    protected void setupInitialValues(Bundle initialValues) {
        if (initialValues == null) return;

        for (String fieldName : initialValues.keySet()) {
            TemplateField field = mFieldsByName.get(fieldName);
            // Keys with no matching field are skipped. The value is written onto the TemplateField
            // object as its default.
            if (field != null) field.defaultValue = initialValues.getString(fieldName);
        }
    }

    /**
     * Empty bodies let listeners override only the callbacks they need.
     */
    public abstract static class EventListener {
        public void onFieldValueChanged(TemplateField field, String value) {

        }

        public void onEditFieldDoneEditing(){

        }
    }

    /**
     * Created per TemplateView, it turns bursts of update() calls into a single model notification
     * for that view.
     */
    public static class Updater {

        public static final int DEFAULT_DEBOUNCE = 500;

        private final PublishSubject<Object> mUpdateEvents;

        private boolean mEnabled;

        private final TemplateView mView;

        private final TemplateModel mModel;

        public Updater(TemplateView view) {
            this(view, DEFAULT_DEBOUNCE);
        }

        public Updater(TemplateView view, int debounce) {
            mEnabled = true;
            mUpdateEvents = PublishSubject.create();

            mView = view;
            mModel = view.getModel();

            // Example: update() at 0, 100 and 200 ms with the default 500 ms debounce emits once
            // at about 700 ms. The timer runs on the computation scheduler, and the notification
            // moves to the main thread, where the views are touched.
            mUpdateEvents
                    .debounce(debounce, TimeUnit.MILLISECONDS, Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(dummy -> mModel.notifyValueChanged(mView));
        }

        public void update() {
            // While disabled, calls are dropped rather than queued, so nothing from that period is
            // notified later.
            if (mEnabled) mUpdateEvents.onNext(null);
        }

        public void setEnabled(boolean enabled) {
            mEnabled = enabled;
        }
    }

}
