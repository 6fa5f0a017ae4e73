/*
 * Signing screen for payments with subtype b2c_sbp. It differs from SignActivity only in its
 * success dialog, which reports a signed document and cannot be cancelled.
 */
package ru.cytanex.android.ui.activities;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Document;

public class SbpB2cSignActivity extends SignActivity {

  @Override
  public void onPaymentSuccess(Document document) {
    new ExtendedDialogView.MessageDialogBuilder(getContext())
        .setTitle(R.string.title_info)
        .setMessage(getString(R.string.msg_document_signed))
        .setCancelable(false)
        .setPositiveButton(R.string.ok, args -> exit(true))
        .Build().show();
  }
}
