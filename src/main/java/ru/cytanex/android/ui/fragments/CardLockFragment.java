/*
 * Lets the user block a card: the user picks a reason in a radio group and confirms in a dialog,
 * and then the card id and the reason go to the presenter. onCardLocked passes the given id, the
 * sign type from the presenter's preferences, and fixed card-lock identifiers to the host's
 * onProceedPayment, then pops the screen. Choosing the negative button in the confirmation also
 * pops the screen.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.CardLockPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.IsFrontApiError;

public class CardLockFragment
	extends BaseFragment
{
	/**
	 * Set only when the host implements ProceedPaymentCallbacks; other hosts still work but skip
	 * the follow-up call.
	 */
	private ProceedPaymentCallbacks _callbacks;
	private static final String EXTRA_CARD_ID = "card_id";

	public static CardLockFragment newInstance(String cardId)
	{
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_CARD_ID, cardId);

		CardLockFragment fragment = new CardLockFragment();
		fragment.setArguments(args);
		return fragment;
	}


	@Inject
	CardLockPresenter _presenter;
	@BindView(R.id.lock_group) RadioGroup lockGroup;


	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Injects on every attach, replacing any previous presenter before attach(this) is called.
		App.getPresenterComponent().inject(this);
		_presenter.attach(this);
		if(context instanceof ProceedPaymentCallbacks)
			_callbacks = (ProceedPaymentCallbacks) context;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		_presenter.detach();
		_callbacks = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_card_lock, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onUpdateToolbar(Toolbar toolbar)
	{
		if(toolbar == null)
			return;
		toolbar.setTitle(R.string.title_lock_card);
		toolbar.setVisibilityFlags(3);
	}

	@OnClick(R.id.btn_lock)
	void onLockClick()
	{
		Bundle arguments = getArguments();
		// Without arguments there is no card id, so the click is ignored.
		if(null == arguments)
			return;

		// -1 means no radio button is checked, so the error is shown and nothing is sent.
		if(lockGroup.getCheckedRadioButtonId() == -1)
		{
			ArrayList<IsFrontApiError> errors = new ArrayList<>();
			errors.add(new IsFrontApiError("Укажите причину блокировки"));
			onReceiveError(errors);
			return;
		}

		Context ctx = getContext();
		if(null == ctx)
			return;
		new ExtendedDialogView.MessageDialogBuilder(ctx)
			.setTitle(R.string.lock_card_attention_title)
			.setMessage(R.string.lock_card_attention_message)
			.setCancelable(false)
			.setPositiveButton(R.string.lock_card_attention_positive, dialog -> {
				// The reason is read when the button is pressed; any checked button other than
				// radio_lost counts as Stolen.
				String reason;
				if(lockGroup.getCheckedRadioButtonId() == R.id.radio_lost)
					reason = "Lost";
				else
					reason = "Stolen";
				_presenter.lockCard(arguments.getString(EXTRA_CARD_ID, ""), reason);
			})
			.setNegativeButton(R.string.lock_card_attention_negative, () -> getFragmentManager().popBackStack())
			.Build()
			.show();
	}

	public void onCardLocked(String uid)
	{
		if(_callbacks != null)
			_callbacks.onProceedPayment(_presenter.mPrefs.getSignType(), "card_locking_petition", "CARD_LOCK", uid, null, null, null);
		// The screen is popped even when there is no host callback.
		getFragmentManager().popBackStack();
	}
}
