/*
 * Shows a currency exchange payment as a detail screen built on OperationViewFragment. The header
 * hides its single amount, the payer block lists both accounts, the rate and both amounts, the
 * payee block stays empty, and the only action that can appear is signing. newInstance passes the
 * payment through the static sPayment field instead of fragment arguments, while the hooks below
 * read it from mPayment and cast it to CurrencyExchangePayment for the exchange-only fields. The
 * copy action builds the same rows as plain text and sends it to both the clipboard and a share
 * chooser.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.android.utils.OperationViewBuilder;
import ru.cytanex.api.model.CurrencyExchangePayment;

public class CurrencyExchangeViewFragment extends OperationViewFragment
{
    /**
     * The payment is stored in the static sPayment before the fragment is constructed, so nothing
     * is put into the fragment's arguments.
     */
    public static CurrencyExchangeViewFragment newInstance(CurrencyExchangePayment payment)
    {
        sPayment = payment;
        return new CurrencyExchangeViewFragment();
    }

    @Override
    protected void setupHeader()
    {
        super.setupHeader();
        // An exchange has two amounts in different currencies, which the payer block shows
        // instead. The header label is set INVISIBLE rather than GONE, so it still keeps its space
        // in the layout.
        mAmount.setVisibility(View.GONE);
        mAmountHeader.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setupPayerBlock(Typeface typeface)
    {
        // Rows are appended to operationFields in call order, starting with a separator and the
        // state info drawn in red.
        OperationViewBuilder viewBuilder = new OperationViewBuilder(operationFields).addSeparator();
        viewBuilder.addStateInfo(mPayment.stateInfo, R.color.red);
        {
            // payer and payee are each optional and their rows are skipped when missing. When one
            // is present, its account is read with no further null check.
            if (mPayment.payer != null)
                viewBuilder.addGroup(R.string.account_debit, ((CurrencyExchangePayment) mPayment).payer.account.number);
            if (mPayment.payee != null)
                viewBuilder.addGroup(R.string.account_credit, ((CurrencyExchangePayment) mPayment).payee.account.number);
            // Rate rows appear only when rateInfo is set. With rate 92.5, currency USD and
            // convCurrency RUB, the rate row reads "92.5 USD/RUB". The type row uses one of two
            // fixed labels, chosen by rateInfo.custom.
            if (((CurrencyExchangePayment) mPayment).rateInfo != null)
            {
                viewBuilder.addGroup(R.string.currency_rate_type, ((CurrencyExchangePayment) mPayment).rateInfo.custom ? "Индивидуальный курс" : "Стандартный курс")
                        .addGroup(R.string.currency_rate, String.format("%1$s %2$s/%3$s", ((CurrencyExchangePayment) mPayment).rateInfo.rate, mPayment.currency, ((CurrencyExchangePayment) mPayment).convCurrency));
            }
            // The debit amount is paired with currency and the credit amount with convCurrency,
            // for example "100 USD" and "9250 RUB".
            viewBuilder.addGroup(R.string.amount_debit, String.format("%s %s", mPayment.amount, mPayment.currency))
                    .addGroup(R.string.amount_credit, String.format("%s %s", ((CurrencyExchangePayment) mPayment).convAmount, ((CurrencyExchangePayment) mPayment).convCurrency));
        }
    }

    /**
     * Left empty because the credit account is already listed in the payer block.
     */
    @Override
    protected void setupPayeeBlock(Typeface typeface)
    {

    }

    @Override
    protected void setupButtons()
    {
        // btnRepeat is reused as the sign button. It shows only when the presenter reports the
        // payment as visible and canSign is explicitly true, so a null canSign counts as false.
        // Every other action button is always hidden.
        if (_presenter.isPaymentVisible() && mPayment.canSign != null && mPayment.canSign)
        {
            btnRepeat.setText("подписать");
            btnRepeat.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_sign_payment, 0, 0);
            btnRepeat.setVisibility(View.VISIBLE);
        } else
        {
            btnRepeat.setVisibility(View.GONE);
        }
        btnCancelStanding.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        btnDelete.setVisibility(View.GONE);
        btnRevoking.setVisibility(View.GONE);
        btnSaveTemplate.setVisibility(View.GONE);
    }

    @Override
    protected boolean checkWithPaymentState()
    {
        // Returns true only when state matches none of draft, rejected, accepted or signed,
        // compared ignoring case. A null state also gives true, because equalsIgnoreCase(null)
        // returns false.
        return !"draft".equalsIgnoreCase(mPayment.state) && !"rejected".equalsIgnoreCase(mPayment.state) &&
                !"accepted".equalsIgnoreCase(mPayment.state) && !"signed".equalsIgnoreCase(mPayment.state);
    }

    @Override
    protected void exportDocument()
    {
        // Uses the same document type string that getDocType returns.
        _presenter.exportDocument(mPayment.id, "currency_exchange_request");
    }

    @Override
    public void onCopyClick(View v)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("Номер документа: ").append(mPayment.number).append("\n");

        String date;
        try
        {
            // The server date is reformatted as day, full month name, year and time in the device
            // locale. If parsing fails, the raw server string is copied unchanged.
            Date temp = DateUtils.sServer.parse(mPayment.date);
            date = new SimpleDateFormat("d MMMM yyyy, HH:mm:ss", Locale.getDefault()).format(temp);
        } catch (ParseException e)
        {
            date = mPayment.date;
        }
        builder.append("Дата: ").append(date).append("\n");
        // The optional rows follow the same conditions and order as setupPayerBlock, so the copied
        // text matches the screen.
        if (mPayment.payer != null)
            builder.append(getString(R.string.account_debit)).append(": ").append(mPayment.payer.account.number).append("\n");
        if (mPayment.payee != null)
            builder.append(getString(R.string.account_credit)).append(": ").append(mPayment.payee.account.number).append("\n");
        if (((CurrencyExchangePayment) mPayment).rateInfo != null)
            builder.append(getString(R.string.currency_rate_type)).append(": ").append(((CurrencyExchangePayment) mPayment).rateInfo.custom ? "Индивидуальный курс" : "Стандартный курс").append("\n")
                    .append(getString(R.string.currency_rate)).append(": ").append(String.format("%1$s %2$s/%3$s", ((CurrencyExchangePayment) mPayment).rateInfo.rate, mPayment.currency, ((CurrencyExchangePayment) mPayment).convCurrency)).append("\n");
        // The last row ends without a trailing newline.
        builder.append(getString(R.string.amount_debit)).append(": ").append(mPayment.amount).append(" ").append(mPayment.currency).append("\n")
                .append(getString(R.string.amount_credit)).append(": ").append(((CurrencyExchangePayment) mPayment).convAmount).append(" ").append(((CurrencyExchangePayment) mPayment).convCurrency);

        String requisites = builder.toString();

        // On every click the text is first put on the clipboard and confirmed with a toast, and
        // then also offered through the share chooser.
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, requisites);
        cm.setPrimaryClip(clip);
        Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();

        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, requisites);
        share.setType("text/plain");
        Intent chooser = Intent.createChooser(share, getString(R.string.share_requisites));
        // If no app can handle the share intent, a toast is shown instead of letting the exception
        // escape.
        try
        {
            startActivity(chooser);
        } catch (ActivityNotFoundException e)
        {
            Toast.makeText(getContext(), R.string.error_no_available_apps, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String getDocType()
    {
        return "currency_exchange_request";
    }
}
