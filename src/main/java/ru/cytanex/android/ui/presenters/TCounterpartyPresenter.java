/*
 * Shows a form for creating or editing a counterparty that includes a choice list of counterparty
 * groups. getTemplate loads the groups from DataManager, turns each one into an item with its id
 * and name, and builds the model on the main thread. createDocument checks the fields and then
 * calls save. save sends the counterparty, writes the returned id into it, updates DataManager and
 * reports the saved counterparty to the fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.counterparties.models.CounterpatyModel;
import ru.cytanex.android.ui.fragments.TCounterpartyFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.TemplateControl;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TCounterpartyPresenter extends TAbstractTemplatePresenter<TCounterpartyFragment, Counterparty> {

    private CounterpatyModel mModel;

    @Inject
    public TCounterpartyPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public boolean proceedConfirmationRequired() {
        return false;
    }

    @Override
    public void getTemplate(Counterparty cp, Bundle savedInstanceState) {
        TCounterpartyFragment view = getView();
        // The view is checked once here; if it is null, the groups are not loaded at all. The
        // subscriber reuses this captured view for hideProgress.
        if(view != null) {
            addSubscription(mDataManager.loadGroups()
                    .flatMapIterable(o -> o)
                    .map(g -> new TemplateControl.Item(g.id, g.name))
                    .toList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(grps -> {
                        createModel(cp, grps, savedInstanceState);
                        view.hideProgress();
                    }, getErrorHandler()));
        }
    }

    private void createModel(Counterparty cp, List<TemplateControl.Item> cgroups, Bundle savedInstanceState) {
        TCounterpartyFragment view = getView();
        // Returns without building a model if the view has detached since the groups were
        // requested.
        if(view == null) return;
        // A given counterparty is edited; otherwise the model is built from the groups and the
        // saved state alone.
        if(cp != null)
            mModel = CounterpatyModel.create(view.getContext(), mClient, cgroups, cp, savedInstanceState);
        else
            mModel = CounterpatyModel.create(view.getContext(), mClient, cgroups, savedInstanceState);
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        if(!getModel().validateFields()) return;
        save();
    }

    public void save() {
        showProgress();
        Counterparty obj = mModel.getPaymentObject();
        addSubscription(mClient.saveCounterparty(obj)
                .compose(getTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The server's id is written into the object before it is cached, so
                    // DataManager holds the saved id.
                    obj.id = result;
                    mDataManager.editCounterparty(obj);
                    TCounterpartyFragment view = getView();
                    if(view != null) {
                        view.hideProgress();
                        view.saved(obj);
                    }
                }, getErrorHandler()));
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }
}
