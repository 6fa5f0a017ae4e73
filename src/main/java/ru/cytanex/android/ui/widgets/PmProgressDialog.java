/*
 * Builds a non-dismissable-by-outside-touch progress dialog, either from a string resource shown
 * in dialog_progress's text_message view or from a view the caller supplies.
 */
package ru.cytanex.android.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import ru.cytanex.android.R;

public class PmProgressDialog extends AlertDialog {
    public static PmProgressDialog fromContext(int message, Context context) {
        return new PmProgressDialog(message, context);
    }


    protected PmProgressDialog(int message, Context context) {
        super(context, R.style.AppTheme_DialogMsign);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null, false);
        TextView text = view.findViewById(R.id.text_message);
        // message is a string resource id, not literal text.
        text.setText(message);
        setView(view);
        // Only outside touches are disabled; the dialog's own cancelable setting is left at its
        // default.
        setCanceledOnTouchOutside(false);
    }

    public PmProgressDialog(View view, Context context) {
        super(context, R.style.AppTheme_DialogMsign);
        // The caller's view is used as given; no text is set on it.
        setView(view);
        setCanceledOnTouchOutside(false);
    }
}
