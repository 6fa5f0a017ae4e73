package ru.cytanex.android.ui.fragments.notifications.list;

import android.content.Context;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankNotificationModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.BankNotificationsAdapter;
import ru.cytanex.android.ui.fragments.AbstractListFragment;
import ru.cytanex.android.ui.fragments.notifications.details.AbstractBankNotificationFragment;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

/**
 * List of bank notifications of one type. A tap opens the details over the list; when the details
 * report the notification read, its row loses the bold title.
 */
public abstract class AbstractNotificationsListFragment extends AbstractListFragment<BankNotificationModelView>
        implements BankNotificationsAdapter.Listener, AbstractBankNotificationFragment.Listener {

    @Override
    protected AbstractListAdapter<?, BankNotificationModelView> createAdapter(Context context) {
        BankNotificationsAdapter adapter = new BankNotificationsAdapter(context);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    public void onItemClick(BankNotificationModelView item, int position) {
        if (getActivity() == null) return;
        AbstractBankNotificationFragment fragment = createDetailsFragment(item.getModel());
        fragment.setListener(this);
        // Added over the list in the activity's container and put on the back stack, so Back
        // returns to the list.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onUnreadChanged(Long id, boolean unread) {
        if (adapter != null) {
            ((BankNotificationsAdapter) adapter).setUnread(id, unread);
        }
    }

    protected abstract AbstractBankNotificationFragment createDetailsFragment(NotificationItem item);
}
