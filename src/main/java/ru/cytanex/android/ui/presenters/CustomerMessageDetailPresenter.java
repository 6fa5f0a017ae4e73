/*
 * Adds a sign-type lookup to the shared message detail presenter for customer messages. The API
 * client goes to the base class, and SharedPrefs is kept so that getSignType reads the stored
 * value on each call.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.CustomerMessageDetailFragment;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;

/**
 * Представитель для {@link CustomerMessageDetailFragment}
 */
public class CustomerMessageDetailPresenter extends AbstractMessageDetailPresenter<CustomerMessageDetailFragment> {

    private final SharedPrefs sharedPrefs;

    @Inject
    public CustomerMessageDetailPresenter(final IsFrontApi client, final SharedPrefs sharedPrefs) {
        super(client);
        this.sharedPrefs = sharedPrefs;
    }

    public String getSignType() {
        return this.sharedPrefs.getSignType();
    }
}
