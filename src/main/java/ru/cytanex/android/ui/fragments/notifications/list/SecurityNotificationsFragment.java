/*
 * Handles the security notification list: the list base supplies the adapter and the details
 * navigation, and this class adds the presenter, the details screen for a tapped row and the
 * toolbar. The presenter is injected and attached on every attach and detached on detach, so it
 * reaches this view only while the fragment is attached.
 */
package ru.cytanex.android.ui.fragments.notifications.list;

import android.content.Context;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.BankNotificationModelView;
import ru.cytanex.android.ui.fragments.notifications.details.AbstractBankNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.notifications.list.SecurityNotificationsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

public class SecurityNotificationsFragment extends AbstractNotificationsListFragment {

    @Inject
    SecurityNotificationsPresenter presenter;

    public static SecurityNotificationsFragment newInstance() {
        return new SecurityNotificationsFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection has to come first, because presenter stays null until the component fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The super call runs first, and detaching then stops the presenter from delivering to
        // this view.
        presenter.detach();
    }

    @Override
    protected AbstractListPresenter<?, BankNotificationModelView> getPresenter() {
        return presenter;
    }

    @Override
    protected AbstractBankNotificationFragment createDetailsFragment(NotificationItem item) {
        // A tapped row opens SecurityNotificationFragment built from the row's item.
        return SecurityNotificationFragment.newInstance(item);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        toolbar.setTitle(R.string.toolbar_title_user_notifications);
        toolbar.setVisibilityFlags(34);
    }
}
