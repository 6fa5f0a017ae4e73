/*
 * Builds a payment form from a server template, optionally prefilled from an existing payment, and
 * turns it back into a create-payment request. The payment-based create copies the payment's
 * fields, payer account and amount into a bundle, passes that bundle as saved values, then records
 * the payment id and state on the model. getPaymentObject sends each view's value as a named
 * field, except amount and payer account, which go into the Payment object itself.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Field;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class BankTemplateModel extends BaseTemplateModel {

	public static BankTemplateModel create(Context context,
										   IsFrontApi api,
										   List<PaymentSource> paymentSources,
										   Template template,
										   List<TemplateBlock> blocks,
										   Bundle savedValues) {
		return new BankTemplateModel(context, api, paymentSources, template, blocks, savedValues);
	}

	public static BankTemplateModel create(Context context,
										   IsFrontApi api,
										   List<PaymentSource> paymentSources,
										   Template template,
										   List<TemplateBlock> blocks,
										   Bundle savedValues,
										   Payment payment) {

		// Reuses the caller's bundle when one is given, so the prefill writes into it.
		Bundle bundle = savedValues == null ? new Bundle() : savedValues;

		for (Field field : payment.paymentFields) {
			bundle.putString(field.name, field.text);
		}

		// A payer account already in the bundle wins over the payment's own; the amount, by
		// contrast, is always overwritten.
		if (!bundle.containsKey("payer.account")) {
			bundle.putString("payer.account", payment.payer.account.number);
		}
		bundle.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));

		BankTemplateModel model = create(context, api, paymentSources, template, blocks, bundle);
		model.setPaymentId(payment.id, payment.state);
		return model;
	}

	private BankTemplateModel(Context context,
							  IsFrontApi api,
							  List<PaymentSource> paymentSources,
							  Template template,
							  List<TemplateBlock> blocks,
							  Bundle savedValues) {
		super(context, api, paymentSources, template, blocks, savedValues);

		// The payer combo is locked only when the saved values carry the block flag and the saved
		// account number matches one of the given sources; otherwise it stays editable.
		if (savedValues != null
				&& savedValues.containsKey("payer.account")
				&& savedValues.getBoolean("__block_source_account_choice", false)) {

			String paymentSourceNumber = savedValues.getString("payer.account");
			for (PaymentSource paymentSource : paymentSources) {
				if (paymentSource.getAccountNumber().equals(paymentSourceNumber)) {
					mComboPayer.setUserInteractionEnabled(false);
					return;
				}
			}
		}

	}

	@Override
	public CreatePaymentRequest getPaymentObject() {
		List<Field> fields = new ArrayList<>();

		for (TemplateView view : mViews.values()) {
			Field apiField = new Field();
			TemplateField field = view.getField();

			// Сумма и счет плательщика не нужны в полях. Они добавляются отдельно.
			if ("amount".equals(field.name) || "payer.account".equals(field.name)) {
				continue;
			}

			apiField.name = field.name;
			apiField.text = view.getValue();
			fields.add(apiField);
		}

		CreatePaymentRequest cp = new CreatePaymentRequest();
		double am = 0.0d;
		try {
			// A comma decimal separator is accepted, so "12,50" parses as 12.5; unparsable text
			// leaves the amount at 0.0.
			am = Double.parseDouble(mAmountEdit.getValue().replace(",", "."));
		} catch (Exception e) {
			e.printStackTrace();
		}

		Payment payment = new Payment(mTemplate.id, "auto", getCurrentDate(), am);

		payment.id = mDocumentId;

		// Currency and payer both come from the currently selected payment source, not from the
		// template.
		PaymentSource payerAccount = getSelectedPaymentSource();
		payment.currency = payerAccount.getCurrency();
		payment.payer = payerAccount.getPayer();

		payment.paymentFields = fields;

		cp.payment = payment;

		return cp;
	}
}
