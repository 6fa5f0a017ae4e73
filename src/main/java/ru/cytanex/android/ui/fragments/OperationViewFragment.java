/*
 * Displays one outgoing or incoming payment: a header with state, number, date and amount; then
 * either separate payer and payee blocks or a combined block for payments that carry sbpData;
 * optional tax, schedule and signature sections; and a set of action buttons and an overflow menu
 * whose visibility depends on the payment's state. A payment reaches the view either through the
 * static sPayment handoff read in onCreateView, or by asking the presenter to load it by the id
 * stored in the arguments. The public onReceiveResult, startConfirmation,
 * onDocumentDownloadComplete and onReceiveResult* methods are the entry points for results. User
 * actions go either to the injected presenter (copy, export, confirm, delete, cancel standing) or
 * to the host activity. onAttach casts the host to RepeatPaymentCallbacks, RevokePaymentCallbacks
 * and Callback, so the host must implement all three.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.ParseException;
import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SignConfirmActivity;
import ru.cytanex.android.ui.fragments.revoke.RevokePaymentCallbacks;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;

/**
 * Registers itself as the popup listener in onMenuClick, so overflow choices arrive in
 * onMenuItemClick.
 */
public class OperationViewFragment extends BaseFragment implements PopupMenu.OnMenuItemClickListener {

    /**
     * Request code for the sign-confirm screen; onActivityResult unboxes it to compare with the
     * incoming int code.
     */
    private static final Integer CONFIRM_CODE = 120;

    /**
     * Container that setupSbp or setupPayerBlock fills through OperationViewBuilder.
     */
    @BindView(R.id.operation_fields)
    public ViewGroup operationFields;

    /**
     * Container that setupSbp or setupPayeeBlock fills with counterparty rows.
     */
    @BindView(R.id.payee_fields)
    public ViewGroup payeeFields;

    /**
     * Receives the tax section only when the payment has taxInfo.
     */
    @BindView(R.id.operation_tax_fields)
    public ViewGroup taxFields;

    /**
     * Header state text; setupHeader may replace it with a payment-type-specific string.
     */
    @BindView(R.id.operation_text_state_white)
    public TextView state;

    @BindView(R.id.operation_image_state)
    public ImageView imgState;

    @BindView(R.id.operation_number)
    public TextView operationNumber;

    @BindView(R.id.operation_date)
    public TextView operationDate;

    @BindView(R.id.operation_value)
    public CurrencyTextView mAmount;

    @BindView(R.id.operation_value_header)
    public TFTextView mAmountHeader;

    /**
     * Serves both as the repeat button and as the sign button; setupButtons swaps its text and
     * icon, and onRepeatClick reads that text back.
     */
    @BindView(R.id.operation_button_repeat)
    public TFTextView btnRepeat;

    @BindView(R.id.operation_button_doc)
    public TFTextView btnSaveDoc;

    @BindView(R.id.operation_button_confirm)
    public TFTextView btnConfirm;

    @BindView(R.id.operation_button_delete)
    public TFTextView btnDelete;

    @BindView(R.id.operation_button_revoking)
    public TFTextView btnRevoking;

    @BindView(R.id.operation_button_save_template)
    public TFTextView btnSaveTemplate;

    @BindView(R.id.operation_button_cancel_standing)
    public TFTextView btnCancelStanding;

    /**
     * Each signature row from getSignatureView is appended here.
     */
    @BindView(R.id.operation_list_signs)
    public LinearLayout listSigns;

    @BindView(R.id.operation_top_panel)
    public LinearLayout topPanel;

    @BindView(R.id.operation_scroll_container)
    public ScrollView scrollView;

    /**
     * Overflow menu button, hidden by onReceiveResult unless the state is editable, draft or
     * scheduled and the user is not a manager.
     */
    @BindView(R.id.menu)
    public ImageButton menu;

    /**
     * Shown only when the payment has sbpData; INVISIBLE otherwise.
     */
    @BindView(R.id.sbp_icon)
    public ImageView sbpIcon;

    /**
     * Receives the schedule date section for scheduled, signed or editable payments that have a
     * scheduleDate.
     */
    @BindView(R.id.schedule_fields)
    public ViewGroup scheduleFields;

    /**
     * Static, so it is shared by every instance; newInstance writes it and onCreateView reads and
     * clears it, so only the most recently passed payment is ever pending.
     */
    protected static Payment sPayment;

    /**
     * Payment currently shown; set in onCreateView or onReceiveResult, and dereferenced by almost
     * every handler, so those handlers assume a payment has already been received.
     */
    protected Payment mPayment;

    protected static final String EXTRA_PAYMENT_ID = "EXTRA_PAYMENT_ID";

    /**
     * Text put on the repeat button in sign mode; onRepeatClick lower-cases the button text and
     * compares it with this value to decide whether to repeat in sign mode.
     */
    protected static final String SIGN_TITLE = "подписать";

    /**
     * Host-supplied callbacks, assigned in onAttach and cleared in onDetach; methods that use them
     * after detach either check for null or assume the view is attached.
     */
    private RepeatPaymentCallbacks repeatPaymentCallbacks;

    private RevokePaymentCallbacks revokePaymentCallbacks;

    private Callback mCallback;

    /**
     * Unicode rouble sign appended after formatted fee amounts.
     */
    protected static final String ROUBLE_SYMBOL = "\u20BD";

    /**
     * Set from onReceiveResult; setupButtons shows the confirm button for auth_required payments
     * only when this is true.
     */
    private Boolean fraudwalAcknowledgeEnabled = false;

    /**
     * Injected lazily in onAttach, then attached to this view for as long as the fragment is
     * attached.
     */
    @Inject
    public OperationViewPresenter _presenter;

    /**
     * The payment is handed over through the static sPayment field, and its id is also kept in the
     * arguments. onCreateView takes it once and clears it. A view created later with no pending payment falls
     * back to startRequest, which loads by EXTRA_PAYMENT_ID only when arguments exist.
     */
    public static OperationViewFragment newInstance(Payment payment) {

        OperationViewFragment view = new OperationViewFragment();
        // A null payment leaves the arguments unset, so a later startRequest has no id to load and
        // does nothing.
        if (payment != null) {
            Bundle args = new Bundle();
            args.putString(EXTRA_PAYMENT_ID, String.valueOf(payment.id));
            view.setArguments(args);
        }
        // Assigned even when the payment is null, which clears any payment still pending from an
        // earlier call.
        sPayment = payment;
        return view;
    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Injection runs only once per instance; a re-attached fragment keeps its presenter.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        // Paired with detach in onDetach, so the presenter holds this view only while it is
        // attached.
        _presenter.attach(this);
        // Each cast throws ClassCastException if the host activity does not implement that
        // interface.
        repeatPaymentCallbacks = (RepeatPaymentCallbacks) context;
        revokePaymentCallbacks = (RevokePaymentCallbacks) context;
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {

        super.onDetach();
        _presenter.detach();
        repeatPaymentCallbacks = null;
        revokePaymentCallbacks = null;
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_operation_view, parent, false);
        ButterKnife.bind(this, view);
        // Resets to the top, because a re-created view would otherwise keep the previous scroll
        // position.
        scrollView.scrollTo(0, 0);

        // No pending payment (for example after the view is re-created) means the payment is
        // loaded again by id.
        if (sPayment == null) {
            startRequest();
        } else {
            mPayment = sPayment;
            // Cleared right after use, so another instance cannot pick up the same payment.
            sPayment = null;
            // auth_required payments first ask the presenter whether acknowledgement is enabled;
            // every other state renders at once with the flag false, so the confirm button cannot
            // appear.
            if ("auth_required".equals(mPayment.state)) {
                _presenter.getAcknowledgeEnabled(mPayment, _presenter.signaturesCount());
            } else {
                onReceiveResult(mPayment, _presenter.signaturesCount(), false);
            }

        }

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {

        if (toolbar != null) {
            toolbar.setTitle(R.string.title_operation_detail);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void startRequest() {

        // Without arguments there is no id, and nothing is requested.
        Bundle args = getArguments();
        if (args != null) {
            String mPaymentId = args.getString(EXTRA_PAYMENT_ID);
            _presenter.loadPayment(mPaymentId);
        }
    }

    @OnClick(R.id.operation_button_copy)
    public void onCopyClick(View view) {

        // The presenter builds the requisites text; a null result is shown as a generic processing
        // error instead.
        String requisites = _presenter.copy(getContext(), mPayment);

        if (requisites != null) {
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is placed on the clipboard first, so it is available even if no app accepts
            // the share intent.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, requisites));
            Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, requisites);
            sendIntent.setType("text/plain");

            Intent shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_requisites));
            // With no activity able to handle the share chooser, the exception is swallowed and
            // only the clipboard copy and toast remain.
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ignored) {
            }
        } else {
            ArrayList<IsFrontApiError> errors = new ArrayList<IsFrontApiError>();
            errors.add(new IsFrontApiError(getString(R.string.msg_process_error)));
            onReceiveError(errors);
        }
    }

    @OnClick(R.id.menu)
    public void onMenuClick(View v) {

        // Item visibility starts from the menu resource; only the three states below change it,
        // and every other state keeps the resource defaults.
        PopupMenu popupMenu = new PopupMenu(getContext(), v);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        popupMenu.setOnMenuItemClickListener(this);
        menuInflater.inflate(R.menu.operation_history_popup, popupMenu.getMenu());

        // Scheduled and editable payments both show the template item and hide delete.
        if ("scheduled".equals(mPayment.state)) {
            popupMenu.getMenu().findItem(R.id.action_template).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        if ("editable".equals(mPayment.state)) {
            popupMenu.getMenu().findItem(R.id.action_template).setVisible(true);
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        if ("draft".equals(mPayment.state)) {
            // && binds tighter than ||, so this reads as (incoming payment with sbpData) or a
            // b2c_sbp payment; in either case a draft cannot be saved as a template.
            if (mPayment instanceof Inpayment && mPayment.sbpData != null || isB2CPayment()) {
                popupMenu.getMenu().findItem(R.id.action_template).setVisible(false);
            }
            popupMenu.getMenu().findItem(R.id.action_delete).setVisible(false);
        }
        popupMenu.show();
    }

    @OnClick(R.id.operation_button_doc)
    public void onDocClick(View v) {

        Context ctx = getContext();
        if (ctx == null) return;

        new ExtendedDialogView.MessageDialogBuilder(ctx)
                .setTitle(R.string.title_document_download)
                .setMessage(R.string.msg_document_download_info)
                .setPositiveButton(getString(R.string.operation_detail_download), o -> {
                    // The dialog may be confirmed after the fragment has left its activity, so the
                    // activity is checked again inside the callback.
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;

                    // On API 29 and above the export runs without a storage permission check;
                    // older versions need the external storage permission first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        exportDocument();
                    } else if (PermissionUtils.checkExternalStorage(activity)) {
                        exportDocument();
                    } else {
                        // Asks for the permission; onRequestPermissionsResult resumes the export
                        // once the user answers.
                        PermissionUtils.checkAndRequestExternalStorage(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @OnClick(R.id.operation_button_cancel_standing)
    public void onCancelStanding(View v) {
        // Without a context no dialog can be built, so the click is ignored.
        Context ctx = getContext();
        if (ctx == null) return;

        new ExtendedDialogView.MessageDialogBuilder(ctx)
                .setTitle(R.string.payment_delete_dialog_title)
                .setMessage(R.string.payment_cancel_standing_dialog_message)
                .setPositiveButton(R.string.cancel_standing_ok, o -> _presenter.cancelStandingPayment(mPayment))
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @OnClick(R.id.operation_button_delete)
    public void onDocDelete(View v) {
        // Same context guard as the other dialogs; confirming sends the delete request, and its
        // outcome is handled by onReceiveResultDelete.
        Context ctx = getContext();
        if (ctx == null) return;

        new ExtendedDialogView.MessageDialogBuilder(ctx)
                .setTitle(R.string.payment_delete_dialog_title)
                .setMessage(R.string.payment_delete_dialog_message)
                .setPositiveButton(R.string.delete_ok, o -> _presenter.deletePayment(mPayment))
                .setNegativeButton(R.string.cancel, null)
                .Build()
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // The request code is not checked, so any permission result with at least one grant starts
        // the export.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            exportDocument();
        } else {
            ArrayList<IsFrontApiError> errors = new ArrayList<IsFrontApiError>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        }
    }

    protected void exportDocument() {

        // The presenter receives a method name chosen from the runtime type: "inpayment" for
        // Inpayment, "payment" for everything else.
        String paymentMethod = mPayment instanceof Inpayment ? "inpayment" : "payment";
        _presenter.exportDocument(mPayment.id, paymentMethod);
    }

    @OnClick(R.id.operation_button_repeat)
    public void onRepeatClick(TFTextView v) {

        // Sign mode is chosen from the button's current text, which setupButtons sets to
        // SIGN_TITLE for editable or signable payments.
        repeatPayment(SIGN_TITLE.equals(v.getText().toString().toLowerCase()));
    }

    @OnClick(R.id.operation_button_confirm)
    public void onConfirmClick() {

        // Progress is shown before the request, which runs asynchronously in the presenter.
        showProgress();
        _presenter.confirmPayment(mPayment.id);
    }

    public void startConfirmation(ConfirmAcknowledgeResponse response) {

        Context context = getContext();
        if (context == null) return;

        // The OTP number and context id from the acknowledge response are passed as extras to the
        // sign-confirm screen, with the OTP number converted to a string.
        Integer otpNumber = response.otpNumber;
        String contextId = response.contextId;

        startActivityForResult(
                SignConfirmActivity.getStartIntent(context, mPayment.id, contextId, otpNumber.toString()),
                CONFIRM_CODE
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // The host is notified only when the sign-confirm screen returns RESULT_OK for
        // CONFIRM_CODE and the fragment is still attached.
        if (resultCode == Activity.RESULT_OK && requestCode == CONFIRM_CODE && mCallback != null) {
            mCallback.onPaymentConfirmed();
        }
    }

    @OnClick(R.id.operation_button_save_template)
    public void onSaveTemplateClick() {

        savePayment();
    }

    @OnClick(R.id.operation_button_revoking)
    public void onRevokingClick() {
        // Revoking is handed to the host with no extra arguments; the button is shown only for
        // outgoing drafts without sbpData.
        revokePaymentCallbacks.onRevokePayment(mPayment, null);
    }

    /**
     * Fills every section of the view from the payment, storing it and the acknowledge flag first,
     * because the setup methods read mPayment and setupButtons reads the flag.
     */
    public void onReceiveResult(Payment payment, Integer signsCount, Boolean acknowledgeEnabled) {
        scrollView.setVisibility(View.VISIBLE);
        mPayment = payment;
        fraudwalAcknowledgeEnabled = acknowledgeEnabled;
        Typeface commonTypeFace = TypefacesImpl.REGULAR;

        // Example: a "signed" payment always hides the menu; a "draft" hides it only when the
        // presenter reports a manager; a "draft" for a non-manager keeps it visible.
        if ("editable".equals(mPayment.state) || "draft".equals(mPayment.state) || "scheduled".equals(mPayment.state)) {
            if (_presenter.isManager()) {
                menu.setVisibility(View.GONE);
            }
        } else {
            menu.setVisibility(View.GONE);
        }

        setupHeader();

        // Payments with sbpData, except b2c_sbp ones, use the combined layout; b2c_sbp payments
        // use the regular payer and payee blocks, which add their own rows for that type.
        if (mPayment.sbpData != null && !isB2CPayment()) {
            setupSbp();
        } else {
            setupPayerBlock(commonTypeFace);
            setupPayeeBlock(commonTypeFace);
        }

        TaxInfo taxInfo = mPayment.taxInfo;
        if (taxInfo != null) {
            new OperationViewBuilder(taxFields)
                    .addSeparator()
                    .addTitle(R.string.operations_tax)
                    .addGroup(R.string.operations_tax_status, taxInfo.status)
                    .addGroup(R.string.operations_tax_kbk, taxInfo.kbk)
                    .addGroup(R.string.operations_tax_okto, taxInfo.okato)
                    .addGroup(R.string.operations_tax_reason_code, taxInfo.reasonCode)
                    .addGroup(R.string.operations_tax_period, taxInfo.period)
                    .addGroup(R.string.operations_tax_document_number, taxInfo.documentNumber)
                    .addGroup(R.string.operations_tax_document_date, taxInfo.documentDate);
        }

        // The schedule row appears only for these three states; if the server date cannot be
        // parsed, the raw server string is shown instead.
        if (mPayment.scheduleDate != null && (mPayment.state.equals("scheduled") || mPayment.state.equals("signed") || mPayment.state.equals("editable"))) {
            String scheduleDate;
            try {
                scheduleDate = DateUtils.serverToLocal(mPayment.scheduleDate);
            } catch (ParseException e) {
                scheduleDate = mPayment.scheduleDate;
            }
            new OperationViewBuilder(scheduleFields)
                    .addSeparator()
                    .addGroup(R.string.schedule_date_title, scheduleDate)
                    .addSeparator();
        }

        // Signatures and buttons come last; setupButtons depends on fraudwalAcknowledgeEnabled,
        // which was assigned at the top.
        setupSignatures(signsCount);
        setupButtons();
    }

    protected void setupHeader() {
        // A payment the customer has already acknowledged while still auth_required is shown with
        // the accepted text and icon.
        if (mPayment.acknowledgeByCustomer && "auth_required".equalsIgnoreCase(mPayment.state)) {
            state.setText(getString(ResourceUtils.getPaymentStringState("accepted")));
            imgState.setImageResource(ResourceUtils.getPaymentDrawableWhiteState("accepted"));
        } else {
            state.setText(getString(ResourceUtils.getPaymentStringState(mPayment.state)));
            // For payments with sbpData, rejected and processed states get their own wording
            // instead of the generic state text.
            if (mPayment.sbpData != null) {
                if (mPayment.state.equalsIgnoreCase("rejected")) {
                    state.setText(R.string.payment_status_rejected_spb);
                }
                if (mPayment.state.equalsIgnoreCase("processed")) {
                    state.setText(R.string.payment_status_processed_sbp);
                }
            }
            imgState.setImageResource(ResourceUtils.getPaymentDrawableWhiteState(mPayment.state));
        }
        // The payment number is shown after the numero sign, e.g. number 42 becomes "№42".
        String number = String.format("№%s", mPayment.number);
        operationNumber.setText(number);


        // For payments with sbpData (excluding b2c_sbp), an incoming payment uses its creation
        // time, and an outgoing one uses its first signature's time if there is one, otherwise its
        // creation time.
        if (mPayment.sbpData != null && !isB2CPayment()) {
            if (mPayment instanceof Inpayment) {
                operationDate.setText(FormatUtils.timestampToHumanDateExact(mPayment.createDate));
            } else if (mPayment.signatures != null && !mPayment.signatures.isEmpty()) {
                String signTime = mPayment.signatures.get(0).signTime;
                operationDate.setText(FormatUtils.timestampToHumanDateExact(signTime));
            } else {
                operationDate.setText(FormatUtils.timestampToHumanDateExact(mPayment.createDate));
            }
        } else {
            try {
                // Other payments show createDate converted to local time, and fall back to the
                // separate date field if parsing fails.
                operationDate.setText(DateUtils.serverToLocalExtended(mPayment.createDate));
            } catch (ParseException e) {
                operationDate.setText(mPayment.date);
            }

        }
        mAmount.setValueText(mPayment.amount);
        mAmount.setCurrencyText(mPayment.currency);
        // INVISIBLE, not GONE, keeps the icon's space in the header layout.
        sbpIcon.setVisibility(mPayment.sbpData == null ? View.INVISIBLE : View.VISIBLE);
    }

    protected void setupSbp() {
        // The first block holds the date and the user's own account: the payee account for
        // incoming payments and the payer account for outgoing ones.
        OperationViewBuilder operationBlock = new OperationViewBuilder(operationFields).addSeparator();
        if (mPayment instanceof Inpayment) {
            OperationViewBuilder view = operationBlock.
                    addGroup(R.string.operation_detail_sbp_date_time, FormatUtils.timestampToHumanDateExact(mPayment.createDate));

            if (mPayment.payee != null) {
                view.addGroup(R.string.operation_detail_sbp_payee_account, mPayment.payee.account.number);
            }
        } else {
            OperationViewBuilder view;
            // An outgoing payment is dated by its first signature when one exists, matching the
            // header date logic in setupHeader.
            if (mPayment.signatures != null && !mPayment.signatures.isEmpty()) {
                String signTime = mPayment.signatures.get(0).signTime;
                view = operationBlock.
                        addGroup(R.string.operation_detail_sbp_date_time, FormatUtils.timestampToHumanDateExact(signTime));
            } else {
                view = operationBlock.
                        addGroup(R.string.operation_detail_sbp_date_time, FormatUtils.timestampToHumanDateExact(mPayment.createDate));
            }

            if (mPayment.payer != null) {
                view.addGroup(R.string.operation_detail_sbp_payer_account, mPayment.payer.account.number);
            }
        }

        // The second block holds counterparty details in one of three forms: c2b_sbp incoming,
        // other incoming, or outgoing with a fee row.
        OperationViewBuilder payeeBlock = new OperationViewBuilder(payeeFields).addSeparator();
        if (mPayment instanceof Inpayment) {
            if ("c2b_sbp".equals(mPayment.sbpData.sbpType)) {

                OperationViewBuilder payeeViewBuilder = payeeBlock
                        .addGroup(R.string.operation_detail_sbp_payer_counterparty_bank_name, mPayment.sbpData.counterpartyBankName)
                        .addGroup(R.string.operation_detail_sbp_payer_counterparty_name, mPayment.sbpData.counterpartyName);

                String typeValue = mPayment.sbpData.typeValue;
                if ("MTEL".equalsIgnoreCase(mPayment.sbpData.typeId)) {
                    // For a phone identifier, all non-digits are stripped and then a leading "00"
                    // pair is removed. For example, "00 7 912 345-67-89" becomes "79123456789"
                    // before formatting.
                    typeValue = typeValue
                            .replaceAll("[^0-9]", "")
                            .replaceFirst("^00", "");
                    payeeBlock = payeeViewBuilder
                            .addGroup(R.string.operation_detail_sbp_payer_phone, FormatUtils.formatPhoneNumber(typeValue));
                } else {
                    // Any identifier type other than MTEL is shown unchanged.
                    payeeBlock = payeeViewBuilder
                            .addGroup(R.string.operation_detail_sbp_payee_type_value, mPayment.sbpData.typeValue);
                }

                // Purpose and operation id always follow the identifier row in the c2b layout.
                payeeBlock = payeeBlock
                        .addGroup(R.string.operation_detail_purpose, mPayment.sbpData.message)
                        .addGroup(R.string.operation_detail_sbp_operation_id, mPayment.sbpData.sbpOperationId);
            } else {
                payeeBlock.addGroup(R.string.operation_detail_sbp_payer_counterparty_name, mPayment.sbpData.counterpartyName)
                        .addGroup(R.string.operation_detail_sbp_payer_type_value, mPayment.sbpData.typeValue)
                        .addGroup(R.string.operation_detail_sbp_payer_counterparty_bank_name, mPayment.sbpData.counterpartyBankName)
                        .addGroup(R.string.operation_detail_sbp_message, mPayment.sbpData.message);
            }
        } else {
            OperationViewBuilder payeeViewBuilder = payeeBlock.addGroup(R.string.operation_detail_sbp_payee_counterparty_name, mPayment.sbpData.counterpartyName)
                    .addGroup(R.string.operation_detail_sbp_payee_type_value, mPayment.sbpData.typeValue)
                    .addGroup(R.string.operation_detail_sbp_payee_counterparty_bank_name, mPayment.sbpData.counterpartyBankName)
                    .addGroup(R.string.operation_detail_sbp_message, mPayment.sbpData.message);

            // A missing fee or fee amount is shown as a zero amount, e.g. amountFormat(0.0)
            // followed by a space and the rouble sign.
            if (mPayment.fee != null && mPayment.fee.amount != null) {
                double amount = mPayment.fee.amount.doubleValue();
                payeeViewBuilder.addGroup(R.string.fee_label, ResourceUtils.amountFormat(amount) + " " + ROUBLE_SYMBOL);
            } else {
                payeeViewBuilder.addGroup(R.string.fee_label, ResourceUtils.amountFormat(0.0) + " " + ROUBLE_SYMBOL);
            }
        }
    }

    protected void setupPayerBlock(Typeface commonTypeFace) {
        // Without a payer the block is skipped entirely, including its separator and title.
        if (mPayment.payer != null) {
            OperationViewBuilder payerview = new OperationViewBuilder(operationFields)
                    .addSeparator()
                    .addTitle(isB2CInpayment() ? R.string.title_payer_b2c_inpayment : R.string.title_payer);

            // b2c_sbp payments omit the payer name row but keep the account or card row.
            if (!isB2CPayment()) {
                payerview.addGroup(R.string.operation_detail_payer, mPayment.payer.name, commonTypeFace);
            }

            // A card with a non-empty id is shown by its masked number and replaces the account
            // row; otherwise the payer account number is shown.
            if (mPayment.payer.card != null && !TextUtils.isEmpty(mPayment.payer.card.id)) {
                payerview.addGroup(R.string.operation_detail_card, mPayment.payer.card.maskedPan);
            } else {
                payerview.addGroup(R.string.operation_detail_account, mPayment.payer.account.number);
            }

            // INN and KPP rows belong to tax payments only.
            if (mPayment.taxInfo != null) {
                payerview.addGroup(R.string.operation_detail_payer_inn, mPayment.payer.inn);
                payerview.addGroup(R.string.operation_kpp_payer, mPayment.payer.kpp);
            }
        }
    }

    protected void setupPayeeBlock(Typeface commonTypeFace) {
        // The builder exists even without a payee, so the rows after the payee block (priority,
        // fee, income kind, purpose and so on) still appear, just without a separator or title.
        OperationViewBuilder payeeBlock = new OperationViewBuilder(payeeFields);
        if (mPayment.payee != null) {
            payeeBlock = payeeBlock
                    .addSeparator()
                    .addTitle(isB2CInpayment() ? R.string.title_payee_b2c_inpayment : R.string.title_payee);

            if (!isB2CPayment()) {
                payeeBlock.addGroup(R.string.operation_detail_payee, mPayment.payee.name, commonTypeFace);
            }

            if (!TextUtils.isEmpty(mPayment.sendPhones)) {
                payeeBlock.addGroup(R.string.payment_view_phone, mPayment.sendPhones, commonTypeFace);
            }

            // For b2c_sbp payments a phone identifier is normalized the same way as in setupSbp
            // before formatting; other identifier types add no row here.
            if (isB2CPayment() && mPayment.sbpData.typeValue != null) {
                String typeValue = mPayment.sbpData.typeValue;
                if ("MTEL".equalsIgnoreCase(mPayment.sbpData.typeId)) {
                    typeValue = typeValue
                            .replaceAll("[^0-9]", "")
                            .replaceFirst("^00", "");
                    payeeBlock.addGroup(R.string.payment_view_phone,FormatUtils.formatPhoneNumber(typeValue), commonTypeFace);
                }
            }

            if(isB2CPayment() && !TextUtils.isEmpty(mPayment.sbpData.counterpartyBankName)) {
                payeeBlock.addGroup(R.string.b2c_operation_payee_bank, mPayment.sbpData.counterpartyBankName);
            }

            if (isB2CPayment() && !TextUtils.isEmpty(mPayment.sbpData.counterpartyName)) {
                payeeBlock.addGroup(R.string.b2c_operation_payee_name, mPayment.sbpData.counterpartyName, commonTypeFace);
            }

            // A message that is the literal text "null" is treated as empty and skipped.
            if (isB2CPayment() && !TextUtils.isEmpty(mPayment.sbpData.message) && !"null".equals(mPayment.sbpData.message)) {
                payeeBlock.addGroup(R.string.b2c_operation_message, mPayment.sbpData.message, commonTypeFace);
            }

            if (!TextUtils.isEmpty(mPayment.sendEmails)) {
                payeeBlock.addGroup(R.string.payment_view_email, mPayment.sendEmails, commonTypeFace);
            }
            if (!isB2CPayment()) {
                // For non-b2c payments a payee card with a non-empty id replaces the account row;
                // bank, INN and KPP rows still require an account.
                boolean hasCard = mPayment.payee.card != null && !TextUtils.isEmpty(mPayment.payee.card.id);
                if (hasCard) {
                    payeeBlock.addGroup(R.string.operation_detail_card, mPayment.payee.card.maskedPan);
                }

                if (mPayment.payee.account != null) {
                    if (!hasCard) {
                        payeeBlock.addGroup(R.string.operation_detail_account, mPayment.payee.account.number);
                    }

                    if (mPayment.payee.account.bank != null) {
                        payeeBlock.addGroup(R.string.operation_detail_bic, mPayment.payee.account.bank.bic);
                        payeeBlock.addGroup(R.string.operation_bank_payee, mPayment.payee.account.bank.name);
                        // The correspondent account is shown only for tax payments and only when
                        // it is not empty.
                        if (mPayment.taxInfo != null && !TextUtils.isEmpty(mPayment.payee.account.bank.getCorrAccount())) {
                            payeeBlock.addGroup(R.string.operation_bank_payee_corr, mPayment.payee.account.bank.getCorrAccount());
                        }
                    }
                    payeeBlock.addGroup(R.string.operation_detail_inn, mPayment.payee.inn);
                    payeeBlock.addGroup(R.string.operation_kpp_payee, mPayment.payee.kpp);
                }
            }
        }
        if (mPayment.priority != null && !isB2CPayment()) {
            payeeBlock.addGroup(R.string.payment_priority_title, mPayment.priority);
        }

        // b2c_sbp payments always show a fee row, using zero when the fee or its amount is
        // missing.
        if (isB2CPayment()) {
            Double noFee = 0.0;
            payeeBlock.addGroup(R.string.fee_label, ResourceUtils.amountFormat((mPayment.fee != null && mPayment.fee.amount != null ? mPayment.fee.amount : noFee).doubleValue()) + " " + ROUBLE_SYMBOL);
        }

        // Income kind is shown for non-tax payments that are not transfers, with fixed placeholder
        // text when the field is empty.
        if (mPayment.taxInfo == null && !"transfer".equals(mPayment.paymentOperationType)) {
            payeeBlock.addGroup(R.string.income_kind_label, TextUtils.isEmpty(mPayment.incomeKind) ? "Не указан" : mPayment.incomeKind);
        }

        if (!isB2CPayment()) {

            // Non-b2c payments always get a purpose row, empty when purpose is null, so the row
            // never disappears.
            if (mPayment.purpose != null) {
                payeeBlock.addGroup(R.string.operation_detail_purpose, mPayment.purpose);
            } else {
                payeeBlock.addGroup(R.string.operation_detail_purpose, "");
            }
        }

        if (isB2CPayment() && mPayment.sbpData.sbpOperationId != null) {
            payeeBlock.addGroup(R.string.b2c_operation_sbp_id, mPayment.sbpData.sbpOperationId);
        }

        if (mPayment.stateInfo != null) {
            payeeBlock.addGroup(R.string.operation_detail_state_info, mPayment.stateInfo);
        }

        // paymentKind is compared case-insensitively with a fixed constant; a match adds a row
        // whose value is the localized yes string.
        if ("СРОЧНО".equalsIgnoreCase(mPayment.paymentKind)) {
            payeeBlock.addGroup(R.string.payment_kind_title, getString(R.string.yes));
        }
    }

    protected void setupSignatures(Integer signsCount) {
        // No signatures means no rows at all, whatever signsCount says.
        if (mPayment.signatures == null || mPayment.signatures.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // At most three rows are built, because signTitles has exactly three entries.
        int sCount = Math.min(mPayment.signatures.size(), 3);
        int signs = signsCount;

        // signsCount decides the titling, but the number of rows comes from the list: a count of 1
        // shows only the first signature under a single title, while any other count shows up to
        // three. Example: 5 signatures with signsCount 2 gives three rows with the three ordinal
        // titles.
        if (signs == 1) {
            View view = getSignatureView(inflater, "Подпись", mPayment.signatures.get(0));
            listSigns.addView(view);
        } else {
            String[] signTitles = new String[]{"Первая подпись", "Вторая подпись", "Третья подпись"};
            for (int i = 0; i < sCount; i++) {

                Signature sign = mPayment.signatures.get(i);

                View view = getSignatureView(inflater, signTitles[i], sign);

                listSigns.addView(view);
            }
        }
    }

    /**
     * Rules are applied in order, and later ones override earlier ones: the auth_required, state
     * and isFee checks below can hide buttons that the first check showed. Buttons that no rule
     * touches keep the visibility they already had.
     */
    protected void setupButtons() {
        // Repeat or sign is offered only for outgoing payments that the presenter allows, and that
        // either have no sbpData or are signed payments from internet_bank.
        if (_presenter.isPaymentVisible() &&
                !(mPayment instanceof Inpayment) &&
                (
                        mPayment.sbpData == null ||
                                (
                                        "internet_bank".equalsIgnoreCase(mPayment.originSystem) &&
                                                "signed".equals(mPayment.state)
                                )
                )
        ) {
            // Sign mode applies to editable payments without sbpData, or to any payment with
            // canSign true; otherwise a plain repeat is shown only if checkWithPaymentState allows
            // it.
            if (
                    (mPayment.sbpData == null && "editable".equals(mPayment.state)) ||
                            (mPayment.canSign != null && mPayment.canSign)
            ) {
                btnRepeat.setText(SIGN_TITLE);
                btnRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sign_payment, 0, 0);
                btnRepeat.setVisibility(View.VISIBLE);
            } else if (checkWithPaymentState()) {
                btnRepeat.setVisibility(View.VISIBLE);
            }
        } else {
            btnRepeat.setVisibility(View.GONE);
        }

        // Revoke (for drafts) and save-template (for non-managers) apply only to outgoing payments
        // without sbpData.
        if (!(mPayment instanceof Inpayment) && mPayment.sbpData == null) {
            if ("draft".equals(mPayment.state)) {
                btnRevoking.setVisibility(View.VISIBLE);
            }
            if (!_presenter.isManager()) {
                btnSaveTemplate.setVisibility(View.VISIBLE);
            }
        }

        // When acknowledgement is enabled for an auth_required payment, confirm is shown until the
        // customer has acknowledged, and repeat is hidden in both cases.
        if ("auth_required".equals(mPayment.state) && fraudwalAcknowledgeEnabled) {
            if (mPayment.acknowledgeByCustomer) {
                btnConfirm.setVisibility(View.GONE);
            } else {
                btnConfirm.setVisibility(View.VISIBLE);
            }

            btnRepeat.setVisibility(View.GONE);
        }

        // The inner accepted check can only match for b2c_sbp payments, because the other two
        // conditions limit the state to draft or scheduled.
        if ((isB2CPayment() || "draft".equals(mPayment.state) || "scheduled".equals(mPayment.state))) {
            btnSaveTemplate.setVisibility(View.GONE);
            if ("accepted".equals(mPayment.state)) {
                btnSaveDoc.setVisibility(View.GONE);
            }
        }

        if ("scheduled".equals(mPayment.state)) {
            btnCancelStanding.setVisibility(View.VISIBLE);
        }

        if ("editable".equals(mPayment.state)) {
            btnDelete.setVisibility(View.VISIBLE);
            btnSaveTemplate.setVisibility(View.GONE);
        }
        // Fee operations can never be repeated or saved as templates; this runs last, so it
        // overrides every earlier rule.
        if (mPayment.isFee != null && mPayment.isFee) {
            btnRepeat.setVisibility(View.GONE);
            btnSaveTemplate.setVisibility(View.GONE);
        }
    }

    /**
     * Protected hook used by setupButtons; here it allows a plain repeat for anything that is not
     * a b2c_sbp payment.
     */
    protected boolean checkWithPaymentState() {
        return !isB2CPayment() && !isB2CInpayment();
    }

    private View getSignatureView(LayoutInflater inflater, String title, Signature sign) {

        // Inflated with listSigns as parent for layout parameters but not attached;
        // setupSignatures adds the returned view itself.
        View view = inflater.inflate(R.layout.item_signature, listSigns, false);

        TextView text = view.findViewById(R.id.signature_text);
        TextView hint = view.findViewById(R.id.signature_hint);
        hint.setText(title);

        if (sign != null) {
            String date;
            String name = sign.signer;
            try {
                // Any exception while converting signTime, not only a parse error, falls back to
                // the raw server string.
                date = DateUtils.serverToLocalExtended(sign.signTime);
            } catch (Exception e) {
                date = sign.signTime;
            }
            text.setText(String.format("%s,\n%s", date, name));
        } else {
            // A null entry in the signature list becomes a red placeholder row instead of being
            // skipped.
            text.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
            text.setText(String.format("%s", "Нет подписи"));
        }

        return view;
    }

    /**
     * Ignored when the fragment has no context; otherwise it offers to open the exported file as a
     * PDF.
     */
    public void onDocumentDownloadComplete(final Uri uri) {
        Context ctx = getContext();
        if (ctx == null) return;

        new ExtendedDialogView.MessageDialogBuilder(ctx)
                .setTitle(R.string.title_success)
                .setMessage(getString(R.string.msg_document_download_complete))
                .setPositiveButton(R.string.operation_detail_open_document, (dlg) -> {
                    Intent showFileIntent = new Intent(Intent.ACTION_VIEW);
                    showFileIntent.setDataAndType(uri, "application/pdf");
                    // The viewer gets read and write permission on the URI, and NEW_TASK lets it
                    // open in its own task.
                    showFileIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(showFileIntent);
                    } catch (ActivityNotFoundException e) {
                        ArrayList<IsFrontApiError> errors = new ArrayList<IsFrontApiError>();
                        errors.add(new IsFrontApiError(getString(R.string.msg_no_software)));
                        onReceiveError(errors);
                    }
                })
                .setNegativeButton(R.string.ok, null)
                .Build()
                .show();
    }

    private void savePayment() {

        // Template saving always goes through the repeat path with no sign mode, so the canSign
        // shortcut in openPayment is skipped.
        openPayment(true, false);
    }

    private void repeatPayment(boolean signPayment) {

        openPayment(false, signPayment);
    }

    /**
     * Protected so a subclass can send another document type to onProceedPayment.
     */
    protected String getDocType() {

        return "payment";
    }

    private String getSubType() {

        // An empty typeCode becomes null, so the host never receives an empty subtype.
        return TextUtils.isEmpty(mPayment.typeCode) ? null : mPayment.typeCode;
    }

    private void openPayment(boolean saveTemplate, boolean signPayment) {

        // Detached fragments have no callbacks, so the request is dropped.
        if (repeatPaymentCallbacks != null) {

            // A signable payment, when not saving a template, goes straight to onProceedPayment
            // with the stored sign type and the amount as a string; everything else is sent to
            // onRepeatPayment.
            if (mPayment.canSign != null && mPayment.canSign && !saveTemplate) {
                String signType = _presenter.mPrefs.getSignType();
                repeatPaymentCallbacks.onProceedPayment(signType, getDocType(), getSubType(), mPayment.id, String.valueOf(mPayment.amount), mPayment.currency, null);
            } else {
                Bundle argument = null;
                if (saveTemplate) {
                    // The template flag is sent only as a bundle extra; a plain repeat passes a
                    // null bundle.
                    argument = new Bundle();
                    argument.putBoolean("EXTRA_SAVE_TEMPLATE", true);
                }
                repeatPaymentCallbacks.onRepeatPayment(mPayment, argument, signPayment);
            }
        }
    }

    public void onReceiveResultCancelStanding(boolean result) {
        // On success the host is told to react to the cancellation; on failure only a toast is
        // shown.
        if (result) {
            Toast.makeText(getContext(), R.string.history_popup_item_cancel_standing_result_positive, Toast.LENGTH_LONG).show();
            if (mCallback != null) mCallback.onPaymentCanceled();
        } else {
            Toast.makeText(getContext(), R.string.history_popup_item_cancel_standing_result_negative, Toast.LENGTH_LONG).show();
        }
    }

    public void onReceiveResultDelete(boolean result) {
        // Same pattern as cancellation: on success the host is notified, on failure only a toast
        // is shown.
        if (result) {
            Toast.makeText(getContext(), R.string.history_popup_item_delete_result_positive, Toast.LENGTH_LONG).show();
            if (mCallback != null) mCallback.onPaymentDeleted();
        } else {
            Toast.makeText(getContext(), R.string.history_popup_item_delete_result_negative, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for handled items; an unknown item, or delete without a context,
        // returns false.
        switch (item.getItemId()) {
            case R.id.action_template:
                // Uses the same path as the save-template button.
                savePayment();
                return true;

            case R.id.action_delete:
                Context ctx = getContext();
                if (ctx == null) return false;

                // Shows the same confirmation dialog as the delete button.
                new ExtendedDialogView.MessageDialogBuilder(ctx)
                        .setTitle(R.string.payment_delete_dialog_title)
                        .setMessage(R.string.payment_delete_dialog_message)
                        .setPositiveButton(R.string.delete_ok, o -> _presenter.deletePayment(mPayment))
                        .setNegativeButton(R.string.cancel, null)
                        .Build()
                        .show();
                return true;
        }
        return false;
    }

    /**
     * Host notifications after a standing payment is cancelled, a payment is deleted, or signing
     * is confirmed; each is called only while the fragment is attached.
     */
    public interface Callback {

        void onPaymentCanceled();

        void onPaymentDeleted();

        void onPaymentConfirmed();
    }

    private boolean isB2CPayment() {
        // True for any payment whose sbpData type is b2c_sbp, incoming or outgoing.
        return mPayment.sbpData != null && "b2c_sbp".equals(mPayment.sbpData.sbpType);
    }

    private boolean isB2CInpayment() {
        // Narrows isB2CPayment to incoming payments; the payer and payee titles use it to pick
        // their alternate wording.
        return mPayment.sbpData != null && "b2c_sbp".equals(mPayment.sbpData.sbpType) && mPayment instanceof Inpayment;
    }
}
