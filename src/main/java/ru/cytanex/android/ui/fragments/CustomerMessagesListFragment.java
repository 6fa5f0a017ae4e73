/*
 * Lists customer messages through AbstractMessagesListFragment, with a CustomerMessagesAdapter and
 * the injected list presenter. A tap opens the message for editing or viewing through the
 * Callback, depending on isEditable. A swipe-to-delete asks the presenter to delete the message by
 * id. deleteLocal removes the row from the adapter and ends the gesture, and a received error also
 * ends the gesture. The callback is held only in a field set by newInstance and cleared on detach.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.CustomerMessageModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.CustomerMessagesAdapter;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessagesListPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.IsFrontApiError;

public class CustomerMessagesListFragment extends AbstractMessagesListFragment<CustomerMessageModelView>
{
    public static CustomerMessagesListFragment newInstance(Callback callback)
    {
        CustomerMessagesListFragment fragment = new CustomerMessagesListFragment();
        // The callback is not saved in arguments, so a recreated fragment has no callback and taps
        // do nothing.
        fragment.callback = callback;
        return fragment;
    }

    @Inject
    public CustomerMessagesListPresenter _presenter;

    private CustomerMessagesListFragment.Callback callback;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection is skipped when _presenter is already set, so attaching the same instance
        // again reuses its presenter.
        if (_presenter == null)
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
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Forces left-to-right layout on the list whatever the device locale.
        list.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        adapter.notifyDataSetChanged();
        setupDetectors();
    }

    @Override
    protected void setupDetectors()
    {
        super.setupDetectors();
        // A left border of 67 dp is converted to pixels for the current screen density.
        superGestureDetector.setCustomLeftBorder(ResourceUtils.dpToPx(67, requireContext()));
    }

    /**
     * Removes the row at position from the adapter, then tells the gesture detector that the
     * pending deletion has finished.
     */
    public void deleteLocal(int position)
    {
        ((CustomerMessagesAdapter) list.getAdapter()).remove(position);
        superGestureDetector.confirmDeletion();
    }

    @Override
    protected AbstractListAdapter<?, CustomerMessageModelView> createAdapter(Context context)
    {
        return new CustomerMessagesAdapter(context);
    }

    @Override
    protected AbstractListPresenter<?, CustomerMessageModelView> getPresenter()
    {
        return _presenter;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar != null)
        {
            toolbar.setTitle(R.string.callback_mail);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void onItemTouched(int position)
    {
        // Positions outside the adapter's data are ignored.
        if (position >= 0 && position < adapter.getDatasetSize())
        {
            CustomerMessageModelView message = ((CustomerMessagesAdapter) list.getAdapter()).getItem(position);
            if (callback != null)
            {
                // Editable messages go to the editor and all others to the viewer. Nothing happens
                // when no callback is set.
                if (message.isEditable)
                {
                    callback.editCustomerMessage(message.getModel());
                } else
                {
                    callback.showCustomerMessage(message.getModel());
                }
            }
        }
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors)
    {
        super.onReceiveError(errors);
        // The gesture detector's pending deletion is finished even on error.
        superGestureDetector.confirmDeletion();
    }

    @Override
    public void onItemRemove(int position)
    {
        // Passes both the message id and the row position to the presenter. Out-of-range positions
        // are ignored.
        if (position >= 0 && position < adapter.getDatasetSize())
            _presenter.deleteMessage(((CustomerMessageModelView) adapter.getDataset().get(position)).messageId, position);
    }

    public void update()
    {
        reloadData();
    }

    public interface Callback
    {
        void showCustomerMessage(CustomerMessage message);

        void editCustomerMessage(CustomerMessage message);
    }
}
