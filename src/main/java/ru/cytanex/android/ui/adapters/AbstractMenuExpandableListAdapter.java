/*
 * Builds a two-level menu whose groups are an optional current-customer header followed by cards,
 * accounts, deposits and loans. Each group's children come from the list at the same index in
 * listOfObject. initGroup and then initGroupIcons rebuild the headers and that index list, once in
 * the constructor and again on notifyDataSetChanged. The setters only swap fields, so new lists or
 * a new corporate flag show up only after notifyDataSetChanged. getChildView picks a row builder
 * from the group position, shifted when the customer group is hidden, and a group with no items
 * shows one stub row.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.Group;
import ru.cytanex.android.ui.widgets.CurrencyTextView;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public abstract class AbstractMenuExpandableListAdapter extends BaseExpandableListAdapter {
	/**
	 * Each type is a distinct bit. getItemViewType returns one of them per group position, and
	 * TYPE_IGNORE for any position past the last group.
	 */
	public static final int TYPE_CUSTOMER = 1;
	public static final int TYPE_CARD = 1 << 1;
	public static final int TYPE_ACCOUNT = 1 << 2;
	public static final int TYPE_DEPOSIT = 1 << 3;
	public static final int TYPE_LOANS = 1 << 4;
	public static final int TYPE_IGNORE = 1 << 5;

	/**
	 * Source retention means this empty annotation is dropped at compile time and has no runtime
	 * effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Option {
	}

	protected Context cnt;

	protected LayoutInflater mInflater;

	protected List<Group> mGroupList;
	protected List<Customer> mCustomer;

	protected List<Loan> mLoanList;
	protected List<Deposit> mDepositList;
	protected List<Account> mAccountList;
	protected List<Card> mCardList;

	protected boolean isCorporate;

	/**
	 * Child lists indexed like mGroupList. It holds the list references current when initGroup
	 * runs, so a list replaced by a setter afterwards is not seen until initGroup runs again.
	 */
	protected ArrayList<Object> listOfObject;

	/**
	 * Separator insets in pixels, converted from 58dp and 16dp once here rather than per row.
	 */
	protected final int mMarginLeft;
	protected final int mMarginRight;

	/**
	 * Id of the selected customer, 0 until setCurrent is called. It names the header group and
	 * picks the highlighted customer row.
	 */
	private long mCurrent;

	protected boolean isUserShow;
	protected boolean isManager;

	/**
	 * The two init methods run before any setter can be called, so with this class's versions the
	 * first headers use the non-corporate deposit label and every child list is still null.
	 */
	public AbstractMenuExpandableListAdapter(final Context cnt, boolean isUserShow, final boolean isManager) {
		this.cnt = cnt;
		mInflater = LayoutInflater.from(cnt);
		this.isUserShow = isUserShow;
		this.isManager = isManager;
		mMarginLeft = ResourceUtils.dpToPx(58, cnt);
		mMarginRight = ResourceUtils.dpToPx(16, cnt);

		initGroup();
		initGroupIcons();
	}

	/**
	 * Starts a fresh header list. The customer header, when shown, takes index 0 so initGroupIcons
	 * can append the product headers after it.
	 */
	protected void initGroup() {
		mGroupList = new ArrayList<>(5);

		if (isUserShow) {
			// Default title, replaced below by the name of the customer matching getCurrent()
			// under Customer.equals, when the customer list holds one.
			mGroupList.add(0, new Group("Пользователь", R.drawable.dummy_icon));
			List<Customer> customers;
			if ((customers = getCustomer()) != null) {
				int index;
				if ((index = customers.indexOf(new Customer(getCurrent()))) != -1) {
					mGroupList.set(0, new Group(customers.get(index).name, R.drawable.dummy_icon));
				}

			}
		}

		// Same order as the headers: customers, cards, accounts, deposits, loans. Null entries
		// stand for lists not set yet.
		listOfObject = new ArrayList<>(5);
		listOfObject.add(mCustomer);
		listOfObject.add(mCardList);
		listOfObject.add(mAccountList);
		listOfObject.add(mDepositList);
		listOfObject.add(mLoanList);

		// Dropping the customer slot shifts the product lists to indices 0..3, matching mGroupList
		// when no customer header was added.
		if (!isUserShow) {
			listOfObject.remove(0);
		}
	}

	/**
	 * Must run after initGroup, since it appends to the list initGroup creates. The deposit label
	 * follows isCorporate at call time.
	 */
	protected void initGroupIcons() {
		mGroupList.add(new Group("Карты", R.drawable.ic_group_card));
		mGroupList.add(new Group("Счета", R.drawable.ic_group_account));
		if (!isCorporate) {
			mGroupList.add(new Group("Вклады", R.drawable.ic_group_deposit));
		} else {
			mGroupList.add(new Group("Депозиты", R.drawable.ic_group_deposit));
		}
		mGroupList.add(new Group("Кредиты", R.drawable.ic_group_loan));
	}

	/**
	 * Rebuilds headers and the index list before notifying, so lists and flags set since the last
	 * call are used by the next layout.
	 */
	@Override
	public void notifyDataSetChanged() {
		initGroup();
		initGroupIcons();
		super.notifyDataSetChanged();
	}

	/**
	 * Returns an empty array for a null list, so callers can count and index without null checks.
	 * A group index outside listOfObject throws IndexOutOfBoundsException.
	 */
	public Object[] getListFromGroupIndex(int group) {
		Object[] objects = new Object[]{};
		Object obj = listOfObject.get(group);
		if (obj != null) {
			return ((List) obj).toArray();
		}
		return objects;
	}


	@Override
	public int getGroupCount() {
		return mGroupList != null ? mGroupList.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Never returns 0: a null or empty list counts as one child so the group can show its
		// stub, e.g. no cards gives 1 and three cards give 3.
		int count = getListFromGroupIndex(groupPosition).length;
		count = count == 0 ? 1 : count;
		return count;
	}

	@Override
	public Group getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Null for a position past the list, which is the case for the single stub child of an
		// empty group. The row builders turn null into a stub view.
		Object[] objects = getListFromGroupIndex(groupPosition);
		return objects.length > childPosition ? objects[childPosition] : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Sum of both positions, e.g. group 2 child 3 gives 5.
		return groupPosition + childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getChildTypeCount() {
		// One child view type per group, matching getChildType, so recycled child views are kept
		// apart per group.
		return getGroupCount();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Group group = getGroup(groupPosition);
		// Any recycled header is reused as is. The indicator is set in both states because a
		// recycled header may still show the other one.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expandable_list_group, null);
		}
		TextView textView = convertView.findViewById(R.id.groupHeader);
		textView.setText(group.name);
		ImageView expandIcon = convertView.findViewById(R.id.group_indicator);
		if (isExpanded) {
			expandIcon.setImageResource(R.drawable.ic_fold);
		} else {
			expandIcon.setImageResource(R.drawable.ic_unfold);
		}
		ImageView groupIcon = convertView.findViewById(R.id.group_icon);
		groupIcon.setImageResource(group.imageResId);
		return convertView;
	}

	@Override
	public int getChildType(int groupPosition, int childPosition) {
		return groupPosition;
	}

	/**
	 * Maps a group position to a TYPE_ flag, shifting by one when the customer group is hidden.
	 * With isUserShow false, position 0 gives TYPE_CARD and position 3 gives TYPE_LOANS.
	 */
	public int getItemViewType(int groupPosition) {
		int correction = isUserShow ? 0 : 1;
		if (groupPosition == 0 - correction) {
			return TYPE_CUSTOMER;
		}
		if (groupPosition == 1 - correction) {
			return TYPE_CARD;
		}
		if (groupPosition == 2 - correction) {
			return TYPE_ACCOUNT;
		}
		if (groupPosition == 3 - correction) {
			return TYPE_DEPOSIT;
		}
		if (groupPosition == 4 - correction) {
			return TYPE_LOANS;
		}
		return TYPE_IGNORE;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The switch subtracts 1 when the customer group is shown, so product groups land on 0..3
		// either way. With the header, group 1 gives 0 (cards); without it, group 0 gives 0.
		Object obj = getChild(groupPosition, childPosition);
		View v;

		// -1: customers, 0: cards, 1: accounts, 2: deposits, 3: loans
		switch (getChildType(groupPosition, childPosition) - (isUserShow ? 1 : 0)) {
			case -1:
				v = getViewCustomer(convertView, (Customer) obj);
				break;
			case 0:
				v = getViewCard(convertView, (Card) obj, parent);
				break;
			case 1:
				v = getViewAccount(convertView, (Account) obj, parent);
				break;
			case 2:
				v = getViewDeposit(convertView, (Deposit) obj, parent);
				break;
			case 3:
				v = getViewLoans(convertView, (Loan) obj, parent);
				break;
			default:
				v = convertView;
				break;
		}

		// The last child of a group gets a full-width separator in the separator color, and other
		// children are inset 58dp left and 16dp right. Rows whose layout has no separator view are
		// left unchanged.
		View separator = v.findViewById(R.id.separator);
		if (separator != null) {
			if (isLastChild) {
				separator.setBackgroundColor(ContextCompat.getColor(cnt, R.color.separator));
				ViewGroup.MarginLayoutParams marginLayoutParams =
						(ViewGroup.MarginLayoutParams) separator.getLayoutParams();
				marginLayoutParams.setMargins(0, 0, 0, 0);
			} else {
				ViewGroup.MarginLayoutParams marginLayoutParams =
						(ViewGroup.MarginLayoutParams) separator.getLayoutParams();
				marginLayoutParams.setMargins(mMarginLeft, 0, mMarginRight, 0);
			}
		}

		return v;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Inflates a new row on every call and ignores convertView, so no holder is used. The current
	 * customer's row gets the accent background with white text, others the normal background with
	 * grey text. A null customer means an empty list and yields the stub.
	 */
	protected View getViewCustomer(View convertView, Customer customer) {
		View v;

		if (customer != null) {
			v = mInflater.inflate(R.layout.item_expand_customer, null);
			TextView name = v.findViewById(R.id.item_customer_name);
			name.setText(customer.name);
			if (customer.id.equals(getCurrent())) {
				v.setBackgroundColor(ContextCompat.getColor(cnt, R.color.accent));
				name.setTextColor(ContextCompat.getColor(cnt, android.R.color.white));
			} else {
				v.setBackgroundColor(ContextCompat.getColor(cnt, R.color.background));
				name.setTextColor(ContextCompat.getColor(cnt, R.color.grey));
			}
		} else {
			v = getStub(R.string.customer_list_empty);
		}
		return v;
	}

	protected View getViewCard(View convertView, Card obj, ViewGroup parent) {
		View v;
		if (obj != null) {
			CardViewHolder holder;
			// A recycled view without a tag, such as a stub or customer row, is not a card row, so
			// a new row and holder are inflated instead.
			if (convertView == null || convertView.getTag() == null) {
				v = mInflater.inflate(R.layout.item_card, parent, false);
				holder = new CardViewHolder();

				holder.tv_type = v.findViewById(R.id.item_card_type);
				holder.amount = v.findViewById(R.id.item_card_amount);
				holder.tv_number = v.findViewById(R.id.item_card_number);
				holder.tv_state = v.findViewById(R.id.item_card_state);
				holder.ic_state = v.findViewById(R.id.item_card_icon_state);
				holder.ic_lock = v.findViewById(R.id.ic_lock);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (CardViewHolder) v.getTag();
			}

			holder.tv_type.setText(obj.name);

			final Double amount = obj.balance.amount;
			final String currency = obj.balance.currency;

			holder.amount.setText(amount, currency);

			// Blocked, stolen and lost cards show a greyed amount and the lock icon. Both branches
			// set color and visibility because the holder may come from a recycled row in the
			// other state.
			if ("Blocked".equals(obj.state) || "Stolen".equals(obj.state) || "Lost".equals(obj.state)) {
				holder.amount.setTextColor(ContextCompat.getColor(cnt, R.color.grey_light));
				holder.ic_lock.setVisibility(View.VISIBLE);
			} else {
				holder.ic_lock.setVisibility(View.GONE);
				holder.amount.setTextColor(ContextCompat.getColor(cnt, R.color.grey_dark));
			}

			holder.tv_number.setText(obj.pan);
			holder.tv_state.setText(obj.stateDescription);
			holder.ic_state.setImageResource(ResourceUtils.getOptionalImageState(obj.state));

		} else {
			v = getStub(R.string.card_list_empty);
		}

		return v;
	}

	protected View getViewAccount(View convertView, Account obj, ViewGroup parent) {
		View v;

		if (obj != null) {
			AccountViewHolder holder;
			if (convertView == null || convertView.getTag() == null) {
				v = mInflater.inflate(R.layout.item_account, parent, false);
				holder = new AccountViewHolder();

				holder.number = v.findViewById(R.id.account_number);
				holder.blockage = v.findViewById(R.id.account_blockages_btn);
				holder.registry = v.findViewById(R.id.account_registry);
				holder.amount = v.findViewById(R.id.item_account_amount);
				holder.type = v.findViewById(R.id.account_type);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (AccountViewHolder) v.getTag();
			}

			holder.number.setText(obj.number);

			// A null cardAccount counts as false, so the balance shows unless the flag is
			// explicitly true.
			if (obj.cardAccount == null || !obj.cardAccount) {
				holder.amount.setText(obj.availableBalance, obj.currency);
				holder.amount.setVisibility(View.VISIBLE);
			} else {
				holder.amount.setVisibility(View.GONE);
			}

			holder.type.setText(obj.name);

			if (obj.hasBlockage) {
				holder.blockage.setVisibility(View.VISIBLE);
			} else {
				holder.blockage.setVisibility(View.GONE);
			}

			// The registry marker shows when either registry flag is set.
			if (!obj.hasRegistry && !obj.hasRegistry2) {
				holder.registry.setVisibility(View.GONE);
			} else {
				holder.registry.setVisibility(View.VISIBLE);
			}

		} else {
			v = getStub(R.string.account_list_empty);
		}

		return v;
	}

	protected View getViewDeposit(View convertView, Deposit deposit, ViewGroup parent) {
		View v;

		if (deposit != null) {
			DepositViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				v = convertView;
				holder = (DepositViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.item_deposit, parent, false);
				holder = new DepositViewHolder();

				holder.name = v.findViewById(R.id.item_deposit_name);
				holder.amount = v.findViewById(R.id.item_deposit_amount);
				v.setTag(holder);
			}

			holder.name.setText(deposit.name);
			holder.amount.setValueText(deposit.balance);
			holder.amount.setCurrencyText(deposit.currency);

		} else if (isCorporate) {
			// Stub text for an empty deposit group follows isCorporate, like the group title
			// chosen in initGroupIcons.
			v = getStub(R.string.deposit_list_empty);
		} else {
			v = getStub(R.string.contribution_list_empty);
		}
		return v;
	}

	protected View getViewLoans(View convertView, Loan credit, ViewGroup parent) {
		View v;

		if (credit != null) {
			LoanViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				v = convertView;
				holder = (LoanViewHolder) v.getTag();
			} else {
				v = mInflater.inflate(R.layout.item_loans, parent, false);
				holder = new LoanViewHolder();

				holder.name = v.findViewById(R.id.item_loan_name);
				holder.amount = v.findViewById(R.id.item_loan_amount);
				v.setTag(holder);
			}

			holder.name.setText(credit.name);
			holder.amount.setValueText(String.valueOf(credit.restAmount));
			holder.amount.setCurrencyText(credit.currency);
		} else {
			v = getStub(R.string.loan_list_empty);
		}

		return v;
	}

	/**
	 * Inflated with no parent, so the root's layout_ attributes are not applied. No tag is set,
	 * which makes the typed builders inflate anew rather than reuse a stub.
	 */
	private View getStub(int stringResId) {
		View v;
		v = mInflater.inflate(R.layout.expand_stub, null);
		TextView stub = v.findViewById(R.id.text_stub);
		stub.setText(stringResId);
		return v;
	}

	@Override
	public boolean isEmpty() {
		// True only when cards, accounts, deposits and loans are all null or empty; the customer
		// list is not checked.
		boolean b = isSafeListEmpty(mAccountList)
				&& isSafeListEmpty(mCardList)
				&& isSafeListEmpty(mLoanList)
				&& isSafeListEmpty(mDepositList);

		return b;
	}

	@SuppressWarnings("rawtypes")
	private boolean isSafeListEmpty(final List list) {
		return list == null || list.isEmpty();
	}

	public List<Loan> getCredits() {
		return mLoanList;
	}

	public void setLoans(List<Loan> loanList) {
		mLoanList = loanList;
	}

	public List<Deposit> getDeposits() {
		return mDepositList;
	}

	public void setDeposits(List<Deposit> depositsList) {
		mDepositList = depositsList;
	}

	public List<Account> getAccounts() {
		return mAccountList;
	}

	public void setAccounts(List<Account> accountsList) {
		mAccountList = accountsList;
	}

	public List<Card> getCard() {
		return mCardList;
	}

	public void setCard(List<Card> cardsList) {
		mCardList = cardsList;
	}

	public List<Group> getGroupList() {
		return mGroupList;
	}

	public void setGroupList(List<Group> mGroupList) {
		this.mGroupList = mGroupList;
	}

	public List<Customer> getCustomer() {
		return mCustomer;
	}

	public void setCustomer(List<Customer> mCustomer) {
		this.mCustomer = mCustomer;
	}

	public long getCurrent() {
		return mCurrent;
	}

	/**
	 * The header title picks up a new value only after notifyDataSetChanged reruns initGroup.
	 * Customer row highlighting reads it on every bind.
	 */
	public void setCurrent(long mCurrent) {
		this.mCurrent = mCurrent;
	}

	/**
	 * Both combined-id overrides only delegate to BaseExpandableListAdapter.
	 */
	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return super.getCombinedChildId(groupId, childId);
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return super.getCombinedGroupId(groupId);
	}

	public boolean isCorporate() {
		return isCorporate;
	}

	public void setCorporate(boolean corporate) {
		isCorporate = corporate;
	}

	/**
	 * Holders keep a row's child views in its tag so recycled rows skip findViewById.
	 */
	private static class CardViewHolder {
		TextView tv_type;
		CurrencyTextView amount;
		TextView tv_number;
		TextView tv_state;
		ImageView ic_state;
		ImageView ic_lock;
	}

	private static class DepositViewHolder {
		TextView name;
		CurrencyTextView amount;
	}

	private static class LoanViewHolder {
		TextView name;
		CurrencyTextView amount;
	}

	private static class AccountViewHolder {
		TextView number;
		CurrencyTextView amount;
		TextView type;
		TextView blockage;
		TextView registry;
	}
}
