/*
 * Base screen for template-driven payment forms. A subclass supplies the presenter, the document
 * and its id, and this class runs a two-stage flow. On view creation it binds the controls and
 * calls startRequest, which reads mode flags from the nested defaults bundle and asks the
 * presenter for the template. The presenter then feeds back the built controls through
 * onReceiveTemplateLayout and the created document through onReceivePaymentResult. While mEditMode
 * is true, proceeding validates and creates the document; after enterConfirmationMode clears it,
 * proceeding signs through the host's callbacks, and onBackPressed returns to editing. A separate
 * create-template mode shows the template-name field and sends the done action to saving a
 * template.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.EditPaymentTemplateRequest;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TemplateField;

@SuppressWarnings("JavadocReference")
public abstract class TAbstractTemplateFragment<T> extends BaseFragment {

    /**
     * Keys read from the nested defaults bundle in startRequest; subclasses store that bundle in
     * their arguments under EXTRA_DEFAULT_VALUES.
     */
    protected static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";
    protected static final String EXTRA_MY_TEMPLATES = "EXTRA_MY_TEMPLATES";
    protected static final String EXTRA_TEMPLATE_ID = "EXTRA_TEMPLATE_ID";
    protected static final String EXTRA_SAVE_TEMPLATE = "EXTRA_SAVE_TEMPLATE";
    /**
     * Compared with the current customer's product value in isCreatePaymentAllowed.
     */
    private static final String PRODUCT_MP_ID = "2";

    /**
     * Field names that stay editable in strict mode: onReceiveTemplateLayout disables the view of
     * every other field, and onBackPressed re-enables only these.
     */
    protected static final Set<String> STRICT_MODE_EXCLUDED_FIELDS = new HashSet<>(3);
    static {
        STRICT_MODE_EXCLUDED_FIELDS.add("payer.account");
        STRICT_MODE_EXCLUDED_FIELDS.add("amount");
        STRICT_MODE_EXCLUDED_FIELDS.add("purpose");
    }

    //region Properties
    public PaymentTemplateCallback mPaymentTemplateCallback;
    /**
     * Set from the host context in onAttach and cleared in onDetach; signPayment reports through
     * mPaymentCallbacks, and onTemplateEdited through mPaymentTemplateCallback.
     */
    public ProceedPaymentCallbacks mPaymentCallbacks;
    /**
     * Container that receives the controls built by the presenter.
     */
    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.template_controls_root)
    LinearLayout root;

    /**
     * Single action button whose label changes with mode and stage: continue or the subclass text,
     * create payment, or payment during confirmation.
     */
    @BindView(R.id.template_btn_proceed)
    Button proceed;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.create_template_btn)
    Button createTemplateBtn;

    @SuppressWarnings("WeakerAccess")
    @BindView(R.id.delete_template_btn)
    Button deleteTemplateBtn;

    @BindView(R.id.template_controls_scrollview)
    ScrollView scrollView;

    @BindView(R.id.sbp_logo)
    AppCompatImageView sbpLogo;

    //endregion

    private InputMethodManager mInputManager;
    /**
     * Id of the opened template; stays empty unless the defaults bundle supplies one. It is passed
     * to createTemplate in my-templates mode and to deleteTemplate.
     */
    private String mTemplateId = "";
    /**
     * Limits editing to STRICT_MODE_EXCLUDED_FIELDS; it has to be set before the template layout
     * arrives.
     */
    protected boolean mStrictMode = false;
    /**
     * True when an existing template is opened: adds the delete button and starts in
     * create-template mode.
     */
    private boolean mMyTemplatesMode = false;
    /**
     * True while the template-name field is shown and the create-template button saves instead of
     * only opening that mode.
     */
    private boolean mCreateTemplateMode = false;
    /**
     * When true, the keyboard done action saves a template, and onBackPressed returns true at
     * once.
     */
    private boolean mSaveTemplateMode = false;
    /**
     * True in the editing stage, false in the confirmation stage after the document is created.
     */
    private boolean mEditMode = true;
    //region Base methods
    protected TAbstractTemplateFragment<T>.Tuple3 mPaymentData;
    /**
     * Document used to prefill the form, set by subclass factories before attachment; null means a
     * new document.
     */
    protected T mPayment;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Both casts throw ClassCastException unless the host activity implements both callback
        // interfaces.
        mPaymentCallbacks = (ProceedPaymentCallbacks)context;

        mPaymentTemplateCallback = (PaymentTemplateCallback)context;

        // Kept so the soft keyboard can be hidden when a field reports it is done editing.
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        mPaymentCallbacks = null;
        mPaymentTemplateCallback = null;

        // Removes the listener registered in onReceivePaymentResult's counterpart
        // onReceiveTemplateLayout; the model is null if the template never loaded.
        TemplateModel model = getPresenter().getModel();
        if (model != null)
            model.unregisterEventListener();
    }

    @CallSuper
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment_template = inflater.inflate(R.layout.fragment_template, container, false);

        // Binding comes before startRequest so the bound views exist before the template request
        // starts; onReceiveTemplateLayout writes to them.
        ButterKnife.bind(this, fragment_template);

        startRequest();

        return fragment_template;
    }

    @CallSuper
    @Override
    public void startRequest() {
        // With no arguments or no defaults bundle, the flags stay false and the template id stays
        // empty.
        Bundle bundle = getArguments();

        Bundle intent = null;
        if (bundle != null) {
            intent = bundle.getBundle(EXTRA_DEFAULT_VALUES);
        }
        if (intent != null) {
            mSaveTemplateMode = intent.getBoolean(EXTRA_SAVE_TEMPLATE, false);
            mMyTemplatesMode = intent.getBoolean(EXTRA_MY_TEMPLATES, false);
            mTemplateId = intent.getString(EXTRA_TEMPLATE_ID, "");
        }

        final T payment = getDocument();

        if (payment == null) {
            // When the defaults bundle exists it is reused, so the "nds" entry is added to that
            // same bundle; otherwise a new bundle carries only that entry.
            final Bundle args = null == intent ? new Bundle() : intent;
            // Выставляем "По умолчанию", только если при открытии экрана документ не задан.
            args.putString("nds", "1;"+App.getConfig().MP_DEFAULT_NDS);

            intent = args;
        }

        // The presenter receives the document (possibly null) together with the defaults bundle.
        getPresenter().getTemplate(payment, intent);
    }
    //endregion

    @CallSuper
    public void onReceivePaymentResult(T py, String amount, String currency) {
        // Stores the created document with its amount and currency for signPayment and
        // getDocumentId, then switches to the confirmation stage.
        mPaymentData = new Tuple3(py, amount, currency);
        enterConfirmationMode();
    }

    @CallSuper
    public void onReceiveTemplateLayout(ViewGroup controlsRoot) {
        this.root.addView(controlsRoot);
        this.root.setVisibility(View.VISIBLE);

        // In my-templates mode the delete button appears and proceed offers creating a payment,
        // shown only if isCreatePaymentAllowed; INVISIBLE keeps its layout space. Otherwise the
        // subclass label is used.
        if(mMyTemplatesMode){
            deleteTemplateBtn.setVisibility(View.VISIBLE);
            proceed.setText(R.string.button_create_payment);
            proceed.setVisibility(this.isCreatePaymentAllowed() ? View.VISIBLE : View.INVISIBLE);
        } else {
            proceed.setText(this.getProceedButtonText());
            proceed.setVisibility(View.VISIBLE);
        }

        // The base isCreateTemplateAllowed returns false, so this button stays hidden unless a
        // subclass overrides it; in my-templates mode it is relabelled to save.
        if(this.isCreateTemplateAllowed()) {
            if(mMyTemplatesMode) {
                createTemplateBtn.setText(R.string.button_save_template);
            }
            createTemplateBtn.setVisibility(View.VISIBLE);
        }

        // Assumes the presenter's model is a BaseTemplateModel; the listener is removed again in
        // onDetach.
        BaseTemplateModel model = (BaseTemplateModel) getPresenter().getModel();
        model.registerEventListener(new TemplateModel.EventListener() {
            @Override
            public void onEditFieldDoneEditing() {
                mInputManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
                // Example: with both template flags false, pressing done on the keyboard acts like
                // the proceed button; with either flag set it acts like the create-template
                // button.
                if (!mSaveTemplateMode && !mCreateTemplateMode) {
                    proceedPayment();
                } else {
                    onCreateTemplateBtnClick();
                }
            }
        });

        // Each field's view is enabled only if its name is in STRICT_MODE_EXCLUDED_FIELDS, so
        // "amount" stays editable and every other field becomes read-only.
        if (mStrictMode) {
            Map<TemplateField, TemplateView> views = model.getViews();
            for (Map.Entry<TemplateField, TemplateView> strEntry : views.entrySet()) {
                TemplateView view = strEntry.getValue();
                TemplateField field = view.getField();
                view.setUserInteractionEnabled(
                        STRICT_MODE_EXCLUDED_FIELDS.contains(field.name));
            }
        }

        // Opening an existing template, or arriving to save one, starts in create-template mode
        // with the name field shown.
        this.setCreateTemplateMode(mMyTemplatesMode || mSaveTemplateMode);
    }

    public void onTemplateEdited() {
        // Relays to the host's PaymentTemplateCallback, which is set in onAttach.
        mPaymentTemplateCallback.onTemplateEdited();
    }

    @CallSuper
    @OnClick(R.id.template_btn_proceed)
    public void onProceedClick(View v) {
        // In my-templates mode, proceeding first leaves create-template mode, which hides the name
        // field before the payment is created.
        if(mMyTemplatesMode) {
            this.setCreateTemplateMode(false);
        }

        proceedPayment();
    }

    @CallSuper
    @OnClick(R.id.create_template_btn)
    public void onCreateTemplateBtnClick() {
        // The first press only enters create-template mode to reveal the name field; a later press
        // validates and saves.
        if (!mCreateTemplateMode) {
            this.setCreateTemplateMode(true);
            return;
        }

        final TAbstractTemplatePresenter presenter = this.getPresenter();
        if (!presenter.validate()) {
            return;
        }

        // Nothing happens when the presenter has no name field. An empty name shows an error on
        // the field; otherwise createTemplate gets mTemplateId in my-templates mode and null
        // otherwise.
        TemplateView templateNameView = presenter.getTemplateNameField();
        if (templateNameView != null) {
            if (TextUtils.isEmpty(templateNameView.getValue())) {
                templateNameView.onErrorFocus(getContext().getString(R.string.error_empty));
            } else {
                templateNameView.clearError();

                if(mMyTemplatesMode) {
                    presenter.createTemplate(templateNameView.getValue(), mTemplateId);
                } else {
                    presenter.createTemplate(templateNameView.getValue(), null);
                }
            }
        }
    }

    @CallSuper
    @OnClick(R.id.delete_template_btn)
    public void onDeleteTemplateBtnClick() {
        // Uses mTemplateId, which is empty unless the defaults bundle supplied one.
        getPresenter().deleteTemplate(mTemplateId);
    }

    /**
     * Shared by the proceed button and the keyboard done action. After validation, the editing
     * stage creates the document and the confirmation stage signs it and hides the sign-excluded
     * fields.
     */
    private void proceedPayment() {
        if (!this.getPresenter().validate()) {
            return;
        }

        if (this.mEditMode) {
            this.createDocument();
        } else {
            this.signPayment();
            this.signExcludedSetVisibility(false);
        }
    }

    protected void createDocument() {
        // When the presenter requires confirmation, the document is created only after OK in a
        // dialog; the negative button just dismisses it.
        if (this.getPresenter().proceedConfirmationRequired()) {
            final Context context = this.getContext();
            // A detached fragment has no context, so the request is dropped without feedback.
            if (context == null) {
                return;
            }

            final ExtendedDialogView.MessageDialogBuilder builder = new ExtendedDialogView.MessageDialogBuilder(context);
            builder.setTitle(R.string.title_approve);
            builder.setMessage(R.string.msg_payment_low_amount);
            builder.setPositiveButton(R.string.ok, (dialog) -> {
                // The presenter is fetched again when OK is pressed, not captured beforehand.
                TAbstractTemplatePresenter pres = getPresenter();
                if (pres != null) {
                    pres.createDocument();
                    signExcludedSetVisibility(false);
                }
            });
            builder.setNegativeButton(R.string.no, null);
            builder.Build().show();
        } else {
            this.getPresenter().createDocument();
            signExcludedSetVisibility(false);
        }

    }

    /**
     * Sets every view whose field name the model lists as sign-excluded to VISIBLE or GONE. It is
     * called with false when leaving editing and with true when going back.
     */
    public void signExcludedSetVisibility(boolean flag){
        TemplateModel model = this.getPresenter().getModel();
        ArrayList<String>  signExcludedViews = model.getSignExcludedFields();
        for(int i = 0; i < signExcludedViews.size(); i++){
            View view = (View) model.getViewByFieldName(signExcludedViews.get(i));
            int visibility = flag ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Cases are checked in order. Save-template mode returns true at once. Create-template
        // mode outside my-templates leaves that mode, restores the hidden fields and returns
        // false. The editing stage returns true. Otherwise the confirmation stage is undone.
        if (this.mSaveTemplateMode) {
            return true;
        }

        if (this.mCreateTemplateMode && !this.mMyTemplatesMode) {
            this.setCreateTemplateMode(false);
            this.signExcludedSetVisibility(true);
            return false;
        }

        if (this.mEditMode) {
            return true;
        }

        this.mEditMode = true;
        TAbstractTemplatePresenter presenter = this.getPresenter();

        // In strict mode only the excluded fields are re-enabled, matching the restriction from
        // onReceiveTemplateLayout; otherwise the presenter enables every field.
        if (mStrictMode) {
            TemplateModel model = presenter.getModel();
            for (String fieldName : STRICT_MODE_EXCLUDED_FIELDS) {
                TemplateView tv = model.getViewByFieldName(fieldName);
                if (tv != null) {
                    tv.setUserInteractionEnabled(true);
                }
            }
        } else {
            presenter.setUserInteractionEnabled(true);
        }

        // Restores the label and buttons that enterConfirmationMode changed; my-templates mode
        // goes back into create-template mode so the name field shows again.
        proceed.setText(mMyTemplatesMode ? R.string.button_create_payment : R.string.button_continue);
        this.createTemplateBtn.setVisibility(this.isCreateTemplateAllowed() ? View.VISIBLE : View.GONE);
        if(mMyTemplatesMode) {
            this.deleteTemplateBtn.setVisibility(View.VISIBLE);
            this.setCreateTemplateMode(true);
        }

        this.signExcludedSetVisibility(true);
        return false;
    }

    /**
     * Read by signPayment, so it is called only after mPaymentData has been set.
     */
    protected abstract String getDocumentId();

    //region View overridable logic
    protected abstract TAbstractTemplatePresenter getPresenter();

    /**
     * Passed to the presenter in startRequest; null makes the base class add the "nds" default.
     */
    protected abstract T getDocument();

    protected int getProceedButtonText() {
        return R.string.button_continue;
    }

    /**
     * Subclasses return true to show the create-template button.
     */
    protected boolean isCreateTemplateAllowed() {
        return false;
    }

    protected boolean isCreatePaymentAllowed() {
        // True only when the current customer's mp product value equals PRODUCT_MP_ID.
        return PRODUCT_MP_ID.equals(App.getBaseComponent().getDataManager().getCurrentCustomer().relation.products.mp);
    }
    //endregion

    //region Helpers methods
    public void setStrictMode(boolean strictMode) {
        this.mStrictMode = strictMode;
    }

    public void setCreateTemplateMode(boolean createTemplate) {
        // The name field is shown or hidden only when its view is a TEditText; the model is told
        // of the new mode in every case.
        this.mCreateTemplateMode = createTemplate;

        TAbstractTemplatePresenter presenter = this.getPresenter();
        TemplateView templateView = presenter.getTemplateNameField();
        if(templateView != null && templateView.getView() instanceof TEditText) {
            final TEditText templateName = (TEditText) templateView.getView();
            templateName.setVisibility(mCreateTemplateMode ? View.VISIBLE : View.GONE);
            // Example: opening a saved Payment template in my-templates mode fills the name field
            // with that payment's name.
            if(mPayment != null && mMyTemplatesMode && mPayment instanceof Payment) {
                templateName.setValue(((Payment) mPayment).name);
            }
        }

        presenter.getModel().onCreateTemplateModeSet(createTemplate);
    }

    protected void enterConfirmationMode() {
        final TAbstractTemplatePresenter presenter = this.getPresenter();

        // Enters confirmation: scrolls to the top, leaves the editing stage, locks all fields,
        // relabels proceed and hides both template buttons; onBackPressed undoes this.
        scrollView.scrollTo(0, 0);
        mEditMode = false;
        presenter.setUserInteractionEnabled(false);
        proceed.setText(R.string.button_payment);
        this.createTemplateBtn.setVisibility(View.GONE);
        this.deleteTemplateBtn.setVisibility(View.GONE);
    }

    public final boolean getEditMode() {
        return this.mEditMode;
    }

    public final void setEditMode(boolean value) {
        this.mEditMode = value;
    }

    protected void signPayment() {
        // The "update_counterparty" switch is optional. Only when it is present and checked is the
        // first stored counterparty whose inn and account match the "inn" and "payee" fields
        // chosen, and its notification emails and phones are taken from the form.
        TSwitch y = (TSwitch) this.getPresenter().getModel().getViewByFieldName("update_counterparty");
        TemplateModel model = this.getPresenter().getModel();

        Counterparty counterparty = null;
        if (null != y && y.isChecked()) {
            List<Counterparty> cc = spike.i.I.of(App.getBaseComponent().getDataManager().getCountereparties())
                    .filter(c -> c.inn.equals(model.getFieldValue("inn")) && c.account.number.equals(model.getFieldValue("payee")))
                    .toList();

            if(!cc.isEmpty()) {
                counterparty = cc.get(0);

                counterparty.notificationContacts.emails = model.getFieldValue("send_emails");
                counterparty.notificationContacts.phones = model.getFieldValue("send_phones");
            }
        }

        // The host receives the presenter's sign type, the kind "payment", the document id and the
        // stored amount and currency; counterparty stays null unless one matched above.
        mPaymentCallbacks.onProceedPayment(
                this.getPresenter().mPrefs.getSignType(), "payment", null,
                this.getDocumentId(),
                this.mPaymentData.amount,
                this.mPaymentData.currency,
                counterparty);
    }

    public void showDialogNotEmpty(String nameTemplate, String idTemplate, EditPaymentTemplateRequest updReq, CreatePaymentRequest createReq){
        final Context context = this.getContext();
        if (context == null) {
            return;
        }
        // The dialog cannot be cancelled or dismissed by an outside tap, so fireCreateTemplate
        // runs only after OK, with the same arguments this method received.
        final ExtendedDialogView.MessageDialogBuilder builder = new ExtendedDialogView.MessageDialogBuilder(context);
        builder.setTitle(R.string.title_info);
        builder.setMessage(R.string.zero_uip_text);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setPositiveButton(R.string.ok, (dialog) -> {
            TAbstractTemplatePresenter presenter = this.getPresenter();
            if (null != presenter) {
                presenter.fireCreateTemplate(nameTemplate, idTemplate, updReq, createReq);
            }
        });
        builder.Build().show();
    }

    /**
     * Holds the result given to onReceivePaymentResult; as an inner class it shares the fragment's
     * document type T.
     */
    protected class Tuple3 {

        public T object;
        String amount;
        String currency;

        public Tuple3(T object, final String amount, final String currency) {
            this.object = object;
            this.amount = amount;
            this.currency = currency;
        }
    }
    //endregion
}
