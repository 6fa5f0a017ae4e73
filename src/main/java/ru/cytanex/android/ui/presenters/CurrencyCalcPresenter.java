/*
 * Builds the list of currencies for a calculator view and converts an entered amount into each
 * other currency that a RateConverter knows. prepareCurrsList must run first, because it creates
 * the converter that recalcCurrencies reads; with no converter set, any non-zero input ends in a
 * NullPointerException. Both methods order their output with the rouble first, then the dollar,
 * then the rest, and hand it to the attached view.
 */
package ru.cytanex.android.ui.presenters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.api.model.Rate;

public class CurrencyCalcPresenter extends Presenter<CurrencyCalcFragment> {
    public static final String DOLLAR = "USD";
    public static final String ROUBLE = "RUB";
    /**
     * Replaced on each prepareCurrsList call and read by every non-zero recalcCurrencies call.
     */
    private RateConverter mRateConverter;

    public CurrencyCalcPresenter() {

    }

    /**
     * Gathers each distinct currency code that appears on either side of any rate, in first-seen
     * order, before the sort.
     */
    public void prepareCurrsList(List<Rate> listRates, boolean isCancelled) {
        mRateConverter = new RateConverter(listRates);
        List<String> sources = new ArrayList<>();
        for (Rate rate : listRates) {
            if (!sources.contains(rate.from)) sources.add(rate.from);
            if (!sources.contains(rate.to)) sources.add(rate.to);
        }

        // Puts RUB before everything and USD after RUB; every other pair compares equal, and
        // Collections.sort is stable, so those keep first-seen order. Example: [EUR, USD, RUB,
        // CHF] becomes [RUB, USD, EUR, CHF].
        Collections.sort(sources, (s1, s2) -> {
            if (ROUBLE.equals(s1))
                return -1;
            if (ROUBLE.equals(s2))
                return 1;
            if (DOLLAR.equals(s1))
                return -1;
            if (DOLLAR.equals(s2))
                return 1;
            return 0;
        });

        getView().populateBlobs(sources);
    }

    /**
     * A zero amount reports an empty list without touching the converter. In both directions each
     * result records the listed currency as fromCurrency and the given currency as destCurrency;
     * reverse only picks which converter list and lookups are used.
     */
    public void recalcCurrencies(String currency, double inputWit, Boolean reverse) {
        //Calculate All cur
        List<ConversionResult> conversionResults = new ArrayList<>();
        if (inputWit == 0) {
            getView().onCalculated(conversionResults, inputWit);
            return;
        }

        // In reverse mode the loop walks the converter's destination list, otherwise its source
        // list.
        String[] currList = reverse ? mRateConverter.getDestList() : mRateConverter.getSourceList();

        BigDecimal inputBigDecimal = BigDecimal.valueOf(inputWit);
        for (String cur : currList) {
            if (!cur.equals(currency)) {
                ConversionResult conversionResult = new ConversionResult();
                BigDecimal ratio;
                BigDecimal resultSumBigDecimal;
                BigDecimal ratioSource;

                if (reverse) {
                    ratio = mRateConverter.getScale(currency, cur, inputBigDecimal);
                    ratioSource = mRateConverter.getValue(currency, cur, inputBigDecimal);

                    // A pair with no rate value is left out of the results.
                    if (ratioSource == null) continue;

                    conversionResult.fromCurrency = cur;
                    conversionResult.destCurrency = currency;
                    // A value below 1 is multiplied by the scale; otherwise it is divided by the
                    // scale to 16 decimal places. Example: input 100, value 0.5, scale 10 gives
                    // 100 * 5 = 500; value 80, scale 100 gives 100 * 0.8 = 80.
                    if (BigDecimal.ONE.compareTo(ratioSource) > 0) {
                        resultSumBigDecimal = inputBigDecimal.multiply(ratioSource.multiply(ratio));
                    } else
                        resultSumBigDecimal = inputBigDecimal.multiply(ratioSource.divide(ratio, 16, RoundingMode.HALF_EVEN));
                } else {
                    ratio = mRateConverter.getScale(cur, currency, inputBigDecimal);
                    ratioSource = mRateConverter.getReversedValue(cur, currency, inputBigDecimal);
                    if (ratioSource == null) continue;
                    conversionResult.fromCurrency = cur;
                    conversionResult.destCurrency = currency;
                    if (BigDecimal.ONE.compareTo(ratioSource) > 0) {
                        // This mirrors the reverse branch but divides the input. Example: input
                        // 100, value 0.5, scale 10 gives 100 / 5 = 20.
                        resultSumBigDecimal = inputBigDecimal.divide(ratioSource.multiply(ratio), 16, RoundingMode.HALF_EVEN);
                    } else
                        resultSumBigDecimal = inputBigDecimal.divide(ratioSource.divide(ratio, 16, RoundingMode.HALF_EVEN), 16, RoundingMode.HALF_EVEN);
                }

                if (resultSumBigDecimal == null) continue;

                Double ratioDouble, ratioSourceDouble;
                // These are the rates shown to the user. A value below 1 is shown as its inverse
                // with the scale on the other side. Example: value 0.5 with scale 10 gives 2 and
                // 10; value 80 with scale 100 gives 100 and 80.
                if (BigDecimal.ONE.compareTo(ratioSource) > 0) {
                    ratioDouble = BigDecimal.ONE.divide(ratioSource, 16, RoundingMode.HALF_EVEN).doubleValue();
                    ratioSourceDouble = ratio.doubleValue();
                } else {
                    ratioDouble = ratio.doubleValue();
                    ratioSourceDouble = ratioSource.doubleValue();
                }

                conversionResult.resultSum = resultSumBigDecimal.doubleValue();

                // In reverse mode the source-side figure goes into from; otherwise the two figures
                // swap.
                if (reverse) {
                    conversionResult.from = ratioSourceDouble;
                    conversionResult.dest = ratioDouble;
                } else {
                    conversionResult.from = ratioDouble;
                    conversionResult.dest = ratioSourceDouble;
                }

                conversionResults.add(conversionResult);
            }
        }

        // The results use the same RUB-then-USD ordering, keyed on fromCurrency.
        Collections.sort(conversionResults, (conversionResult1, conversionResult2) -> {
            if (ROUBLE.equals(conversionResult1.fromCurrency))
                return -1;
            if (ROUBLE.equals(conversionResult2.fromCurrency))
                return 1;
            if (DOLLAR.equals(conversionResult1.fromCurrency))
                return -1;
            if (DOLLAR.equals(conversionResult2.fromCurrency))
                return 1;
            return 0;
        });

        getView().onCalculated(conversionResults, inputWit);
    }
}
