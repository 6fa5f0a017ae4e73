/*
 * Lists petitions for a date range with three filter switches, loading through
 * PetitionsListPresenter, which is injected and attached in onAttach and detached in onDetach.
 * onCreateView sets a one-month range on the picker and passes its bounds, formatted by
 * DateUtils.sServer, to the presenter. onResume and each newly picked range call reloadData.
 * Tapping a row asks the presenter for the currency exchange with that id, and
 * onCurrencyExchangeLoaded passes a result to the host's Callbacks.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import java.util.Date;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.templates.models.PetitionListItemModelView;
import ru.cytanex.android.ui.adapters.AbstractListAdapter;
import ru.cytanex.android.ui.adapters.PetitionHistoryListAdapter;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.ui.presenters.PetitionsListPresenter;
import ru.cytanex.android.ui.widgets.DateRangePickerView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DateUtils;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.apijson.petitions.http.dto.PetitionViewFilter;

public class PetitionsListFragment extends AbstractListFragment<PetitionListItemModelView> implements DateRangePickerView.Callback {
    @BindView(R.id.operations_date) public DateRangePickerView mDatePicker;

    private Callbacks callbacks;
    @Inject public PetitionsListPresenter presenter;
    /**
     * Guard for switchListener: it is set while the listener changes switches itself, so the
     * nested change events those setChecked calls produce return at once instead of rerunning the
     * rules.
     */
    private boolean ignoring = false;

    private Switch datePickerFilter1;
    private Switch datePickerFilter2;
    private Switch datePickerFilter3;

    /**
     * The rules keep at least one switch on, and switch 1 cannot be turned off directly. Turning
     * on switch 1 turns off 2 and 3 and sets type CURRENCY_EXCHANGE with signed false; switches 2
     * and 3 turn off 1 and set the type or the signed flag from their own state. Example: with
     * only 2 on, switching 2 off finds no other switch on, so 2 is turned back on and the
     * presenter is left unchanged.
     */
    private final CompoundButton.OnCheckedChangeListener switchListener = (compoundButton, isChecked) -> {
        if (ignoring) return;
        ignoring = true;

        switch (compoundButton.getId())
        {
            case R.id.petition_date_picker_filter_1:
                if (isChecked)
                {
                    datePickerFilter2.setChecked(false);
                    datePickerFilter3.setChecked(false);
                    presenter.setFilterType(PetitionViewFilter.CURRENCY_EXCHANGE);
                    presenter.setFilterSigned(false);
                } else datePickerFilter1.setChecked(true);
                break;
            case R.id.petition_date_picker_filter_2:
                if (isChecked || datePickerFilter1.isChecked() || datePickerFilter3.isChecked())
                {
                    datePickerFilter1.setChecked(false);
                    presenter.setFilterType(isChecked ? PetitionViewFilter.CURRENCY_EXCHANGE : null);
                } else datePickerFilter2.setChecked(true);
                break;
            case R.id.petition_date_picker_filter_3:
                if (isChecked || datePickerFilter1.isChecked() || datePickerFilter2.isChecked())
                {
                    datePickerFilter1.setChecked(false);
                    presenter.setFilterSigned(isChecked);
                } else datePickerFilter3.setChecked(true);
                break;
        }

        ignoring = false;
    };

    @Override
    public void onReceiveEmptyData()
    {
        super.onReceiveEmptyData();

        // Shows the petitions-specific empty message after the base handling.
        lce.showEmpty(R.string.empty_petitions_list);
    }

    public static PetitionsListFragment newInstance()
    {
        Bundle arguments = new Bundle();
        PetitionsListFragment fragment = new PetitionsListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // mDatePicker is read right after super.onCreateView, so the base must have inflated and
        // bound the layout by then.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        mDatePicker.setCallback(this);
        mDatePicker.setDate(DateRangePickerView.MONTH);
        // The dates reach the presenter before onResume's reloadData, so the first load uses the
        // month range.
        presenter.setStartDate(DateUtils.sServer.format(mDatePicker.getStartTime()));
        presenter.setEndDate(DateUtils.sServer.format(mDatePicker.getEndTime()));

        setupDatePicker(inflater);

        return v;
    }

    protected void setupDatePicker(LayoutInflater inflater)
    {
        // Inflates the switches into the picker's additionalControls container; the listener is
        // attached after each lookup, so the layout's initial checked states do not pass through
        // it.
        View controls = inflater.inflate(R.layout.partial_additional_controls_petition_list, mDatePicker.additionalControls);
        datePickerFilter1 = controls.findViewById(R.id.petition_date_picker_filter_1);
        datePickerFilter1.setOnCheckedChangeListener(switchListener);
        datePickerFilter2 = controls.findViewById(R.id.petition_date_picker_filter_2);
        datePickerFilter2.setOnCheckedChangeListener(switchListener);
        datePickerFilter3 = controls.findViewById(R.id.petition_date_picker_filter_3);
        datePickerFilter3.setOnCheckedChangeListener(switchListener);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Injection must come before presenter.attach, since presenter stays null until inject
        // fills it.
        App.getPresenterComponent().inject(this);
        presenter.attach(this);
        // The host must implement Callbacks or this cast throws ClassCastException.
        callbacks = (Callbacks) context;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        reloadData();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // After this, onCurrencyExchangeLoaded finds callbacks null and does nothing.
        presenter.detach();
        callbacks = null;
    }

    @Override
    protected void setDecoration()
    {
    }

    @Override
    public void startRequest()
    {
        super.startRequest();
    }

    @Override
    protected AbstractListAdapter<?, PetitionListItemModelView> createAdapter(Context context)
    {
        PetitionHistoryListAdapter adapter = new PetitionHistoryListAdapter(context);
        adapter.setListener((item, position) -> {
            // Sends only the row's id, converted with toString, to the presenter.
            presenter.getCurrencyExchange(item.id.toString());
        });
        return adapter;
    }

    public void onCurrencyExchangeLoaded(CurrencyExchangePayment operationView)
    {
        if (callbacks != null) callbacks.onDocumentClick(operationView);
    }

    @Override
    protected AbstractListPresenter<?, PetitionListItemModelView> getPresenter()
    {
        return presenter;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar == null) return;
        toolbar.setTitle(getString(R.string.list_petitions));
        toolbar.setVisibilityFlags(3);
        // The back arrow defers to the activity's back handling and does nothing once the fragment
        // is detached and getActivity returns null.
        toolbar.setOnBackClickListener(view -> {
            FragmentActivity activity = getActivity();
            if (activity != null) activity.onBackPressed();
        });
    }

    public interface Callbacks
    {
        void onDocumentClick(CurrencyExchangePayment operationView);
    }

    @Override
    public void onDatePicked(Date from, Date till)
    {
        // Uses the same server date format as onCreateView, then reloads at once for the new
        // range.
        presenter.setStartDate(DateUtils.sServer.format(from));
        presenter.setEndDate(DateUtils.sServer.format(till));
        reloadData();
    }

    @Override
    protected int getLayout()
    {
        return R.layout.fragment_petitions_list;
    }
}
