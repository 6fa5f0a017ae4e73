package ru.cytanex.android.ui.fragments.notifications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.NtfsDetailsActivity;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.presenters.notifications.NotificationsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

/**
 * Notifications section: three lists with their unread counters. Opened from a push (its
 * arguments carry EXTRA_MESSAGE_ID), it first shows that message in NtfsDetailsActivity.
 */
public class NotificationsFragment extends BaseFragment {

    private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";
    private static final int REQUEST_CODE_PUSH_NOTIFICATION = 1;

    public interface Callback {
        void onCustomerNotificationsClick();

        void onUserNotificationsClick();

        void onSmppNotificationsClick();
    }

    @Inject
    NotificationsPresenter presenter;

    private Callback callback;

    private TextView tvCustomerCount;
    private TextView tvUserCount;
    private TextView tvSmppCount;

    /** Id of the push message shown in NtfsDetailsActivity, -1 when none. */
    private long pushMessageId = -1;

    /**
     * Copies the given extras, so later changes to the caller's bundle do not reach the fragment;
     * null gives empty arguments.
     */
    public static BaseFragment newInstance(Bundle extras) {
        Bundle args = new Bundle();
        if (extras != null) args.putAll(extras);
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
        // The host must implement Callback, or attaching throws ClassCastException.
        callback = (Callback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notifications, container, false);
        tvCustomerCount = view.findViewById(R.id.notifications_customer_count);
        tvUserCount = view.findViewById(R.id.notifications_user_count);
        tvSmppCount = view.findViewById(R.id.notifications_smpp_count);
        view.findViewById(R.id.notifications_customer).setOnClickListener(v -> {
            if (callback != null) callback.onCustomerNotificationsClick();
        });
        view.findViewById(R.id.notifications_user).setOnClickListener(v -> {
            if (callback != null) callback.onUserNotificationsClick();
        });
        view.findViewById(R.id.notifications_smpp).setOnClickListener(v -> {
            if (callback != null) callback.onSmppNotificationsClick();
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.subscribeForUnreadCounts();

        // The id is removed once read, so a recreated view does not open the message again.
        Bundle args = getArguments();
        if (args != null && args.containsKey(EXTRA_MESSAGE_ID)) {
            pushMessageId = args.getLong(EXTRA_MESSAGE_ID, -1);
            args.remove(EXTRA_MESSAGE_ID);
            if (pushMessageId != -1) presenter.openPushMessage(pushMessageId);
        }
    }

    public void onUpdateUnreadCounts(Integer customer, Integer user, Integer smpp) {
        setCount(tvCustomerCount, customer);
        setCount(tvUserCount, user);
        setCount(tvSmppCount, smpp);
    }

    /** The counter is hidden while it is unknown or zero. */
    private static void setCount(TextView tv, Integer count) {
        if (tv == null) return;
        if (count == null || count <= 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(String.valueOf(count));
            tv.setVisibility(View.VISIBLE);
        }
    }

    public void showPushNotification(NotificationItem item) {
        startActivityForResult(NtfsDetailsActivity.getStartIntent(requireContext(), item), REQUEST_CODE_PUSH_NOTIFICATION);
    }

    /**
     * NtfsDetailsActivity answers RESULT_OK once the message was read on the server; the stored copy
     * is then marked read too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_CODE_PUSH_NOTIFICATION) {
            if (resultCode == Activity.RESULT_OK && pushMessageId != -1) {
                presenter.markPushMessageRead(pushMessageId);
            }
            pushMessageId = -1;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        toolbar.setTitle(R.string.toolbar_title_notifications);
        toolbar.setVisibilityFlags(3);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the counter subscription made in onViewCreated, so a new view does not add a second.
        presenter.detach();
        tvCustomerCount = null;
        tvUserCount = null;
        tvSmppCount = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }
}
