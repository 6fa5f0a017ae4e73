/*
 * Contact screen with three buttons and an unread-message badge. The web button opens the site
 * through a chooser, the mail button calls the host's Callbacks.onMessaging, and the call button
 * opens the dialer with a call-center number. After the activity is created, the fragment asks the
 * presenter to subscribe to unread messages, and onUpdateMessagesCount updates the badge. A
 * missing phone number, or no app able to handle an intent, is reported through the base error
 * dialog.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.CallbackFragmentPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.IsFrontApiError;

public class CallbackFragment
	extends BaseFragment
{
	public interface Callbacks
	{
		void onMessaging();
	}

	public static CallbackFragment newInstance()
	{
		return new CallbackFragment();
	}

	/**
	 * Used in onAttach and onDetach, so it must be set before attach(this).
	 */
	@Inject
    CallbackFragmentPresenter presenter;
	@BindView(R.id.mail_badge) TextView mailBadge;
    /**
     * Host activity, set by a cast in onAttach and cleared in onDetach, so mail clicks after
     * detach do nothing.
     */
    private Callbacks callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_callback, container, false);
		ButterKnife.bind(this, view);
		return view;
	}
	@Override
	public void onAttach(Context context)
	{
		App.getPresenterComponent().inject(this);
		super.onAttach(context);

		if(presenter == null)
			App.getPresenterComponent().inject(this);
		presenter.attach(this);
        // The host activity must implement Callbacks, otherwise this cast throws
        // ClassCastException.
        callback = (Callbacks) context;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so mailBadge is already bound when the subscription starts.
		startRequest();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		presenter.detach();
        callback = null;
    }

	@Override
	public void startRequest()
	{
		presenter.subscribeForUnreadMessages();
	}

	public void onUpdateMessagesCount(int count)
    {
        if(count > 0)
        {
			// The label is capped at 99+, so 150 shows 99+ and 42 shows 42; a count of zero or
			// less hides the badge.
			mailBadge.setText(count > 99 ? "99+" : String.valueOf(count));
			mailBadge.setVisibility(View.VISIBLE);
		}
        else
		{
			mailBadge.setVisibility(View.GONE);
		}
    }

    @Override
	public void onUpdateToolbar(Toolbar toolbar)
	{
		if(toolbar == null)
			return;
		toolbar.setTitle(R.string.toolbar_title_callback);
		toolbar.setVisibilityFlags(3);
    }


	@OnClick(R.id.btn_web)
	public void onWebClick(View w)
	{
		// The chooser shows its titled picker; if no app can open the link, the error dialog
		// reports that no apps are available.
		Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.callback_data_site))), getString(R.string.callback_web));
		try
		{
			startActivity(intent);
		}
		catch(ActivityNotFoundException e)
		{
			List<IsFrontApiError> errors = new ArrayList<>();
			errors.add(new IsFrontApiError(getString(R.string.error_no_available_apps)));
			onReceiveError(errors);
		}
	}

	@OnClick(R.id.btn_mail)
	public void onEmailClick(View w)
    {
		if(null != callback)
        	callback.onMessaging();
    }

    @OnClick(R.id.btn_call)
    public void onCallClick(View w)
    {
        // A phone number set in the app config is used first, and the presenter's number is the
        // fallback; if both are empty, an error dialog is shown instead of the dialer.
        String phone = App.getConfig().MP_CALLCENTER_PHONE;
        if(TextUtils.isEmpty(phone))
            phone = presenter.getCallCenterPhone();
        if(TextUtils.isEmpty(phone))
		{
            List<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError("Ошибка запроса номера телефона"));
            onReceiveError(errors);
        }
        else
        {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            Uri phoneUri = Uri.parse("tel:" + phone);
            Intent intent = Intent.createChooser(new Intent(Intent.ACTION_DIAL, phoneUri), getString(R.string.callback_call_center));
            try
            {
                startActivity(intent);
            }
            catch(ActivityNotFoundException e)
            {
                List<IsFrontApiError> errors = new ArrayList<>();
                errors.add(new IsFrontApiError(getString(R.string.error_no_available_apps)));
                onReceiveError(errors);
            }
        }
    }
}
