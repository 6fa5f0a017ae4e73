package ru.cytanex.android.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.api.model.Rate;

/**
 * Converts between currencies with the bank's rates. A "buy" rate from X to Y (the bank buys X)
 * converts X into Y: value units of Y for scale units of X. A "sell" rate from X to Y converts Y
 * into X at the same quotation. A rate applies to amounts (in its from currency) between rangemin
 * and rangemax; rangemax 0 means no upper bound. Values are given per scale units as the bank
 * quotes them: the direct value of the pair, or its inverse when the pair is quoted the other way.
 */
public class RateConverter {
    private final List<Rate> mRates = new ArrayList<>();
    private final String[] mSourceList;
    private String[] mDestList;

    public RateConverter(List<Rate> rates) {
        List<String> sources = new ArrayList<>();
        List<String> dests = new ArrayList<>();
        for (Rate rate : rates) {
            if (rate.value == null || rate.value <= 0) continue;
            boolean buy = "buy".equals(rate.type);
            if (!buy && !"sell".equals(rate.type)) continue;
            mRates.add(rate);
            String source = buy ? rate.from : rate.to;
            String dest = buy ? rate.to : rate.from;
            if (!sources.contains(source)) sources.add(source);
            if (!dests.contains(dest)) dests.add(dest);
        }
        mSourceList = sources.toArray(new String[0]);
        mDestList = dests.toArray(new String[0]);
    }

    public String[] getSourceList() {
        return mSourceList;
    }

    public String[] getDestList() {
        return mDestList;
    }

    public void setDestList(String[] destList) {
        mDestList = destList;
    }

    public String getSourceAt(int index) {
        return mSourceList[index];
    }

    public String getDestAt(int index) {
        return mDestList[index];
    }

    public int getSourceIndex(String currency) {
        return indexOf(mSourceList, currency);
    }

    public int getDestIndex(String currency) {
        return indexOf(mDestList, currency);
    }

    /** Whether the bank quotes a rate that converts source into dest, whatever the amount. */
    public boolean has(String source, String dest) {
        for (Rate rate : mRates) {
            if (isDirect(rate, source, dest) || isInverse(rate, source, dest)) return true;
        }
        return false;
    }

    /** The rate that converts amount of source into dest, or null when none applies. */
    public Rate getRate(String source, String dest, BigDecimal amount) {
        return find(source, dest, amount, false);
    }

    /** Units of dest per scale units of source for amount of source, or null when no rate applies. */
    public BigDecimal getValue(String source, String dest, BigDecimal amount) {
        return value(find(source, dest, amount, false), source);
    }

    /** As getValue, with the rate chosen for an amount given in dest (the amount to be received). */
    public BigDecimal getReversedValue(String source, String dest, BigDecimal amount) {
        return value(find(source, dest, amount, true), source);
    }

    /** The units of the quotation getValue answers for, or null when no rate applies. */
    public BigDecimal getScale(String source, String dest, BigDecimal amount) {
        Rate rate = find(source, dest, amount, false);
        return rate == null ? null : BigDecimal.valueOf(scale(rate));
    }

    private static BigDecimal value(Rate rate, String source) {
        if (rate == null) return null;
        BigDecimal value = BigDecimal.valueOf(rate.value);
        return source.equals(rate.from) ? value : BigDecimal.ONE.divide(value, 16, RoundingMode.HALF_EVEN);
    }

    /**
     * Picks, among the rates of the pair, the one whose range holds the amount (counted in the
     * rate's from currency) with the highest lower bound. Without a positive amount the range with
     * the lowest bound applies.
     */
    private Rate find(String source, String dest, BigDecimal amount, boolean amountInDest) {
        Rate best = null;
        boolean anyAmount = amount == null || amount.signum() <= 0;
        for (Rate rate : mRates) {
            boolean direct = isDirect(rate, source, dest);
            if (!direct && !isInverse(rate, source, dest)) continue;
            if (anyAmount) {
                if (best == null || rate.rangemin < best.rangemin) best = rate;
                continue;
            }
            // Both forms of the quotation: amount of from = amount of to * scale / value.
            BigDecimal perUnit = BigDecimal.valueOf(rate.value).divide(BigDecimal.valueOf(scale(rate)), 16, RoundingMode.HALF_EVEN);
            boolean amountInFrom = direct != amountInDest;
            double fromAmount = amountInFrom ? amount.doubleValue()
                    : amount.divide(perUnit, 16, RoundingMode.HALF_EVEN).doubleValue();
            if (fromAmount < rate.rangemin || (rate.rangemax > 0 && fromAmount > rate.rangemax)) continue;
            if (best == null || rate.rangemin > best.rangemin) best = rate;
        }
        return best;
    }

    private static boolean isDirect(Rate rate, String source, String dest) {
        return "buy".equals(rate.type) && source.equals(rate.from) && dest.equals(rate.to);
    }

    private static boolean isInverse(Rate rate, String source, String dest) {
        return "sell".equals(rate.type) && source.equals(rate.to) && dest.equals(rate.from);
    }

    private static int scale(Rate rate) {
        return rate.scale > 0 ? rate.scale : 1;
    }

    private static int indexOf(String[] list, String currency) {
        for (int i = 0; i < list.length; i++) {
            if (list[i].equals(currency)) return i;
        }
        return -1;
    }
}
