/*
 * Shows bank messages through the shared messages-list base, using a presenter that is injected on
 * attach and an adapter built here. Tapping a row hands that row's model to the Callback given to
 * newInstance. The presenter is attached in onAttach and detached in onDetach, and the callback is
 * also cleared on detach, so taps after that do nothing. update sends one changed message to the
 * adapter.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankMessageModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.BankMessagesAdapter;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.BankMessagesListPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.BankMessage;

public class BankMessagesListFragment
	extends AbstractMessagesListFragment<BankMessageModelView>
{
	public interface Callback
	{
		void showBankMessage(BankMessage message);
	}

	public static BankMessagesListFragment newInstance(Callback callback)
	{
		BankMessagesListFragment fragment = new BankMessagesListFragment();
		// The callback is kept only in this field and not in the arguments, so only instances made
		// through newInstance have one.
		fragment.callback = callback;
		return fragment;
	}


	@Inject
	public BankMessagesListPresenter _presenter;
	private Callback callback;


	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Injection runs only while the field is empty, so a later attach of the same instance
		// reuses its presenter.
		if(_presenter == null)
			App.getPresenterComponent().inject(this);
		_presenter.attach(this);
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		_presenter.detach();
		callback = null;
	}

	@Override
	protected AbstractListAdapter<?, BankMessageModelView> createAdapter(Context context)
	{
		BankMessagesAdapter adapter = new BankMessagesAdapter(context);
		adapter.setListener((view, position) ->
		{
			// The callback is null after onDetach or when newInstance was given null, and then the
			// tap is dropped.
			if(null != callback)
				callback.showBankMessage(view.getModel());
		});
		return adapter;
	}

	@Override
	protected AbstractListPresenter<?, BankMessageModelView> getPresenter()
	{
		return _presenter;
	}

	@Override
	public void onUpdateToolbar(Toolbar toolbar)
	{
		if(toolbar == null)
			return;
		toolbar.setTitle(R.string.callback_mail);
		toolbar.setVisibilityFlags(3);
	}

	@Override
	public void onItemRemove(int position)
	{
	}

	@Override
	public void onItemTouched(int position)
	{
	}

	/**
	 * Relies on adapter being the BankMessagesAdapter built in createAdapter; the cast fails for
	 * any other adapter type.
	 */
	public void update(BankMessage message)
	{
		((BankMessagesAdapter)adapter).update(message);
	}
}
