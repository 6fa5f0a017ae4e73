/*
 * Fetches payment templates matching a search string, sorts them by name ignoring case, and hands
 * the list to MyTemplatesFragment, or reports an empty result.
 */
package ru.cytanex.android.ui.presenters;

import java.util.ArrayList;

import ru.cytanex.android.ui.fragments.MyTemplatesFragment;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Template;

import rx.android.schedulers.AndroidSchedulers;

public class MyPaymentsPresenter extends Presenter<MyTemplatesFragment> {
    private final IsFrontApi mClient;

    public MyPaymentsPresenter(IsFrontApi client) {
        mClient = client;
    }

    public void loadTemplates(String search) {
        showProgress();
        // A null templates field becomes an empty list. Flattening, sorting and collect produce
        // one ArrayList, so names "beta" and "Alpha" arrive as Alpha, beta.
        addSubscription(mClient.paymentTemplates(search).map((result) -> (result.templates != null) ? result.templates : new ArrayList<Template>())
                .flatMapIterable((l) -> l)
                .sorted((f, s) -> f.name.compareToIgnoreCase(s.name))
                .collect(ArrayList<Template>::new, ArrayList::add)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    MyTemplatesFragment view = getView();
                    if (view != null) {
                        view.hideProgress();
                        // An empty result, including one that came from a null templates field,
                        // goes to onReceiveEmpty instead of onReceiveResult.
                        if (result == null || result.isEmpty()) {
                            view.onReceiveEmpty();
                        } else {
                            view.onReceiveResult(result);
                        }
                    }
                }, getErrorHandler()));
    }

}
