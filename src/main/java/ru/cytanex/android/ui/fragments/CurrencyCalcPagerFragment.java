/*
 * Hosts the buy and sell calculators as two tabs of a ViewPager and keeps their amounts in step.
 * newInstance packs the rates and allowed currencies into the arguments, and onCreateView gives
 * each tab its own copy of them plus its direction flag. The pager registers itself as the sum
 * listener of both tabs. When one tab reports a new amount, onSumChanged writes it into the other
 * through setSum, whose suppression flag keeps it from being reported back.
 */
package ru.cytanex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.CurrencyCalcPagerAdapter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Rate;

public class CurrencyCalcPagerFragment extends BaseFragment implements CurrencyCalcFragment.OnSumChangedListener {
    /**
     * Keys shared with CurrencyCalcFragment, which reads the same arguments.
     */
    public static String BUNDLE_RATES = "BUNDLE_RATES";
    public static String BUNDLE_CURRENCIES = "BUNDLE_CURRENCIES";

    private CurrencyCalcFragment fragmentBuy;
    private CurrencyCalcFragment fragmentSell;

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    public static CurrencyCalcPagerFragment newInstance(List<Rate> rates, HashSet<String> currencies) {
        Bundle bundle = new Bundle();
        // Rates are copied into an ArrayList so the bundle holds a serializable list whatever List
        // type the caller passed.
        bundle.putSerializable(BUNDLE_RATES, new ArrayList<>(rates));
        bundle.putSerializable(BUNDLE_CURRENCIES, currencies);
        CurrencyCalcPagerFragment fragment = new CurrencyCalcPagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_currency_calc_pager, container, false);
        ButterKnife.bind(this, view);

        CurrencyCalcPagerAdapter adapter = new CurrencyCalcPagerAdapter(getChildFragmentManager());
        // new Bundle(getArguments()) copies the arguments, so the SELL flag written by newInstance
        // differs per tab.
        fragmentBuy = CurrencyCalcFragment.newInstance(new Bundle(getArguments()), false);
        adapter.addTab(fragmentBuy, getString(R.string.currency_buy));
        fragmentBuy.setOnSumChangedListener(this);

        fragmentSell = CurrencyCalcFragment.newInstance(new Bundle(getArguments()), true);
        adapter.addTab(fragmentSell, getString(R.string.currency_sell));
        fragmentSell.setOnSumChangedListener(this);

        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_rates_calc);
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void onSumChanged(CurrencyCalcFragment who, double sum) {
        // Any sender other than the buy tab is treated as the sell tab.
        if (who == fragmentBuy) {
            fragmentSell.setSum(sum);
        } else {
            fragmentBuy.setSum(sum);
        }
    }
}
