/*
 * Lets the user edit a counterparty group on the shared template screen and saves it through the
 * presenter. The host context must implement Callbacks; it is captured on attach and cleared on
 * detach. While the fragment is shown, it switches the activity toolbar to two lines, and it
 * restores one line when it detaches.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TCounterpartyGroupPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.CounterpartyGroup;

/**
 * Фрагмент категорий контрагентов.
 */
public class TCounterpartyGroupFragment extends TAbstractTemplateFragment<CounterpartyGroup> {

    @Inject
    public TCounterpartyGroupPresenter _presenter;

    private Callbacks callback;

    public static TCounterpartyGroupFragment newInstance(CounterpartyGroup group, Bundle bundle) {
        final Bundle args = new Bundle();
        args.putBundle("EXTRA_DEFAULT_VALUES", bundle);
        TCounterpartyGroupFragment fragment = new TCounterpartyGroupFragment();
        fragment.setArguments(args);
        fragment.mPayment = group;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // As on the counterparty screen, attaching throws ClassCastException unless the host
        // implements Callbacks.
        callback = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
        // This undoes the two-line toolbar set in onUpdateToolbar, and it needs the activity to be
        // a BaseActivity.
        Toolbar toolbar = ((BaseActivity) getActivity()).getToolbar();
        if(toolbar != null) {
            toolbar.setLinesCount(1);
        }
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
         if (toolbar != null) {
            toolbar.setLinesCount(2);
            toolbar.setTitle(getString(R.string.counterparty_group));
            toolbar.setVisibilityFlags(3);
         }
     }

    @Override
    public void onReceiveTemplateLayout(ViewGroup templateLayout) {
        super.onReceiveTemplateLayout(templateLayout);
        proceed.setText(R.string.save);
        // The template buttons are hidden here and again after each back press, leaving only Save.
        deleteTemplateBtn.setVisibility(View.GONE);
        createTemplateBtn.setVisibility(View.GONE);
    }

    @Override
    public boolean onBackPressed() {
        boolean consumed = super.onBackPressed();
        deleteTemplateBtn.setVisibility(View.GONE);
        createTemplateBtn.setVisibility(View.GONE);
        return consumed;
    }

    @Override
    public void onProceedClick(View view) {
        _presenter.createDocument();
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected CounterpartyGroup getDocument() {
        return mPayment;
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.object.id;
    }

    public interface Callbacks {
        void groupSaved(CounterpartyGroup group);
    }

    /**
     * Shows a toast, pops the top back stack entry, then reports the group. The callback is read
     * before the pop because a pop that detaches this fragment nulls the field. Unlike the
     * counterparty screen, there is no picker check and no dialog.
     */
    public void saved(CounterpartyGroup group) {
        Toast.makeText(getContext(), "Сохранено", Toast.LENGTH_SHORT).show();
        Callbacks saved = callback;
        getFragmentManager().popBackStackImmediate(null, 0);
        saved.groupSaved(group);
    }
}
