/*
 * Caches a banking customer's accounts, cards, loans, deposits, branches, customers,
 * counterparties and counterparty groups fetched through IsFrontApi, and republishes them to
 * subscribers. Each list is held as a snapshot in an AtomicReference. The load methods fetch from
 * the client and, in doOnNext, hand the result to private update methods, which store it and push
 * a view into the matching BehaviorSubject. The getOrLoad methods return the snapshot or start a
 * load when it is null. Switching the current customer clears the product, counter and
 * counterparty caches and emits null on every subject.
 */
package ru.cytanex.android.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.ProductsResponse;
import ru.cytanex.api.http.UnreadMessagesAndQuestionariesCountResponse;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Branch;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.Loan;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;

import spike.i.I;

public final class DataManager {
    public static final String ROLE_MANAGER = "manager";
    private final IsFrontApi mClient;

    /**
     * Each subject replays its latest value to new subscribers. The public stream methods that
     * filter nulls hide the null sent by clearData, so those subscribers wait for the next real
     * list.
     */
    private SerializedSubject<List<Account>, List<Account>> mAccountsSubject;
    private SerializedSubject<List<Loan>, List<Loan>> mLoansSubject;
    private SerializedSubject<List<Card>, List<Card>> mCardsSubject;
    private SerializedSubject<List<Deposit>, List<Deposit>> mDepositsSubject;
    private SerializedSubject<Integer, Integer> mUnreadMessagesSubject;
    private SerializedSubject<Integer, Integer> mUnreadBankNotificationsCount;
    private SerializedSubject<Integer, Integer> mUnreadTransactionCount;
    private SerializedSubject<Integer, Integer> mUnreadSecurityCount;
    private SerializedSubject<Integer, Integer> mUnreadSmppCount;

    /**
     * A null snapshot means never loaded or cleared by clearData, while an empty list means loaded
     * with no items; the getOrLoad methods rely on this difference to decide whether to call the
     * client.
     */
    private final AtomicReference<List<Account>> mAccounts = new AtomicReference<>();
    private final AtomicReference<List<Loan>> mLoans = new AtomicReference<>();
    private final AtomicReference<List<Card>> mCards = new AtomicReference<>();
    private final AtomicReference<List<Deposit>> mDeposits = new AtomicReference<>();
    private final AtomicReference<List<Branch>> mBranches = new AtomicReference<>();
    private final AtomicReference<List<Customer>> mCustomers = new AtomicReference<>();
    private final AtomicReference<Customer> mCurrentCustomer = new AtomicReference<>();



    private SerializedSubject<List<Counterparty>, List<Counterparty>> mCounterpartiesSubject;
    private SerializedSubject<List<CounterpartyGroup>, List<CounterpartyGroup>> mGroupsSubject;

    private final AtomicReference<List<Counterparty>> mCounterparties = new AtomicReference<>();
    private final AtomicReference<List<CounterpartyGroup>> mGroups = new AtomicReference<>();

    // Exposed "private" state
    private final AtomicReference<Boolean> canChangeConfirmationMethod = new AtomicReference<>();
    private final AtomicReference<String> menuRole = new AtomicReference<>();
    /**
     * The counters start at 0 rather than null, so the unread getters return 0 before any update
     * and again after clearData.
     */
    private final AtomicReference<Integer> unreadBankNotificationsCount = new AtomicReference<>(0);
    private final AtomicReference<Integer> unreadTransactionCount = new AtomicReference<>(0);
    private final AtomicReference<Integer> unreadSecurityCount = new AtomicReference<>(0);
    private final AtomicReference<Integer> unreadSmppCount = new AtomicReference<>(0);
    private final AtomicReference<String> prevLastLoginTime = new AtomicReference<>();

    /**
     * Flattens each emitted list into single accounts, keeps those whose state is "open" and
     * gathers them into one new list, e.g. [open A, closed B, open C] becomes [A, C]. Because
     * toList waits for the upstream to complete, every list the source emits is merged into one
     * list that is emitted at completion.
     */
    private final Observable.Transformer<List<Account>, List<Account>> mAccountsFilter = listObservable -> listObservable.flatMapIterable(it -> it).filter(account -> "open".equals(account.state)).toList();

    public DataManager(IsFrontApi client) {
        mClient = client;
        // toSerialized makes concurrent onNext calls from different threads reach subscribers one
        // at a time.
        mAccountsSubject = BehaviorSubject.<List<Account>>create().toSerialized();
        mLoansSubject = BehaviorSubject.<List<Loan>>create().toSerialized();
        mCardsSubject = BehaviorSubject.<List<Card>>create().toSerialized();
        mDepositsSubject = BehaviorSubject.<List<Deposit>>create().toSerialized();
        mUnreadMessagesSubject = BehaviorSubject.<Integer>create().toSerialized();
        mUnreadBankNotificationsCount = BehaviorSubject.<Integer>create().toSerialized();
        mUnreadTransactionCount = BehaviorSubject.<Integer>create().toSerialized();
        mUnreadSecurityCount = BehaviorSubject.<Integer>create().toSerialized();
        mUnreadSmppCount = BehaviorSubject.<Integer>create().toSerialized();
        mCounterpartiesSubject = BehaviorSubject.<List<Counterparty>>create().toSerialized();
        mGroupsSubject = BehaviorSubject.<List<CounterpartyGroup>>create().toSerialized();
    }

    /**
     * Returns a read-only view of the stored list, so callers cannot change the cache through it;
     * an empty list stands in when nothing is loaded.
     */
    public List<Account> getAccounts() {
        List<Account> list = mAccounts.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    public List<Card> getCards() {
        List<Card> list = mCards.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    public List<Loan> getLoans() {
        List<Loan> list = mLoans.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    public List<Deposit> getDeposits() {
        List<Deposit> list = mDeposits.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    public List<Branch> getBranches() {
        List<Branch> list = mBranches.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    public List<Customer> getCustomers() {
        List<Customer> list = mCustomers.get();
        if (list == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(list);
    }

    /**
     * Unlike the product getters, this returns a new mutable ArrayList. The edit and remove
     * methods rely on that to add or remove entries before storing the list back, but the elements
     * themselves are the same objects as in the cache.
     */
    public List<Counterparty> getCountereparties() {
        List<Counterparty> cp = mCounterparties.get();
        if (cp == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(cp);
    }

    public List<CounterpartyGroup> getGroups() {
        List<CounterpartyGroup> groups = mGroups.get();
        if (groups == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(groups);
    }

    public Customer getCurrentCustomer() {
        return mCurrentCustomer.get();
    }

    /**
     * Stores the list and picks the current customer by id without emitting to any subject.
     */
    public void setCustomers(List<Customer> customers, long current) {
        updateCustomers(customers, current);
    }

    // Unread Messages
    public void updateUnreadMessages(int value) {
        mUnreadMessagesSubject.onNext(value);
    }

    public Observable<Integer> getUnreadMessagesObservable() {
        return mUnreadMessagesSubject.asObservable();
    }

    // Unread Bank Notifications
    public void updateUnreadBankNotifications(int value) {
        // The value is stored before it is emitted, so a subscriber that calls the getter on
        // receipt sees the same number.
        unreadBankNotificationsCount.set(value);
        mUnreadBankNotificationsCount.onNext(value);
    }

    public Integer getUnreadBankNotifications() {
        return unreadBankNotificationsCount.get();
    }

    /**
     * Unlike unreadMessages(), this stream does not filter nulls, so subscribers receive the null
     * that clearData emits; the other unread streams below behave the same way.
     */
    public Observable<Integer> getUnreadBankNotificationsObservable() {
        return mUnreadBankNotificationsCount.asObservable();
    }

    // Unread Transaction
    public void updateUnreadTransaction(int value) {
        unreadTransactionCount.set(value);
        mUnreadTransactionCount.onNext(value);
    }

    public Integer getUnreadTransaction() {
        return unreadTransactionCount.get();
    }

    public Observable<Integer> getUnreadTransactionObservable() {
        return mUnreadTransactionCount.asObservable();
    }

    // Unread Security
    public void updateUnreadSecurity(int value) {
        unreadSecurityCount.set(value);
        mUnreadSecurityCount.onNext(value);
    }

    public Integer getUnreadSecurity() {
        return unreadSecurityCount.get();
    }

    public Observable<Integer> getUnreadSecurityObservable() {
        return mUnreadSecurityCount.asObservable();
    }

    // Unread SMPP
    public void updateUnreadSmpp(int value) {
        unreadSmppCount.set(value);
        mUnreadSmppCount.onNext(value);
    }

    public Integer getUnreadSmpp() {
        return unreadSmppCount.get();
    }

    public Observable<Integer> getUnreadSmppObservable() {
        return mUnreadSmppCount.asObservable();
    }

    public String getMenuRole() {
        return menuRole.get();
    }

    public void setMenuRole(String value) {
        menuRole.set(value);
    }

    public String getPrevLastLoginTime() {
        return prevLastLoginTime.get();
    }

    public void setPrevLastLoginTime(String value) {
        prevLastLoginTime.set(value);
    }

    /**
     * True when another account with a different number allows outgoing payments, has the same
     * currency and has enough available balance: above 0 for a "physical" customer, 0 or more for
     * anyone else. For example, a second account in the same currency with balance 0 counts only
     * for a non-physical customer. A current customer must be set, since its type is read; with no
     * accounts loaded the answer is false.
     */
    public boolean hasPositiveBalanceAccounts(Account account) {
        List<Account> accounts = this.mAccounts.get();
        if (accounts == null) {
            return false;
        }
        boolean isIndividual = "physical".equals(getCurrentCustomer().type);
        for (Account other : accounts) {
            if (!other.number.equals(account.number) && other.allowOutPayments && other.currency.equals(account.currency) && ((isIndividual && other.availableBalance > 0) || (!isIndividual && other.availableBalance >= 0))) {
                return true;
            }
        }
        return false;
    }

    public Observable<ProductsResponse> loadProducts(boolean skipCache) {
        // The single skipCache flag is passed for all four product kinds.
        return mClient.products(skipCache, skipCache, skipCache, skipCache)
                .doOnNext(r -> {
                    // The accounts go through the same open-state filter as loadAccounts; blocking
                    // is immediate here because just() emits and completes synchronously.
                    updateAccounts(Observable.just(r.accounts).compose(mAccountsFilter).toBlocking().first());
                    updateCards(r.cards);
                    updateLoans(r.loans);
                    updateDeposits(r.deposits);
                })
                .map(r -> {
                    // The response's lists are replaced with the stored ones, so callers get the
                    // filtered accounts and an empty list wherever the server sent null.
                    r.accounts = mAccounts.get();
                    r.cards = mCards.get();
                    r.deposits = mDeposits.get();
                    r.loans = mLoans.get();
                    return r;
                });
    }

    public Observable<List<CounterpartyGroup>> loadGroups() {
        return mClient.counterpartyGroups().doOnNext(this::updateGroups);
    }

    public Observable<List<Counterparty>> loadCounterparties(String id, boolean skipCache) {
        return mClient.counterparties(id, skipCache).doOnNext(this::updateCounterparties);
    }

    public Observable<List<Account>> loadAccounts(boolean details, boolean skipCache) {
        // The filter runs before caching, so the cache and the accounts() stream only ever hold
        // open accounts.
        return mClient.accounts(details, skipCache).compose(mAccountsFilter).doOnNext(this::updateAccounts);
    }

    public Observable<List<Loan>> loadLoans(boolean skipCache) {
        return mClient.loans(skipCache).doOnNext(this::updateLoans);
    }

    public Observable<List<Card>> loadCards() {
        return mClient.cards().doOnNext(this::updateCards);
    }

    public Observable<List<Deposit>> loadDeposits(boolean skipCache) {
        return mClient.deposits(skipCache).doOnNext(this::updateDeposits);
    }

    public Observable<List<Branch>> loadBranches() {
        // Branches are stored as returned, with no empty-list substitution and no subject; a null
        // result leaves the cache null, so getOrLoadBranches will fetch again.
        return mClient.branches().doOnNext(branches -> mBranches.set(branches));
    }

    public Observable<List<Customer>> loadCustomers() {
        // The customer list and the current customer's id are stored together, then only the list
        // is passed downstream.
        return mClient.availableCustomers()
                .doOnNext(customers -> updateCustomers(customers.list, customers.current))
                .map(customers -> customers.list);
    }

    /**
     * The new current customer is looked up in the cached customer list, so customers must have
     * been loaded first; an id not in the list yields null. clearData runs after the map, so the
     * new customer stays set while products, counters and counterparties are dropped.
     */
    public Observable<Customer> updateCurrentCustomer(long id) {
        return mClient.setCurrentCustomer(id, false)
                .map(it -> {
                    Customer customer = findCurrentCustomer(id);
                    mCurrentCustomer.set(customer);
                    return customer;
                })
                .doOnNext(it -> clearData());
    }

    /**
     * Only the bank message count is pushed into the subject; it is not kept in any snapshot.
     */
    public Observable<UnreadMessagesAndQuestionariesCountResponse> loadMessagesCount() {
        return mClient.unreadMessagesAndQuestionariesCount()
                .doOnNext(r -> {
                    mUnreadMessagesSubject.onNext(r.unreadBankMessagesCount);
                });
    }

    /**
     * Loads use details false and skipCache false; a cached list, even an empty one, is returned
     * without a request.
     */
    public Observable<List<Account>> getOrLoadAccounts() {
        List<Account> accounts = mAccounts.get();
        if (accounts == null) {
            return loadAccounts(false, false);
        }
        return Observable.just(accounts);
    }

    public Observable<List<Card>> getOrLoadCards() {
        List<Card> cards = mCards.get();
        if (cards == null) {
            return loadCards();
        }
        return Observable.just(cards);
    }

    public Observable<List<Deposit>> getOrLoadDeposits() {
        List<Deposit> deposits = mDeposits.get();
        if (deposits == null) {
            return loadDeposits(false);
        }
        return Observable.just(deposits);
    }

    public Observable<List<Loan>> getOrLoadLoans() {
        List<Loan> loans = mLoans.get();
        if (loans == null) {
            return loadLoans(false);
        }
        return Observable.just(loans);
    }

    public Observable<List<Branch>> getOrLoadBranches() {
        List<Branch> branches = mBranches.get();
        if (branches == null) {
            return loadBranches();
        }
        return Observable.just(branches);
    }

    public Observable<List<Customer>> getOrLoadCustomers() {
        List<Customer> customers = mCustomers.get();
        if (customers == null) {
            return loadCustomers();
        }
        return Observable.just(customers);
    }

    public Observable<List<Account>> accounts() {
        // Drops the null that clearData emits, so subscribers see only loaded lists.
        return mAccountsSubject.asObservable().filter(v -> v != null);
    }

    public Observable<List<Loan>> loans() {
        return mLoansSubject.asObservable().filter(v -> v != null);
    }

    public Observable<List<Deposit>> deposits() {
        return mDepositsSubject.asObservable().filter(v -> v != null);
    }

    public Observable<List<Card>> cards() {
        return mCardsSubject.asObservable().filter(v -> v != null);
    }

    public Observable<Integer> unreadMessages() {
        return mUnreadMessagesSubject.asObservable().filter(i -> i != null);
    }

    public Observable<List<Counterparty>> counterparties() {
        return mCounterpartiesSubject.asObservable().filter(c -> c != null);
    }

    public Observable<List<CounterpartyGroup>> counterpartyGroups() {
        return mGroupsSubject.asObservable().filter(g -> g != null);
    }

    /**
     * Works on a copy of the groups. A group with the same id gets its name and description
     * overwritten in place, otherwise the changed group is appended; the copy is then stored and
     * emitted. changed.id must be non-null because equals is called on it.
     */
    public void editGroup(CounterpartyGroup changed) {
        List<CounterpartyGroup> groups;
        groups = getGroups();
        CounterpartyGroup group = I.of(groups).first(g -> changed.id.equals(g.id));

        if (group != null) {
            group.name = changed.name;
            group.description = changed.description;
        } else {
            groups.add(changed);
        }
        updateGroups(groups);
    }

    /**
     * Same flow as editGroup: a counterparty with the same id has its fields overwritten in place,
     * otherwise the new one is appended before the list is stored and emitted.
     */
    public void editCounterparty(Counterparty changed) {
        List<Counterparty> counterparties;
        counterparties = getCountereparties();
        Counterparty counterparty = I.of(counterparties).first(cp -> changed.id.equals(cp.id));

        if (counterparty != null) {
            counterparty.name = changed.name;
            counterparty.account = changed.account;
            counterparty.notificationContacts = changed.notificationContacts;
            counterparty.inn = changed.inn;
            counterparty.group = changed.group;
            counterparty.shortName = changed.shortName;
            counterparty.external = changed.external;
            counterparty.kpp = changed.kpp;
            counterparty.type = changed.type;
        } else {
            counterparties.add(changed);
        }

        updateCounterparties(counterparties);
    }

    /**
     * An unknown id returns early, so nothing is stored or emitted.
     */
    public void removeGroup(String groupId) {
        List<CounterpartyGroup> groups;
        groups = getGroups();
        CounterpartyGroup group = I.of(groups).first(g -> groupId.equals(g.id));
        if (group == null) {
            return;
        }
        groups.remove(group);
        updateGroups(groups);
    }

    public void removeCounterparty(String cpId) {
        List<Counterparty> counterparties;
        counterparties = getCountereparties();
        Counterparty counterparty = I.of(counterparties).first(c -> cpId.equals(c.id));

        if (counterparty == null) {
            return;
        }
        counterparties.remove(counterparty);
        updateCounterparties(counterparties);
    }

    // Exposed state

    public Boolean canChangeConfirmationMethod() {
        return canChangeConfirmationMethod.get();
    }

    public void setCanChangeConfirmationMethod(Boolean value) {
        canChangeConfirmationMethod.set(value);
    }

    /**
     * A null result is stored as an empty list, so the getOrLoad methods treat it as loaded and do
     * not fetch again; subscribers receive the read-only view.
     */
    private void updateDeposits(List<Deposit> deposits) {
        if (deposits != null) {
            mDeposits.set(deposits);
        } else {
            mDeposits.set(Collections.emptyList());
        }
        mDepositsSubject.onNext(getDeposits());
    }

    private void updateLoans(List<Loan> loans) {
        if (loans != null) {
            mLoans.set(loans);
        } else {
            mLoans.set(Collections.emptyList());
        }
        mLoansSubject.onNext(getLoans());
    }

    private void updateAccounts(List<Account> accounts) {
        if (accounts != null) {
            mAccounts.set(accounts);
        } else {
            mAccounts.set(Collections.emptyList());
        }
        mAccountsSubject.onNext(getAccounts());
    }

    private void updateCards(List<Card> cards) {
        if (cards != null) {
            mCards.set(cards);
        } else {
            mCards.set(Collections.emptyList());
        }
        mCardsSubject.onNext(getCards());
    }

    /**
     * The list is set before the lookup because findCurrentCustomer reads the stored list; the
     * current customer becomes null if the id is absent.
     */
    private void updateCustomers(List<Customer> customers, long current) {
        if (customers != null) {
            mCustomers.set(customers);
        } else {
            mCustomers.set(Collections.emptyList());
        }
        mCurrentCustomer.set(findCurrentCustomer(current));
    }

    /**
     * Linear scan by numeric id; returns the first match or null.
     */
    private Customer findCurrentCustomer(long id) {
        List<Customer> list = mCustomers.get();
        for (int i = 0, size = list.size(); i < size; ++i) {
            Customer customer = list.get(i);
            if (customer.id == id) {
                return customer;
            }
        }
        return null;
    }

    private void updateGroups(List<CounterpartyGroup> list) {
        if (list != null) {
            mGroups.set(list);
        } else {
            mGroups.set(Collections.emptyList());
        }
        mGroupsSubject.onNext(getGroups());
    }

    private void updateCounterparties(List<Counterparty> list) {
        if (list != null) {
            mCounterparties.set(list);
        } else {
            mCounterparties.set(Collections.emptyList());
        }
        // Subscribers receive a copy, so changing it does not alter the cache.
        mCounterpartiesSubject.onNext(getCountereparties());
    }

    /**
     * Branches, customers, the current customer, menu role, last login time and the confirmation
     * flag are kept; everything product- and counterparty-related is reset.
     */
    private void clearData() {
        mAccounts.set(null);
        mCards.set(null);
        mDeposits.set(null);
        mLoans.set(null);
        // Counters go back to 0 while their subjects receive null, so the getters and the streams
        // differ until the next update.
        unreadBankNotificationsCount.set(0);
        unreadTransactionCount.set(0);
        unreadSecurityCount.set(0);
        unreadSmppCount.set(0);
        mGroups.set(null);
        mCounterparties.set(null);
        
        // Every subject is given null so late subscribers do not replay the previous customer's
        // data.
        mGroupsSubject.onNext(null);
        mCounterpartiesSubject.onNext(null);
        mAccountsSubject.onNext(null);
        mLoansSubject.onNext(null);
        mCardsSubject.onNext(null);
        mDepositsSubject.onNext(null);
        mUnreadMessagesSubject.onNext(null);
        mUnreadBankNotificationsCount.onNext(null);
        mUnreadTransactionCount.onNext(null);
        mUnreadSecurityCount.onNext(null);
        mUnreadSmppCount.onNext(null);
    }
}
