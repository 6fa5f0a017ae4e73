/*
 * Shows one customer message in the shared message detail screen, handing its date, subject,
 * content and attachments to AbstractMessageDetailFragment through the getter hooks. The message
 * travels serialized in the fragment arguments, while the Callback is held only in a field that is
 * set by newInstance and cleared on detach. Two inherited buttons are repurposed. The answer
 * button copies the message through the callback, and the mark-unread button, shown only when
 * signing is allowed, starts SignActivity. A successful signing result notifies the callback and
 * pops the back stack.
 */
package ru.cytanex.android.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.presenters.AbstractMessageDetailPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageDetailPresenter;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.MessageAttachment;

public class CustomerMessageDetailFragment extends AbstractMessageDetailFragment
{
    public static CustomerMessageDetailFragment newInstance(CustomerMessage message, Callback callback)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_MESSAGE, message);
        CustomerMessageDetailFragment fragment = new CustomerMessageDetailFragment();
        fragment.setArguments(bundle);
        // The callback is not stored in the bundle, so a fragment recreated from its arguments has
        // none, and the null checks below then skip the calls.
        fragment.callback = callback;
        return fragment;
    }

    @Inject
    CustomerMessageDetailPresenter presenter;

    protected static final String EXTRA_MESSAGE = "extra_message";

    private CustomerMessage customerMessage;

    private Callback callback;

    private static final int REQUEST_CODE_SIGN = 7;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // presenter is null until this injection runs, so attach must come after it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        presenter.detach();
        callback = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The message is read and the buttons are relabelled before super.onViewCreated, so they
        // are already in place when the parent's view setup runs.
        customerMessage = (CustomerMessage) getArguments().getSerializable(EXTRA_MESSAGE);
        btnAnswer.setText(R.string.copy);
        // canSign is checked through two nullable levels, and a null at either level leaves the
        // sign button unchanged.
        if (customerMessage.availableActions != null && customerMessage.availableActions.canSign != null && customerMessage.availableActions.canSign)
        {
            btnMarkUnread.setText(R.string.customer_message_details_sign);
            btnMarkUnread.setVisibility(View.VISIBLE);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAnswerClick()
    {
        if (callback != null)
            callback.onCopy(customerMessage);
    }

    @Override
    public void onMarkUnreadClick()
    {
        // Passes the presenter's sign type, the document type "customer_message" and the message
        // id, with the other arguments null. The result comes back to onActivityResult under
        // REQUEST_CODE_SIGN.
        startActivityForResult(SignActivity.getStartIntent(requireContext(), presenter.getSignType(), "customer_message", null, customerMessage.id, null, null, null), REQUEST_CODE_SIGN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for this request code acts, so a cancelled signing leaves the screen
        // open.
        if (requestCode == REQUEST_CODE_SIGN)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                if (callback != null)
                    callback.onMessageSigned();
                // After signing succeeds, this screen is removed even when no callback is set.
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected AbstractMessageDetailPresenter getPresenter()
    {
        return presenter;
    }

    @Override
    protected String getCreateDate()
    {
        return customerMessage.createDate;
    }

    @Override
    protected String getTitle()
    {
        return customerMessage.subject;
    }

    @Override
    protected String getContent()
    {
        return customerMessage.content;
    }

    @Override
    protected List<MessageAttachment> getAttachments()
    {
        return customerMessage.attachments;
    }

    public interface Callback
    {
        void onMessageSigned();

        void onCopy(CustomerMessage message);
    }
}
