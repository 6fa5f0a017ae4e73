/*
 * Shows a form for creating or editing a counterparty group and saves it through the API.
 * getTemplate loads nothing. It builds the model at once, from the given group or, when that is
 * null, from the saved state. createDocument checks the fields and only then calls save. save
 * sends the group, writes the returned id into it, updates DataManager and reports the saved group
 * to the fragment.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.ui.counterparties.models.CounterpatyGroupModel;
import ru.cytanex.android.ui.fragments.TCounterpartyGroupFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.CounterpartyGroup;

import rx.android.schedulers.AndroidSchedulers;

public class TCounterpartyGroupPresenter extends TAbstractTemplatePresenter<TCounterpartyGroupFragment, CounterpartyGroup> {

    private CounterpatyGroupModel mModel;

    @Inject
    public TCounterpartyGroupPresenter(IsFrontApi client, DataManager dataManager, SharedPrefs prefs) {
        super(client, dataManager, prefs);
    }

    @Override
    public boolean proceedConfirmationRequired() {
        return false;
    }

    @Override
    public void getTemplate(CounterpartyGroup group, Bundle savedInstanceState) {
        TCounterpartyGroupFragment view = getView();
        if(view != null) {
            // Nothing is loaded here, so any progress indicator is hidden before the model is
            // built.
            view.hideProgress();
            createModel(group, savedInstanceState);
        }
    }

    private void createModel(CounterpartyGroup group, Bundle savedInstanceState) {
        TCounterpartyGroupFragment view = getView();
        // A given group takes priority; savedInstanceState is used only when the group is null.
        if(group != null)
            mModel = CounterpatyGroupModel.create(view.getContext(), mClient, group);
        else
            mModel = CounterpatyGroupModel.create(view.getContext(), mClient, savedInstanceState);
        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public void createDocument() {
        // Nothing is sent when validation fails.
        if(!getModel().validateFields()) return;
        save();
    }

    public void save() {
        showProgress();
        CounterpartyGroup obj = mModel.getPaymentObject();
        addSubscription(
                mClient.saveCounterpartyGroup(obj)
                        .compose(getTransformer())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            TCounterpartyGroupFragment view = getView();
                            // The returned id is written into the same object before it is cached,
                            // so DataManager and the fragment both see it. The cache is updated
                            // even if the view is already gone.
                            obj.id = result;
                            mDataManager.editGroup(obj);
                            if(view != null){
                                view.hideProgress();
                                view.saved(obj);
                            }
                        }, getErrorHandler())
        );
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }
}
