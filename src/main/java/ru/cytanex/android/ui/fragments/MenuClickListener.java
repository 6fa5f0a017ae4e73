/*
 * Callbacks a host implements to receive taps on a card, account, deposit or loan, and to learn
 * that products finished loading.
 */
package ru.cytanex.android.ui.fragments;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public interface MenuClickListener {

    void onDepositClick(Deposit currentItem);

    void onCardClick(Card item);

    void onLoanClick(Loan currentItem);

    void onAccountClick(Account account);

    void onMenuDownload();

}
