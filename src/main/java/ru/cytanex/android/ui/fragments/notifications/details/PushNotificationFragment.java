/*
 * Shows a notification whose toolbar title depends on its type. In onAttach the presenter is
 * injected and attached, and in onDetach it is detached. Marking as read goes through the
 * presenter only when the item is unread and has a non-empty uuid, and the result comes back to
 * the base class handlers.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.notifications.details.PushNotificationPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

public class PushNotificationFragment extends AbstractBankNotificationFragment {

    @Inject
    PushNotificationPresenter presenter;

    /**
     * The item is stored as Serializable under the key that the base onCreate reads back.
     */
    public static PushNotificationFragment newInstance(NotificationItem notificationItem) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_NOTIFICATION, notificationItem);
        PushNotificationFragment f = new PushNotificationFragment();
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
            // A null or empty type gets the generic title; unknown types fall to the same title in
            // the default case.
            if (TextUtils.isEmpty(notification.type)) {
                toolbar.setTitle(R.string.toolbar_title_notification);
            } else {
                switch (notification.type) {
                    // Types are grouped by title; for example, "security" shares the
                    // user-notification title with "user".
                    case "push":
                    case "smpp":
                        toolbar.setTitle(R.string.toolbar_title_smpp_notifications);
                        break;
                    case "user":
                    case "security":
                        toolbar.setTitle(R.string.toolbar_title_user_notifications);
                        break;
                    case "customer":
                        toolbar.setTitle(R.string.toolbar_title_customer_notifications);
                        break;
                    default:
                        toolbar.setTitle(R.string.toolbar_title_notification);
                        break;
                }
            }
            // This is the same flag value that the other detail fragments set.
            toolbar.setVisibilityFlags(34);
            // Back finishes the whole host activity instead of popping this fragment.
            toolbar.setOnBackClickListener(v -> {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        }
    }

    @Override
    protected void setUnread() {
        // Items that are already read send no request and show no progress.
        if (!notification.unread) return;

        // The request carries the uuid, so without one nothing is sent.
        if (TextUtils.isEmpty(notification.uuid)) return;

        // The progress indicator is hidden again in onUnreadChanged or onReceiveError.
        showProgress();
        presenter.setUnread(notification.id, notification.type, notification.uuid);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Detaching after super pairs with the attach in onAttach.
        presenter.detach();
    }

}
