/*
 * Shows the requisites of one card: number, name, main account, current customer name, status and
 * expiry. The copy action puts them as plain text on the clipboard and then offers the same text
 * to a share chooser. newInstance sets the static sCard slot, and the first view creation moves
 * the card into mCard. The DataManager injected in onAttach supplies the owner name. onViewCreated
 * fills the text views, and rawCopy builds the shared text from the same card and customer data.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.model.Card;

public class CardRequisitesFragment extends BaseFragment {
    @Inject
    public DataManager _dataManager;
    @BindView(R.id.card_requisites_number)
    public TextView tvNumber;
    @BindView(R.id.card_requisites_type)
    public TextView tvType;
    @BindView(R.id.card_requisites_account)
    public TextView tvAccount;
    @BindView(R.id.card_requisites_owner)
    public TextView tvOwner;
    @BindView(R.id.card_requisites_status)
    public TextView tvStatus;
    @BindView(R.id.card_requisites_date)
    public TextView tvDate;
    /**
     * A handoff slot between newInstance and onCreateView, shared by the whole class, so it holds
     * at most one pending card at a time.
     */
    private static Card sCard;
    private Card mCard;

    public static CardRequisitesFragment newInstance(Card card) {
        sCard = card;
        return new CardRequisitesFragment();
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Injection runs on attach, before onCreateView, so _dataManager is already set when
        // onViewCreated and rawCopy read the owner name.
        App.getPresenterComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_card_requisites, container, false);
        ButterKnife.bind(this, view);
        // The static slot is emptied after reading, so each card passed to newInstance is taken by
        // one fragment, which keeps it for later view creations.
        if (mCard == null) {
            mCard = sCard;
            sCard = null;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        tvNumber.setText(mCard.pan);
        tvType.setText(mCard.name);
        tvAccount.setText(mCard.getMainAccount().number);
        tvOwner.setText(_dataManager.getCurrentCustomer().name);
        tvStatus.setText(mCard.stateDescription);
        // The expiry is widened by inserting "20" after the slash, so "08/27" is shown as
        // "08/2027".
        tvDate.setText(mCard.validThru.replace("/", "/20"));
    }

    @OnClick(R.id.card_requisites_copy)
    public void copy(View v) {
        String rawCopy = rawCopy();
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is given no label. The same text is then offered to other apps through the
        // chooser below.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, rawCopy));
        Toast.makeText(getContext(), R.string.msg_clipboard, Toast.LENGTH_SHORT).show();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, rawCopy);
        share.setType("text/plain");
        Intent chooser = Intent.createChooser(share, getString(R.string.share_requisites));
        try {
            // If no activity can handle the chooser, the exception is swallowed, so the clipboard
            // copy and the toast remain the only result.
            startActivity(chooser);
        } catch (ActivityNotFoundException e) {}
    }

    private String rawCopy() {
        StringBuilder builder = new StringBuilder();
        // Each value goes on its own line below a "label: " line, and no newline follows the final
        // expiry value, which is widened the same way as on screen.
        builder.append(mCard.pan).append('\n')
                .append(mCard.type).append("\n")
                .append(getString(R.string.card_requisites_account)).append(": \n")
                .append(mCard.getMainAccount().number).append("\n")
                .append(getString(R.string.card_requisites_owner)).append(": \n")
                .append(_dataManager.getCurrentCustomer().name).append("\n")
                .append(getString(R.string.card_requisites_status)).append(": \n")
                .append(mCard.stateDescription).append("\n")
                .append(getString(R.string.card_valid_thru)).append(": \n")
                .append(mCard.validThru.replace("/", "/20"));
        return builder.toString();
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_requisites_card);
            toolbar.setVisibilityFlags(3);
        }
    }
}
