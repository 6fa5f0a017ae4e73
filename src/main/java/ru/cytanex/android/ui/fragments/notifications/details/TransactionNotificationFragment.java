/*
 * Shows a notification under the fixed customer-notification toolbar title. The presenter is
 * injected and attached in onAttach and detached in onDetach. setUnread sends the id and type only
 * for unread items, and the base class hides the progress indicator when the result or an error
 * arrives.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.notifications.details.TransactionNotificationPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

public class TransactionNotificationFragment extends AbstractBankNotificationFragment {

    @Inject
    TransactionNotificationPresenter presenter;

    public static TransactionNotificationFragment newInstance(NotificationItem notificationItem) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_NOTIFICATION, notificationItem);
        TransactionNotificationFragment f = new TransactionNotificationFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Injection has to come before attach, because the presenter field is empty until then.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            // The title is fixed and does not depend on the notification's type.
            toolbar.setTitle(R.string.toolbar_title_customer_notifications);
            toolbar.setVisibilityFlags(34);
        }
    }

    @Override
    protected void setUnread() {
        // Items that are already read send no request and show no progress.
        if (!notification.unread) return;

        showProgress();
        // The progress indicator is hidden again in onUnreadChanged or onReceiveError.
        presenter.setUnread(notification.id, notification.type);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Detaching after super pairs with the attach in onAttach.
        presenter.detach();
    }

}
