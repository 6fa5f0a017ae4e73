/*
 * Currency calculator screen whose conversion work is done by a RatesCalcUIController. The rate
 * list given to newInstance is stored in the arguments and turned into a RateConverter in
 * onCreate. In onCreateView that converter goes, along with the bound inputs and labels, to a new
 * controller. Tapping either currency label opens a list dialog of currency symbols; the chosen
 * position goes to the controller, and the session manager is pinged as user activity. The
 * controller is cleared in onDetach.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DialogItemAdapter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.RateConverter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.TypefacesImpl;
import ru.cytanex.api.model.Rate;

public class RatesCalcFragment extends BaseFragment {
    /**
     * Ключ списка курсов в аргументах, из которого фрагмент построит конвертер.
     */
    private static final String EXTRA_RATES = "EXTRA_RATES";

    /**
     * Текущий конвертер для работы контроллера.
     */
    @Nullable
    private RateConverter mConverter;

    /**
     * Контроллер, работающий с пользовательским интерфейсом.
     */
    private RatesCalcUIController mUiHelper;

    /**
     * Поле ввода для исходной валюты.
     */
    @BindView(R.id.edit_source_amount)
    public EditText mEditSource;

    /**
     * Поле ввода для цели конвертации.
     */
    @BindView(R.id.edit_dest_amount)
    public EditText mEditDest;

    /**
     * Текстовое поле с кодом исходной валюты.
     */
    @BindView(R.id.text_source_currency)
    public TextView mTextSourceCurrency;

    /**
     * Текстовое поле с кодом валюты назначения.
     */
    @BindView(R.id.text_dest_currency)
    public TextView mTextDestCurrency;

    /**
     * Поле вывода информации по конвертации.
     */
    @BindView(R.id.text_rate_info)
    public TextView mTextInfo;

    /**
     * Менеджер сессии, уведомляемый об активности пользователя.
     */
    private SessionManager mSessionManager;

    /**
     * Возвращает экземпляр фрагмента с указанным списком курсов валют.
     *
     * @param rates список курсов валют, с которыми работает конкретный экземпляр.
     */
    public static RatesCalcFragment newInstance(final List<Rate> rates) {
        // The rates go into the arguments, so a fragment the system recreates has them too.
        Bundle args = new Bundle();
        // The list is copied into an ArrayList because the bundle needs a Serializable value and
        // an arbitrary List may not be one.
        args.putSerializable(EXTRA_RATES, new ArrayList<>(rates));
        RatesCalcFragment fragment = new RatesCalcFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSessionManager = App.getBaseComponent().getSessionManager();

        // Requires arguments built by newInstance; the unchecked cast reads back the ArrayList
        // stored there.
        mConverter = new RateConverter((List<Rate>) getArguments().getSerializable(EXTRA_RATES));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_rates_calc, container, false);
        ButterKnife.bind(this, view);

        // A new controller is built for each new view, reusing the converter from onCreate.
        mUiHelper = new RatesCalcUIController(mConverter, getResources());
        mUiHelper.setup(mEditSource, mEditDest, mTextSourceCurrency, mTextDestCurrency,
                mTextInfo);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mUiHelper.clear();
    }

    @Override
    public void onUpdateToolbar(final Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.title_rates_calc);
            toolbar.setVisibilityFlags(3);
        }
    }

    @OnClick(R.id.layout_source_currency)
    public void onSourceCurrencyClick(final View v) {
        final Context context = getContext();
        // Without an attached context no dialog can be built, so the tap is ignored.
        if (context == null) {
            return;
        }

        // The dialog marks the controller's current source index and lists every source currency
        // from the converter as a symbol; the picked position is passed on unchanged.
        final DialogItemAdapter adapter = new DialogItemAdapter(context, mUiHelper.getSourceIndex(),
                mapCurrencyStringToSymbol(mConverter.getSourceList()));
        new ExtendedDialogView.MessageDialogBuilder(context)
                .setListAdapter(adapter, i -> {
                    mUiHelper.setSourceFiltered(i);
                    mSessionManager.ping();
                })
                .setCancelable(true)
                .Build()
                .show();
    }

    @OnClick(R.id.layout_dest_currency)
    public void onDestCurrencyClick(final View v) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // The destination dialog lists the controller's filtered destination list, so the chosen
        // index refers to that list and not to a full one.
        final DialogItemAdapter adapter = new DialogItemAdapter(context, mUiHelper.getDestIndex(),
                mapCurrencyStringToSymbol(mUiHelper.getFilteredDestList()));
        new ExtendedDialogView.MessageDialogBuilder(context)
                .setListAdapter(adapter, i -> {
                    mUiHelper.setDest(i);
                    mSessionManager.ping();
                })
                .setCancelable(true)
                .Build()
                .show();
    }

    /**
     * Сопоставляет коды валют с их условными обозначениями.
     */
    private CharSequence[] mapCurrencyStringToSymbol(final String[] items) {
        // Maps one symbol per code in the same order, so dialog positions match positions in the
        // input array; an empty array gives an empty list.
        final SpannableString[] s = new SpannableString[items.length];
        for (int i = 0; i < items.length; i++) {
            s[i] = new SpannableString(TypefacesImpl.getCurrencySymbolFromString(items[i]));
        }

        return s;
    }
}
