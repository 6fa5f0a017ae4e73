/*
 * Shows an account's operation history as tabs over a ViewPager2, with a shared date, search and
 * filter picker. onCreateView builds tabs and pages in the same order: All, Signing (only when
 * payments are available), Paid, Incoming. Each tab carries an integer tag that is both the picker
 * filter and the filter passed to that page's request. Tab and picker callbacks keep the selected
 * tab, the picker filter and the current page in step. isTabReallySelected and tabSelectRunnable
 * handle the state where the checked filter has no tab and the indicator is hidden.
 */
package ru.cytanex.android.ui.fragments.history;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.history.adapters.OperationHistoryFragmentAdapter;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryAllTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment;
import ru.cytanex.android.ui.widgets.MultiOperationsDatePicker;
import ru.cytanex.android.ui.widgets.OperationsDatePicker;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Customer;

public class OperationsHistoryFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, OperationsDatePicker.Callback, MultiOperationsDatePicker.DateFilterCallback
{
    /**
     * Key of the account number in the arguments bundle.
     */
    protected static final String EXTRA_ACCOUNT_NUMBER = "EXTRA_ACCOUNT_NUMBER";

    /**
     * Supplies the current customer that isPaymentsAvailable inspects.
     */
    @Inject
    DataManager dataManager;

    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager2 pager;
    @BindView(R.id.operations_date)
    MultiOperationsDatePicker datePicker;

    private OperationHistoryFragmentAdapter adapter;
    /**
     * False while a filter with no tab of its own (16 or 4) is checked and the indicator has the
     * background color; true otherwise.
     */
    private boolean isTabReallySelected = true;
    /**
     * Pending delayed restore of the indicator color, kept so later tab or filter events and
     * onDestroyView can cancel it.
     */
    private Runnable tabSelectRunnable;

    public static OperationsHistoryFragment newInstance(String number)
    {
        final Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ACCOUNT_NUMBER, number);

        final OperationsHistoryFragment fragment = new OperationsHistoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar != null)
        {
            toolbar.setTitle(getString(R.string.toolbar_title_operations));
            toolbar.setVisibilityFlags(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injected in onCreate, before onCreateView needs dataManager for isPaymentsAvailable.
        App.getPresenterComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_operations_history, container, false);
        ButterKnife.bind(this, view);

        datePicker.setAdvancedSearchable();
        datePicker.setOpCallback(this);
        // This fragment receives both picked dates (onDatePicked) and checked filters
        // (onFilterChecked).
        datePicker.setDateFieldCallback(this);

        // getArguments is assumed non-null, so the fragment must be created through newInstance.
        String number = getArguments().getString(EXTRA_ACCOUNT_NUMBER);
        ArrayList<AbstractHistoryFragment> list = new ArrayList<>();

        AbstractHistoryFragment allTabFragment = OperationHistoryAllTabFragment.newInstance(number);
        list.add(allTabFragment);
        // Only the All tab is added as selected, and the listener is not registered yet, so no
        // request starts here.
        addTab(inflater, allTabFragment.getTabIcon(), allTabFragment.getTabTitle(), 1, true);

        if (isPaymentsAvailable())
        {
            AbstractHistoryFragment signingTabFragment = OperationHistorySigningTabFragment.newInstance(number);
            list.add(signingTabFragment);
            // With this tab present, Paid and Incoming move from positions 1 and 2 to 2 and 3;
            // onFilterChecked depends on this shift.
            addTab(inflater, signingTabFragment.getTabIcon(), signingTabFragment.getTabTitle(), 8, false);
            // The two filter values differ by 8, the Signing tab's tag.
            datePicker.setFilters(31);
        }
        else
        {
            datePicker.setFilters(23);
        }

        AbstractHistoryFragment paidTabFragment = OperationHistoryPaidTabFragment.newInstance(number);
        list.add(paidTabFragment);
        addTab(inflater, paidTabFragment.getTabIcon(), paidTabFragment.getTabTitle(), 32, false);

        AbstractHistoryFragment incomingTabFragment = OperationHistoryIncomingTabFragment.newInstance(number);
        list.add(incomingTabFragment);
        addTab(inflater, incomingTabFragment.getTabIcon(), incomingTabFragment.getTabTitle(), 2, false);

        // The list order matches the tab order, so a tab position also indexes its page fragment
        // in the adapter.
        adapter = new OperationHistoryFragmentAdapter(this, list);
        pager.setAdapter(adapter);
        // Swiping is off, so pages change only through setCurrentItem calls driven by tabs and the
        // picker.
        pager.setUserInputEnabled(false);

        tabs.addOnTabSelectedListener(this);
        // Explicit call for the first tab, because its selection in addTab happened before the
        // listener was added; this starts the initial request.
        onTabSelected(tabs.getTabAt(0));
        return view;
    }

    private void addTab(LayoutInflater inflater, int icon, int title, int tag, boolean selected)
    {
        // Each tab gets its own custom view with an icon and a title, inflated without a parent.
        View tabView = inflater.inflate(R.layout.custom_operations_history_tab_layout, null);
        TabLayout.Tab tab = tabs.newTab();
        tab.setTag(tag);
        tab.setCustomView(tabView);
        ImageView tabIcon = tabView.findViewById(R.id.tab_icon);
        tabIcon.setImageResource(icon);
        TextView tabTitle = tabView.findViewById(R.id.tab_title);
        tabTitle.setText(title);
        tabs.addTab(tab, selected);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        tabs.removeOnTabSelectedListener(this);
        // Cancels any pending indicator restore, which would otherwise run after the view is gone.
        tabs.removeCallbacks(tabSelectRunnable);
        tabSelectRunnable = null;
    }

    private boolean isPaymentsAvailable()
    {
        // True only when customer.relation.products.mp equals "2"; a null anywhere along that
        // chain gives false.
        Customer customer = dataManager.getCurrentCustomer();
        return customer != null && customer.relation != null && customer.relation.products != null && !TextUtils
                .isEmpty(customer.relation.products.mp) && "2".equals(customer.relation.products.mp);
    }

    @Override
    public boolean onBackPressed()
    {
        // Returns true only when the picker is already folded; otherwise it folds the picker with
        // fold(true) and returns false.
        if (datePicker.isFolded())
        {
            return true;
        }
        else
        {
            datePicker.fold(true);
            return false;
        }
    }

    @Override
    public void onDatePicked(Date dateOf, Date dateTo, int filter, String search)
    {
        // Aligns the page with the selected tab first, because the request below goes to the
        // fragment at pager.getCurrentItem().
        pager.setCurrentItem(tabs.getSelectedTabPosition(), false);
        // Filter 8, the Signing tab's tag, hides the title container and moves the pager up to
        // 80dp; any other filter shows it at 150dp. Visibility is checked first, so layout params
        // change only on a real switch.
        if (filter == 8)
        {
            if (datePicker.getTitleContainerVisibility() == View.VISIBLE)
            {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
                lp.topMargin = ResourceUtils.dpToPx(80, pager.getContext());
                pager.setLayoutParams(lp);
                datePicker.setTitleContainerVisibility(false);
            }
        }
        else
        {
            if (datePicker.getTitleContainerVisibility() == View.GONE)
            {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
                lp.topMargin = ResourceUtils.dpToPx(150, pager.getContext());
                pager.setLayoutParams(lp);
                datePicker.setTitleContainerVisibility(true);
            }
        }
        adapter.getFragment(pager.getCurrentItem()).startRequest(dateOf, dateTo, search, datePicker.getFilterSbp(), filter, true, true);
    }

    @Override
    public void onFilterChecked(int filter)
    {
        // Defaults to 0, the All tab.
        int index = 0;
        if (tabSelectRunnable != null)
        {
            tabs.removeCallbacks(tabSelectRunnable);
            tabSelectRunnable = null;
        }
        if (filter == 16 || filter == 4)
        {
            // These filters have no tab of their own: hide the indicator and fall back to the first tab
            tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.history_tabs_background));
            isTabReallySelected = false;
            // The listener is removed around selectTab so the change does not run onTabSelected,
            // which would reset the picker filter and send a new request.
            tabs.removeOnTabSelectedListener(this);
            tabs.selectTab(tabs.getTabAt(index));
            tabs.addOnTabSelectedListener(this);
            return;
        }
        // The mapping is 1 to All (0), 8 to Signing (1), and anything else to the last tab,
        // Incoming: index 3 with the Signing tab, 2 without it. Example: filter 2 with payments
        // available gives index 3.
        switch (filter)
        {
            case 1:
                break;
            case 8:
                index = 1;
                break;
            default:
                index = isPaymentsAvailable() ? 3 : 2;
                break;
        }
        tabs.removeOnTabSelectedListener(this);
        tabs.selectTab(tabs.getTabAt(index));
        tabs.addOnTabSelectedListener(this);
        // On leaving the no-tab state, the indicator color comes back after 300ms through a stored
        // runnable that later events can cancel.
        if (!isTabReallySelected)
        {
            isTabReallySelected = true;
            tabs.postDelayed(tabSelectRunnable = () -> {
                tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.tab_inactive));
            }, 300);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {
        // Reselecting restores the indicator at once and reruns onTabSelected. For example, after
        // filter 16 left tab 0 selected with no visible indicator, tapping All reloads it.
        if (tabSelectRunnable != null)
        {
            tabs.removeCallbacks(tabSelectRunnable);
            tabSelectRunnable = null;
        }
        isTabReallySelected = true;
        tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.tab_inactive));
        onTabSelected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        if (!datePicker.isFolded())
        {
            datePicker.fold(false);
        }
        // Position 1 is the Signing tab only when payments are available; as with filter 8 in
        // onDatePicked, it hides the title container and uses the 80dp margin.
        if (tab.getPosition() == 1 && isPaymentsAvailable() && datePicker.getTitleContainerVisibility() == View.VISIBLE)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            lp.topMargin = ResourceUtils.dpToPx(80, pager.getContext());
            pager.setLayoutParams(lp);
            datePicker.setTitleContainerVisibility(false);
        }
        if (!isTabReallySelected)
        {
            isTabReallySelected = true;
            if (tabSelectRunnable != null)
            {
                tabs.removeCallbacks(tabSelectRunnable);
                tabSelectRunnable = null;
            }
            tabs.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.tab_inactive));
        }
        pager.setCurrentItem(tab.getPosition(), false);
        Object tag = tab.getTag();
        if (tag instanceof Integer)
        {
            // The picker callback is detached while the filter is set here and reattached after,
            // so nothing the picker reports during setFilter reaches this fragment.
            datePicker.setDateFieldCallback(null);
            datePicker.setFilter((Integer) tag);
            datePicker.setDateFieldCallback(this);
            // The tab's tag is sent as the filter, together with the picker's current dates,
            // search text and getFilterSbp value.
            adapter.getFragment(tab.getPosition())
                    .startRequest(datePicker.getStartTime(), datePicker.getEndTime(), datePicker.getSearch(), datePicker.getFilterSbp(),
                            (int) tag, true, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        // Leaving the Signing tab undoes what onTabSelected did for it: the title container is
        // shown again with the 150dp margin.
        if (tab.getPosition() == 1 && isPaymentsAvailable() && datePicker.getTitleContainerVisibility() == View.GONE)
        {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            lp.topMargin = ResourceUtils.dpToPx(150, pager.getContext());
            pager.setLayoutParams(lp);
            datePicker.setTitleContainerVisibility(true);
        }
    }
}
