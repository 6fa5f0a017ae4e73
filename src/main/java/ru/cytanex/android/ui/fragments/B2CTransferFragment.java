/*
 * Screen for a business-to-customer transfer, built on the shared template fragment, whose
 * presenter is injected and attached in onAttach. The presenter reports back through
 * onReceivePaymentResult, which stores the document, amount and currency and switches to
 * confirmation mode. signPayment passes that stored data to the payment callback, so it depends on
 * a result having arrived first. Only the first reported error is shown in a dialog, and a
 * not_registered code closes the screen.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.B2CTransferPresenter;
import ru.cytanex.android.ui.presenters.TAbstractTemplatePresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;

public class B2CTransferFragment
    extends TAbstractTemplateFragment<Document> {

  /**
   * Holds the presenter's result from confirmation until signing.
   */
  private static class Tuple3 {
    Document document;
    String amount;
    String currency;

    public Tuple3(Document document, String amount, String currency) {
      this.document = document;
      this.amount = amount;
      this.currency = currency;
    }
  }

  @Inject
  public B2CTransferPresenter _presenter;

  /**
   * Default values travel in the arguments Bundle, but the document is set directly on the
   * instance.
   */
  public static B2CTransferFragment newInstance(Document doc, Bundle defaultValues) {
    Bundle args = new Bundle();
    args.putBundle("EXTRA_DEFAULT_VALUES", defaultValues);
    B2CTransferFragment fragment = new B2CTransferFragment();
    fragment.setArguments(args);

    fragment.mPayment = doc;
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Injection has to come first, because attach is called on the injected presenter.
    App.getPresenterComponent().inject(this);
    _presenter.attach(this);
  }

  @Override
  public void onUpdateToolbar(Toolbar toolbar) {
    String title = getString(R.string.b2c_title);
    if (toolbar != null) {
      toolbar.setTitle(title);
      toolbar.setVisibilityFlags(3);
    }
    // sbpLogo is shown even when the toolbar is null.
    sbpLogo.setVisibility(View.VISIBLE);
  }

  @Override
  protected TAbstractTemplatePresenter getPresenter() {
    return _presenter;
  }

  @Override
  protected void signPayment() {
    // mPaymentData stays null until onReceivePaymentResult runs, so signing needs a received
    // result.
    mPaymentCallbacks.onProceedPayment(_presenter.mPrefs.getSignType(), "payment", "b2c_sbp", mPaymentData.document.id, mPaymentData.amount, mPaymentData.currency, null);
  }

  @Override
  public void onReceivePaymentResult(Document doc, String amount, String currency) {
    mPaymentData = new Tuple3(doc, amount, currency);
    enterConfirmationMode();
  }

  @Override
  protected Document getDocument() {
    return mPayment;
  }

  @Override
  protected String getDocumentId() {
    // Uses the id from the confirmed result, not from the document given to newInstance.
    return mPaymentData.document.id;
  }

  @Override
  public void onReceiveError(List<IsFrontApiError> errors) {
    Context context = getContext();
    if (context == null) {
      return;
    }

    // Reads only the first error, so the list must be non-empty. The dialog's single button passes
    // that error's code to cancelErrorDialog.
    new ExtendedDialogView.MessageDialogBuilder(context)
            .setTitle(R.string.title_info)
            .setMessage(errors.get(0).text)
            .setSingleButton(R.string.ok, () ->  cancelErrorDialog(errors.get(0).code))
            .setCancelable(true)
            .setErrorDialog()
            .setVisibleImage(false)
            .Build().show();
  }

  private void cancelErrorDialog(String errorCode) {
    // Only not_registered leaves the screen; for any other code this does nothing.
    if ("not_registered".equals(errorCode)) {
      getActivity().onBackPressed();
    }
  }

  //**********************************************************************************************************************
  // local properties
  //**********************************************************************************************************************

  private Document mPayment;

  private B2CTransferFragment.Tuple3 mPaymentData;
}
