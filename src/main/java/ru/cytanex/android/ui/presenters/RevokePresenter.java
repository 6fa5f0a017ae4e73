/*
 * Presents the template for revoking a payment. getTemplate builds a RevokeModel from the payment
 * using the base class's client and gives its layout to the view; getModel exposes that model
 * afterwards. Creating a document does nothing here.
 */
package ru.cytanex.android.ui.presenters;

import android.os.Bundle;

import javax.inject.Inject;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.models.RevokeModel;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.Payment;

public class RevokePresenter extends TAbstractTemplatePresenter<RevokeFragment, Payment> {

    private RevokeModel mModel;

    @Inject
    public RevokePresenter(
            IsFrontApi client,
            DataManager dataManager,
            SharedPrefs sharedPrefs) {
        super(client, dataManager, sharedPrefs);
    }


    @Override
    public void createDocument() {

    }

    @Override
    public void getTemplate(Payment data, Bundle bundle) {
        RevokeFragment view = getView();
        // createModel reads the view again without its own check, so it is called only after this
        // check passes.
        if (view != null) {
            createModel(data, bundle);
            view.hideProgress();
        }
    }

    private void createModel(Payment data, Bundle restoredState) {
        RevokeFragment view = getView();
        // With null data the previously built model is reused; the restored state is not read.
        if (data != null) {
            mModel = RevokeModel.create(view.getContext(), mClient, data);
        }

        view.onReceiveTemplateLayout(mModel.getLayout());
    }

    @Override
    public TemplateModel getModel() {
        return mModel;
    }

}
