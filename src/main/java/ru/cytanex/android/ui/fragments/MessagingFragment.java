/*
 * Hosts two tabs in a pager, bank messages at index 0 and customer messages at index 1, and acts
 * as the callback for the list, detail and message-creation screens. Those screens report back
 * here. This fragment pushes detail and editor fragments onto the activity's container with
 * back-stack entries, and refreshes the tab fragments through the adapter by fixed index. The page
 * shown first comes from the arguments, and each page change hands the current page fragment to
 * the pager's listener.
 */
package ru.cytanex.android.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.MessagingFragmentAdapter;
import ru.cytanex.android.ui.widgets.InterceptableViewPager;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.BankMessage;
import ru.cytanex.api.model.CustomerMessage;

/**
 * Fragment with tabs for bank messages and customer messages.
 */
public class MessagingFragment extends BaseFragment
        implements
        BankMessagesListFragment.Callback,
        CustomerMessagesListFragment.Callback,
        BankMessageDetailFragment.Callback,
        CustomerMessageDetailFragment.Callback,
        CreateMessageFragment.Callback,
        ViewPager.OnPageChangeListener {

	private static final String EXTRA_DEFAULT_ITEM = "EXTRA_DEFAULT_ITEM";

	private MessagingFragmentAdapter messagingFragmentAdapter;
	/**
	 * Index of the tab shown first; it stays 0 when no arguments were set.
	 */
	private int defaultItem = 0;

	@BindView(R.id.tabs) TabLayout tabs;
	@BindView(R.id.pager) InterceptableViewPager pager;

	// public methods --------------------------------------------------------------------------------------------------

	public static MessagingFragment newInstance(int defaultItem) {


		Bundle args = new Bundle();
		args.putInt(EXTRA_DEFAULT_ITEM, defaultItem);

		MessagingFragment fragment = new MessagingFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onUpdateToolbar(Toolbar toolbarView) {

		if(toolbarView!=null) {
			toolbarView.setTitle(getString(R.string.callback_mail));
			toolbarView.setVisibilityFlags(3);
		}

	}

	// Fragment overrides ----------------------------------------------------------------------------------------------

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		if (arguments != null) {
			this.defaultItem = arguments.getInt(EXTRA_DEFAULT_ITEM, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_messaging, container, false);
		ButterKnife.bind(this, view);

		// The order of this list fixes the indices used below: the casts at index 0 and index 1
		// assume the bank list comes first and the customer list second.
		messagingFragmentAdapter = new MessagingFragmentAdapter(
				getChildFragmentManager(),
				Arrays.asList(
						BankMessagesListFragment.newInstance(this),
						CustomerMessagesListFragment.newInstance(this)
				)
		);
		pager.setAdapter(messagingFragmentAdapter);

		// setupWithViewPager builds the tabs from the adapter, so it must follow setAdapter.
		tabs.setupWithViewPager(pager);
		tabs.setTabTextColors(Color.WHITE, Color.WHITE);

		pager.addOnPageChangeListener(this);

		// Selecting the page that is already current fires no page-change callback, so the pager's
		// listener is also set directly here; for a default of 0 this is the only call that sets
		// it.
		pager.setCurrentItem(defaultItem);
		pager.setListener(messagingFragmentAdapter.getItem(defaultItem));

		return view;
	}

	// Rest of methods -------------------------------------------------------------------------------------------------

	@OnClick(R.id.new_message)
	void onNewMessageClick() {
		// Passes null, unlike onAnswer and onCopy, which pass a prefilled message to the same
		// editor.
		this.editCustomerMessage(null);
	}

	@Override
	public void showBankMessage(BankMessage message) {
		// Detail screens are added over the container rather than replacing it, and they go on the
		// back stack so Back returns to the tabs; getActivity() must be non-null, which means the
		// fragment must be attached.
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, BankMessageDetailFragment.newInstance(message, this))
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void showCustomerMessage(CustomerMessage message) {
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, CustomerMessageDetailFragment.newInstance(message, this))
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void editCustomerMessage(CustomerMessage message) {
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.container, CreateMessageFragment.newInstance(message, this))
				.addToBackStack(null)
				.commit();
	}

	@Override
	public void onMessageUnreadStateChanged(BankMessage message) {
		((BankMessagesListFragment) messagingFragmentAdapter.getItem(0)).update(message);
	}

	@Override
	public void onAnswer(BankMessage message) {
		// Builds a reply that takes the bank message's reply category, links to the bank message's
		// id and prefixes the subject, so "Limits" becomes "Re: Limits"; a null subject stays
		// unset.
		CustomerMessage answer = new CustomerMessage();
		answer.categoryId = message.replyCategory;
		answer.bankMessageId = message.id;
		if (message.subject != null) {
			answer.subject = "Re: " + message.subject;
		}
		this.editCustomerMessage(answer);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		pager.setListener(messagingFragmentAdapter.getItem(position));

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onMessageCreated() {
		// Switches to the customer tab only when another tab is showing, and calls onPageSelected
		// directly so the pager listener becomes the customer list; the list then reloads whether
		// or not the tab changed.
		if (pager.getCurrentItem() != 1) {
			pager.setCurrentItem(1);
			onPageSelected(1);
		}
		((CustomerMessagesListFragment) messagingFragmentAdapter.getItem(1)).update();
	}

	@Override
	public void onCopy(CustomerMessage customerMessage) {
		editCustomerMessage(customerMessage);
	}

	@Override
	public void onMessageSigned() {
		((CustomerMessagesListFragment) messagingFragmentAdapter.getItem(1)).update();
	}

}
