/*
 * Bank identifier input that looks up bank details as the user types and shows the bank name and
 * correspondent account. Text changes go through a subject that is debounced, filtered by length
 * and mapped to a bank info request, and the latest result wins. A hit fills the name and may
 * rebuild a linked correspondent-account combo; a miss shows an error. mValidate records whether
 * the current text has a confirmed lookup, and validate relies on it after checking the configured
 * length.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import spike.i.I;

public class TBikEditText extends TAbstractView {

    @BindView(R.id.label)
    TextView mLabel;

    @BindView(R.id.edit_text)
    EditText mEditText;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.corr)
    TextView mCorrAccount;

    private final TemplateModel.Updater mUpdater;
    private final IsFrontApi mApiClient;

    public TBikEditText(final Context context, final TemplateModel model, final TemplateViewBlock block,
                        final TemplateField field
    ) {
        super(context, model, block, field);
        mApiClient = model.getApiClient();

        LayoutInflater.from(context).inflate(R.layout.template_edit_bik, this, true);
        ButterKnife.bind(this);
        mUpdater = new TemplateModel.Updater(this);

        // Waits 500 ms after the last edit before looking up. With setLength(n), only text of
        // exactly n characters is sent; for example, n = 9 drops "04452". Otherwise any non-empty
        // text is sent.
        mEditEventsSub = mEditEvents.debounce(500, TimeUnit.MILLISECONDS, Schedulers.computation())
                .filter((val) -> {
                    if (val != null) {
                        if (length > 0) {
                            return val.length() == length;
                        } else {
                            return val.length() > 0;
                        }
                    }
                    return false;
                })
                .switchMap((bic) -> mApiClient.bankInfo(bic).onErrorReturn((err) -> null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bankInfo) -> {
                    // switchMap drops a pending lookup when newer text arrives, and a failed
                    // request becomes null. So null here means the bank was not found or the
                    // request failed, and the pipeline keeps running.
                    mValidate = bankInfo != null;
                    if (mValidate) {
                        updateBankInfo(bankInfo);
                    } else {
                        mName.setText("");
                        mCorrAccount.setText("");
                        showError();
                    }
                }, (err) -> {

                });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Any edit invalidates the last lookup until a new result arrives.
                mValidate = false;
                mEditEvents.onNext(s.toString());
            }
        });

        // Digits only, with no sign and no decimal point.
        mEditText.setKeyListener(DigitsKeyListener.getInstance(false, false));

        mEditText.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEditText.clearFocus();
                final TemplateModel.EventListener eventListener = mModel.getEventListener();
                // Done clears focus and consumes the action. The listener is called only while
                // triggerDoneActionListener is enabled.
                if (eventListener != null && mTriggerDoneActionListener) {
                    eventListener.onEditFieldDoneEditing();
                }
                return true;
            }
            return false;
        });
    }

    private PublishSubject<String> mEditEvents = PublishSubject.create();
    private Subscription mEditEventsSub;
    private boolean mValidate = false;

    @Override
    public boolean setValue(final String value) {
        // setText already sends the value through the watcher and resets mValidate. The flag is
        // then set true, so a preset value passes validate until its lookup answers. The value is
        // sent again, and the debounce merges it with the first.
        mEditText.setText(value);
        mValidate = true;
        mEditEvents.onNext(value);
        return true;
    }

    @Override
    public void onFieldValueChanged(final TemplateField field, final String value) {

    }

    private boolean mTriggerDoneActionListener = true;

    /**
     * выключает или включает вызов события onEditFieldDoneEditing
     * при нажатии Done на клавиатуре
     */
    public void triggerDoneActionListener(boolean enabled) {
        mTriggerDoneActionListener = enabled;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops lookups for this view; the subscription is made only in the constructor.
        mEditEventsSub.unsubscribe();
    }

    @Override
    public void setupInitialValues() {
        mEditText.setHint(mField.hint);
        mLabel.setText(mField.label);
        // An empty default leaves the field blank and starts no lookup.
        if (!TextUtils.isEmpty(mField.defaultValue)) {
            setValue(mField.defaultValue);
        }
    }

    private String corrFieldName;

    private void hideTargetField() {
        // Hides the linked correspondent-account view and clears its value. Does nothing when no
        // field has the stored name.
        final TemplateField field = getModel().getFieldByName(corrFieldName);
        if (field != null) {
            final View view = getModel().getViewByField(field).getView();
            view.setVisibility(GONE);
            ((TComboBox) view).setValue(null);
        }
    }

    public void setTargetFieldName(final String name) {
        corrFieldName = name;
        hideTargetField();
    }

    private void updateBankInfo(final Bank bankInfo) {
        mName.setText(bankInfo.name);
        mName.setVisibility(VISIBLE);
        // With a linked field, its control is replaced by a combo of correspondent accounts, each
        // number used as both key and value, and its view is rebuilt from it. A treasury bank
        // shows that combo so one account can be chosen. Otherwise the combo is hidden and the
        // first number is shown as text.
        final TemplateField field = getModel().getFieldByName(corrFieldName);
        if (field != null) {
            final List<TemplateControl.Item> controls = I.of(bankInfo.corrAccounts)
                    .switchIfEmpty(Collections.singletonList(new Account(bankInfo.getCorrAccount())))
                    .map((corr) -> new TemplateControl.Item(corr.number, corr.number))
                    .toList();
            field.control = new TemplateControl("combo_no_key", controls);
            getModel().getViewByField(field).setupInitialValues();
            if (bankInfo.isTreasury()) {
                getModel().getViewByField(field).getView().setVisibility(VISIBLE);
                mCorrAccount.setVisibility(GONE);
            } else {
                getModel().getViewByField(field).getView().setVisibility(GONE);
                mCorrAccount.setVisibility(VISIBLE);
                mCorrAccount.setText(controls.get(0).value);
            }
        } else {
            // Without a linked field, the bank's getCorrAccount value is shown.
            mCorrAccount.setText(bankInfo.getCorrAccount());
            mCorrAccount.setVisibility(VISIBLE);
        }
        // Reported to the model after the displayed details change.
        mUpdater.update();
    }

    public Bank getBankInfo() {
        // Built from the displayed texts rather than from the last lookup result.
        Bank bank = new Bank();
        bank.name = mName.getText().toString();
        bank.corrAccount = mCorrAccount.getText().toString();
        bank.bic = mEditText.getText().toString();
        return bank;
    }

    @Override
    public void onErrorFocus(final String errorMessage) {
        mEditText.post(() ->  mEditText.requestFocus());
    }

    private void showError() {
        showError(getContext().getString(R.string.error_bik));
    }

    @Override
    public void showError(String message) {
        // Besides marking the input, hides the bank details and the linked correspondent-account
        // view.
        mEditText.setError(message);
        mName.setVisibility(GONE);
        mCorrAccount.setVisibility(GONE);
        hideTargetField();
    }

    @Override
    public boolean validate() {
        // длина проверяется на клиенте
        if (length > 0) {
            // Example: with setLength(9), "04452" fails here with the length message before the
            // lookup state is checked.
            if (getValue().length() != length) {
                showError(getContext().getString(R.string.error_bik_length));
                return false;
            }
        }
        // Otherwise the result is whether the latest lookup succeeded. A pending lookup counts as
        // failed unless setValue set the flag.
        if (!mValidate) {
            showError();
        }
        return mValidate;
    }

    @Override
    public String getValue() {
        return mEditText.getText().toString().trim();
    }

    @Override
    public void setUserInteractionEnabled(final boolean isUserInteractionEnabled) {
        mEditText.setEnabled(isUserInteractionEnabled);
        if (!isUserInteractionEnabled) {
            mEditText.clearFocus();
        }
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mEditText.isEnabled();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Any value of zero or below, such as this -1, turns off the exact-length rule and leaves only
     * a non-empty check for lookups.
     */
    private int length = -1;
    public void setLength(int length) {
        this.length = length;
    }

}
