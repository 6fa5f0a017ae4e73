/*
 * Shows one counterparty group from the fragment arguments, with its name and description, and
 * offers edit and delete. The presenter is injected and attached on attach, and the host must
 * implement Callbacks to take the edit request. Deleting asks for confirmation before the
 * presenter is called. deleted shows a toast and pops the back stack.
 */
package ru.cytanex.android.ui.counterparties.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartyGroupViewPresenter;
import ru.cytanex.android.ui.fragments.AbstractObjectViewerFragment;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.CounterpartyGroup;

public class CounterpartyGroupViewFragment extends AbstractObjectViewerFragment<CounterpartyGroup> {

    @Inject
    CounterpartyGroupViewPresenter presenter;

    public interface Callbacks {
        void editGroup(CounterpartyGroup object);
    }
    private Callbacks mCallbacks;

    public static AbstractObjectViewerFragment newInstance(CounterpartyGroup group) {
        Bundle bundle = new Bundle();
        // putSerializable requires CounterpartyGroup to be Serializable to travel in the bundle.
        bundle.putSerializable("EXTRA_OBJECT_VIEWER", group);
        AbstractObjectViewerFragment<CounterpartyGroup> fragment = new CounterpartyGroupViewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void setupButtons() {
        // btn1 is hidden, and its click handler is empty.
        btn1.setVisibility(View.GONE);

    }

    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);

        App.getPresenterComponent().inject(this);
        presenter.attach(this);

        // Throws ClassCastException if the host does not implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        presenter.detach();

        mCallbacks = null;
    }

    @Override
    public void populateView(CounterpartyGroup data) {
        // The scroll view becomes visible only once data has arrived.
        scrollView.setVisibility(View.VISIBLE);

        OperationViewBuilder builder = new OperationViewBuilder(block1);
        // The payee label is paired with the group name in bold, then the comment label with the
        // description in regular.
        builder.addGroup(R.string.operation_detail_payee, data.name, TypefacesImpl.BOLD)
                .addGroup(R.string.counterparty_comment, data.description, TypefacesImpl.REGULAR);
    }

    public void deleted()
    {
        Toast.makeText(getContext(),
                getContext().getString(R.string.deleted),
                Toast.LENGTH_SHORT).show();
        // With a null name and flags 0, only the top back stack entry is popped, which returns to
        // the previous screen.
        getFragmentManager().popBackStackImmediate(null, 0);
    }

    @Override
    public void btn2Clicked() {
        // The reference is copied first, because the synchronous pop can detach this fragment and
        // null mCallbacks before editGroup is called.
        Callbacks callbacks = mCallbacks;
        getFragmentManager().popBackStackImmediate(null, 0);
        callbacks.editGroup(getStoredObject());
    }

    @Override
    public void btn3Clicked() {
        Context context = getContext();
        // Returns early when the fragment is not attached, since the dialog builder needs a
        // context.
        if(context == null) return;
        ExtendedDialogView.MessageDialogBuilder messageDialogBuilder = new ExtendedDialogView.MessageDialogBuilder(context);
        messageDialogBuilder.setTitle(R.string.invoices_delete_question_title)
                .setMessage(getString(R.string.counterparty_group_delete_question))
                .setCancelable(false)
                .setPositiveButton(R.string.invoices_delete_question_confirm, (s)->{
                    // Deletes by the stored group's id, while the negative button runs an empty
                    // action.
                    presenter.deleteItem(getStoredObject().id);
                })
                .setNegativeButton(R.string.cancel, () -> {})
                .Build()
                .show();

    }

    @Override
    public void btn1Clicked() { }

    @Override
    protected int getTitle()
    {
        return R.string.counterparty_group_toolbar;
    }
}
