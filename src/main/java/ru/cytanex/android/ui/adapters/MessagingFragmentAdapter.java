/*
 * Pages between message-list fragments and titles the first two tabs as incoming and outgoing from
 * string resources, read through the app's base component context. The fragment list is copied,
 * and a null list gives no pages. getPageTitle reads a fixed two-entry array, so it has titles for
 * positions 0 and 1 only.
 */
package ru.cytanex.android.ui.adapters;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.AbstractMessagesListFragment;

public class MessagingFragmentAdapter extends FragmentPagerAdapter {

	private final String[] tabTitles;
	private final List<AbstractMessagesListFragment> fragments;

	public MessagingFragmentAdapter(FragmentManager fm, List<AbstractMessagesListFragment> data) {
		super(fm);
		tabTitles = new String[2];
		tabTitles[0] = App.getBaseComponent()
		           .getContext()
		           .getString(R.string.title_messaging_in);
		tabTitles[1] = App.getBaseComponent()
		           .getContext()
		           .getString(R.string.title_messaging_out);

		// The copy keeps later changes to the caller's list from changing the page count.
		fragments = data == null ? new ArrayList<>() : new ArrayList<>(data);
	}

	@Override public AbstractMessagesListFragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabTitles[position];
	}
}
