package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.ui.presenters.AbstractMessageDetailPresenter;
import ru.cytanex.android.ui.presenters.BankMessageDetailPresenter;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.MessageAttachment;

public class BankMessageDetailFragment extends AbstractMessageDetailFragment {
  protected static final String EXTRA_MESSAGE = "extra_message";

  public interface Callback {
    void onMessageUnreadStateChanged(BankMessage message);
    void onAnswer(BankMessage answer);
  }

  @Inject BankMessageDetailPresenter _presenter;

  private Callback callback;
  private BankMessage bankMessage;

  /**
   * The message travels in the arguments as Serializable. The callback is held only in a field,
   * and onDetach clears it.
   */
  public static BankMessageDetailFragment newInstance(BankMessage message, Callback callback) {
    Bundle args = new Bundle();
    args.putSerializable(EXTRA_MESSAGE, message);
    BankMessageDetailFragment fragment = new BankMessageDetailFragment();
    fragment.setArguments(args);
    fragment.callback = callback;
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    App.getPresenterComponent().inject(this);
    _presenter.attach(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Detaches the presenter and drops the callback together. After this point, presenter results
    // and the answer button have no callback to reach.
    _presenter.detach();
    callback = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // Read before super.onViewCreated so that the getters below have a message if the base class
    // calls them during setup.
    this.bankMessage = (BankMessage) getArguments().getSerializable(EXTRA_MESSAGE);
    super.onViewCreated(view, savedInstanceState);

    // Opening an unread message asks the presenter to mark it read. A message that is already read
    // shows the mark-unread button instead.
    if (bankMessage.unread) {
      _presenter.markBankMessage(bankMessage.id, false);
    }
    else {
      btnMarkUnread.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Called once the presenter has marked the message unread. The local copy is updated before the
   * callback sees it.
   */
  public void onMarkedUnread() {
    btnMarkUnread.setVisibility(View.GONE);
    bankMessage.unread = true;
    callback.onMessageUnreadStateChanged(bankMessage);
  }

  @Override
  public void onMarkUnreadClick() {
    _presenter.markBankMessage(bankMessage.id, true);
  }

  @Override
  public void onAnswerClick() {
    callback.onAnswer(bankMessage);
  }

  public void onMarkedRead() {
    bankMessage.unread = false;
    btnMarkUnread.setVisibility(View.VISIBLE);
    callback.onMessageUnreadStateChanged(bankMessage);
  }

  @Override
  protected AbstractMessageDetailPresenter getPresenter() {
    return _presenter;
  }

  @Override
  protected String getCreateDate() {
    return bankMessage.createDate;
  }

  @Override
  protected String getTitle() {
    return bankMessage.subject;
  }

  @Override
  protected String getContent() {
    return bankMessage.content;
  }

  @Override
  protected List<MessageAttachment> getAttachments() {
    return bankMessage.attachments;
  }
}
