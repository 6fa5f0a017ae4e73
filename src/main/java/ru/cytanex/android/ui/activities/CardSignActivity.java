/*
 * Shows an info dialog when a card operation's document succeeds, and its OK button calls
 * exit(true).
 */
package ru.cytanex.android.ui.activities;

import android.text.TextUtils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.Document;

public class CardSignActivity extends SignActivity {



    @Override
    public void onPaymentSuccess(Document document)
    {
        String s = null;
        // The server's stateInfo wins when it is not empty. Otherwise the text follows mSubType,
        // and a subtype other than CARD_LOCK or CARD_UNLOCK leaves the message null.
        if (!TextUtils.isEmpty(document.stateInfo)) {
            s = document.stateInfo;
        } else if (mSubType.equals("CARD_LOCK")) {
            s = "Карта успешно заблокирована!\nДля разблокировки обратитесь в Банк.";
        } else if (mSubType.equals("CARD_UNLOCK")) {
            s = "Карта успешно разблокирована";
        }

        new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_info)
            .setMessage(s)
            .setCancelable(false)
            .setPositiveButton(R.string.ok, item -> exit(true))
            .Build()
            .show();

    }
}
