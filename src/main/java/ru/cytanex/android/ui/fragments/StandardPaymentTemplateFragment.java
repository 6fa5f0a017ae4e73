/*
 * Shows a list of payment kinds and, on a tap, hands the default-values bundle from its arguments
 * to the host activity's callback for the chosen kind. The host must implement
 * CorporatePaymentCallback or onAttach throws. The list comes from the presenter; the item id, not
 * the position, picks the branch, and for most kinds a manager role gets an access-error toast
 * instead of navigation. The callback and presenter are attached in onAttach and released in
 * onDetach.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.PaymentAdapter;
import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;
import ru.cytanex.android.ui.widgets.Toolbar;

import spike.views.Singletoast;

public class StandardPaymentTemplateFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Arguments key under which newInstance stores the caller's bundle; onCreateView reads it back
	 * into mDefaultValues, which stays null if there are no arguments.
	 */
	private static final String EXTRA_DEFAULT_VALUES = "EXTRA_DEFAULT_VALUES";

	@BindView(R.id.list) public ListView list;

	private CorporatePaymentCallback mCallback;
	private Bundle mDefaultValues;
	@Inject public StandardPaymentTemplatePresenter _presenter;

	public static StandardPaymentTemplateFragment newInstance(Bundle defaultValues) {
		StandardPaymentTemplateFragment fragment = new StandardPaymentTemplateFragment();
		Bundle args = new Bundle();
		// defaultValues may be null; the same null is then read back and passed to every callback.
		args.putBundle(EXTRA_DEFAULT_VALUES, defaultValues);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onAttach(Context context) {
		super.onAttach(context);
		// Failing here means onItemClick can use the callback without type checks.
		if (!(context instanceof CorporatePaymentCallback)) {
			throw new ClassCastException("Activity must implement " + CorporatePaymentCallback.class);
		}
		mCallback = (CorporatePaymentCallback) context;
		if (_presenter == null) App.getPresenterComponent().inject(this);
		_presenter.attach(this);
	}

	@Override public void onDetach() {
		super.onDetach();
		// With mCallback cleared, onItemClick ignores any click delivered after detach.
		mCallback = null;
		_presenter.detach();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_standard_payment_templates, container, false);
		ButterKnife.bind(this, view);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mDefaultValues = bundle.getBundle(EXTRA_DEFAULT_VALUES);
		}

		PaymentAdapter adapter = new PaymentAdapter(getContext(), _presenter.getPaymentsList());
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		// Elevation and outline need API 21; 1 dp is converted to pixels, e.g. 2 px on a display
		// with density 2.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			list.setElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
			list.setOutlineProvider(ViewOutlineProvider.BOUNDS);
		}

		return view;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mCallback == null) return;

		// Branches on the adapter's item id; ids outside 0 to 7 do nothing. Ids 1, 6 and 7
		// navigate for every role, while 0, 2, 3, 4 and 5 show role_access_error to managers.
		switch ((int) id) {
			case 0:
				if(_presenter.isManager()) {
					Singletoast.show(requireContext(), R.string.role_access_error);
				} else {
					mCallback.onUserPaymentTemplate(mDefaultValues);
				}
				break;
			case 1:
				mCallback.onMyselfTransfer(mDefaultValues);
				break;
			case 2:
				if(_presenter.isManager()) {
					Singletoast.show(requireContext(), R.string.role_access_error);
				} else {
					mCallback.onInternalTransfer(mDefaultValues);
				}
				break;
			case 3:
				if(_presenter.isManager()) {
					Singletoast.show(requireContext(), R.string.role_access_error);
				} else {
					mCallback.onExternalTransfer(mDefaultValues);
				}
				break;
			case 4:
				if(_presenter.isManager()) {
					Singletoast.show(requireContext(), R.string.role_access_error);
				} else {
					mCallback.onBudgetTransfer(mDefaultValues);
				}
				break;
			case 5:
				if(_presenter.isManager()) {
					Singletoast.show(requireContext(), R.string.role_access_error);
				} else {
					mCallback.onCurrencyExchange(mDefaultValues);
				}
				break;
			case 6:
				mCallback.onPaymentTemplate(mDefaultValues);
				break;
			case 7:
				mCallback.onB2C(mDefaultValues);
				break;
			default:
				break;
		}
	}

	@Override public void onUpdateToolbar(Toolbar toolbar) {
		if (toolbar != null) {
			toolbar.setTitle(R.string.toolbar_title_payments);
			toolbar.setVisibilityFlags(3);
		}
	}

	/**
	 * Implemented by the host activity; each method receives the default-values bundle, which may
	 * be null.
	 */
	public interface CorporatePaymentCallback {
		/**
		 * Перейти к шаблонам пользователя
		 */
		void onUserPaymentTemplate(Bundle defaultValues);

		/**
		 * Перейти к перевод между собственными счетами
		 */
		void onMyselfTransfer(Bundle defaultValues);

		/**
		 * Перейти к переводу между счетами
		 */
		void onInternalTransfer(Bundle defaultValues);

		/**
		 * Перейти к переводу на счет в другой организации
		 */
		void onExternalTransfer(Bundle defaultValues);

		/**
		 * Перейти к переводу бюджетному получателю
		 */
		void onBudgetTransfer(Bundle defaultValues);

		/**
		 * Перейти к валютному обмену
		 */
		void onCurrencyExchange(Bundle defaultValues);

		/**
		 * Invoked for item id 6 without a role check.
		 */
		void onPaymentTemplate(Bundle defaultValues);

		/**
		 * Invoked for item id 7 without a role check.
		 */
		void onB2C(Bundle defaultValues);
	}
}
