/*
 * Base for presenter-driven fragments. It turns an error list into a dialog, keeps one progress
 * window at a time, and asks each subclass to set the toolbar whenever the fragment resumes.
 * Subclasses override startRequest to begin loading and must implement onUpdateToolbar. Both short
 * log overloads pass their message on to the three-argument one.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.ProgressView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.IsFrontApiError;

public abstract class BaseFragment
	extends Fragment
	implements Presentable
{
	protected final void log(String format, Object... args)
	{
		// format is applied to args before logging, so a literal percent sign in format must be
		// written as %%.
		log(String.format(format, args), false);
	}

	protected final void log(String msg)
	{
		log(msg, false);
	}

	// Logging is disabled
	protected final void log(String msg, boolean force)
	{
	}
	protected String getLogTag() {return getClass().getSimpleName();}



	public void startRequest()
	{
		// Only logs by default; subclasses that load data replace it.
		log("%s: вызов непереопределенного метода startRequest()", getClass().getSimpleName());
	}

	@Override
	public void onReceiveError(List<IsFrontApiError> errors)
	{
		Context ctx = getContext();
		// Returns without showing anything when the fragment has no context, because the dialog
		// needs one.
		if(null == ctx)
			return;
		// Callers must pass at least one error, because only the first error's text is shown.
		new ExtendedDialogView.MessageDialogBuilder(ctx)
			.setTitle(R.string.title_error)
			.setMessage(errors.get(0).text)
			.setSingleButton(R.string.ok, null)
			.setCancelable(true)
			.setErrorDialog()
			.Build()
			.show();
	}

	public boolean onBackPressed()
	{
		return true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Assumes the host is a BaseActivity; onUpdateToolbar must accept a null toolbar, as each
		// subclass here does.
		onUpdateToolbar(((BaseActivity)getActivity()).getToolbar());
	}

	/**
	 * Holds only the latest progress window; each show call replaces it with a new one.
	 */
	private ProgressView mProgress;
	private ExtendedDialogView mDialog;

	@Override
	public void showProgress()
	{
		// A window that is still showing is dismissed first, so it does not stay on screen after
		// the field is overwritten.
		if(mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
		getProgressWindow();
		// Cancelling the progress acts like pressing back in the host activity, if the fragment is
		// still attached.
		mProgress.setOnCancelListener(
			dialog -> {
				FragmentActivity activity = getActivity();
				if(activity != null)
					activity.onBackPressed();
			});
		mProgress.show();
	}

	public void showOperationProgress(DialogInterface.OnCancelListener onCancelListener)
	{
		if(mProgress != null && mProgress.isShowing())
			mProgress.dismiss();
		getProgressWindow();
		mProgress.setOnCancelListener(onCancelListener);
		mProgress.show();
	}

	@Override
	public void hideProgress()
	{
		// Only the window in the field is dismissed.
		if(mProgress != null)
			mProgress.dismiss();
	}

	protected ProgressView getProgressWindow()
	{
		// Always builds a new window and stores it; callers use the field rather than the return
		// value.
		mProgress = new ProgressView(getActivity());
		return mProgress;
	}

	public abstract void onUpdateToolbar(Toolbar toolbar);
}
