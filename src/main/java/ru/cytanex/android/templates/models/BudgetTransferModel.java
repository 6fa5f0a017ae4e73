/*
 * Builds and drives a form for a payment order to the budget. The first factory puts payer, payee,
 * amount, purpose, tax-indicator (101–109), scheduling and template-name fields into a single
 * block through TemplateBuilder, fills a Bundle and passes both to the base model. The second
 * factory copies an existing Payment into the bundle and then calls the first, attaching the
 * payment id, state and priority afterwards. The constructor caches each view by field name and
 * sets length filters, schedule limits and locks. onFieldValueChanged unlocks the payer INN only
 * for a listed status plus a listed payee-account prefix, and validateFields and getPaymentObject
 * read the same views back.
 */
package ru.cytanex.android.templates.models;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.PaymentSource;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.views.CounterpartyEdit.TCounterpartyEditText;
import ru.cytanex.android.templates.views.TBikEditText;
import ru.cytanex.android.templates.views.TDatePicker;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.templates.views.TSwitch;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.TaxInfo;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateControl;
import ru.cytanex.api.model.TemplateField;

/**
 * Целевая модель для платежных поручений на перечисление в бюджет
 */
public class BudgetTransferModel extends BaseTemplateModel {

	/**
	 * Each constant is used both as a bundle key in the factories and as the name passed to
	 * getViewByFieldName, so it must match the name given to the builder.
	 */
	public static final String FIELD_INN = "inn";
	public static final String FIELD_KPP = "kpp";
	public static final String FIELD_NAME = "name";
	public static final String FIELD_PAYEE = "payee";
	public static final String FIELD_BIK = "bik";
	public static final String FIELD_PAYEE_BANK_CORR = "payee.bankCorrespondentAccount";
	public static final String FIELD_CODE = "code";
	public static final String FIELD_PAYER_INN = "payerInn";
	public static final String FIELD_PAYER_KPP = "payerKpp";
	public static final String FIELD_STATUS = "status";
	public static final String FIELD_CLASS_CODE = "code_class";
	public static final String FIELD_CODE_OKTMO = "code_oktmo";
	public static final String FIELD_REASON = "reason";
	public static final String FIELD_PERIOD = "period";
	public static final String FIELD_DOC_NUMBER = "doc_number";
	public static final String FIELD_DOC_DATE = "doc_date";
	public static final String FIELD_SCHEDULE_SWITCH = "switch_schedule";
	public static final String FIELD_SCHEDULE_DATE = "schedule_date";

	/**
	 * Views are looked up once in the constructor and read again by validation, field-change
	 * handling and getPaymentObject.
	 */
	private TemplateView mInn;
	private TemplateView mKpp;
	private TemplateView mName;
	private TemplateView mPayee;
	private TemplateView mBik;
	private TemplateView mCode;
	private TemplateView mClassCode;
	private TemplateView mCodeOktmo;
	private TemplateView mPeriod;
	private TemplateView mDocNumber;
	private TemplateView mDocDate;
	private TemplateView mPurpose;
	/**
	 * These two are kept as their concrete types because the schedule logic needs setMinDate,
	 * isChecked and isDefaultValue.
	 */
	private TDatePicker mScheduleDate;
	private TSwitch mScheduleSwitch;
	private TemplateView payerKpp;
	private TemplateView payerInn;
	private TemplateView mStatus;
	private TemplateView mReason;
	private TemplateView mNds;

	/**
	 * Status values that, together with a matching payee-account prefix, let the payer INN be
	 * edited; when null or empty the INN stays locked.
	 */
	List<String> mStatuses;
	/**
	 * Five-character prefixes compared against the first five characters of the payee account.
	 */
	List<String> mAccountsKonto;

	/**
	 * Фабричный метод для создания новой модели.
	 *
	 * @param context - контекст
	 * @param api - настроенный инстанс API
	 * @param sources - список источников списания
	 * @param status - варианты показателя статуса
	 * @param reason - варианты показателя основания платежа
	 * @param bundle - сохраненные данные из черновика
	 * @param customer - организация
	 * @param statuses - статусы, разрешающие изменение ИНН плательщика
	 * @param accountsKonto - префиксы счетов, разрешающие изменение ИНН плательщика
	 * @return новый инстанс модели
	 */
	public static BudgetTransferModel create(Context context,
											 IsFrontApi api,
											 List<PaymentSource> sources,
											 List<TemplateControl.Item> status,
											 List<TemplateControl.Item> reason,
											 Bundle bundle,
											 Customer customer, List<String> statuses, List<String> accountsKonto) {
		// A null bundle is replaced so the puts below always have a target; a bundle passed in is
		// changed in place.
		Bundle b = (bundle == null) ? new Bundle() : bundle;

		// Customer values overwrite any INN or KPP already in the bundle, but only when they are
		// non-empty; customer itself must not be null.
		if (!TextUtils.isEmpty(customer.inn)) {
			b.putString(FIELD_PAYER_INN, customer.inn);
		}

		if (!TextUtils.isEmpty(customer.kpp)) {
			b.putString(FIELD_PAYER_KPP, customer.kpp);
		}

		// fieldRules only requires a value, while the purpose gets both a 210-character limit and
		// the non-empty rule; the same rule objects are shared by several fields.
		TemplateField.ValidationRule notEmpty = ruleNotEmpty(context.getString(R.string.error_empty));
		TemplateField.ValidationRule maxLength = ruleMaxLength(210, context.getString(R.string.error_purpose_max_length));
		List<TemplateField.ValidationRule> fieldRules = rulesMerge(notEmpty);

		// All fields go into block 1 in the order added. "nds" is an empty view whose value
		// getPaymentObject later splits as "type;percent", and the payer and recipient INN fields
		// get no rules here.
		TemplateBuilder builder = new TemplateBuilder()
				// Реквизиты платильщика
				.addBlock(1)
				.addEditText(FIELD_PAYER_INN, "ИНН плательщика", "integer", "Введите ИНН плательщика")
				.addEditText(FIELD_PAYER_KPP, "КПП плательщика", "integer", "Введите КПП плательщика")

				// Реквизиты получателя
				.addCounterpartyEditText(FIELD_NAME, "Наименование получателя", "string", "Введите наименование получателя", fieldRules)
				.addEditText(FIELD_INN, "ИНН получателя", "integer", "Введите ИНН получателя")
				.addEditText(FIELD_KPP, "КПП получателя", "integer", "Введите КПП получателя", fieldRules)
				.addEditText(FIELD_PAYEE, "Расчетный счет получателя", "integer", "Введите расчетный счет получателя", fieldRules)
				.addBikEdit(FIELD_BIK, "БИК банка получателя", "Введите БИК банка получателя")
				.addComboBoxNoKey(FIELD_PAYEE_BANK_CORR, "Корр. счет", null)
				.addEditText(FIELD_CODE, "Код платежа", "string", "Введите код платежа")
				// Сумма
				.addAmountEdit("amount", "Сумма", "Введите сумму", fieldRules)
				.addPurposeEditText("purpose", "Назначение платежа", "Введите назначение платежа", rulesMerge(maxLength, notEmpty))
				.addEmptyView("nds")

				.addComboBox(FIELD_STATUS, "Показатель статуса (101)", status)
				.addEditText(FIELD_CLASS_CODE, "Код бюджетной классификации (104)", "string", "", fieldRules)
				.addEditText(FIELD_CODE_OKTMO, "Код OKTMO (105)", "string", "", fieldRules)
				.addComboBox(FIELD_REASON, "Показатель основания платежа (106)", reason)
				.addEditText(FIELD_PERIOD, "Показатель налогового периода (107)", "string", "", fieldRules)
				.addEditText(FIELD_DOC_NUMBER, "Показатель номера документа (108)", "string", "", fieldRules)
				.addEditText(FIELD_DOC_DATE, "Показатель даты документа (109)", "string", "", fieldRules)

				// Дата платежа
				.addSwitch(FIELD_SCHEDULE_SWITCH, context.getString(R.string.schedule_payment_title), null)
				.addDatePicker(FIELD_SCHEDULE_DATE, context.getString(R.string.schedule_date_title), null)

				// Название шаблона
				.addTemplateNameField()
				.buildBlock();

		// The builder is finalized before its field and block lists are handed to the constructor.
		builder.build();
		return new BudgetTransferModel(context, api, sources, builder.getFields(), builder.getBlocks(), b, statuses, accountsKonto);
	}

	/**
	 * Фабричный метод для создания модели по данным существующего платежа.
	 *
	 * @param context - контекст
	 * @param api - настроенный инстанс API
	 * @param sources - список источников списания
	 * @param status - варианты показателя статуса
	 * @param reason - варианты показателя основания платежа
	 * @param bundle - сохраненные данные из черновика
	 * @param payment - сохраненные данные из платежа
	 * @param customer - организация
	 * @param statuses - статусы, разрешающие изменение ИНН плательщика
	 * @param accountsKonto - префиксы счетов, разрешающие изменение ИНН плательщика
	 * @return новый инстанс модели
	 */
	public static BudgetTransferModel create(Context context,
											 IsFrontApi api,
											 List<PaymentSource> sources,
											 List<TemplateControl.Item> status,
											 List<TemplateControl.Item> reason,
											 Bundle bundle,
											 Payment payment,
											 Customer customer, List<String> statuses, List<String> accountsKonto){
		// Same null handling as the other factory; the payment and its payer, payee, account and
		// bank must be non-null for the reads below.
		Bundle b = (bundle == null) ? new Bundle() : bundle;

		// Добавление реквизитов плательщика
		b.putString(FIELD_PAYER_INN, payment.payer.inn);
		// These payer values are provisional: the delegated create overwrites them with the
		// customer's INN and KPP whenever those are non-empty.
		b.putString(FIELD_PAYER_KPP, payment.payer.kpp);

		b.putString(FIELD_NAME, payment.payee.name);
		b.putString(FIELD_INN, payment.payee.inn);
		b.putString(FIELD_KPP, payment.payee.kpp);

		b.putString(FIELD_PAYEE, payment.payee.account.number);

		b.putString(FIELD_BIK, payment.payee.account.bank.bic);
		b.putString(FIELD_PAYEE_BANK_CORR, payment.payee.account.bank.getCorrAccount());

		// The payment's uip fills the "code" field, which setupCodeFilters configures in the
		// constructor.
		b.putString(FIELD_CODE, payment.uip);

		// An empty schedule date is not copied, so a date already in a draft bundle survives; the
		// constructor parses whatever ends up here.
		if (!TextUtils.isEmpty(payment.scheduleDate)) {
			b.putString(FIELD_SCHEDULE_DATE, payment.scheduleDate);
		}

		// Ставка НДС
		if (payment.nds != null) {
			// Stored as type and percent joined by a semicolon, e.g. type T and percent 10 give
			// "T;10", which getPaymentObject splits back into two parts.
			b.putString("nds", String.format("%s;%s", payment.nds.type, payment.nds.percent));
		}
		// Назначение платежа
		if (payment.purpose != null) {
			// Only a non-null purpose replaces a purpose already in the bundle.
			b.putString("purpose", payment.purpose);
		}
		// Сумма платежа
		b.putString("amount", ResourceUtils.amountFormat(payment.amount.doubleValue()));

		// An account already chosen in the draft wins over the payment's own payer account.
		if (!b.containsKey("payer.account")) {
			b.putString("payer.account", payment.payer.account.number);
		}

		// Without taxInfo the indicators 101–109 keep whatever the bundle held; the payment's
		// okato value goes into the OKTMO field.
		if (payment.taxInfo != null){
			b.putString(FIELD_STATUS, payment.taxInfo.status);
			b.putString(FIELD_CLASS_CODE, payment.taxInfo.kbk);
			b.putString(FIELD_CODE_OKTMO, payment.taxInfo.okato);
			b.putString(FIELD_REASON, payment.taxInfo.reasonCode);
			b.putString(FIELD_PERIOD, payment.taxInfo.period);
			b.putString(FIELD_DOC_NUMBER, payment.taxInfo.documentNumber);
			b.putString(FIELD_DOC_DATE, payment.taxInfo.documentDate);
		}

		// Delegating after the bundle is filled means the views are built from the merged values;
		// id, state and priority are set only once the model exists.
		BudgetTransferModel model = create(context, api, sources, status, reason, b, customer, statuses, accountsKonto);
		model.setPaymentId(payment.id, payment.state);
		model.setPaymentPriority(payment);
		return model;
	}

	// Приватный конструктор для конструирования объекта платежного поручения.
	private BudgetTransferModel(Context context,
								IsFrontApi api,
								List<PaymentSource> sources,
								List<TemplateField> fields,
								List<TemplateBlock> blocks,
								Bundle bundle, List<String> statuses, List<String> accountsKonto)
	{
		// The views fetched below come from the field list passed to super, so every name looked
		// up must have been added by the builder.
		super(context, api, sources, fields, blocks, bundle);
		mStatuses = statuses;
		mAccountsKonto = accountsKonto;
		mName = getViewByFieldName(FIELD_NAME);
		mInn = getViewByFieldName(FIELD_INN);
		mKpp = getViewByFieldName(FIELD_KPP);
		mPayee = getViewByFieldName(FIELD_PAYEE);
		mBik = getViewByFieldName(FIELD_BIK);
		((TBikEditText) mBik).setTargetFieldName(FIELD_PAYEE_BANK_CORR);
		mCode = getViewByFieldName(FIELD_CODE);
		mPurpose = getViewByFieldName("purpose");
		mStatus = getViewByFieldName(FIELD_STATUS);
		mClassCode = getViewByFieldName(FIELD_CLASS_CODE);
		mCodeOktmo = getViewByFieldName(FIELD_CODE_OKTMO);
		mPeriod = getViewByFieldName(FIELD_PERIOD);
		mReason = getViewByFieldName(FIELD_REASON);
		mDocNumber = getViewByFieldName(FIELD_DOC_NUMBER);
		mDocDate = getViewByFieldName(FIELD_DOC_DATE);
		mNds = getViewByFieldName("nds");
		mScheduleDate = (TDatePicker) getViewByFieldName(FIELD_SCHEDULE_DATE);
		mScheduleSwitch = (TSwitch) getViewByFieldName(FIELD_SCHEDULE_SWITCH);

		// The minimum schedule date is midnight at the start of the next day: any time today is
		// cut to 00:00:00.000 and moved forward one day.
		Calendar now = Calendar.getInstance();
		now.setTime(new Date());
		now.set(Calendar.HOUR_OF_DAY, 0);
		now.set(Calendar.MINUTE, 0);
		now.set(Calendar.SECOND, 0);
		now.set(Calendar.MILLISECOND, 0);
		now.add(Calendar.DAY_OF_MONTH, 1);
		mScheduleDate.setMinDate(now);
		// The date picker stays hidden until the schedule switch is turned on in
		// onFieldValueChanged.
		mScheduleDate.setVisibility(View.GONE);

		// bundle is never null here because both factories replace a null bundle before calling
		// the constructor.
		if (!TextUtils.isEmpty(bundle.getString(FIELD_SCHEDULE_DATE))) {
			// Any exception while parsing with DateUtils.sServer or setting the views is
			// swallowed, leaving the schedule fields as they are.
			try {
				Calendar date = Calendar.getInstance();
				date.setTime(DateUtils.sServer.parse(bundle.getString(FIELD_SCHEDULE_DATE)));
				date.set(Calendar.HOUR_OF_DAY, 0);
				date.set(Calendar.MINUTE, 0);
				date.set(Calendar.SECOND, 0);
				date.set(Calendar.MILLISECOND, 0);

				// A saved date equal to or later than tomorrow's midnight turns the switch on and
				// fills the picker; today or earlier only shows the expired-date dialog, leaving
				// the switch off.
				if (date.compareTo(now) >= 0) {
					mScheduleSwitch.setValue(true);
					mScheduleDate.setValue(date);
					mScheduleDate.updateDateText(true);
				} else {
					new ExtendedDialogView.MessageDialogBuilder(getContext())
							.setTitle(R.string.title_error)
							.setMessage(R.string.msg_schedule_date_expired)
							.setPositiveButton(R.string.ok, null)
							.setCancelable(false)
							.Build()
							.show();
				}
			} catch (Exception e) {
			}
		}

		setupCodeFilters((TEditText) mCode);

		payerInn = getViewByFieldName(FIELD_PAYER_INN);
		payerKpp = getViewByFieldName(FIELD_PAYER_KPP);

		// The payer INN starts locked and is unlocked only through onFieldValueChanged. The
		// setFilters calls that follow replace each edit text's filters with one length limit: 20
		// for account and KBK, 12 for INN, 9 for KPP and BIK, 8 for OKTMO, 10 for period and
		// document date, 15 for document number.
		payerInn.setUserInteractionEnabled(false);

		((TEditText) mPayee).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		((TEditText) mInn).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		((TEditText) mKpp).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		((TBikEditText) mBik).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
		((TEditText) mClassCode).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		((TEditText) mCodeOktmo).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		((TEditText) mPeriod).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		((TEditText) mDocNumber).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
		((TEditText) mDocDate).getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		// The payer combo is locked only when the draft sets "__block_source_account_choice" and
		// its account equals one of the payment sources.
		if (bundle != null && bundle.containsKey("payer.account") && bundle.getBoolean("__block_source_account_choice", false)) {
			// Проверка введенного аккаунта на право плательщика
			String account = bundle.getString("payer.account");

			boolean denyChanges = false;
			// sources must be non-null; equals is called on each source's number, so a null saved
			// account simply finds no match.
			for (PaymentSource source : sources) {
				if (source.getAccountNumber().equals(account)) {
					denyChanges = true;
					break;
				}
			}

			if (denyChanges) {
				mComboPayer.setUserInteractionEnabled(false);
			}
		}
		((TCounterpartyEditText) getViewByFieldName(FIELD_NAME)).setBudgetaryFilter(true);
	}

	@Override
	protected void onFieldValueChanged(TemplateField field, String newValue) {
		switch (field.name) {
			case FIELD_STATUS:
				// Unlocking needs both lists non-empty plus a payee account and a status value; if
				// any is missing the INN is locked again.
				if (mAccountsKonto == null || mStatuses == null || mAccountsKonto.isEmpty() || mStatuses.isEmpty() || TextUtils.isEmpty(mPayee.getValue()) || TextUtils.isEmpty(newValue)) {
					payerInn.setUserInteractionEnabled(false);
					break;
				}
				checkStatus(newValue);
				break;
			case FIELD_PAYEE:
				// Same guard as for status, except that the new account value is checked and the
				// current status is read inside checkPayeeAccount.
				if (mAccountsKonto == null || mStatuses == null || mAccountsKonto.isEmpty() || mStatuses.isEmpty() || TextUtils.isEmpty(newValue) || TextUtils.isEmpty(newValue)) {
					payerInn.setUserInteractionEnabled(false);
					break;
				}
				checkPayeeAccount(newValue);
				break;
			case FIELD_SCHEDULE_SWITCH:
				// Hiding the picker keeps its value; getPaymentObject ignores the date unless the
				// switch is checked.
				if (mScheduleSwitch.isChecked()) {
					mScheduleDate.setVisibility(View.VISIBLE);
				} else {
					mScheduleDate.setVisibility(View.GONE);
				}
				break;
		}
	}

	/**
	 * Unlocks only if the status is listed and the account's first five characters are a listed
	 * prefix, e.g. account "12345678" matches only if "12345" is in mAccountsKonto. The length
	 * check keeps substring(0,5) from throwing on short accounts.
	 */
	private void checkStatus(String newValue) {
		if (!mStatuses.contains(newValue) || mPayee.getValue().length() <= 4 || !mAccountsKonto.contains(mPayee.getValue().substring(0,5))) {
			payerInn.setUserInteractionEnabled(false);
		} else {
			payerInn.setUserInteractionEnabled(true);
		}
	}

	/**
	 * Mirror of checkStatus for a changed account, taking the status from the status view instead
	 * of the new value.
	 */
	private void checkPayeeAccount(String newValue) {

		if (!mStatuses.contains(mStatus.getValue()) || newValue.length() <= 4 || !mAccountsKonto.contains(newValue.substring(0,5))) {
			payerInn.setUserInteractionEnabled(false);
		} else {
			payerInn.setUserInteractionEnabled(true);
		}
	}

	@Override
	public boolean validateFields() {
		// The recipient INN is checked here because the builder gave it no rules; returning early
		// skips base validation, so other field errors are not marked on this pass.
		if (TextUtils.isEmpty(mInn.getValue())) {
			mInn.onErrorFocus(mContext.getString(R.string.error_empty));
			return false;
		} else {
			mInn.clearError();
		}
		// Because of &&, the schedule is checked only when base validation passes.
		return super.validateFields() && validateSchedule();
	}

	private boolean validateSchedule() {
		// A checked switch with a picker still at its default value fails; with the switch off any
		// picker error is cleared.
		if (mScheduleSwitch.isChecked() && mScheduleDate.isDefaultValue()) {
			mScheduleDate.onErrorFocus(mContext.getString(R.string.error_empty));
			return false;
		} else {
			mScheduleDate.clearError();
		}
		return true;
	}

	/**
	 * Метод делает список полей, исключаемых из подписи
	 *
	 * @return список полей, исключаемых из подписи
	 */
	@Override
	public ArrayList<String> getSignExcludedFields() {
		// Only the switch is excluded from signing; the schedule date itself stays among the
		// signed fields.
		ArrayList<String> list = new ArrayList<>();
		list.add(FIELD_SCHEDULE_SWITCH);
		return list;
	}

	/**
	 * Метод преобразует приватные поля класса в объект для отправки на сервер.
	 *
	 * @return объект для отправки на сервер
	 */
	@Override
	public CreatePaymentRequest getPaymentObject() {
		CreatePaymentRequest req = new CreatePaymentRequest();

		Double amount;
		try {
			// A comma decimal separator is accepted, e.g. "1234,50" becomes 1234.5; a missing or
			// unparsable amount leaves amount null, and the Payment is still built.
			amount = Double.parseDouble(getAmount().replace(",", "."));
		} catch (Exception e) {
			e.printStackTrace();
			amount = null;
		}
		Payment payment = new Payment(null, null, getCurrentDate(), amount);
		payment.id = mDocumentId;
		// The purpose is passed through formatNdsStr before being sent.
		payment.purpose = formatNdsStr(mPurpose.getValue());
		payment.standingPayment = false;
		payment.priority = mPaymentPriority;
		// The number is always sent as "auto", and the payment is never marked as standing.
		payment.number = "auto";

		// Данные плательщика
		PaymentSource source = getSelectedPaymentSource();
		// Currency and payer come from the selected source; the payer's INN and KPP are then
		// overwritten from the form fields.
		if (source != null) {
			payment.currency = source.getCurrency();
			payment.payer = source.getPayer();
		}
		payment.payer.inn = payerInn.getValue();
		payment.payer.kpp = payerKpp.getValue();

		// Данные получателя
		Payee payee = new Payee();
		payee.kpp = mKpp.getValue();
		payee.name = mName.getValue();
		Account account = new Account(mPayee.getValue());
		account.bank = new Bank(mBik.getValue());
		// The correspondent account is read by field name because no view is cached for it.
		account.bank.corrAccount = getViewByFieldName(FIELD_PAYEE_BANK_CORR).getValue();
		payee.account = account;
		payee.inn = mInn.getValue();
		payment.payee = payee;

		payment.uip = mCode.getValue();

		payment.taxInfo = new TaxInfo();
		payment.taxInfo.status = mStatus.getValue();
		payment.taxInfo.kbk = mClassCode.getValue();
		// The OKTMO field is sent as okato, matching how the second factory reads it back.
		payment.taxInfo.okato = mCodeOktmo.getValue();
		payment.taxInfo.reasonCode = mReason.getValue();
		payment.taxInfo.period = mPeriod.getValue();
		payment.taxInfo.documentNumber = mDocNumber.getValue();
		payment.taxInfo.documentDate = mDocDate.getValue();
		// The payment type indicator is always fixed to this value.
		payment.taxInfo.paymentType = "НС";

		// A checked switch with an unset date is turned off here, so building the request can
		// change the form's state.
		if (mScheduleSwitch.isChecked() && !mScheduleDate.isDefaultValue()) {
			payment.scheduleDate = mScheduleDate.getValue();
		} else {
			mScheduleSwitch.setValue(false);
		}

		// Ставка НДС
		String[] nds = mNds.getValue().split(";");
		// Anything other than exactly two parts leaves nds unset; an empty value splits into one
		// empty part, so no Nds is sent.
		if (nds.length == 2) {
			payment.nds = new Nds();
			payment.nds.calcKind = nds[0];
			payment.nds.body = nds[1];
		}
		req.payment = payment;
		return req;
	}
}
