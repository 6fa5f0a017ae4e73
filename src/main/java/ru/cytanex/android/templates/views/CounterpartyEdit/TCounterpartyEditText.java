package ru.cytanex.android.templates.views.CounterpartyEdit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.views.TBikEditText;
import ru.cytanex.android.templates.views.TComboBox;
import ru.cytanex.android.templates.views.TEditText;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.TemplateField;

/**
 * Edit field with search and add buttons. Search fills the name, INN, KPP, account and BIK fields
 * of the model from a picked counterparty. Add builds a new counterparty from those fields. Field
 * names default to name, inn, kpp, bik and payee, and each can be overridden.
 */
public class TCounterpartyEditText extends TEditText {


	/**
	 * DSL TYPE
	 */
	public static final String TYPE = "counterparty_edit";

	/**
	 * Passed to the picker as its result key. pickerCb reads the counterparty back under the same
	 * key, so both must match.
	 */
	private static final String EXTRA_COUNTERPARTY = "counterparty";
	private static final int REQUEST_CODE = 0x42;


	/**
	 * Имя поля в модели данных под наименованием получателя
	 */
	private String nameField = "name";

	/**
	 * Имя поля в модели данных под ИНН получателя
	 */
	private String innField = "inn";

	/**
	 * Имя поля в модели данных под КПП получателя
	 */
	private String kppField = "kpp";

	/**
	 * Имя поля в модели данных под БИК получателя
	 */
	private String bikField = "bik";

	/**
	 * Имя поля в модели данных под номером счета получателя
	 */
	private String accountField = "payee";

	/**
	 * Фильтры при поиске контрагентов
	 */
	private boolean budgetary = false;
	private boolean external = false;
	private boolean internal = false;

	@BindView(R.id.btn_search_cp) View btnSearch;
	@BindView(R.id.btn_add_cp) View btnAdd;


	public TCounterpartyEditText(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
		super(context, model, block, field);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.template_edit_counterparty;
	}

	/**
	 * Имя поля в модели данных под наименованием получателя
	 * @param fieldName имя поля
	 */
	public void setNameFieldName(String fieldName) {
		this.nameField = fieldName;
	}

	/**
	 * Имя поля в модели данных под ИНН получателя
	 * @param fieldName имя поля
	 */
	public void setInnFieldName(String fieldName) {
		this.innField = fieldName;
	}

	/**
	 * Имя поля в модели данных под КПП получателя
	 * @param fieldName имя поля
	 */
	public void setKppFieldName(String fieldName) {
		this.kppField = fieldName;
	}

	/**
	 * Имя поля в модели данных под БИК получателя
	 * @param fieldName имя поля
	 */
	public void setBikFieldName(String fieldName) {
		this.bikField = fieldName;
	}

	/**
	 * Имя поля в модели данных под номером счета получателя
	 * @param fieldName имя поля
	 */
	public void setAccountFieldName(String fieldName) {
		this.accountField = fieldName;
	}

	/**
	 * Обработчик нажатия кнопки поиска.
	 * Открывает экран выбора контрагента с заданными фильтрами,
	 * выбранный контрагент заполняет поля модели.
	 */
	@OnClick(value = R.id.btn_search_cp)
	void search() {

		Intent intent = CounterpartyPickerActivity.getStartIntent(getContext(), EXTRA_COUNTERPARTY, budgetary, external, internal);
		// The context must be a FragmentActivity; any other context fails the cast.
		myStartActivityForResult((FragmentActivity) getContext(), intent, this::pickerCb);
	}

	private void pickerCb(int requestCode, int resultCode, Intent data) {
		// Results carrying another request code are ignored.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK && data.hasExtra(EXTRA_COUNTERPARTY)
					&& data.getSerializableExtra(EXTRA_COUNTERPARTY) != null){
				Counterparty counterparty = (Counterparty) data.getSerializableExtra(EXTRA_COUNTERPARTY);
				TemplateView view;
				// Model fields that have no view are skipped. Account and BIK are written only
				// when the counterparty has an account (and, for BIK, a bank), so otherwise those
				// fields keep their current values.
				if ((view = getModel().getViewByFieldName(nameField)) != null) {
					view.setValue(counterparty.name);
				}
				if ((view = getModel().getViewByFieldName(innField)) != null) {
					view.setValue(counterparty.inn);
				}
				if ((view = getModel().getViewByFieldName(kppField)) != null) {
					view.setValue(counterparty.kpp);
				}
				if ((view = getModel().getViewByFieldName(accountField)) != null
						&& counterparty.account != null) {
					view.setValue(
							counterparty.account != null
							? counterparty.account.number
							: null
					);
				}
				if ((view = getModel().getViewByFieldName(bikField)) != null
						&& counterparty.account != null && counterparty.account.bank != null) {
					view.setValue(
							counterparty.account.bank.bic
					);
				}
			}
		}
	}

	/**
	 * Обработчик нажатия кнопки [+].
	 * Проверяет заполнение полей и передаёт нового контрагента на редактирование.
	 */
	@OnClick(value = R.id.btn_add_cp)
	void add() {
		Context c = getContext();
		// Does nothing unless the hosting context implements CounterpartyViewFragment.Callbacks.
		if (!(c instanceof CounterpartyViewFragment.Callbacks)) {
			return;
		}
		TemplateModel model = getModel();
		Counterparty counterparty = new Counterparty();
		counterparty.name = model.getFieldValue(nameField);
		counterparty.inn = model.getFieldValue(innField);
		counterparty.kpp = model.getFieldValue(kppField);
		counterparty.account = new Account();
		counterparty.account.number = model.getFieldValue(accountField);
		TemplateView bikView = model.getViewByFieldName(bikField);
		// A TBikEditText supplies full bank details. Any other view supplies only its value as the
		// BIC of a new Bank.
		boolean withBikDictionary = bikView instanceof TBikEditText;
		if (withBikDictionary){
			counterparty.account.bank = ((TBikEditText) bikView).getBankInfo();
		} else {
			counterparty.account.bank = new Bank();
			counterparty.account.bank.bic = bikView.getValue();
		}
		// Checks run in the order name, account, bank. The first failure shows a toast and stops
		// before editCounterparty is called.
		if (TextUtils.isEmpty(counterparty.name)) {
			Toast.makeText(getContext(), "Не заполнено наименование получателя", Toast.LENGTH_SHORT).show();
			return;
		}
		// The account number must be exactly 20 characters. For example, a 19-digit entry gets the
		// same message as an empty one.
		if (TextUtils.isEmpty(counterparty.account.number) || counterparty.account.number.length() != 20){
			Toast.makeText(getContext(), "Не заполнен счет получателя", Toast.LENGTH_SHORT).show();
			return;
		}
		if (withBikDictionary && !bikView.validate()){
			Toast.makeText(getContext(), "На заполнен банк получателя", Toast.LENGTH_SHORT).show();
			return;
		}
		if (bikView instanceof TComboBox && TextUtils.isEmpty(bikView.getValue())){
			Toast.makeText(getContext(), "На заполнен банк получателя", Toast.LENGTH_SHORT).show();
			return;
		}
		((CounterpartyViewFragment.Callbacks) c).editCounterparty(counterparty, true);
	}

	/**
	 * включить бюджетный фильтр
	 * @param value True - вкл
	 */
	public void setBudgetaryFilter(boolean value) {
		this.budgetary = value;
	}

	/**
	 * включить фильтр внешних контрагентов
	 * @param value True - вкл
	 */
	public void setExternalFilter(boolean value) {
		this.external = value;
	}

	/**
	 * Включить фильтр внутренних контрагентов
	 * @param value True - вкл
	 */
	public void setInternalFilter(boolean value) {
		this.internal = value;
	}

	/**
	 * Управление интерфейсом выбора и заведения контрагента
	 * @param enabled False - скрыть кнопки поиска и добавления контрагента
	 */
	@Override
	public void setUserInteractionEnabled(boolean enabled) {
		super.setUserInteractionEnabled(enabled);
		// GONE rather than INVISIBLE, so the hidden buttons also give up their layout space.
		btnSearch.setVisibility(enabled ? View.VISIBLE : View.GONE);
		btnAdd.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * The result reaches cb through a helper fragment. executePendingTransactions attaches the
	 * fragment synchronously, because startActivityForResult on a fragment that is not attached
	 * throws.
	 */
	private void myStartActivityForResult(FragmentActivity activity, Intent intent, OnActivityResult cb){
		FragmentForActivityResultHelper fragment = FragmentForActivityResultHelper.getInstance(cb);
		FragmentManager fm = activity.getSupportFragmentManager();
		fm.beginTransaction().add(fragment, "FRAGMENT_TAG").commit();
		fm.executePendingTransactions();
		fragment.startActivityForResult(intent, REQUEST_CODE);
	}

	public interface OnActivityResult {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

}
