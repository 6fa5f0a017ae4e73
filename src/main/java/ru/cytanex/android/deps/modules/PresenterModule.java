/*
 * Builds the screen presenters for the Dagger graph. Each @Provides method lists the collaborators
 * a presenter needs as parameters. Dagger resolves those parameters from other bindings by type,
 * and the method passes them straight into the presenter's constructor. The class keeps no state,
 * so each method is a single construction step. Factory classes such as
 * PresenterModule_FaqPresenterFactory call these methods on a module instance and reject a null
 * result. Dagger keys each binding on the return type, not the method name, so a second method
 * returning the same presenter type would be a duplicate binding. Every method except the
 * CurrencyCalcPresenter one is marked @ActivityScope.
 */
package ru.cytanex.android.deps.modules;

import android.content.Context;

import dagger.Provides;

import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.deps.scopes.ActivityScope;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.presenters.AccountBlockagesPresenter;
import ru.cytanex.android.ui.presenters.AccountRegistryPresenter;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.presenters.B2CTransferPresenter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.ui.presenters.CurrencyCalcPresenter;
import ru.cytanex.android.ui.presenters.CurrencyExchangeViewPresenter;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.presenters.MyPaymentsPresenter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.presenters.PurposeEditTextPresenter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.ui.presenters.SettingsPresenter;
import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.ui.presenters.faq.DetailFaqPresenter;
import ru.cytanex.android.ui.presenters.faq.FaqPresenter;
import ru.cytanex.android.ui.presenters.sign.DefaultJsonSignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

/**
 * The class declares no fields and no constructor, so the implicit no-argument constructor is the
 * only way to create it. The factories hold that one object and call its instance methods.
 */
@dagger.Module
public class PresenterModule {
    /**
     * This method takes the widest set of collaborators in the module: both API clients,
     * GcmClient, PushApiClient, FingerprintAuthHelper and EncryptedStore. Each of these types
     * needs a binding visible to the component that injects MainPresenter, or Dagger rejects the
     * graph at build time.
     */
    @Provides
    @ActivityScope
    MainPresenter provide_mainPresenter(IsFrontApi isFrontApi,
                                        SharedPrefs sharedPrefs,
                                        DataManager dataManager,
                                        FingerprintAuthHelper fingerprintAuthHelper,
                                        GcmClient gcmClient,
                                        PushApiClient pushApiClient,
                                        EncryptedStore encryptedStore,
                                        JsonApi jsonApi) {
        // Arguments are passed in parameter order. Every type here is distinct, so if the
        // MainPresenter constructor is reordered the build fails rather than silently swapping
        // values.
        return new MainPresenter(isFrontApi, sharedPrefs, dataManager,
                fingerprintAuthHelper, gcmClient, pushApiClient, encryptedStore, jsonApi);
    }

    /**
     * Injection sites request DeveloperPresenter, since Dagger matches this binding on that return
     * type whatever the method is called. IsFrontApi is its only input.
     */
    @Provides
    @ActivityScope
    DeveloperPresenter providesloginPresenter(IsFrontApi isFrontApi) {
        return new DeveloperPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    NewsPresenter provide_newsPresenter(IsFrontApi isFrontApi) {
        return new NewsPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    DetailNewsPresenter provide_detailNewsPresenter(IsFrontApi isFrontApi) {
        return new DetailNewsPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    RatesPresenter provide_ratesPresenter(IsFrontApi isFrontApi, DataManager dataManager) {
        return new RatesPresenter(isFrontApi, dataManager);
    }

    /**
     * LoginPinPresenter is one of the presenters that needs both IsFrontApi and JsonApi.
     * CipherManager also feeds PinPresenter and SettingsPresenter, so changing the CipherManager
     * binding affects all three.
     */
    @Provides
    @ActivityScope
    LoginPinPresenter provide_loginPinPresenter(
            IsFrontApi isFrontApi, JsonApi jsonApi,
            SharedPrefs sharedPrefs, CipherManager cipherManager,
            DataManager dataManager, GcmClient gcmClient) {
        return new LoginPinPresenter(isFrontApi, jsonApi, sharedPrefs, cipherManager, dataManager, gcmClient);
    }

    /**
     * This presenter is built from IsFrontApi alone, like most of the list and detail screens in
     * this module. It gets no SharedPrefs or DataManager from the graph.
     */
    @Provides
    @ActivityScope
    BankPaymentsPresenter provide_paymentsPresenter(IsFrontApi isFrontApi) {
        return new BankPaymentsPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    AccountStatementPresenter provide_accountStatementPresenter(IsFrontApi isFrontApi) {
        return new AccountStatementPresenter(isFrontApi);
    }

    /**
     * OperationViewPresenter needs both IsFrontApi and JsonApi alongside DataManager and
     * SharedPrefs. A JsonApi binding must therefore be reachable wherever this presenter is
     * injected.
     */
    @Provides
    @ActivityScope
    OperationViewPresenter provide_operationDetailPresenter(IsFrontApi isFrontApi,
                                                            DataManager dataManager,
                                                            SharedPrefs sharedPrefs,
                                                            JsonApi jsonApi) {
        return new OperationViewPresenter(isFrontApi, dataManager, sharedPrefs, jsonApi);
    }

    /**
     * PinPresenter gets SharedPrefs and CipherManager but, unlike LoginPinPresenter, no JsonApi,
     * DataManager or GcmClient.
     */
    @Provides
    @ActivityScope
    PinPresenter provide_pinPresenter(IsFrontApi isFrontApi,
                                      SharedPrefs sharedPrefs,
                                      CipherManager cipherManager) {
        return new PinPresenter(isFrontApi, sharedPrefs, cipherManager);
    }

    @Provides
    @ActivityScope
    UserPaymentsPresenter provide_userPaymentsPresenter(IsFrontApi isFrontApi) {
        return new UserPaymentsPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    MyPaymentsPresenter provide_myPaymentsPresenter(IsFrontApi isFrontApi) {
        return new MyPaymentsPresenter(isFrontApi);
    }


    /**
     * The requisites, blockages and registry presenters, and the card statement presenter, need
     * nothing beyond IsFrontApi. Their factories therefore hold a single dependency provider.
     */
    @Provides
    @ActivityScope
    AccountRequisitesPresenter provide_accountRequisitesPresenter(IsFrontApi isFrontApi) {
        return new AccountRequisitesPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    AccountBlockagesPresenter provide_accountBlockagesPresenter(IsFrontApi isFrontApi) {
        return new AccountBlockagesPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    AccountRegistryPresenter provide_accountRegistryPresenter(IsFrontApi isFrontApi) {
        return new AccountRegistryPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    CardStatementPresenter provide_cardStatementPresenter(IsFrontApi isFrontApi) {
        return new CardStatementPresenter(isFrontApi);
    }

    /**
     * SignPresenter and DefaultJsonSignPresenter share SharedPrefs and AuthCodeManager but differ
     * in API client: this one takes IsFrontApi, the next one takes JsonApi.
     */
    @Provides
    @ActivityScope
    SignPresenter provide_signPresenter(IsFrontApi isFrontApi,
                                        SharedPrefs sharedPrefs,
                                        AuthCodeManager authCodeManager) {
        return new SignPresenter(isFrontApi, sharedPrefs, authCodeManager);
    }

    /**
     * DefaultJsonSignPresenter is the only presenter here that takes no IsFrontApi yet still needs
     * an API client. It relies on JsonApi alone.
     */
    @Provides
    @ActivityScope
    DefaultJsonSignPresenter provide_defaultJsonSignPresenter(JsonApi jsonApi,
                                                              SharedPrefs sharedPrefs,
                                                              AuthCodeManager authCodeManager) {
        return new DefaultJsonSignPresenter(jsonApi, sharedPrefs, authCodeManager);
    }

    /**
     * MenuPresenter takes the same four types as OperationViewPresenter, but with SharedPrefs
     * ahead of DataManager. The two constructors are therefore not interchangeable.
     */
    @Provides
    @ActivityScope
    MenuPresenter provide_fullMenuPresenter(IsFrontApi isFrontApi, SharedPrefs sharedPrefs, DataManager dataManager, JsonApi jsonApi) {
        return new MenuPresenter(isFrontApi, sharedPrefs, dataManager, jsonApi);
    }

    /**
     * This is the only method that asks the graph for an android Context. The presenter receives
     * whichever Context the injecting component binds, together with SessionManager,
     * FingerprintAuthHelper and CipherManager.
     */
    @Provides
    @ActivityScope
    SettingsPresenter provider_settingsPresenter(IsFrontApi isFrontApi,
                                                 SharedPrefs prefs,
                                                 CipherManager cipherManager,
                                                 SessionManager sessionManager,
                                                 FingerprintAuthHelper fingerprintAuthHelper,
                                                 Context context, DataManager dataManager, JsonApi jsonApi) {
        return new SettingsPresenter(isFrontApi, prefs, cipherManager, sessionManager, fingerprintAuthHelper, context, dataManager, jsonApi);
    }

    @Provides
    @ActivityScope
    AboutBankPresenter provide_aboutBankPresenter(IsFrontApi isFrontApi) {
        return new AboutBankPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    CardViewPresenter provide_cardViewPresenter(IsFrontApi isFrontApi) {
        return new CardViewPresenter(isFrontApi);
    }

    /**
     * This method and the five transfer methods after it share one signature: IsFrontApi,
     * DataManager, SharedPrefs, passed in that order. A further transfer presenter of the same
     * kind can follow this shape.
     */
    @Provides
    @ActivityScope
    TBankTemplatePresenter provide_testTemplatePresenter(IsFrontApi isFrontApi,
                                                         DataManager dataManager, SharedPrefs prefs) {
        return new TBankTemplatePresenter(isFrontApi, dataManager, prefs);
    }

    @Provides
    @ActivityScope
    TSelfTransferPresenter provide_selfTransferPresenter(IsFrontApi isFrontApi,
                                                         DataManager dataManager, SharedPrefs prefs) {
        return new TSelfTransferPresenter(isFrontApi, dataManager, prefs);
    }

    @Provides
    @ActivityScope
    TBankTransferPresenter provide_bankTransferPresenter(IsFrontApi isFrontApi,
                                                         DataManager dataManager, SharedPrefs prefs) {
        return new TBankTransferPresenter(isFrontApi, dataManager, prefs);
    }
    @Provides
    @ActivityScope
    TInternalTransferPresenter provide_internalTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager, SharedPrefs prefs){
        return new TInternalTransferPresenter(isFrontApi, dataManager, prefs);
    }
    @Provides
    @ActivityScope
    TBudgetTransferPresenter provide_budgetTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager, SharedPrefs prefs){
        return new TBudgetTransferPresenter(isFrontApi, dataManager, prefs);
    }
    @Provides
    @ActivityScope
    TCurrencyTransferPresenter provide_currencyTransferPresenter(IsFrontApi isFrontApi, DataManager dataManager, SharedPrefs prefs){
        return new TCurrencyTransferPresenter(isFrontApi, dataManager, prefs);
    }
    /**
     * The change password, currency exchange view, phone request and purpose text presenters each
     * take only IsFrontApi.
     */
    @Provides
    @ActivityScope
    ChangePasswordPresenter provide_changePasswordPresenter(IsFrontApi isFrontApi){
        return new ChangePasswordPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    CurrencyExchangeViewPresenter provide_currencyExchangeViewPresenter(IsFrontApi isFrontApi){
        return new CurrencyExchangeViewPresenter(isFrontApi);
    }
    @Provides
    @ActivityScope
    PhoneRequestPresenter provide_phoneRequestPresenter(IsFrontApi isFrontApi){
        return new PhoneRequestPresenter(isFrontApi);
    }

    /**
     * SplashScreenPresenter is the only presenter handed the OkHttpClient directly, so an
     * OkHttpClient binding must exist for the splash screen to be injectable.
     */
    @Provides
    @ActivityScope
    SplashScreenPresenter provide_splashScreenPresenter(IsFrontApi isFrontApi,
                                                        SessionManager sessionManager,
                                                        SharedPrefs sharedPrefs,
                                                        OkHttpClient okHttpClient){
        return new SplashScreenPresenter(isFrontApi, sessionManager, sharedPrefs, okHttpClient);
    }

    @Provides
    @ActivityScope
    PurposeEditTextPresenter provide_purposeEditTextPresenter(IsFrontApi isFrontApi){
        return new PurposeEditTextPresenter(isFrontApi);
    }

    /**
     * It takes the same dependencies in the same order as OperationViewPresenter: IsFrontApi,
     * DataManager, SharedPrefs, JsonApi.
     */
    @Provides
    @ActivityScope
    B2CTransferPresenter b2c_transferPresenter(IsFrontApi isFrontApi, DataManager dataManager,
                                               SharedPrefs sharedPrefs, JsonApi jsonApi){
        return new B2CTransferPresenter(isFrontApi, dataManager, sharedPrefs, jsonApi);};

    /**
     * PresenterModule_FaqPresenterFactory and PresenterModule_DetailFaqPresenterFactory call
     * faqPresenter and detailFaqPresenter by these exact names. Renaming either method must be
     * matched in those classes.
     */
    @Provides
    @ActivityScope
    FaqPresenter faqPresenter(IsFrontApi isFrontApi){
        return new FaqPresenter(isFrontApi);
    }

    @Provides
    @ActivityScope
    DetailFaqPresenter detailFaqPresenter(IsFrontApi isFrontApi){
        return new DetailFaqPresenter(isFrontApi);
    }

    @Provides
    CurrencyCalcPresenter provide_currencyCalcPresenter(){
        return new CurrencyCalcPresenter();
    }
}
