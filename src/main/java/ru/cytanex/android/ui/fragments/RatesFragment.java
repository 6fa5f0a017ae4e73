/*
 * Shows the exchange rates for a type, agency, branch and customer flag passed as arguments, and
 * offers a button that hands the received rates and currencies to the host's converter. onCreate
 * reads the arguments; onCreateView binds views, writes today's date and starts the presenter
 * request. The presenter is injected and attached in onAttach and detached in onDetach.
 * onReceiveRates and onReceiveCurrencies store data for the button, and onReceiveResult fills the
 * list or shows an empty message. A type of "cb" switches the date text, headers and toolbar flags
 * to their cb variant.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.RatesAdapter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.ui.widgets.TFTextView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.Rate;

public class RatesFragment extends BaseFragment {

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_CUSTOMER = "EXTRA_CUSTOMER";
    private static final String EXTRA_AGENCY = "EXTRA_AGENCY";
    private static final String EXTRA_BRANCH = "EXTRA_BRANCH";

    @BindView(R.id.list)
    public ListView list;
    @BindView(R.id.empty)
    public TextView empty;
    @BindView(R.id.text_rates_cb_date)
    public TextView textDate;
    @BindView(R.id.btn_rates_converter)
    public Button btnConverter;

    @BindView(R.id.title_sell)
    public TFTextView titleSell;
    @BindView(R.id.title_buy)
    public TFTextView titleBuy;
    @BindView(R.id.title_cb_rate)
    public TFTextView titleCbRate;
    @BindView(R.id.list_rates_header)
    public LinearLayout listContainer;

    private boolean mCustomer = false;
    private String mAgency = null;
    private String mBranch = null;
    public String mType = null;

    @Inject
    public RatesPresenter _presenter;
    public boolean isCbRates;
    private Callbacks mCallbacks;

    private List<Rate> mRates;
    public HashSet<String> mCurrencies;

    /**
     * Arguments go in a Bundle so they survive framework re-creation of the fragment; onCreate
     * reads them back.
     */
    public static RatesFragment newInstance(String type, String agency, String branch, boolean customer) {
        Bundle args = new Bundle();
        args.putString(EXTRA_TYPE, type);
        args.putBoolean(EXTRA_CUSTOMER, customer);
        args.putString(EXTRA_AGENCY, agency);
        args.putString(EXTRA_BRANCH, branch);
        RatesFragment fragment = new RatesFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if (extras != null) {
            mCustomer = extras.getBoolean(EXTRA_CUSTOMER, false);
            mAgency = extras.getString(EXTRA_AGENCY);
            mBranch = extras.getString(EXTRA_BRANCH);
            mType = extras.getString(EXTRA_TYPE);
            // Only the exact string "cb" sets the flag; a null or other type gives false.
            isCbRates = "cb".equals(mType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_rates, container, false);
        ButterKnife.bind(this, rootView);

        // The date shown is the device's current date, not one taken from the rates.
        Date now = new Date();
        String dateVal = DateUtils.sLocalExtend.format(now);
        textDate.setText(getString(isCbRates ? R.string.rates_date_cb : R.string.rates_date, dateVal));

        btnConverter.setOnClickListener((v) -> {
            // The host gets whatever mRates and mCurrencies hold at click time; they stay null
            // until the receive methods run.
            if (mCallbacks != null) mCallbacks.onRatesOpenConverterClick(mRates, mCurrencies);
        });
        startRequest();
        return rootView;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.toolbar_title_rates);

            if (isCbRates) toolbar.setVisibilityFlags(2);
            else toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injects only when no presenter is set yet, so re-attaching keeps the same instance.
        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }
        _presenter.attach(this);
        // Throws ClassCastException if the host context does not implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _presenter.detach();
        mCallbacks = null;
    }


    @Override
    public void startRequest() {
        _presenter.getAccountsAndRates(mType, mAgency, mBranch, mCustomer);
    }


    public void onReceiveRates(List<Rate> rates) {
        mRates = rates;
    }

    public void onReceiveCurrencies(HashSet<String> currencies) {
        mCurrencies = currencies;
    }

    public void setIsCbRates(boolean isCbRates) {
        this.isCbRates = isCbRates;
        Date now = new Date();
        String dateVal = DateUtils.sLocalExtend.format(now);
        // Writes to textDate, so it must run after onCreateView has bound the views.
        textDate.setText(getString(isCbRates ? R.string.rates_date_cb : R.string.rates_date, dateVal));
        // mType becomes "cb" whatever the argument, so the next startRequest asks for that type.
        mType = "cb";
    }

    public void onReceiveResult(RatesPresenter.RateContainer[] rateContainers) {
        // Null and empty arrays are handled alike.
        if (rateContainers != null && rateContainers.length != 0) {
            //show list
            RatesAdapter ratesAdapter = new RatesAdapter(getContext(), rateContainers, isCbRates);
            list.setAdapter(ratesAdapter);

            // In cb mode the sell and buy headers give way to the single cb header and the
            // converter button stays as the layout set it; otherwise the button is shown.
            if (isCbRates) {
                titleSell.setVisibility(View.GONE);
                titleBuy.setVisibility(View.GONE);
                titleCbRate.setVisibility(View.VISIBLE);
            } else {
                btnConverter.setVisibility(View.VISIBLE);
            }
        } else {
            // Hides the header container and shows the no-info message in its place.
            empty.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.GONE);
            empty.setText(R.string.msg_rates_no_info);
        }
    }

    public interface Callbacks {
        void onRatesOpenConverterClick(List<Rate> rates, HashSet<String> currencies);
    }
}
