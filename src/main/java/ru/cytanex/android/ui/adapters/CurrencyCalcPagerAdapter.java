/*
 * Holds fragment tabs and their titles for a pager. Tabs and titles are stored in two parallel
 * lists, and addTab appends to both.
 */
package ru.cytanex.android.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CurrencyCalcPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mTabs = new ArrayList<>();
    private List<String> mTabTitle = new ArrayList<>();

    public CurrencyCalcPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mTabs.get(position);
    }

    @Override
    public String getPageTitle(int position) {
        return mTabTitle.get(position);
    }

    public void addTab(Fragment tab, String title) {
        // Both lists are appended together, so index i in each refers to the same tab. The page
        // count is read from the fragment list alone.
        mTabs.add(tab);
        mTabTitle.add(title);
    }
}
