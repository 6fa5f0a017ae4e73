/*
 * Shows one direction of a currency calculator, buy or sell: the user types an amount, picks a
 * currency chip, and the injected presenter is asked to recompute conversions, whose results reach
 * the RecyclerView through onCalculated. The fragment arguments carry the rate list, the allowed
 * currency set and a sell flag, and populateBlobs builds one chip per allowed currency and checks
 * the clicked one. Amount changes are also reported to an OnSumChangedListener, while setSum
 * writes an amount in from outside without that report. The presenter is attached in onAttach and
 * detached in onDetach, and the exchange button is shown only when the host context implements
 * Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.adapters.CurrencyCalcResultAdapter;
import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.ui.widgets.CurrencyBlob;
import ru.cytanex.android.ui.widgets.CustomLayout;
import ru.cytanex.android.ui.widgets.SumEditText;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Rate;

public class CurrencyCalcFragment extends BaseFragment {
    @BindView(R.id.blobs)
    CustomLayout blobsContainer;
    @BindView(R.id.calculated_result)
    RecyclerView calculatedResult;
    /**
     * Currency codes allowed as chips; populateBlobs skips every code not in this set, and a null
     * set yields no chips at all.
     */
    HashSet<String> currencies;
    private List<CurrencyBlob> mBlobsList;
    @BindView(R.id.sum)
    SumEditText sum;
    /**
     * Last amount acted on; it starts at 0, so an empty or unparseable field, read as 0, triggers
     * nothing until a non-zero amount appears.
     */
    double currentAmount;
    private CurrencyCalcResultAdapter mAdapter;
    private OnSumChangedListener onSumChangedListener;
    /**
     * True only while setSum writes the text, because that write fires the text-change callback
     * synchronously and would otherwise be reported to the listener.
     */
    private boolean changedFromSelf = false;
    private boolean sell;
    private Callbacks mCallbacks;

    @Inject
    CurrencyCalcPresenter _presenter;

    @BindView(R.id.offer)
    TextView offer;
    @BindView(R.id.exchangeContainer)
    View exchangeButton;

    @BindView(R.id.exch_date)
    TextView exchDate;

    @BindView(R.id.exch_time)
    TextView exchTime;

    /**
     * Argument key for the direction flag; newInstance writes it into the caller's own bundle, so
     * each fragment needs a separate bundle.
     */
    static private String SELL = "SELL";

    /**
     * The flag is put into args itself, not a copy; CurrencyCalcPagerFragment passes a fresh copy
     * for each tab so buy and sell don't overwrite each other.
     */
    public static CurrencyCalcFragment newInstance(Bundle args, boolean sell) {
        CurrencyCalcFragment fr = new CurrencyCalcFragment();
        args.putBoolean(SELL, sell);
        fr.setArguments(args);
        return fr;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only on the first attach, so a reattached instance keeps the presenter it
        // already has.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);

        // Without a Callbacks host mCallbacks stays null and onCreateView hides the exchange
        // button, which relies on onAttach running before onCreateView.
        if (context instanceof Callbacks) {
            mCallbacks = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_currency_calculator, container, false);
        ButterKnife.bind(this, rootView);

        mAdapter = new CurrencyCalcResultAdapter(getContext());
        calculatedResult.setAdapter(mAdapter);


        // Both values come from the bundle built by CurrencyCalcPagerFragment.newInstance; the
        // casts are unchecked.
        List<Rate> rates = (List<Rate>) getArguments().getSerializable(CurrencyCalcPagerFragment.BUNDLE_RATES);
        currencies = (HashSet<String>) getArguments().getSerializable(CurrencyCalcPagerFragment.BUNDLE_CURRENCIES);


        // Defaults to the buy direction when the flag is absent.
        sell = getArguments().getBoolean(SELL, false);

        if (sell) {
            offer.setText(R.string.currency_calc_youll_get);
        }

        if (mCallbacks == null) {
            exchangeButton.setVisibility(View.GONE);
        }

        _presenter.prepareCurrsList(rates, sell);

        // Focusing the field selects its text, so typing replaces the whole amount.
        sum.setSelectAllOnFocus(true);

        // The timestamp is taken once when the view is created and is not refreshed afterwards.
        Date currDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());

        exchDate.setText(dateFormat.format(currDate));
        exchTime.setText(timeFormat.format(currDate));


        return rootView;
    }



    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_rates_calc);
            toolbar.setVisibilityFlags(34);
        }
    }

    @OnEditorAction(R.id.sum)
    public boolean onEditorAction(EditText v, int actionId, KeyEvent event) {
        // Reacts to the Done action or to any key-down event; returning false leaves the default
        // editor handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Safe to call again after the text watcher has already run, because the equality
            // check in onSumChanged then makes it a no-op.
            onSumChanged();
            clearFocusHideKeyboard();
        }
        return false;
    }

    @OnTextChanged(R.id.sum)
    void onSumChanged() {
        double amount = getAmount();

        // Skips calls that don't change the parsed number, for example going from "12,5" to
        // "12,50", which both parse as 12.5.
        if (currentAmount == amount) {
            return;
        }
        currentAmount = amount;

        String curr = blobSelectedCurrency();

        // Recalculation needs a positive amount and a checked chip, but the listener below is
        // still told about zero amounts.
        if (amount > 0 && curr != null) {
            _presenter.recalcCurrencies(curr, amount, sell);
        }

        // Skipped while setSum is writing, which stops the two pager tabs from passing the same
        // value back and forth.
        if (onSumChangedListener != null && !changedFromSelf) {
            onSumChangedListener.onSumChanged(this, amount);
        }
    }

    @OnClick(R.id.exchange)
    void exchangeClick() {
        if (mCallbacks != null) {
            // Hands over the checked currency (null if none), the parsed amount, the adapter's
            // current data and the direction.
            mCallbacks.onCalcOpenCurrencyTransferClick(blobSelectedCurrency(), getAmount(), mAdapter.getData(), sell);
        }
    }

    /**
     * Chip ids come from a counter over the kept codes only, in input order: for [USD, XYZ, EUR]
     * with XYZ not allowed, USD gets id 0 and EUR id 1.
     */
    public void populateBlobs(List<String> curList) {
        mBlobsList = new ArrayList<>();
        int counter = 0;
        for (String cur : curList) {

            if (currencies == null || !currencies.contains(cur)) {
                continue;
            }

            CurrencyBlob blob = new CurrencyBlob(getContext());
            blob.setId(counter++);
            blob.setText(cur);

            mBlobsList.add(blob);

            // A click checks only this chip, switches the field's currency, hides the keyboard and
            // recomputes with the current amount, even when that amount is 0.
            blob.setOnClickListener((v) -> {
                        blobGroupStatusChanger(v.getId());
                        sum.changeCurrency(cur);

                        // This local shadows the sum field for the rest of the lambda; the field
                        // itself is used on the line above.
                        final double sum = getAmount();

                        clearFocusHideKeyboard();
                        _presenter.recalcCurrencies(cur, sum, sell);
                    }
            );

            // RUB is preselected by clicking it at once; at that moment mBlobsList holds only the
            // chips created so far, and the click also runs a recalculation.
            if ("RUB".equals(cur)) {
                blob.callOnClick();
            }

            if (blobsContainer != null) {
                blobsContainer.addView(blob);
            }
        }

        // Fall back to the first currency when none was preselected
        if (mBlobsList != null && !mBlobsList.isEmpty() && blobSelectedCurrency() == null) {
            mBlobsList.get(0).callOnClick();
        }
    }

    public void onCalculated(List<ConversionResult> result, double amount) {
        // Since && binds tighter than ||, the toast appears when result is null, or when it is
        // empty while amount is positive; an empty result for amount 0 stays silent. The adapter
        // is updated in every case.
        if (result == null || result.isEmpty() && amount > 0) {
            Toast.makeText(getContext(), "Сумма не соответствует заданному курсу", Toast.LENGTH_SHORT).show();
        }
        mAdapter.setData(result);
    }

    public interface OnSumChangedListener {
        void onSumChanged(CurrencyCalcFragment who, double amount);
    }


    public void setOnSumChangedListener(OnSumChangedListener listener) {
        onSumChangedListener = listener;
    }

    /**
     * Rounds to two decimals half-even and writes plain text without exponent: 10.125 becomes
     * "10.12" and 10.135 becomes "10.14".
     */
    public void setSum(double amount) {
        // Keeps the text change from being reported back to the listener
        changedFromSelf = true;

        // After unbind the field is null, so nothing is written and currentAmount keeps its old
        // value.
        if (sum != null) {
            sum.setText(BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_EVEN).toPlainString());
        }

        changedFromSelf = false;
    }

    /**
     * Called after Done and after a chip click so the keyboard no longer covers the results.
     */
    private void clearFocusHideKeyboard() {
        sum.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sum.getWindowToken(), 0);
    }

    /**
     * Checks the chip whose id matches and unchecks all others; the ids come from the counter in
     * populateBlobs.
     */
    private void blobGroupStatusChanger(int id) {
        for (CurrencyBlob blob : mBlobsList) {
            blob.setChecked(blob.getId() == id);
        }
    }

    /**
     * A comma counts as the decimal separator, so "12,5" parses as 12.5; text that still fails to
     * parse counts as 0.
     */
    private double getAmount() {
        double amount = 0;
        try {
            amount = Double.parseDouble(sum.getValue().replace(",", "."));
        } catch (NumberFormatException ignored) {
        }
        return amount;
    }

    /**
     * Returns the text of the first checked chip, or null before populateBlobs has run or when no
     * chip is checked.
     */
    private String blobSelectedCurrency() {
        String currency = null;
        if (mBlobsList != null) {
            for (CurrencyBlob blob : mBlobsList) {
                if (blob.isChecked()) {
                    currency = blob.getText().toString();
                    break;
                }
            }
        }
        return currency;
    }

    /**
     * Implemented by the host context; it receives the values gathered in exchangeClick.
     */
    public interface Callbacks {
        void onCalcOpenCurrencyTransferClick(String currency, double amount, List<ConversionResult> rate, boolean sell);
    }
}
