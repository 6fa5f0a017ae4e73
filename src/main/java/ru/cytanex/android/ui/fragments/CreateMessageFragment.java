/*
 * Screen for composing a customer message: the user picks a category (and, when that category is
 * account-aware, an account), enters a subject and text, attaches files, and submits through the
 * injected presenter. Prefill data, including the stored message id and the editable flag, travels
 * in a nested arguments bundle under EXTRA_DATA. startRequest hands that bundle to
 * presenter.loadTemplate, and onMessageCreated creates or updates it with the id returned after
 * saving. The presenter reports back through onTemplateLoaded, onAccountsFiltered,
 * onAttachmentAdded, onMessageCreated and onMessageRemoved. When the chosen category can be
 * signed, a successful save locks the form and sets needSign, so the next Continue press opens
 * signing instead of saving again.
 */
package ru.cytanex.android.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.presenters.CreateMessagePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.AttachmentContainer;
import ru.cytanex.android.utils.UriUtils;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.CustomerMessage;
import ru.cytanex.api.model.CustomerMessageCategory;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.MessageAttachment;

public class CreateMessageFragment extends BaseFragment {

  /**
   * Key inside the nested EXTRA_DATA bundle; the public keys are visible outside this class,
   * unlike the private ones.
   */
  public static final String EXTRA_MESSAGE_CATEGORY_ID = "message_category_id";

  private static final String EXTRA_MESSAGE_SUBJECT = "message_subject";

  private static final String EXTRA_MESSAGE_CONTENT = "message_content";

  public static final String EXTRA_MESSAGE_CATEGORY_NAME = "message_category_name";

  public static final String EXTRA_MESSAGE_ACCOUNT = "message_account";

  private static final String EXTRA_CUSTOMER_MESSAGE_ID = "customer_message_id";

  private static final String EXTRA_BANK_MESSAGE_ID = "bank_message_id";

  private static final String EXTRA_MESSAGE_ATTACHMENTS = "message_attachment";

  private static final String EXTRA_EDITABLE = "editable";

  /**
   * Top-level argument key for the nested bundle. Its absence means a brand-new message;
   * onMessageCreated adds it after the first save so that signing and removal can read the stored
   * id.
   */
  private static final String EXTRA_DATA = "extra_data";

  @Inject
  CreateMessagePresenter presenter;

  @BindView(R.id.spinner_category)
  PmSpinner<CustomerMessageCategory> spinnerCategory;

  @BindView(R.id.spinner_account)
  PmSpinner<Account> spinnerAccount;

  @BindView(R.id.edit_field_theme)
  PmEditField editFieldTheme;

  @BindView(R.id.edit_field_message)
  PmEditField editFieldMessage;

  @BindView(R.id.linear_layout_attachments)
  LinearLayout linearLayoutAttachments;

  @BindView(R.id.image_button_attachment)
  ImageButton imageButtonAttachments;

  @BindView(R.id.btn_remove)
  Button btnRemove;

  /**
   * Set only by newInstance and cleared in onDetach. It is not kept in the arguments, so a
   * fragment recreated by the system has no callback, and onMessageCreated then neither notifies
   * nor pops in its non-sign branch.
   */
  private Callback callback;

  /**
   * Kept from onCreateView so that onAttachmentAdded, which the presenter may call later, can
   * inflate attachment rows.
   */
  private LayoutInflater inflater;

  /**
   * Request codes route results back through onActivityResult and onRequestPermissionsResult, so
   * each must stay distinct.
   */
  private static final int REQUEST_CODE_PICK = 251;

  private static final int REQUEST_CODE_SIGN = 7;

  private static final int REQUEST_PERMISSION_READ_EXT = 49;

  private static final String PERMISSION_READ_EXT = Manifest.permission.READ_EXTERNAL_STORAGE;

  /**
   * Mirrors the rows in linearLayoutAttachments one-to-one: onAttachmentAdded adds to both, and
   * each row's remove button removes from both.
   */
  private List<MessageAttachment> attachments = new ArrayList<>();

  /**
   * True after a save whose category has canSign. While it is set, Continue starts signing, the
   * fields stay disabled, and Back unlocks the form instead of leaving.
   */
  private boolean needSign = false;

  /**
   * Passing null yields an empty form with no EXTRA_DATA. Only a message whose state equals
   * "editable" (ignoring case) gets its id and the editable flag stored, so for other messages a
   * later save sends no id and the remove button stays hidden. Attachments are wrapped in an
   * AttachmentContainer only when the list is non-empty.
   */
  public static CreateMessageFragment newInstance(CustomerMessage customerMessage, Callback callback) {

    Bundle arguments = new Bundle();

    if (customerMessage != null) {

      Bundle extraData = new Bundle();

      extraData.putString(EXTRA_MESSAGE_CATEGORY_ID, customerMessage.categoryId);

      extraData.putString(EXTRA_MESSAGE_SUBJECT, customerMessage.subject);

      extraData.putString(EXTRA_MESSAGE_CONTENT, customerMessage.content);

      extraData.putString(EXTRA_MESSAGE_CATEGORY_NAME, customerMessage.category);

      extraData.putString(EXTRA_MESSAGE_ACCOUNT, customerMessage.account);

      extraData.putString(EXTRA_BANK_MESSAGE_ID, customerMessage.bankMessageId);

      if ("editable".equalsIgnoreCase(customerMessage.state)) {

        extraData.putString(EXTRA_CUSTOMER_MESSAGE_ID, customerMessage.id);

        extraData.putBoolean(EXTRA_EDITABLE, true);
      }

      if (customerMessage.attachments != null && !customerMessage.attachments.isEmpty()) {

        extraData.putParcelable(EXTRA_MESSAGE_ATTACHMENTS, new AttachmentContainer(customerMessage.attachments));
      }

      arguments.putBundle(EXTRA_DATA, extraData);
    }

    CreateMessageFragment fragment = new CreateMessageFragment();

    fragment.setArguments(arguments);

    fragment.callback = callback;

    return fragment;
  }

  @Override
  public void onAttach(Context context) {

    super.onAttach(context);

    // Injection runs once; if the same instance is attached again, the existing presenter is
    // reused.
    if (presenter == null) {

      App.getPresenterComponent().inject(this);
    }

    presenter.attach(this);
  }

  @Override
  public void onDetach() {

    super.onDetach();

    // Pairs with attach in onAttach. The callback is dropped as well, so the host hears nothing
    // after detach.
    presenter.detach();
    callback = null;
  }

  @Override
  public void onUpdateToolbar(Toolbar toolbar) {

    if (toolbar != null) {

      toolbar.setTitle(R.string.create_message_title);
      toolbar.setVisibilityFlags(3);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    this.inflater = inflater;

    View view = inflater.inflate(R.layout.fragment_message_create, container, false);

    ButterKnife.bind(this, view);

    // Multi-line input with horizontal scrolling turned off makes long text wrap inside the
    // message field.
    editFieldMessage.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

    editFieldMessage.getEditText().setHorizontallyScrolling(false);

    // Prefill from an existing message: subject, body, the remove button when editable, and one
    // row per stored attachment. The rows go through the same onAttachmentAdded path used for new
    // files, so the list and the rows stay in step.
    if (getArguments().containsKey(EXTRA_DATA)) {

      Bundle extraData = getArguments().getBundle(EXTRA_DATA);

      editFieldTheme.setCurrentValue(extraData.getString(EXTRA_MESSAGE_SUBJECT));

      editFieldMessage.setCurrentValue(extraData.getString(EXTRA_MESSAGE_CONTENT));

      if (extraData.getBoolean(EXTRA_EDITABLE, false)) {

        btnRemove.setVisibility(View.VISIBLE);
      }

      if (extraData.containsKey(EXTRA_MESSAGE_ATTACHMENTS)) {

        AttachmentContainer attachmentContainer = extraData.getParcelable(EXTRA_MESSAGE_ATTACHMENTS);

        List<MessageAttachment> attachments = attachmentContainer.getAttachments();

        for (MessageAttachment attachment : attachments) {

          onAttachmentAdded(attachment);
        }
      }
    }

    spinnerCategory.setAdapter(new PmSpinner.Adapter<CustomerMessageCategory>(requireContext()) {

      @Override
      public CharSequence getItemTitle(CustomerMessageCategory item) {

        return item.name;
      }
    });

    // Each category change reconfigures the form. Account-aware categories show the account
    // spinner and ask the presenter for matching accounts, with the answer arriving in
    // onAccountsFiltered. A null attachments flag counts as allowed, while an explicit false hides
    // the picker and discards every row and entry already added.
    spinnerCategory.addValueChangedListener(value -> {

      if (value == null) {

        return;
      }

      if (value.accountAware != null && value.accountAware) {

        spinnerAccount.setVisibility(View.VISIBLE);

        presenter.filterAccounts(value.accountTypes);
      }
      else {

        spinnerAccount.setVisibility(View.GONE);
      }

      if (value.attachments == null || value.attachments) {

        imageButtonAttachments.setVisibility(View.VISIBLE);
      }
      else {

        imageButtonAttachments.setVisibility(View.GONE);

        if (linearLayoutAttachments.getChildCount() > 0) {

          // Removes from the end, so the indices of the remaining children do not shift during the
          // loop.
          for (int i = linearLayoutAttachments.getChildCount() - 1; i >= 0; i--) {

            linearLayoutAttachments.removeViewAt(i);
          }
        }

        if (!attachments.isEmpty()) {

          attachments.clear();
        }

        linearLayoutAttachments.setVisibility(View.GONE);
      }
    });

    spinnerAccount.setAdapter(new PmSpinner.Adapter<Account>(requireContext()) {

      @Override
      public CharSequence getItemTitle(Account item) {

        // Two-line label: the account name, then its number.
        return item.name + "\n" + item.number;
      }
    });

    return view;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // Loading starts once the host activity exists; the presenter answers through
    // onTemplateLoaded.
    startRequest();
  }

  @Override
  public boolean onBackPressed() {

    // While a signature is pending, Back unlocks the form, clears needSign and returns false
    // instead of delegating to the base class.
    if (!needSign) {

      return super.onBackPressed();
    }

    enableField(true);

    needSign = false;

    return false;
  }

  @Override
  public void startRequest() {

    // Passes the prefill bundle, or null for a new message.
    if (getArguments().containsKey(EXTRA_DATA)) {

      presenter.loadTemplate(getArguments().getBundle(EXTRA_DATA));
    }
    else {

      presenter.loadTemplate(null);
    }
  }

  /**
   * Fills both spinners from the presenter's template. The default account is applied only when it
   * is non-null, while the default category is set as given, even when it is null.
   */
  public void onTemplateLoaded(List<Account> accounts, List<CustomerMessageCategory> categories, Account defaultAccount, CustomerMessageCategory defaultCategory) {

    spinnerCategory.setItems(categories);
    spinnerAccount.setItems(accounts);

    if (defaultAccount != null) {

      spinnerAccount.setCurrentValue(defaultAccount);
    }

    if (spinnerCategory != null) {

      spinnerCategory.setCurrentValue(defaultCategory);
    }
  }

  @OnClick(R.id.image_button_attachment)
  void onAttachmentsClick() {

    // File picking needs read-storage permission; when it is missing, the request's answer arrives
    // in onRequestPermissionsResult.
    if (ActivityCompat.checkSelfPermission(requireContext(), PERMISSION_READ_EXT) == PackageManager.PERMISSION_GRANTED) {

      invokeActionGetContent();
    }
    else {

      ActivityCompat.requestPermissions(requireActivity(), new String[] { PERMISSION_READ_EXT }, REQUEST_PERMISSION_READ_EXT);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    // For this request code the picker opens whatever grantResults contains.
    if (requestCode == REQUEST_PERMISSION_READ_EXT) {

      invokeActionGetContent();
    }
    else {

      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  /**
   * Shows progress before launching a chooser limited to the presenter's allowed MIME type.
   * Progress is hidden later in onActivityResult; if the launch throws, the exception message
   * becomes a single error passed to onReceiveError.
   */
  private void invokeActionGetContent() {

    showProgress();

    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

    intent.setType(presenter.getAllowedMimeType());

    try {

      startActivityForResult(Intent.createChooser(intent, getString(R.string.create_message_attachments_gallery)), REQUEST_CODE_PICK);
    }
    catch (Exception e) {

      ArrayList<IsFrontApiError> errors = new ArrayList<>();

      errors.add(new IsFrontApiError(e.getLocalizedMessage()));

      onReceiveError(errors);
    }
  }

  @OnClick(R.id.btn_continue)
  void onContinueClick() {

    // Order matters: a pending signature short-circuits everything, then come the field checks,
    // then the total attachment size, and only then progress and the save request. An empty
    // attachment list is sent as null.
    if (needSign) {

      sign();

      return;
    }

    if (!verifyFields()) {

      return;
    }

    if (!verifyAttachments()) {

      return;
    }

    showProgress();

    CustomerMessage customerMessage = new CustomerMessage();

    customerMessage.subject = editFieldTheme.getCurrentValue();

    customerMessage.content = editFieldMessage.getCurrentValue();

    customerMessage.attachments = attachments.isEmpty() ? null : attachments;

    // verifyFields has already rejected a null category, so this value is non-null.
    customerMessage.categoryId = spinnerCategory.getCurrentValue().id;

    customerMessage.category = spinnerCategory.getCurrentValue().name;

    // The account number is included only while the account spinner is visible, which happens for
    // account-aware categories.
    if (spinnerAccount.getVisibility() == View.VISIBLE) {

      customerMessage.account = spinnerAccount.getCurrentValue().number;
    }

    // For a prefilled message, copies the stored customer message id (null unless the message was
    // editable or has already been saved here) and the bank message id.
    if (getArguments().containsKey(EXTRA_DATA)) {

      Bundle data = getArguments().getBundle(EXTRA_DATA);

      customerMessage.id = data.getString(EXTRA_CUSTOMER_MESSAGE_ID);

      customerMessage.bankMessageId = data.getString(EXTRA_BANK_MESSAGE_ID);
    }

    presenter.createCustomerMessage(customerMessage);
  }


  /**
   * Asks for confirmation before deleting. The button is shown only for editable messages, whose
   * EXTRA_DATA holds the id read when the user taps Yes; the result comes back through
   * onMessageRemoved.
   */
  @OnClick(R.id.btn_remove)
  void onRemoveClick() {
    Context context = getContext();
    // Returns early when the fragment is no longer attached to a context.
    if (context == null) {
      return;
    }
    new ExtendedDialogView.MessageDialogBuilder(context)
            .setMessage(getResources().getString(R.string.customer_message_remove_message))
            .setPositiveButton(R.string.yes, (view) -> {
              showProgress();
              presenter.deleteMessage(getArguments().getBundle(EXTRA_DATA).getString(EXTRA_CUSTOMER_MESSAGE_ID));
            })
            .setNegativeButton(R.string.no, null)
            .Build()
            .show();
  }

  /**
   * Checks run in display order and stop at the first failure, marking only that field: category,
   * account (only while visible), subject, then body. Empty text fails.
   */
  private boolean verifyFields() {

    if (spinnerCategory.getCurrentValue() == null) {

      spinnerCategory.setError(R.string.create_message_theme_hint);

      return false;
    }

    if (spinnerAccount.getVisibility() == View.VISIBLE) {

      if (spinnerAccount.getCurrentValue() == null) {

        spinnerAccount.setError(R.string.create_message_account_error);

        return false;
      }
    }

    if (editFieldTheme.getCurrentValue().isEmpty()) {

      editFieldTheme.setError(R.string.create_message_theme_hint);

      return false;
    }

    if (editFieldMessage.getCurrentValue().isEmpty()) {

      editFieldMessage.setError(R.string.create_message_message_error);

      return false;
    }

    return true;
  }

  /**
   * Sums attachment sizes, treating a null size as 0, and compares the total with
   * presenter.getMaxFileSize(). The error shows that limit divided by 1024 twice; for example,
   * 10485760 appears as 10, and attachments totalling 11534336 fail.
   */
  private boolean verifyAttachments() {

    int totalSize = 0;

    for (MessageAttachment attachment : attachments) {

      totalSize += (attachment.size == null ? 0 : attachment.size.intValue());
    }

    if (totalSize > presenter.getMaxFileSize()) {

      ArrayList<IsFrontApiError> errors = new ArrayList<>();

      errors.add(new IsFrontApiError(getString(R.string.create_message_attachments_error_total_size,
        String.valueOf(presenter.getMaxFileSize() / 1024 / 1024))));

      onReceiveError(errors);

      return false;
    }

    return true;
  }

  /**
   * Reads the id from EXTRA_DATA, which onMessageCreated always fills before needSign can become
   * true. The signing result returns under REQUEST_CODE_SIGN.
   */
  private void sign() {

    startActivityForResult(SignActivity.getStartIntent(requireContext(), presenter.getSignType(), "customer_message", null,
        getArguments().getBundle(EXTRA_DATA).getString(EXTRA_CUSTOMER_MESSAGE_ID), null, null, null), REQUEST_CODE_SIGN);
  }

  /**
   * Notifies the host first, then records the returned document id in EXTRA_DATA, creating the
   * bundle for a new message, so that a repeated save, signing or removal refers to it. Categories
   * with canSign true lock the form and wait for Continue to sign; otherwise the fragment pops
   * itself, but only when a callback is present.
   */
  public void onMessageCreated(Document document) {

    if (callback != null) {

      callback.onMessageCreated();
    }

    if (getArguments().containsKey(EXTRA_DATA)) {

      getArguments().getBundle(EXTRA_DATA).putString(EXTRA_CUSTOMER_MESSAGE_ID, document.id);
    }
    else {

      Bundle data = new Bundle();

      data.putString(EXTRA_CUSTOMER_MESSAGE_ID, document.id);

      getArguments().putBundle(EXTRA_DATA, data);
    }

    CustomerMessageCategory currentCategory = spinnerCategory.getCurrentValue();

    if (currentCategory != null && currentCategory.canSign != null && currentCategory.canSign) {

      enableField(false);

      needSign = true;
    }
    else {

      if (callback != null) {

        getFragmentManager().popBackStack();
      }
    }
  }

  /**
   * Hides progress, notifies through the same onMessageCreated callback used after saving, then
   * leaves the screen.
   */
  public void onMessageRemoved() {
    hideProgress();
    if (callback != null) {
      callback.onMessageCreated();
    }
    getFragmentManager().popBackStack();
  }

  /**
   * Locks or unlocks the form around signing. On unlock, the attachment button comes back unless
   * the current category explicitly forbids attachments, matching the category listener; on lock
   * it is always hidden. The remove button follows the flag only for editable messages, and the
   * per-row remove buttons become INVISIBLE rather than GONE, so the rows keep their layout.
   */
  private void enableField(boolean enable) {

    spinnerCategory.setEnabled(enable);

    spinnerAccount.setEnabled(enable);

    editFieldTheme.setEnabled(enable);

    editFieldMessage.setEnabled(enable);

    if (enable) {

      CustomerMessageCategory currentCategory = spinnerCategory.getCurrentValue();

      if (currentCategory != null && currentCategory.attachments != null && !currentCategory.attachments) {

        imageButtonAttachments.setVisibility(View.GONE);
      }
      else {

        imageButtonAttachments.setVisibility(View.VISIBLE);
      }
    }
    else {

      imageButtonAttachments.setVisibility(View.GONE);
    }



    if (getArguments().containsKey(EXTRA_DATA) && getArguments().getBundle(EXTRA_DATA).getBoolean(EXTRA_EDITABLE))
      btnRemove.setVisibility(enable ? View.VISIBLE : View.GONE);

    if (!attachments.isEmpty()) {

      for (int i = 1; i < linearLayoutAttachments.getChildCount(); i++) {

        linearLayoutAttachments.getChildAt(i).findViewById(R.id.btn_remove).setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
      }
    }
  }

  /**
   * Replaces the account list after a category change and selects the first entry.
   */
  public void onAccountsFiltered(List<Account> accounts) {

    spinnerAccount.setItems(accounts);

    spinnerAccount.setCurrentValue(0);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    super.onActivityResult(requestCode, resultCode, data);

    // Each rejection hides progress and reports an error, except a failed extension check, which
    // only hides progress. Accepted files go to presenter.addAttachmentFromUri.
    if (requestCode == REQUEST_CODE_PICK) {

      if (resultCode == Activity.RESULT_OK) {

        Uri uri = data.getData();

        if (uri == null) {

          hideProgress();

          ArrayList<IsFrontApiError> errors = new ArrayList<>();

          errors.add(new IsFrontApiError(getString(R.string.create_message_attachments_error)));

          onReceiveError(errors);

          return;
        }

        String filename = UriUtils.getResourceName(getContext(), uri);

        // Rejects a file whose display name exactly matches (case-sensitive) an attachment already
        // added.
        for (MessageAttachment attachment : attachments) {

          if (attachment.filename.equals(filename)) {

            hideProgress();

            ArrayList<IsFrontApiError> errors = new ArrayList<>();

            errors.add(new IsFrontApiError(getString(R.string.create_message_attachments_error_exists)));

            onReceiveError(errors);

            return;
          }
        }

        // The content resolver's type is tried first; only if the presenter rejects it is the type
        // derived again by UriUtils and checked once more.
        String mimeType = requireContext().getContentResolver().getType(uri);

        if (!presenter.checkMimeType(mimeType)) {

          mimeType = UriUtils.getMimeType(requireContext(), uri);

          if (!presenter.checkMimeType(mimeType)) {

            hideProgress();

            ArrayList<IsFrontApiError> errors = new ArrayList<>();

            errors.add(new IsFrontApiError(getString(R.string.create_message_attachments_error)));

            onReceiveError(errors);

            return;
          }
        }

        if (!presenter.verifyFileExtensions(uri)) {

          hideProgress();

          return;
        }

        presenter.addAttachmentFromUri(uri, mimeType);
      }
      else {

        hideProgress();
      }
    }
    else if (requestCode == REQUEST_CODE_SIGN && resultCode == Activity.RESULT_OK) {

      // A successful signature ends the flow: the host is notified and this screen is popped.
      if (callback != null) {

        callback.onMessageCreated();
      }

      getFragmentManager().popBackStack();
    }
  }

  /**
   * Builds one row per attachment. Its remove button captures this exact row and attachment, so
   * removal touches only them, and the container is hidden once the list becomes empty. Duplicates
   * are not checked here; onActivityResult screens new files by name.
   */
  public void onAttachmentAdded(MessageAttachment attachment) {

    View view = inflater.inflate(R.layout.item_attachment_create, linearLayoutAttachments, false);

    ((TextView) view.findViewById(R.id.text_title)).setText(attachment.filename);

    view.findViewById(R.id.btn_remove).setOnClickListener(v -> {

      linearLayoutAttachments.removeView(view);

      attachments.remove(attachment);

      linearLayoutAttachments.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
    });

    linearLayoutAttachments.addView(view);

    attachments.add(attachment);

    linearLayoutAttachments.setVisibility(attachments.isEmpty() ? View.GONE : View.VISIBLE);
  }

  /**
   * Implemented by the host to hear that a message was saved, signed or removed; onMessageRemoved
   * reuses onMessageCreated.
   */
  public interface Callback {

    void onMessageCreated();
  }
}
