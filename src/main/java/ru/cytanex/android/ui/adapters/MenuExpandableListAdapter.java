/*
 * Sets up the shared expandable menu for an optional current-user group followed by accounts,
 * cards and, unless the user is a manager, loans. initGroup creates mGroupList and the parallel
 * listOfObject of child lists. initGroupIcons appends the account, card and loan headers to that
 * same list, so it must run after initGroup. Deposits are always cleared, and loans are cleared
 * for managers, so the data matches the groups built here.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.data.ExtGroup;
import ru.cytanex.android.data.Group;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

public class MenuExpandableListAdapter extends AbstractMenuExpandableListAdapter {

    public MenuExpandableListAdapter(Context context, boolean isUserShow, boolean isManager) {
        super(context, isUserShow, isManager);
    }

    @Override
    protected void initGroup() {

        // A new list is created on every call, so headers added before this point are dropped.
        mGroupList = new ArrayList<>(5);
        if (isUserShow) {
            // Placeholder title, replaced below by the current customer's name when that customer
            // is in the list.
            mGroupList.add(0, new Group("Пользователь", R.drawable.dummy_icon));
            final List<Customer> customersList = getCustomer();
            if (customersList != null) {
                // Looks up the current customer by wrapping getCurrent() in a Customer and calling
                // indexOf, so the match depends on Customer's equals.
                final int index = customersList.indexOf(new Customer(getCurrent()));
                if (index != -1) {
                    mGroupList.set(0, new Group(customersList.get(index).name, R.drawable.dummy_icon));
                }
            }
        }

        // Must keep the same order as the group headers: the user entry if shown, then accounts,
        // cards, and loans for non-managers. Index i here belongs to group i.
        listOfObject = new ArrayList<>(4);
        if (isUserShow) {
            listOfObject.add(mCustomer);
        }
        listOfObject.add(mAccountList);
        listOfObject.add(mCardList);

        if (!isManager) {
            listOfObject.add(mLoanList);
        }
    }

    @Override protected void initGroupIcons() {

            mGroupList.add(new ExtGroup("Счета",
                                        R.drawable.ic_group_account,
                                        R.drawable.selector_but_0));
        mGroupList.add(new ExtGroup("Карты", R.drawable.ic_group_card, R.drawable.selector_but_1));

        if (!isManager) {
            mGroupList.add(new ExtGroup("Кредиты",
                                        R.drawable.ic_group_loan,
                                        R.drawable.selector_but_2));
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Group currentGroup = (Group) getGroup(groupPosition);

        if (convertView == null) {
            // Inflated with no parent, so layout params come only from the layout's own root.
            convertView = mInflater.inflate(R.layout.expandable_list_group, null);
        }

        ((TextView) convertView.findViewById(R.id.groupHeader)).setText(currentGroup.name);
        ImageView imageIndicator = convertView.findViewById(R.id.group_indicator);
        if (isExpanded) {
            imageIndicator.setImageResource(R.drawable.ic_unfold);
        } else {
            imageIndicator.setImageResource(R.drawable.ic_right_arrow);
        }
        ((ImageView) convertView.findViewById(R.id.group_icon)).setImageResource(currentGroup.imageResId);
        // Only ExtGroup headers have a background. Other groups, such as the user header, reset to
        // 0 to clear a background left on a recycled view.
        if (currentGroup instanceof ExtGroup) {
            convertView.setBackgroundResource(((ExtGroup) currentGroup).bgResId);
        } else {
            convertView.setBackgroundResource(0);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Object item = getChild(groupPosition, childPosition);
        int type = getChildType(groupPosition, childPosition);
        // -1: customer, 0: account, 1: card, 2: loan
        switch (type) {
            case -1:
                convertView = getViewCustomer(convertView, (Customer) item);
                break;
            case 0:
                convertView = getViewAccount(convertView, (Account) item, parent);
                break;
            case 1:
                convertView = getViewCard(convertView, (Card) item, parent);
                break;
            case 2:
                convertView = getViewLoans(convertView, (Loan) item, parent);
                break;
        }

        // Backgrounds alternate by child position within each group, starting again at every
        // group.
        if (childPosition % 2 == 0) {
            convertView.setBackgroundResource(R.drawable.selector_white_grey);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_white_dark_grey);
        }

        return convertView;
    }

    @Override public int getItemViewType(int groupPosition) {

        // The offset is 1 when the user group is hidden and 0 when it is shown. Shown: group 0
        // gives 1, 1 gives 4, 2 gives 2, 3 gives 16, and any other gives 32. Hidden: every result
        // moves down one group, so group 0 gives 4, 1 gives 2, 2 gives 16, and others give 32.
        return -(!isUserShow ? 1 : 0) == groupPosition ? 1 :
                1 - (!isUserShow ? 1 : 0) == groupPosition ?
                        4 :
                        2 - (!isUserShow ? 1 : 0) == groupPosition ?
                                2 :
                                3 - (!isUserShow ? 1 : 0) == groupPosition ? 16 : 32;
    }

    @Override public void setDeposits(List<Deposit> deposits) {
        // The argument is ignored, so this menu never shows deposits.
        super.setDeposits(null);
    }

    @Override public void setLoans(List<Loan> deposits) {
        // Managers get no loans, which matches the loan group being left out for them.
        if (isManager) {
            super.setLoans(null);
        } else {
            super.setLoans(deposits);
        }
    }
}
