/*
 * Formats amounts and rates for display, converts between dp and px, and maps state codes to
 * string, colour and drawable resource ids. The payment colour and icon methods go through
 * stateGroup, which folds the codes into four groups. getPaymentStringState keeps a finer text for
 * each code. Both compare codes case-insensitively, so "PAID" and "paid" match.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import ru.cytanex.android.R;

/**
 * Amounts, sizes and the resources (text, colour, icon) that show the state of a document.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /** Groups of three digits split by a space, two decimals after a dot: 1234.5 gives "1 234.50". */
    public static String amountFormat(double amount) {
        // The Locale.US symbols give a base that does not depend on the device locale, and both
        // separators are then set explicitly.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(' ');
        symbols.setDecimalSeparator('.');
        // The pattern always prints two decimals and at least one integer digit, so 0.5 gives
        // "0.50".
        return new DecimalFormat("#,##0.00", symbols).format(amount);
    }

    /**
     * The same for typed text, whose decimal separator may be a comma. Empty text gives "", text
     * that is no number comes back unchanged.
     */
    public static String amountFormat(String amount) {
        if (TextUtils.isEmpty(amount)) return "";
        try {
            // Spaces are stripped first, so text that is already grouped, such as "1 234,5",
            // parses back to 1234.5 and comes out as "1 234.50".
            return amountFormat(Double.parseDouble(amount.replace(" ", "").replace(',', '.')));
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /** An interest rate as "7.5 %"; no rate gives "". */
    public static CharSequence convertRate(Resources res, Number rate) {
        if (rate == null) return "";
        // "0.##" drops trailing zeros: 7.50 gives "7.5" and 7.0 gives "7". The number is then put
        // into R.string.rate_percent.
        DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        return res.getString(R.string.rate_percent, format.format(rate.doubleValue()));
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, which gives 17 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(int px, Context context) {
        // Rounds the other way, so a round trip can drift: 17 px at density 2.75 is 6.18, which
        // gives 6 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    /**
     * Group codes used only inside this class to pick colours and icons.
     */
    private static final int DRAFT = 0, IN_PROGRESS = 1, DONE = 2, REFUSED = 3;

    /** Payments, invoices and petitions share one vocabulary of states (any case). */
    private static int stateGroup(String state) {
        // A missing state counts as a draft, so the colour and icon fall back to the draft ones.
        if (state == null) return DRAFT;
        switch (state.toLowerCase(Locale.ROOT)) {
            case "processed":
            case "executed":
            case "paid":
                return DONE;
            case "rejected":
            case "deleted":
            case "revoked":
            case "cancelled":
            case "error":
                return REFUSED;
            case "draft":
            case "editable":
            case "new":
                return DRAFT;
            // Any code not listed, such as "signed", "accepted" or "scheduled", counts as in
            // progress.
            default:
                return IN_PROGRESS;
        }
    }

    /**
     * Unlike the colour and icon methods, a null or unlisted code gets its own "unknown" text
     * instead of the draft one. "editable" gets a text apart from "draft" and "new".
     */
    public static int getPaymentStringState(String state) {
        if (state == null) return R.string.payment_state_unknown;
        switch (state.toLowerCase(Locale.ROOT)) {
            case "draft":
            case "new":
                return R.string.payment_state_draft;
            case "editable":
                return R.string.payment_state_editable;
            case "auth_required":
                return R.string.payment_state_auth_required;
            case "signed":
                return R.string.payment_state_signed;
            case "accepted":
                return R.string.payment_state_accepted;
            case "scheduled":
                return R.string.payment_state_scheduled;
            case "processed":
            case "executed":
            case "paid":
                return R.string.payment_state_processed;
            case "rejected":
            case "error":
                return R.string.payment_state_rejected;
            case "deleted":
                return R.string.payment_state_deleted;
            case "revoked":
            case "cancelled":
                return R.string.payment_state_revoked;
            default:
                return R.string.payment_state_unknown;
        }
    }

    /**
     * The default branch is DRAFT, which covers null, draft and editable codes.
     */
    public static int getPaymentStateTextColor(String state) {
        switch (stateGroup(state)) {
            case DONE: return R.color.state_done;
            case REFUSED: return R.color.state_refused;
            case IN_PROGRESS: return R.color.state_in_progress;
            default: return R.color.state_draft;
        }
    }

    /**
     * The icons follow the same four groups as the text colours, so an icon and its text always
     * agree.
     */
    public static int getPaymentDrawableState(String state) {
        switch (stateGroup(state)) {
            case DONE: return R.drawable.ic_state_done;
            case REFUSED: return R.drawable.ic_state_refused;
            case IN_PROGRESS: return R.drawable.ic_state_in_progress;
            default: return R.drawable.ic_state_draft;
        }
    }

    /** The state icon for a coloured header. */
    public static int getPaymentDrawableWhiteState(String state) {
        switch (stateGroup(state)) {
            case DONE: return R.drawable.ic_state_done_white;
            case REFUSED: return R.drawable.ic_state_refused_white;
            case IN_PROGRESS: return R.drawable.ic_state_in_progress_white;
            default: return R.drawable.ic_state_draft_white;
        }
    }

    /** Card states: "Open" works; "Blocked", "Stolen" and "Lost" are locked. */
    public static int getOptionalImageState(String cardState) {
        // Card states are compared exactly, case included, unlike document states. Any other
        // value, null included, gets the draft icon.
        if ("Open".equals(cardState)) return R.drawable.ic_state_done;
        if ("Blocked".equals(cardState) || "Stolen".equals(cardState) || "Lost".equals(cardState))
            return R.drawable.ic_state_refused;
        return R.drawable.ic_state_draft;
    }

    /** States of a message to the bank. */
    public static int getMessageStateDescription(String state) {
        // A null or unlisted state reads as sent. "processed" and "read" share the read text.
        if (state == null) return R.string.message_state_sent;
        switch (state.toLowerCase(Locale.ROOT)) {
            case "editable":
                return R.string.message_state_editable;
            case "rejected":
                return R.string.message_state_rejected;
            case "processed":
            case "read":
                return R.string.message_state_read;
            default:
                return R.string.message_state_sent;
        }
    }
}
