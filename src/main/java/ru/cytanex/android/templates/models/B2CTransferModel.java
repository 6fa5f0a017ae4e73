/*
 * Builds and drives a fixed fast-payment transfer form keyed by phone number: create assembles two
 * blocks of fields with TemplateBuilder and hands the built fields and blocks to the private
 * constructor, which looks the views up by field name and wires them together. The payer account
 * combo gets the payment sources and is linked to the amount field as its source selector. A
 * read-only payee name field stays hidden while the form is editable and appears once interaction
 * is turned off. getPaymentObject reads the views back into an auto-saved request under the
 * petition code, renaming the payer key on the way.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.views.IAccountComboBox;
import ru.cytanex.android.templates.views.TAccountComboBox;
import ru.cytanex.android.templates.views.TAmountEditText;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TPhoneEdit;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;

public class B2CTransferModel extends BaseTemplateModel {

	/**
	 * Field name of the payee display field; it is private because its value never goes into the
	 * request map built in getPaymentObject.
	 */
	private static final String PAYEE_PAM_FIELD = "payeePam";

	public static final String PETITION_CODE = "b2c_sbp";

	public static final String FIELD_SBP_PAYEE_BANK_ID = "sbpPayeeBankId";

	/**
	 * Request key for the payer account; the view itself is registered under "payer.account", and
	 * getPaymentObject maps one name to the other.
	 */
	public static final String FIELD_PAYER_ACCOUNT_NUMBER = "payerAccountNumber"; // payer.account

	public static final String FIELD_PHONE = "phone";

	public static final String FIELD_INCOME_KIND = "incomeKind";

	public static final String FIELD_AMOUNT = "amount";

	public static final String FIELD_NUMBER = "number";

	public static final String FIELD_PURPOSE = "purpose";


	private final IAccountComboBox payerField;

	private final TAmountEditText amountField;

	private final TPhoneEdit phone;

	/**
	 * Not final because it is looked up in requestLayout rather than in the constructor.
	 */
	private TEditText payeePam;


	public static B2CTransferModel create(
			Context context,
			IsFrontApi api,
			List<PaymentSource> paymentSources,
			Bundle bundle,
			List<TemplateControl.Item> banks,
			List<TemplateControl.Item> kinds
	) {
		// One non-empty rule instance is shared by the phone and amount fields.
		TemplateField.ValidationRule notEmptyRule = ruleNotEmpty(context.getString(R.string.error_empty));
		// Phone must be non-empty and digits only, and must pass the length rule with bounds 10
		// and 11; both phone rules report the same message.
		List<TemplateField.ValidationRule> phoneRules = rulesMerge(
				notEmptyRule,
				ruleLength(10, 11, context.getString(R.string.phone_incorrect)),
				ruleOnlyNumbers(context.getString(R.string.phone_incorrect))
		);

		// Block 0 holds the transfer details in display order; the payee bank combo is switched to
		// search mode later, in the constructor, not here.
		TemplateBuilder templateBuilder = new TemplateBuilder()
				// Phone to pay
				.addBlock(0)
				.addPhoneEdit(FIELD_PHONE, context.getString(R.string.b2c_fields_phone), context.getString(R.string.b2c_fields_phone_hint), phoneRules)
				.addComboBoxNoKey(FIELD_SBP_PAYEE_BANK_ID, context.getString(R.string.b2c_fields_payee_bank), banks) // with search -> setSearchMode(true);
				.addEditText(PAYEE_PAM_FIELD, context.getString(R.string.title_payee), "string", null)
				.addAmountEdit(FIELD_AMOUNT, context.getString(R.string.b2c_fields_amount), context.getString(R.string.b2c_fields_amount_hint), Arrays.asList(notEmptyRule))
				.addComboBoxNoDesc(FIELD_INCOME_KIND, context.getString(R.string.income_kind_label), kinds)
				.addEditText(FIELD_NUMBER, context.getString(R.string.b2c_fields_number), "string", context.getString(R.string.b2c_fields_number))
				.addEditText(FIELD_PURPOSE, context.getString(R.string.b2c_fields_purpose), "string", context.getString(R.string.b2c_fields_purpose_hint))
				.buildBlock();
		// Payer
		templateBuilder.addBlock(1)
				.addAccountComboBox("payer.account", context.getString(R.string.b2c_fields_payer))
				.buildBlock();
		// Runs before the fields and blocks are read back for the constructor.
		templateBuilder.build();

		return new B2CTransferModel(context, api, paymentSources, templateBuilder.getFields(), templateBuilder.getBlocks(), bundle);
	}

	private B2CTransferModel(
			Context context,
			IsFrontApi api,
			List<PaymentSource> paymentSources,
			List<TemplateField> fields,
			List<TemplateBlock> blocks,
			Bundle bundle
	) {
		super(context, api, paymentSources, fields, blocks, bundle);

		// The cast to TAccountComboBox is needed for setSelectAnyAccount, which is not called
		// through IAccountComboBox here; the sources are set before setupInitialValues runs.
		payerField = (IAccountComboBox) getViewByFieldName("payer.account"); // payer.account
		((TAccountComboBox) payerField).setSelectAnyAccount(true);
		payerField.setData(paymentSources);
		payerField.setupInitialValues();

		amountField = (TAmountEditText) getViewByFieldName(FIELD_AMOUNT); // amount
		// Links the amount field to the payer combo as its payment source selector.
		amountField.setPaymentSourceSelector(payerField);

		phone = (TPhoneEdit) getViewByFieldName(FIELD_PHONE); // phone
		// Marks the underlying field required in addition to its validation rules.
		phone.getField().required = true;

		TComboBox payeeBankId = (TComboBox) getViewByFieldName(FIELD_SBP_PAYEE_BANK_ID); // sbpPayeeBankId
		payeeBankId.setSearchMode(true);
	}

	@Override
	protected void requestLayout() {
		super.requestLayout();

		// Fetched here, after the base layout pass, then locked and hidden until
		// setUserInteractionEnabled(false) reveals it.
		payeePam = (TEditText) getViewByFieldName(PAYEE_PAM_FIELD).getView();
		payeePam.setUserInteractionEnabled(false);
		payeePam.getView().setVisibility(View.GONE);
	}

	@Override
	public void setUserInteractionEnabled(boolean enabled) {
		super.setUserInteractionEnabled(enabled);

		// The payee field stays non-editable in both states; only its visibility flips, so it is
		// shown exactly when the rest of the form is locked.
		payeePam.setUserInteractionEnabled(false);
		payeePam.getView().setVisibility(enabled ? View.GONE : View.VISIBLE);
	}

	/**
	 * Fills the hidden payee display field with the given name; that value is not part of the
	 * request built in getPaymentObject.
	 */
	public void setPayeeInfo(String payerFullName) {
		payeePam.setValue(payerFullName);
	}

	@Override
	public String getAmount() {
		return amountField.getValue();
	}

	@Override
	public PetitionsSaveRequest getPaymentObject() {
		PetitionsSaveRequest p = new PetitionsSaveRequest();
		p.itemCode = PETITION_CODE;
		p.autoSave = true;

		String incomeKind = getViewByFieldName(FIELD_INCOME_KIND).getValue();
		// Only a non-empty, all-digit kind is sent; "2" passes through, while a value with any
		// other character becomes an empty string. It is final because the anonymous map below
		// captures it.
		final String finalIncomeKind = !TextUtils.isEmpty(incomeKind) && TextUtils.isDigitsOnly(incomeKind) ? incomeKind : "";

		// Double-brace initialisation: an anonymous HashMap subclass whose initialiser block calls
		// put once per request key, reading each value through this model's getFieldValue.
		p.fields = new HashMap<String, Object>() {{
			put(FIELD_PAYER_ACCOUNT_NUMBER, getFieldValue("payer.account")); // payer.account
			put(FIELD_PHONE, getFieldValue(FIELD_PHONE)); // phone
			put(FIELD_INCOME_KIND, finalIncomeKind); // incomeKind
			put(FIELD_AMOUNT, getFieldValue(FIELD_AMOUNT)); // amount
			put(FIELD_NUMBER, getFieldValue(FIELD_NUMBER)); // number
			put(FIELD_PURPOSE, getFieldValue(FIELD_PURPOSE)); // purpose
			put(FIELD_SBP_PAYEE_BANK_ID, getFieldValue(FIELD_SBP_PAYEE_BANK_ID)); // sbpPayeeBankId
		}};

		return p;
	}

	/**
	 * Returns false, so the base class's hook for adding missing fields is switched off for this
	 * form.
	 */
	@Override
	protected boolean shouldAddMissingFields() {
		return false;
	}
}
