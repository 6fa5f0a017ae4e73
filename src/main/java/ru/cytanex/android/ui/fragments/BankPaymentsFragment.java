/*
 * Lists bank payment templates and template categories for one category id taken from the
 * arguments, and asks the presenter to load them each time the view is created. onReceiveResult
 * puts the result into the list, and onReceiveEmpty shows an empty-list message instead. A tap on
 * a row goes to the host activity, which must implement Callbacks, either as a category click or
 * as a template click. The default-values Bundle given at creation goes along with each tap. The
 * toolbar title is the category name argument, or a fixed default when the name is missing.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.TemplateAdapter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.model.AbstractTemplate;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

public class BankPaymentsFragment
	extends BaseFragment
	implements AdapterView.OnItemClickListener
{
	/**
	 * Argument keys for the category id, its display name, and a Bundle of default values that is
	 * handed on unchanged to whichever callback a tap triggers.
	 */
	private static final String EXTRA_CAT_ID_STR = "EXTRA_CAT_ID_STR";
	private static final String EXTRA_CAT_NAME = "EXTRA_CAT_NAME";
	private static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";

	public static BankPaymentsFragment newInstance(String categoryId, String categoryName, Bundle defaultValues)
	{
		Bundle args = new Bundle();
		args.putString(EXTRA_CAT_ID_STR, categoryId);
		args.putString(EXTRA_CAT_NAME, categoryName);
		args.putBundle(EXTRA_DEFAULT_VALUES, defaultValues);
		BankPaymentsFragment fragment = new BankPaymentsFragment();
		fragment.setArguments(args);
		return fragment;
	}


	/**
	 * Интерфейс для родительной активности
	 */
	public interface Callbacks
	{
		/**
		 * Обработчик щелчка на категории
		 * @param categoryId её Id
		 */
		void onBankPaymentCategoryClick(String categoryId, String categoryName, Bundle defaultValues);

		/**
		 * Обработчик щелчка на шаблоне
		 * @param templateid её Id
		 */
		void onBankPaymentTemplateClick(String templateid, String name, Bundle defaultValues);
	}
	/**
	 * Host activity, cast in onAttach and cleared in onDetach; onItemClick returns early while it
	 * is null.
	 */
	private Callbacks mCallbacks;


	@Inject
	public BankPaymentsPresenter _presenter;
	@BindView(R.id.list) public ListView paymentsTypeList;
	@BindView(R.id.empty) public TextView     empty;
	/**
	 * Category id sent to loadTemplates; it keeps its initial value when the arguments or the id
	 * are missing.
	 */
	private String mSubId = "";
	/**
	 * Replaced for each result in onReceiveResult, and read in onItemClick to turn a position back
	 * into its template.
	 */
	private TemplateAdapter mAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_bank_payments, container, false);
		// Binds list and empty before the request below starts; onReceiveResult and onReceiveEmpty
		// write to these fields.
		ButterKnife.bind(this, view);

		Bundle arguments = getArguments();
		if(arguments != null)
		{
			String id = arguments.getString(EXTRA_CAT_ID_STR);
			if(id != null)
				mSubId = id;
		}

		// Runs on every view creation, so the list is loaded again each time the view is rebuilt,
		// for example on return from the back stack.
		startRequest();
		return view;
	}

	@Override
	public void onUpdateToolbar(Toolbar toolbar)
	{
		String title = "Оплата услуг";
		Bundle arguments = getArguments();
		// The same default title is used when the arguments exist but have no name.
		if(arguments != null)
			title = arguments.getString(EXTRA_CAT_NAME, "Оплата услуг");

		if(toolbar == null)
			return;
		toolbar.setTitle(title);
		toolbar.setVisibilityFlags(3);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		if(_presenter == null)
			App.getPresenterComponent().inject(this);
		_presenter.attach(this);
		// The host activity must implement Callbacks, otherwise this cast throws
		// ClassCastException.
		mCallbacks = (Callbacks) context;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		_presenter.detach();
		mCallbacks = null;
	}

	@Override
	public void startRequest()
	{
		log("payments activity opened subId= " + mSubId);
		_presenter.loadTemplates(mSubId, null);
	}

	public void onReceiveResult(BankPaymentTemplatesResponse result)
	{
		// Each result replaces the adapter and registers this fragment as the item click listener
		// again.
		mAdapter = new TemplateAdapter(getContext(), result);
		paymentsTypeList.setAdapter(mAdapter);
		paymentsTypeList.setOnItemClickListener(this);
	}

	public void onReceiveEmpty()
	{
		empty.setText(getString(R.string.payment_list_empty));
		empty.setVisibility(View.VISIBLE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The item is looked up before the callback check; items that are neither a
		// TemplateCategory nor a Template lead to no call.
		AbstractTemplate template = mAdapter.getItem(position);
		if(null == mCallbacks)
			return;

		// This is null if newInstance was given no defaults, and it is passed on unchanged.
		Bundle defaultValues = getArguments().getBundle(EXTRA_DEFAULT_VALUES);

		if(template instanceof TemplateCategory)
			mCallbacks.onBankPaymentCategoryClick(template.id, template.name, defaultValues);
		else if(template instanceof Template)
			mCallbacks.onBankPaymentTemplateClick(template.id, template.name, defaultValues);
	}
}
