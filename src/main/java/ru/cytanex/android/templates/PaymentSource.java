/*
 * Wraps either a bank account or a card behind one set of getters, and offers static helpers that
 * build and filter lists of such sources. Every getter checks the account first, then the card.
 * For values a card lacks, it reads the card's main account. The filters keep or drop each source
 * by the account's permission flags, by currency, or by the card-account flag.
 */
package ru.cytanex.android.templates;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Payer;

import spike.i.I;

public class PaymentSource implements Serializable {
    private Account mAccount;
    private Card mCard;

    /**
     * Accounts are added before cards, so the result holds all accounts in input order, then all
     * cards.
     */
    public static List<PaymentSource> from(List<Account> accounts, List<Card> cards)
    {
        final List<PaymentSource> list = new ArrayList<>();
        I.of(accounts).map(PaymentSource::new).collect(list);
        I.of(cards).map(PaymentSource::new).collect(list);
        return list;
    }

    /**
     * Cards always pass. An account is judged by allowedOperations.inpayment only when
     * checkAllowedOperations is true and that object exists; otherwise it is judged by
     * allowInPayments. For example, with the flag false, an account whose inpayment is false but
     * allowInPayments is true is kept.
     */
    public static List<PaymentSource> filterIn(List<PaymentSource> paymentSources, boolean checkAllowedOperations) {
        return I.of(paymentSources).filter(s -> {
            if (s.isCard())
                return true;
            Account a = s.getAccount();
            if (checkAllowedOperations && a.allowedOperations != null) {
                return a.allowedOperations.inpayment;
            } else {
                return a.allowInPayments;
            }
        }).toList();
    }

    /**
     * Cards get no free pass here. getAccount() yields a card's main account, so a card is kept
     * only if that account has allowedOperations with convInPayment set.
     */
    public static List<PaymentSource> filterConvIn(List<PaymentSource> paymentSources){
        return I.of(paymentSources).filter(s -> {
            Account a =s.getAccount();
            return a.allowedOperations != null
                    && a.allowedOperations.convInPayment;
        }).toList();
    }

    /**
     * Cards always pass; an account uses allowedOperations.payment when present and falls back to
     * allowOutPayments.
     */
    public static List<PaymentSource> filterOut(List<PaymentSource> paymentSources) {
        return I.of(paymentSources).filter(s -> {
            if (s.isCard())
                return true;
            Account a = s.getAccount();
            if (a.allowedOperations != null) {
                return a.allowedOperations.payment;
            } else {
                return a.allowOutPayments;
            }
        }).toList();
    }

    /**
     * Same shape as filterOut, but the present-case flag is selfPayment; the fallback is still
     * allowOutPayments.
     */
    public static List<PaymentSource> filterSelfOut(List<PaymentSource> paymentSources) {
        return I.of(paymentSources).filter(s -> {
            if (s.isCard())
                return true;
            Account a = s.getAccount();
            if (a.allowedOperations != null) {
                return a.allowedOperations.selfPayment;
            } else {
                return a.allowOutPayments;
            }
        }).toList();
    }

    /**
     * Cards always pass; an account with no allowedOperations is dropped, since there is no
     * fallback flag here.
     */
    public  static List<PaymentSource> filterConvOut(List<PaymentSource> paymentSources){
        return I.of(paymentSources).filter(s -> {
            if (s.isCard()) return true;
            Account a = s.getAccount();
            return a.allowedOperations != null
                    && a.allowedOperations.selfConvPayment;
        }).toList();
    }

    /**
     * Compares through getCurrency(), so a card is matched by its main account's currency.
     */
    public static List<PaymentSource> filterCurrency(List<PaymentSource> paymentSources, final String currencyCode) {
        return I.of(paymentSources).filter(s -> s.getCurrency().equals(currencyCode)).toList();
    }

    /**
     * Keeps every card and every account whose cardAccount is null or false; only accounts with
     * cardAccount true are removed.
     */
    public static List<PaymentSource> filterCardAccounts(List<PaymentSource> paymentSources) {
        return I.of(paymentSources).filter(s -> !s.isAccount() || s.getAccount().cardAccount == null || !s.getAccount().cardAccount).toList();
    }

    public static List<PaymentSource> filterRouble(List<PaymentSource> paymentSources) {
        return filterCurrency(paymentSources,"RUB");
    }

    public PaymentSource(Account account) {
        mAccount = account;
    }

    public PaymentSource(Card card) {
        mCard = card;
    }

    /**
     * For a card this is the main account's number, not the card number (compare getNumber());
     * throws when neither field is set.
     */
    public String getAccountNumber() {
        if (mAccount != null)
            return mAccount.number;
        else if (mCard != null)
            return mCard.getMainAccount().number;
        else
            throw error();
    }
    /**
     * Gives the card's pan for a card, and null rather than an exception when neither field is
     * set.
     */
    public String getNumber() {
        if (mAccount != null)
            return mAccount.number;
        else if (mCard != null)
            return mCard.pan;
        else
            return null;
    }
    public String getName() {
        if (mAccount != null)
            return mAccount.name;
        else if (mCard != null)
            return mCard.name;
        else
            return null;
    }
    public String getCurrency() {
        if (mAccount != null)
            return mAccount.currency;
        else if (mCard != null)
            return mCard.getMainAccount().currency;
        else
            throw error();
    }
    public Payer getPayer() {
        if (mAccount != null)
            return new Payer(mAccount);
        else if (mCard != null)
            return new Payer(mCard);
        else
            throw error();
    }

    public Account getAccount() {
        if (mAccount != null)
            return mAccount;
        if (mCard != null)
            return mCard.getMainAccount();
        throw error();
    }

    /**
     * A card without a balance object, or a source with neither field, reports 0.0.
     */
    public Double getAvailableBalance() {
        if (mAccount != null)
            return mAccount.availableBalance;
        if (mCard != null && mCard.balance != null)
            return mCard.balance.amount;
        return 0.0;
    }

    public Card getCard(){
      return mCard;
    }
    public boolean isAccount() {
        return mAccount != null;
    }

    public boolean isCard() {
        return mCard != null;
    }

    private RuntimeException error() {
        return new IllegalArgumentException();
    }
}
