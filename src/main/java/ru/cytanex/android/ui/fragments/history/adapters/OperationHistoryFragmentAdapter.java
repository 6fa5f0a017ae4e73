package ru.cytanex.android.ui.fragments.history.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;

/**
 * Pager of the history tabs. Page i is the i-th fragment of the list, in the order of the tabs.
 * The same instances are handed out, so a request started before a page is shown reaches the
 * fragment the pager adds later.
 */
public class OperationHistoryFragmentAdapter extends FragmentStateAdapter {

    private final ArrayList<AbstractHistoryFragment> fragments;

    public OperationHistoryFragmentAdapter(OperationsHistoryFragment fragment, ArrayList<AbstractHistoryFragment> fragments) {
        super(fragment);
        this.fragments = fragments;
    }

    public AbstractHistoryFragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
