/*
 * Lets the user create or edit a counterparty on the shared template screen, and saves it through
 * the presenter instead of signing a payment. The host context must implement Callbacks. It is
 * captured on attach, released on detach, and told about the saved counterparty unless picker mode
 * is on. When the fragment is destroyed, it redraws the toolbar for the fragment beneath it.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.BaseActivity;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.presenters.TCounterpartyPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Counterparty;

/**
 * Фрагмент контрагентов.
 */
public class TCounterpartyFragment extends TAbstractTemplateFragment<Counterparty> {

    @Inject
    public TCounterpartyPresenter _presenter;

    private Callbacks callback;

    public static final String PICKER_MODE = "pickerMode";


    public static TCounterpartyFragment newInstance(Counterparty counterparty,
                                                    Bundle bundle,
                                                    boolean pickerMode)
    {
        final Bundle args = new Bundle();

        // A null bundle is replaced so the picker flag always has somewhere to go;
        // newInstance(null, null, true), for example, yields defaults holding only
        // pickerMode=true.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(PICKER_MODE, pickerMode);

        args.putBundle("EXTRA_DEFAULT_VALUES", bundle);
        // A second copy of the flag goes at the top level of the arguments; saved() reads only the
        // nested copy.
        args.putBoolean(PICKER_MODE, pickerMode);

        TCounterpartyFragment fragment = new TCounterpartyFragment();
        fragment.setArguments(args);
        fragment.mPayment = counterparty;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        // The cast throws ClassCastException when the host does not implement Callbacks.
        callback = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
         if (toolbar != null) {
             // A non-empty id marks an existing counterparty being edited; a null document or an
             // empty id means a new one.
             if (mPayment!=null && !TextUtils.isEmpty(mPayment.id)) {
                 toolbar.setTitle(getString(R.string.counterparty_edit_title));
             } else {
                 toolbar.setTitle(getString(R.string.counterparty_add_title));
             }
             toolbar.setVisibilityFlags(3);
         }
     }

    @Override
    public void onReceiveTemplateLayout(ViewGroup templateLayout) {
        super.onReceiveTemplateLayout(templateLayout);
        proceed.setText(R.string.save);
        // Both template buttons are hidden and the proceed button reads Save; onBackPressed hides
        // the buttons again after the base class has handled the back press.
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
        // Proceed skips the base class flow and asks the presenter to create the document
        // directly.
        _presenter.createDocument();
    }

    @Override
    protected TAbstractTemplatePresenter getPresenter() {
        return _presenter;
    }

    @Override
    protected Counterparty getDocument() {
        return mPayment;
    }

    @Override
    public void onDestroy() {
        // предыдущий фрагмент
        List<Fragment> fragments = getFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the previous screen. If it is a
        // template fragment, it redraws the toolbar before this one is destroyed, which needs the
        // host to be a BaseActivity.
        if(fragments != null && !fragments.isEmpty()) {
            Fragment f = fragments.get(fragments.size() - 1);
            if(f instanceof TAbstractTemplateFragment) {
                ((TAbstractTemplateFragment) f).onUpdateToolbar(((BaseActivity) getActivity()).getToolbar());
            }
        }
        super.onDestroy();
    }

    @Override
    protected String getDocumentId() {
        return mPaymentData.object.id;
    }

    public interface Callbacks {
        void counterpartySaved(Counterparty counterparty);
    }

    /**
     * The callback is copied into a local because the pop in the dialog can detach this fragment,
     * and onDetach nulls the field. Without a context, no dialog is shown and nobody is notified.
     */
    public void saved(Counterparty counterparty) {
        Callbacks saved = callback;
        Context context = getContext();
        if(context == null) {
            return;
        }

        new ExtendedDialogView.MessageDialogBuilder(context)
                .setTitle("Отлично!")
                .setMessage("Контрагент сохранен")
                .setPositiveButton(getString(R.string.ok), s -> {
                    // Pops only the top back stack entry while the fragment still has a manager.
                    // In picker mode the host is not notified.
                    // Otherwise the captured callback, if any, receives the saved counterparty.
                    FragmentManager fragmentManager = getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStackImmediate(null, 0);
                    }
                    if (getArguments() != null &&
                        getArguments().containsKey("EXTRA_DEFAULT_VALUES") &&
                        getArguments().getBundle("EXTRA_DEFAULT_VALUES").getBoolean(PICKER_MODE, false))
                    {
                        return;
                    }
                    if (saved != null) {
                        saved.counterpartySaved(counterparty);
                    }
                })
                .Build().show();
    }
}
