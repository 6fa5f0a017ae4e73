/*
 * Presents the callback screen: it forwards unread message counts from the DataManager to the
 * fragment on the main thread and reads the call-center phone from SharedPrefs.
 */
package ru.cytanex.android.ui.presenters;

import javax.inject.Inject;

import ru.cytanex.android.ui.fragments.CallbackFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.SharedPrefs;

import rx.android.schedulers.AndroidSchedulers;

public class CallbackFragmentPresenter extends Presenter<CallbackFragment> {
    private final DataManager mDataManager;
    private final SharedPrefs mSharedPrefs;

    @Inject
    public CallbackFragmentPresenter(DataManager dataManager, SharedPrefs sharedPrefs) {
        mDataManager = dataManager;
        mSharedPrefs = sharedPrefs;
    }

    /**
     * Every count emitted while the subscription lasts is passed on, with null shown as 0. Nothing
     * is delivered while the view is detached.
     */
    public void subscribeForUnreadMessages(){
        addSubscription(mDataManager.getUnreadMessagesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(unreadMessages -> {
                    CallbackFragment view = getView();
                    if (view  != null){
                        view.onUpdateMessagesCount(unreadMessages==null ? 0 : unreadMessages);
                    }
                }, getErrorHandler())
        );
    }

    public String getCallCenterPhone(){
        return mSharedPrefs.getCallCenterPhone();
    }
}
