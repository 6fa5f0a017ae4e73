/*
 * Loads exchange rates and reports the raw list to the view. It then groups the rates by currency
 * pair into RateContainers, each holding one cb, buy and sell rate, and sorts pairs involving RUB
 * first. getAccountsAndRates first chooses the rate source. For a customer, it loads the accounts
 * and asks for customer rates only when they span two or more currencies; otherwise it uses the
 * general rates and switches the view to cb mode.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Rate;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RatesPresenter extends Presenter<RatesFragment> {

    private final DataManager dataManager;
    private IsFrontApi mClient;

    public static class RateContainer {
        public String from;
        public String to;

        public Rate rateCb;
        public Rate rateBuy;
        public Rate rateSell;

        /**
         * Overwrites from/to and the slot matching the type, so a later rate of the same type
         * replaces an earlier one; any other type is ignored but still sets the pair.
         */
        public void add(Rate rate) {
            from = rate.from;
            to = rate.to;

            switch (rate.type) {
                case "cb": {
                    rateCb = rate;
                    break;
                }
                case "buy": {
                    rateBuy = rate;
                    break;
                }
                case "sell": {
                    rateSell = rate;
                    break;
                }
            }
        }
    }

    public RatesPresenter(IsFrontApi client, DataManager dataManager) {
        this.mClient = client;
        this.dataManager = dataManager;
    }

    /**
     * Загружаем курсы валют
     */
    public void getRates(final String type, final String dateStart, final String dateEnd, final boolean isForCustomer) {

        Subscription getRatesRx = (isForCustomer == true ?
                mClient.getRatesForCustomer(type, dateStart, dateEnd, false) :
                mClient.getRates(type, dateStart, dateEnd))
                .doOnNext(response -> {
                    // This runs before observeOn, so the raw list reaches the view on whatever
                    // thread the source emits on, ahead of the grouped result.
                    RatesFragment view = getView();
                    if (view != null) {
                        view.onReceiveRates(response);
                    }
                })
                .map(response -> {

                    Map<String, RateContainer> tabs = new HashMap<>(0);

                    List<Rate> group = new ArrayList<>(response);

                    // Orders by pair key, then by rangemax descending, then by rangemin
                    // descending. Because add keeps the last rate of each type, each slot ends
                    // with the smallest range. For example, USDRUB buy rates with rangemax 1000
                    // and 100 sort as 1000, 100, leaving the 100 one.
                    Collections.sort(group, (aa, bb) -> {
                        String keyA = aa.from + aa.to;
                        String keyB = bb.from + bb.to;

                        int byKey = keyA.compareTo(keyB);
                        if (byKey != 0) return byKey;

                        int byMax = Double.compare(bb.rangemax, aa.rangemax);
                        if (byMax != 0) return byMax;

                        return Double.compare(bb.rangemin, aa.rangemin);
                    });

                    for(Rate rate : group) {
                        // The key is the plain concatenation of both codes, e.g. USD and RUB give
                        // USDRUB. Containers later come out in HashMap order, which is
                        // unspecified.
                        String key = rate.from + rate.to;
                        RateContainer rateContainer;

                        if(tabs.containsKey(key)) {
                            rateContainer = tabs.get(key);
                        }else {
                            rateContainer = new RateContainer();
                            tabs.put(key, rateContainer);
                        }

                        rateContainer.add(rate);
                    }

                    return tabs.values().toArray(new RateContainer[tabs.size()]);
                })
                .map(rateContainers -> {
                    // Arrays.sort on objects is stable, so RUB pairs move to the front while each
                    // side keeps its previous relative order.
                    Arrays.sort(rateContainers, (a, b) -> {
                        boolean aIsRub = "RUB".equals(a.from) || "RUB".equals(a.to);
                        boolean bIsRub = "RUB".equals(b.from) || "RUB".equals(b.to);

                        if(aIsRub == bIsRub) return 0;
                        if(aIsRub) return -1;
                        else return 1;
                    });
                    return rateContainers;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rateContainers -> {
                    RatesFragment view = getView();
                    if (view != null) {
                        hideProgress();
                        view.onReceiveResult(rateContainers);
                    }
                }, getErrorHandler());

        addSubscription(getRatesRx);
    }

    public void getAccountsAndRates(final String type, final String dateStart, final String dateEnd, final boolean isForCustomer) {
        showProgress();
        if (isForCustomer) {
            DataManager dataManager = this.dataManager;
            Observable<List<Account>> listObservable = dataManager
                    .getOrLoadAccounts()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(accounts -> {
                        // This map runs after observeOn(mainThread), so the view receives the
                        // currency set on the main thread.
                        HashSet<String> strings = new HashSet<>();
                        for (Account a : accounts) {
                            strings.add(a.currency);
                        }

                        // Fewer than two distinct currencies, including no accounts at all, yield
                        // an empty list that signals general rates. For example, two RUB accounts
                        // give a set of size 1.
                        if (strings.size() <= 1) {
                            return new ArrayList<>();
                        } else {
                            RatesFragment view = getView();
                            if (view != null) {
                                view.onReceiveCurrencies(strings);
                            }
                            return accounts;
                        }
                    });

            addSubscription(listObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(accounts -> {
                RatesFragment view = getView();
                if (view == null) {
                    return;
                }
                if (accounts.isEmpty()) {
                    view.setIsCbRates(true);
                }

                // Uses the view's mType rather than the type argument. A non-empty list requests
                // customer rates; an empty one requests general rates after cb mode has been set.
                getRates(view.mType, dateStart, dateEnd, !accounts.isEmpty());
            }, getErrorHandler()));

        } else {
            getRates(type, dateStart, dateEnd, false);
        }

    }
}
