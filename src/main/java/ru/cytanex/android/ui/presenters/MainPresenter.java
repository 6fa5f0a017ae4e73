package ru.cytanex.android.ui.presenters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.gcm.HkdfUtils;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthDialog;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Branch;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Customer;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.apijson.JsonApi;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;
import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;
import ru.weldavel.push.PushApiClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Presenter of the main screen: push registration, PIN and fingerprint flags, drawer badges,
 * opening a payment form to repeat a payment, and signing in demo mode.
 */
public class MainPresenter extends Presenter<MainActivity> {

    /** HKDF info of the push key derived for this device. */
    private static final String PUSH_KEY_INFO = "push";
    /** Demo documents are signed with the demo code, as the demo login is. */
    private static final String DEMO_CODE = "123456";
    /** How many notifications of each kind are looked at for the unread badge. */
    private static final int NOTIFICATIONS_PAGE = 100;

    private final IsFrontApi mClient;
    private final SharedPrefs mPrefs;
    private final DataManager mDataManager;
    private final FingerprintAuthHelper mFingerHelper;
    private final GcmClient mGcmClient;
    private final PushApiClient mPushApiClient;
    private final EncryptedStore mStore;
    private final JsonApi mJsonApi;

    public MainPresenter(IsFrontApi client, SharedPrefs prefs, DataManager dataManager,
                         FingerprintAuthHelper fingerHelper, GcmClient gcmClient,
                         PushApiClient pushApiClient, EncryptedStore store, JsonApi jsonApi) {
        mClient = client;
        mPrefs = prefs;
        mDataManager = dataManager;
        mFingerHelper = fingerHelper;
        mGcmClient = gcmClient;
        mPushApiClient = pushApiClient;
        mStore = store;
        mJsonApi = jsonApi;
    }

    //region Push registration

    /**
     * Registers this device with the push server: its push token and a fresh key derived with HKDF,
     * which later answers the server's challenges. The key (hex) and the device hash id the server
     * gives back go to EncryptedStore, where the push receiver reads them. A device already
     * registered with the same token and keys is not registered again. The stored push token marks
     * the registration; SplashScreenPresenter drops it when the registration must be renewed.
     */
    public void pushRegistration() {
        final String registeredToken = mPrefs.getPushToken();
        final boolean isFirst = registeredToken == null;
        addSubscription(mGcmClient.getToken(true)
                .flatMap(token -> {
                    if (!isFirst && registeredToken.equals(token)
                            && mStore.getKeyHex() != null && mStore.getKeyHash() != null) {
                        return Observable.just(false);
                    }
                    byte[] seed = new byte[32];
                    new SecureRandom().nextBytes(seed);
                    final String keyHex = toHex(HkdfUtils.getDerivedKey(seed, PUSH_KEY_INFO));
                    PushApiClient.DeviceType type = PushApiClient.DeviceType.valueOf(mGcmClient.getDeviceType());
                    return mPushApiClient.register(mClient.getSessionId(), token, type, keyHex)
                            .toObservable()
                            .map(deviceHashId -> {
                                mStore.storeKeyHex(keyHex);
                                mStore.storeKeyHash(deviceHashId);
                                mPrefs.putPushToken(token);
                                return isFirst;
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(first -> {
                    MainActivity view = getView();
                    if (view != null) view.onPushRegistered(first);
                }, throwable -> {
                    MainActivity view = getView();
                    if (view == null || checkForRestartApp(throwable)) return;
                    String text = getErrors(throwable).get(0).text;
                    view.onPushRegistrationError(TextUtils.isEmpty(text)
                            ? "Не удалось подключить push-уведомления" : text);
                }));
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    //endregion

    //region PIN and fingerprint

    /**
     * Whether a login has already gone through here since the last password change: the first
     * call after that returns false (the PIN is then suggested) and records the login.
     */
    public boolean isFirstSuccessAuth() {
        boolean done = mPrefs.firstSuccessAuth();
        if (!done) mPrefs.putFirstSuccessAuth(true);
        return done;
    }

    public boolean pinAuthCreated() {
        return mPrefs.pinAuth();
    }

    public boolean fingAuthCreated() {
        return mPrefs.fingAuth();
    }

    public boolean isSystemSupportFing() {
        return mFingerHelper.isFingerprintAvailable();
    }

    /** Turns fingerprint login off; MainActivity then asks for it to be enrolled again. */
    public void cleanFing() {
        mPrefs.putFingAuth(false);
    }

    public void setRecreateFlag(boolean value) {
        mPrefs.setNeedRecreate(value);
    }

    public boolean needRecreate() {
        return mPrefs.isNeededRecreate();
    }

    /**
     * As SettingsPresenter.createFing: a new mobile key is registered with the server, then sealed
     * under the fingerprint. Success turns fingerprint login on and clears the recreate flag.
     */
    public void createFing() {
        byte[] key = CryptographyHelper.getPinBytes();
        showProgress();
        addSubscription(mClient.addMobileKey(Base64.encodeToString(key, Base64.DEFAULT))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    MainActivity view = getView();
                    if (view == null) return;
                    view.hideProgress();
                    try {
                        new FingerprintAuthDialog(view, new FingerprintAuthDialog.Callbacks() {
                            @Override
                            public void onSuccess(CipherBundle cipherBundle) {
                                mPrefs.putFingAuth(true);
                                mPrefs.setNeedRecreate(false);
                            }

                            @Override
                            public void onError(boolean retry, String message) {
                                log("createFing onError " + message);
                            }
                        }).enroll(key);
                    } catch (Exception e) {
                        List<IsFrontApiError> errors = new ArrayList<>();
                        errors.add(new IsFrontApiError("Ошибка регистрации"));
                        view.onReceiveError(errors);
                    }
                }, getErrorHandler()));
    }

    //endregion

    //region Roles

    /** Payments are open to customers whose mp product is "2" (as in AccountOperationsPresenter). */
    public boolean isPaymentsAvailable() {
        Customer customer = mDataManager.getCurrentCustomer();
        return customer != null && customer.relation != null && customer.relation.products != null
                && "2".equals(customer.relation.products.mp);
    }

    public boolean isManager() {
        return DataManager.ROLE_MANAGER.equalsIgnoreCase(mDataManager.getMenuRole());
    }

    //endregion

    //region Drawer badges

    public void subscribeForUnreadMessages() {
        addSubscription(mDataManager.getUnreadMessagesObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    MainActivity view = getView();
                    if (view != null) view.onUpdateMessagesCount(count == null ? 0 : count);
                }, getErrorHandler()));
    }

    /** A failed count leaves the badge as it was. */
    public void updateUnreadMessagesCount() {
        addSubscription(mDataManager.loadMessagesCount()
                .subscribe(r -> {
                }, throwable -> log("updateUnreadMessagesCount: %s", throwable)));
    }

    /** The badge shows the unread customer, security and SMPP notifications together; a cleared count is 0. */
    public void subscribeForUnreadNotifications() {
        addSubscription(Observable.combineLatest(
                mDataManager.getUnreadTransactionObservable(),
                mDataManager.getUnreadSecurityObservable(),
                mDataManager.getUnreadSmppObservable(),
                (transaction, security, smpp) -> (transaction == null ? 0 : transaction)
                        + (security == null ? 0 : security) + (smpp == null ? 0 : smpp))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    MainActivity view = getView();
                    if (view != null) view.onUpdateNotificationsCount(count);
                }, getErrorHandler()));
    }

    /** Counts the unread notifications of each kind; a failed count leaves the badge as it was. */
    public void updateUnreadNotificationsCount() {
        addSubscription(Observable.zip(unread("customer"), unread("user"), unread("smpp"),
                (customer, user, smpp) -> {
                    mDataManager.updateUnreadTransaction(customer);
                    mDataManager.updateUnreadSecurity(user);
                    mDataManager.updateUnreadSmpp(smpp);
                    return customer + user + smpp;
                })
                .subscribe(total -> {
                }, throwable -> log("updateUnreadNotificationsCount: %s", throwable)));
    }

    private Observable<Integer> unread(String type) {
        return mJsonApi.notifications(type, NOTIFICATIONS_PAGE, 0).toObservable().map(items -> {
            int count = 0;
            if (items != null) {
                for (NotificationItem item : items) {
                    if (item.unread) count++;
                }
            }
            return count;
        });
    }

    //endregion

    //region Payments

    /**
     * Opens the payment form that fits the payment, filled from it: currency exchange, budget
     * (it has tax details), a transfer between own accounts or cards, an intra-bank transfer (the
     * payee's BIC is one of the bank's branches) or a transfer to another bank. With
     * closeParentFragment the screen the payment was repeated from is closed first.
     */
    public void repeatPayment(Payment payment, Bundle bundle, boolean closeParentFragment) {
        if (payment instanceof CurrencyExchangePayment) {
            deliverForm(TCurrencyTransferFragment.newInstance(payment, bundle), closeParentFragment);
            return;
        }
        if (payment.taxInfo != null) {
            deliverForm(TBudgetTransferFragment.newInstance(payment, bundle), closeParentFragment);
            return;
        }
        showProgress();
        addSubscription(Observable.zip(mDataManager.getOrLoadAccounts(), mDataManager.getOrLoadCards(),
                mDataManager.getOrLoadBranches(), (accounts, cards, branches) -> {
                    if (isOwnTransfer(payment, accounts, cards)) {
                        return (Fragment) TSelfTransferFragment.newInstance(payment, bundle);
                    }
                    if (isInternal(payment, branches)) {
                        return (Fragment) TInternalTransferFragment.newInstance(payment, bundle);
                    }
                    return (Fragment) TBankTransferFragment.newInstance(payment, bundle);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fragment -> {
                    hideProgress();
                    deliverForm(fragment, closeParentFragment);
                }, getErrorHandler()));
    }

    private void deliverForm(Fragment fragment, boolean closeParentFragment) {
        MainActivity view = getView();
        if (view == null) return;
        if (closeParentFragment) {
            view.getSupportFragmentManager().popBackStackImmediate();
        }
        view.onReceiveRepeatPaymentFragment(fragment);
    }

    private static boolean isOwnTransfer(Payment payment, List<Account> accounts, List<Card> cards) {
        if ("transfer".equals(payment.paymentOperationType)) return true;
        if (payment.payee == null) return false;
        if (payment.payee.account != null && payment.payee.account.number != null && accounts != null) {
            for (Account a : accounts) {
                if (payment.payee.account.number.equals(a.number)) return true;
            }
        }
        if (payment.payee.card != null && payment.payee.card.id != null && cards != null) {
            for (Card c : cards) {
                if (payment.payee.card.id.equals(c.id)) return true;
            }
        }
        return false;
    }

    private static boolean isInternal(Payment payment, List<Branch> branches) {
        if (payment.payee == null || payment.payee.account == null || payment.payee.account.bank == null
                || payment.payee.account.bank.bic == null || branches == null) {
            return false;
        }
        for (Branch b : branches) {
            if (payment.payee.account.bank.bic.equals(b.bic)) return true;
        }
        return false;
    }

    /**
     * In demo mode a document is signed at once with the demo code instead of on the sign screen
     * (MainActivity passes the document id, its type and the sign method). Ends with
     * onDemoPaymentSuccess(type), which navigates as after a real signature.
     */
    public void demoSignOperation(String documentId, String documentType, String signType) {
        showProgress();
        SignDocumentRequest request = new SignDocumentRequest();
        request.document = new Document(documentId, documentType);
        request.signature = new Signature(signType, documentType);
        request.signature.text = DEMO_CODE;
        addSubscription(mClient.preSignDocument(documentId, documentType, signType)
                .flatMap(pre -> mClient.signDocument(request)
                        .delay(1, TimeUnit.SECONDS)
                        .repeat()
                        .takeUntil(response -> !response.retry)
                        .filter(response -> !response.retry))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    MainActivity view = getView();
                    if (view != null) {
                        view.hideProgress();
                        view.onDemoPaymentSuccess(documentType);
                    }
                }, getErrorHandler()));
    }

    //endregion
}
