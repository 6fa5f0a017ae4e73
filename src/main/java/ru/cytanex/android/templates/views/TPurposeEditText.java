/*
 * Presents a payment purpose text field with a VAT selector and keeps the purpose text, the VAT
 * choice and the template model in step. Choosing a spinner position writes a "type;percent"
 * string into the model's nds field and then changes the text. Positions 1 and 2 ask the presenter
 * to rebuild the purpose from the amount and percent, position 3 puts in the no-VAT phrase, and
 * position 4 strips any VAT clause. The presenter call runs again when the field loses focus or
 * the amount field changes, and onPurposeUpdated writes a non-null result back into the text. Each
 * text change calls the model updater until removeDefaultTextWatcher detaches it.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.presenters.PurposeEditTextPresenter;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

public class TPurposeEditText extends TAbstractView
        implements Presentable {
    /**
     * Set by the presenter component at the start of the constructor, before attach(this) uses it.
     */
    @Inject
    PurposeEditTextPresenter presenter;
    @BindView(R.id.example)
    TextView mExample;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.label_nds)
    TextView mLabelNds;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    /**
     * When false, the keyboard Done action still clears focus and is consumed, but the model's
     * event listener is not told.
     */
    private boolean mTriggerDoneActionListener = true;
    private static final String FIELD_NDS = "nds";
    /**
     * Compiled from PATTERN_NDS_TEXT in the constructor and used to find an existing VAT clause in
     * the purpose text.
     */
    private Pattern patternNdsText;
    private TemplateModel.Updater mUpdater;
    private TextWatcher mTextWatcher;


    public TPurposeEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
        // Injection has to come before presenter.attach, and inflation before ButterKnife.bind,
        // because bind looks the ids up in the inflated layout.
        App.getPresenterComponent().inject(this);
        LayoutInflater.from(context).inflate(R.layout.template_edit_purpose, this, true);
        ButterKnife.bind(this);
        presenter.attach(this);
        // DEFAULT_NDS is static, so each new view replaces the value for every instance with the
        // configured default.
        DEFAULT_NDS = App.getConfig().MP_DEFAULT_NDS;
        patternNdsText = Pattern.compile(PATTERN_NDS_TEXT);
        mUpdater = new TemplateModel.Updater(this);

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for user edits and also for the setText and append calls made by the
                // spinner listener and onPurposeUpdated.
                mUpdater.update();
            }
        };

        mEditText.addTextChangedListener(mTextWatcher);

        mEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mEditText.clearFocus();
                final TemplateModel.EventListener listener = mModel.getEventListener();
                // A null listener or a false trigger flag skips only the notification. Focus is
                // cleared and true is returned either way.
                if (listener != null && mTriggerDoneActionListener) {
                    listener.onEditFieldDoneEditing();
                }
                return true;
            }
            return false;
        });

        mEditText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // Losing focus rebuilds the VAT part of the purpose, but only when the field holds
                // some text.
                recalculateNdsIfNeeded();
            }
        });

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String textField = mEditText.getText().toString().trim();
                Matcher matcher = patternNdsText.matcher(textField);
                // Set before getNdsType runs, and getNdsType sets it again for positions 1 and 2.
                // Other positions keep DEFAULT_NDS here, so with a default of 20.00 position 3
                // stores "2;20.00".
                mPercentNds = position == 2 ? PREFERENCED_NDS : DEFAULT_NDS;
                String value = String.format("%s;%s", getNdsType(position), mPercentNds);
                // The VAT choice is stored before the early return below, so it reaches the model
                // even when the text stays empty.
                if (getModel().getFieldByName(FIELD_NDS) != null) {
                    TemplateField field = getModel().getFieldByName(FIELD_NDS);
                    field.defaultValue = value;
                }
                // An empty field is left empty unless setFillEmpty(true) was called.
                if (mEditText.getText().toString().isEmpty() && !fillEmptyEdit) {
                    return;
                }
                // No-purpose mode throws away the old text, so the matcher is rebuilt on the empty
                // string.
                if (noPurposeMode) {
                    mEditText.setText("");
                    textField = "";
                    matcher = patternNdsText.matcher(textField);
                }
                // Positions 1 and 2 are both VAT type 1 and differ only in percent. The percent is
                // padded, for example "10" to "10.00", before the presenter rebuilds the text.
                if (position == 1 || position == 2) {
                    if (!mPercentNds.isEmpty()) {
                        correctNdsPercentText();
                        updatePurpose(textField, 1);
                    }
                }
                else if (position == 3) {
                    // An existing VAT clause is replaced in place by the no-VAT phrase. Otherwise
                    // the phrase becomes the whole text, or is appended straight after the current
                    // text with no separator.
                    if (matcher.find()) {
                        mEditText.setText(textField.replaceAll(PATTERN_NDS_TEXT, getResources().getString(R.string.not_nds)));
                    } else {
                        if (textField.length() == 0) {
                            mEditText.setText(getResources().getString(R.string.not_nds));
                        } else {
                            mEditText.append(getResources().getString(R.string.not_nds));
                        }
                    }
                }
                else if (position == 4) {
                    // Removes a matched VAT clause, leading newlines included. Text without one is
                    // left unchanged.
                    if (matcher.find()) {
                        mEditText.setText(textField.replaceAll(PATTERN_NDS_TEXT, ""));
                    }
                }
                else if (position < 0 || position > 5) {
                    throw new RuntimeException("Unknown VAT type");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void recalculateNdsIfNeeded() {
        String purpose = mEditText.getText().toString();
        if (!TextUtils.isEmpty(purpose)) {
            recalculateNds();
        }
    }

    /**
     * Uses the spinner's current position, so for positions 1 and 2 getNdsType first resets
     * mPercentNds to its fixed rate. While mPercentNds is null or empty, no presenter call is
     * made.
     */
    public void recalculateNds()
    {
        String textField = mEditText.getText().toString();
        int position = getNdsType();
        if (!TextUtils.isEmpty(mPercentNds)) {
            correctNdsPercentText();
            updatePurpose(textField, position);
        }
    }


    public int getNdsType(){
        return getNdsType(mSpinner.getSelectedItemPosition());
    }

    // Maps a spinner position to a VAT type; positions 1 and 2 also set the VAT percent
    public int getNdsType(int position){
        // For example, 3 gives 2 and 4 gives 3. Any other position, 0 included, gives 4, and only
        // positions 1 and 2 change mPercentNds.
        if (position == 1){
            mPercentNds = DEFAULT_NDS;
            return 1;
        }
        if (position == 2) {
            mPercentNds = PREFERENCED_NDS;
            return 1;
        }
        if (position==3)
            return 2;
        if (position==4)
            return 3;
        return 4;

    }

    /**
     * If the model amount is empty, the error goes to the "amount" field's view and the presenter
     * is not called.
     */
    private void updatePurpose (String purpose, int ndsType) {
        if (getModel().getAmount().isEmpty()) {
            getModel().getViewByFieldName("amount").onErrorFocus(getContext().getString(R.string.error_empty));
            return;
        }
        purpose = purpose.trim();
        // A null percent falls back to DEFAULT_NDS. Both numbers are rounded half-even to two
        // decimals before conversion to double.
        String percentNds = mPercentNds == null ? DEFAULT_NDS : mPercentNds;
        BigDecimal bdNds = new BigDecimal(percentNds).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        // A decimal comma becomes a dot: "1234,5" becomes 1234.50 and reaches the presenter as
        // 1234.5. A non-numeric amount makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal bdAmount = new BigDecimal(getModel().getAmount().replace(",", ".")).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        presenter.updatePurpose(ndsType, bdNds.doubleValue(), bdAmount.doubleValue(), purpose);
    }

    /**
     * Pads mPercentNds to at least two decimals. For example, "20" becomes "20.00", "20." becomes
     * "20.00" and "20.5" becomes "20.50". Longer fractions such as "20.125" are left unchanged.
     */
    private void correctNdsPercentText(){
        Matcher matcher = Pattern.compile("\\.").matcher(mPercentNds);
        if (matcher.find()) {
            String s = mPercentNds.substring(mPercentNds.indexOf(".") + 1);
            if (s.length()==1) {
                mPercentNds = mPercentNds + "0";
            }
            if (s.length()==0) {
                mPercentNds = mPercentNds + "00";
            }
        }
        else {
            mPercentNds = mPercentNds + ".00";
        }
    }

    /**
     * Percent text of the selected VAT rate, written by the spinner listener and getNdsType and
     * padded in place by correctNdsPercentText.
     */
    private String mPercentNds;

    private void setVisibilitySpinner(boolean anabled) {
        if (anabled) {
            mSpinner.setVisibility(VISIBLE);
            mLabelNds.setVisibility(VISIBLE);
        } else {
            mSpinner.setVisibility(GONE);
            mLabelNds.setVisibility(GONE);
        }
    }

    /**
     * Set through setNoPurposeMode. When true, the spinner listener clears the existing text
     * before applying the VAT choice.
     */
    private boolean noPurposeMode;
    /**
     * Set through setFillEmpty. When false, a VAT choice on an empty field changes only the
     * model's nds value.
     */
    private boolean fillEmptyEdit;

    @Override
    public void setupInitialValues() {
        mEditText.setText(mField.defaultValue);
        mEditText.setHint(mField.hint);
        mLabel.setText(mField.label);
        mLabelNds.setText(getResources().getString(R.string.indicate_nds));
        mExample.setText(mField.example);

        // The first item's label shows the current DEFAULT_NDS, while the second label is fixed at
        // 10.00%.
        ComboBoxAdapter adapter = new ComboBoxAdapter(getContext());
        List<TemplateControl.Item> data = new ArrayList<>();
        data.add(new TemplateControl.Item(getResources().getString(R.string.nds) + " " + DEFAULT_NDS + "%"));
        data.add(new TemplateControl.Item(getResources().getString(R.string.nds) + " 10.00%"));
        data.add(new TemplateControl.Item(getResources().getString(R.string.not_nds)));
        data.add(new TemplateControl.Item(getResources().getString(R.string.omit_nds)));
        data.add(new TemplateControl.Item(getResources().getString(R.string.not_count_nds)));
        adapter.setData(data);
        mSpinner.setAdapter(adapter);
        // Restores the selection from a stored "type;percent" value. Without one, position 1 is
        // selected.
        if (getModel().getFieldByName(FIELD_NDS) != null && !TextUtils.isEmpty(getModel().getFieldByName(FIELD_NDS).defaultValue)) {
            String defaultValue = getModel().getFieldByName(FIELD_NDS).defaultValue;
            String[] defaultValueNds = defaultValue.split(";");
            // Stays 1 when the type part is not an integer.
            int vatType = 1;
            try {
                vatType = Integer.parseInt(defaultValueNds[0]);
            } catch (NumberFormatException ignore) {}
            // Type 1 with percent 10 selects position 2, and type 1 with any other percent selects
            // 1. Other types move up one position, so "2;20.00" selects 3. This is the reverse of
            // getNdsType.
            if (vatType == 1) {
                if (Double.valueOf(Double.parseDouble(defaultValueNds[1])).equals(10.00)) {
                    vatType = 2;
                }
            } else {
                vatType ++;
            }
            mSpinner.setSelection(vatType);
        }
        else
            mSpinner.setSelection(1);
    }

    protected static String DEFAULT_NDS = "20.00";
    protected static String PREFERENCED_NDS = "10.00";
    /**
     * Matches optional leading newlines followed by either the "в т.ч. НДС <number>% ..." clause
     * or the "НДС не облагается..." clause. Because ".*" stops at a newline, each match runs to
     * the end of its line.
     */
    protected static final String PATTERN_NDS_TEXT = "\\n{0,}(в т\\.ч\\. НДС \\d{1,}[\\.\\,]{0,}\\d{0,}% \\d{0,}.*)" +
            "|\\n{0,}(НДС не облагается.*)";

    /**
     * With no rules, or with an empty value in a field that is not required, validation passes.
     * Otherwise the first rule whose regexp does not match the whole trimmed text shows its
     * message and fails.
     */
    @Override
    public boolean validate() {
        if (mField.validationRules == null) {
            return true;
        }
        final String value = getValue();
        if (!mField.required && value.isEmpty())
            return true;
        for (TemplateField.ValidationRule rule : mField.validationRules) {
            if (!value.matches(rule.regexp)) {
                showError(rule.message);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onErrorFocus(String errorText) {
        if (errorText != null)
            mEditText.setError(errorText);
        // Posting delays the focus request until the edit text's queued UI work has run.
        mEditText.post(() -> mEditText.requestFocus());
    }

    @Override
    public void showProgress() {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public void hideProgress() {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public void startActivity(Intent intent) {
        throw new RuntimeException("Not implemented!");
    }

    @Override
    public boolean isUserInteractionEnabled() {
        return mEditText.isEnabled();
    }

    /**
     * Disabling also hides the spinner and its label, blanks the hint and drops focus. Enabling
     * restores the field's hint.
     */
    @Override
    public void setUserInteractionEnabled(boolean enabled) {
        mEditText.setEnabled(enabled);
        setVisibilitySpinner(enabled);
        if (enabled) {
            mEditText.setHint(mField.hint);
        } else {
            mEditText.setHint("");
            mEditText.clearFocus();
        }
    }

    @Override
    public String getValue() {
        // Surrounding whitespace is trimmed, so validation and the model see trimmed text.
        return mEditText.getText().toString().trim();
    }

    @Override
    public boolean setValue(String value) {
        mEditText.setText(value);
        return true;
    }

    @Override
    public void clearError() {
        mEditText.setError(null);
    }

    @Override
    public void showError(String message) {
        mEditText.setError(message);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void triggerDoneActionListener(boolean trigger) {
        mTriggerDoneActionListener = trigger;
    }

    /**
     * Once removed, edits no longer call mUpdater.update().
     */
    public void removeDefaultTextWatcher() {
        mEditText.removeTextChangedListener(mTextWatcher);
    }

    public void onPurposeUpdated(String purpose) {
        if (purpose != null) {
            setValue(purpose);
        }
    }

    public void setFillEmpty(boolean fillEmptyEdit) {
        this.fillEmptyEdit = fillEmptyEdit;
    }

    public void setNoPurposeMode (boolean noPurposeMode) {
        this.noPurposeMode = noPurposeMode;
    }

    /**
     * Only amount changes trigger a rebuild, and only when the purpose text is not empty.
     */
    @Override
    public void onFieldValueChanged(TemplateField source, String changedFieldName) {
        if ("amount".equals(source.name)) {
            recalculateNdsIfNeeded();
        }
    }
}
