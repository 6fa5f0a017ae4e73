package ru.cytanex.android.google.deps.components;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ru.weldavel.push.PushApiClient;
import ru.cytanex.android.deps.components.BaseComponent;
import ru.cytanex.android.deps.modules.PresenterModule;
import ru.cytanex.android.deps.modules.PresenterModule_B2c_transferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_DetailFaqPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_FaqPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_aboutBankPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountBlockagesPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountRegistryPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountRequisitesPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_accountStatementPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_bankTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_budgetTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_cardStatementPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_cardViewPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_changePasswordPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_currencyCalcPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_currencyTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_defaultJsonSignPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_detailNewsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_fullMenuPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_internalTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_loginPinPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_mainPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_myPaymentsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_newsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_operationDetailPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_paymentsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_phoneRequestPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_pinPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_purposeEditTextPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_ratesPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_selfTransferPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_signPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_splashScreenPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_testTemplatePresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provide_userPaymentsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_Provider_settingsPresenterFactory;
import ru.cytanex.android.deps.modules.PresenterModule_ProvidesloginPresenterFactory;
import ru.cytanex.android.gcm.AuthCodeManager;
import ru.cytanex.android.gcm.GcmClient;
import ru.cytanex.android.google.gcm.PmGcmListenerService;
import ru.cytanex.android.google.gcm.PmGcmListenerService_MembersInjector;
import ru.cytanex.android.google.ui.fragments.NavigatorFragment;
import ru.cytanex.android.google.ui.fragments.NavigatorFragment_MembersInjector;
import ru.cytanex.android.google.ui.presenters.NavigatorPresenter;
import ru.cytanex.android.templates.views.TPurposeEditText;
import ru.cytanex.android.templates.views.TPurposeEditText_MembersInjector;
import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.ui.activities.AboutBankActivity_MembersInjector;
import ru.cytanex.android.ui.activities.DefaultJsonSignActivity;
import ru.cytanex.android.ui.activities.DefaultJsonSignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.DefaultJsonSignConfirmActivity;
import ru.cytanex.android.ui.activities.DefaultJsonSignConfirmActivity_MembersInjector;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.ui.activities.DeveloperActivity_MembersInjector;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginActivity_MembersInjector;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity_MembersInjector;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.MainActivity_MembersInjector;
import ru.cytanex.android.ui.activities.NtfsListStarterActivity;
import ru.cytanex.android.ui.activities.NtfsListStarterActivity_MembersInjector;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity_MembersInjector;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.PinActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignConfirmActivity;
import ru.cytanex.android.ui.activities.SignConfirmActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SignRevokePaymentActivity;
import ru.cytanex.android.ui.activities.SignRevokePaymentActivity_MembersInjector;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity_MembersInjector;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.activities.StartingActivity_MembersInjector;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment_MembersInjector;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment_MembersInjector;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment_MembersInjector;
import ru.cytanex.android.ui.counterparties.fragments.GroupsListFragment;
import ru.cytanex.android.ui.counterparties.fragments.GroupsListFragment_MembersInjector;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartiesListPresenter;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartyGroupViewPresenter;
import ru.cytanex.android.ui.counterparties.presenters.CounterpartyViewPresenter;
import ru.cytanex.android.ui.counterparties.presenters.GroupsListPresenter;
import ru.cytanex.android.ui.fragments.AccountBlockagesFragment;
import ru.cytanex.android.ui.fragments.AccountBlockagesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountRegistryFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.B2CTransferFragment;
import ru.cytanex.android.ui.fragments.B2CTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.BankMessageDetailFragment;
import ru.cytanex.android.ui.fragments.BankMessageDetailFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.BankMessagesListFragment;
import ru.cytanex.android.ui.fragments.BankMessagesListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CallbackFragment;
import ru.cytanex.android.ui.fragments.CallbackFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardLockFragment;
import ru.cytanex.android.ui.fragments.CardLockFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.ChangePasswordFragment;
import ru.cytanex.android.ui.fragments.ChangePasswordFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CreateMessageFragment;
import ru.cytanex.android.ui.fragments.CreateMessageFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CustomerMessageDetailFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageDetailFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.CustomerMessagesListFragment;
import ru.cytanex.android.ui.fragments.CustomerMessagesListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.InvoiceViewFragment;
import ru.cytanex.android.ui.fragments.InvoiceViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.InvoicesListFragment;
import ru.cytanex.android.ui.fragments.InvoicesListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MenuFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.MyTemplatesFragment;
import ru.cytanex.android.ui.fragments.MyTemplatesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.OperationViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.PetitionsListFragment;
import ru.cytanex.android.ui.fragments.PetitionsListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.RatesCalcFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.RatesFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.SettingsFragment;
import ru.cytanex.android.ui.fragments.SettingsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TCounterpartyFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TCounterpartyGroupFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyGroupFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TInvoicePresentedFragment;
import ru.cytanex.android.ui.fragments.TInvoicePresentedFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.faq.FaqFragment;
import ru.cytanex.android.ui.fragments.faq.FaqFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.faq.FaqViewFragment;
import ru.cytanex.android.ui.fragments.faq.FaqViewFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment;
import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryAllPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryAllPresenter_Factory;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryIncomingPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryIncomingPresenter_Factory;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryPaidPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistoryPaidPresenter_Factory;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistorySigningPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationHistorySigningPresenter_Factory;
import ru.cytanex.android.ui.fragments.history.presenters.OperationSigningListPresenter;
import ru.cytanex.android.ui.fragments.history.presenters.OperationSigningListPresenter_Factory;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryAllTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryAllTabFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.details.SmppNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.SmppNotificationFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.details.TransactionNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.TransactionNotificationFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment_MembersInjector;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment_MembersInjector;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.presenters.AccountBlockagesPresenter;
import ru.cytanex.android.ui.presenters.AccountOperationsPresenter;
import ru.cytanex.android.ui.presenters.AccountOperationsPresenter_Factory;
import ru.cytanex.android.ui.presenters.AccountRegistryPresenter;
import ru.cytanex.android.ui.presenters.AccountRequisitesPresenter;
import ru.cytanex.android.ui.presenters.AccountStatementPresenter;
import ru.cytanex.android.ui.presenters.B2CTransferPresenter;
import ru.cytanex.android.ui.presenters.BankMessageDetailPresenter;
import ru.cytanex.android.ui.presenters.BankMessagesListPresenter;
import ru.cytanex.android.ui.presenters.BankPaymentsPresenter;
import ru.cytanex.android.ui.presenters.CallbackFragmentPresenter;
import ru.cytanex.android.ui.presenters.CardLockPresenter;
import ru.cytanex.android.ui.presenters.CardStatementPresenter;
import ru.cytanex.android.ui.presenters.CardViewPresenter;
import ru.cytanex.android.ui.presenters.ChangePasswordPresenter;
import ru.cytanex.android.ui.presenters.CreateMessagePresenter;
import ru.cytanex.android.ui.presenters.CustomerMessageDetailPresenter;
import ru.cytanex.android.ui.presenters.CustomerMessagesListPresenter;
import ru.cytanex.android.ui.presenters.DefaultJsonSignConfirmPresenter;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.android.ui.presenters.DeveloperPresenter;
import ru.cytanex.android.ui.presenters.InvoiceViewPresenter;
import ru.cytanex.android.ui.presenters.InvoicesListPresenter;
import ru.cytanex.android.ui.presenters.InvoicesListPresenter_Factory;
import ru.cytanex.android.ui.presenters.LoginPinPresenter;
import ru.cytanex.android.ui.presenters.LoginPresenter;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.presenters.MenuPresenter;
import ru.cytanex.android.ui.presenters.MyPaymentsPresenter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.android.ui.presenters.OperationViewPresenter;
import ru.cytanex.android.ui.presenters.PetitionsListPresenter;
import ru.cytanex.android.ui.presenters.PhoneRequestPresenter;
import ru.cytanex.android.ui.presenters.PinPresenter;
import ru.cytanex.android.ui.presenters.PurposeEditTextPresenter;
import ru.cytanex.android.ui.presenters.RatesPresenter;
import ru.cytanex.android.ui.presenters.RevokePresenter;
import ru.cytanex.android.ui.presenters.SettingsPresenter;
import ru.cytanex.android.ui.presenters.SignConfirmPresenter;
import ru.cytanex.android.ui.presenters.SignLoginPresenter;
import ru.cytanex.android.ui.presenters.SplashScreenPresenter;
import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter;
import ru.cytanex.android.ui.presenters.StandardPaymentTemplatePresenter_Factory;
import ru.cytanex.android.ui.presenters.TBankTemplatePresenter;
import ru.cytanex.android.ui.presenters.TBankTransferPresenter;
import ru.cytanex.android.ui.presenters.TBudgetTransferPresenter;
import ru.cytanex.android.ui.presenters.TCounterpartyGroupPresenter;
import ru.cytanex.android.ui.presenters.TCounterpartyPresenter;
import ru.cytanex.android.ui.presenters.TCurrencyTransferPresenter;
import ru.cytanex.android.ui.presenters.TInternalTransferPresenter;
import ru.cytanex.android.ui.presenters.TInvoicePresentedPresenter;
import ru.cytanex.android.ui.presenters.TSelfTransferPresenter;
import ru.cytanex.android.ui.presenters.UserPaymentsPresenter;
import ru.cytanex.android.ui.presenters.faq.DetailFaqPresenter;
import ru.cytanex.android.ui.presenters.faq.FaqPresenter;
import ru.cytanex.android.ui.presenters.notifications.NotificationsPresenter;
import ru.cytanex.android.ui.presenters.notifications.details.PushNotificationPresenter;
import ru.cytanex.android.ui.presenters.notifications.details.SecurityNotificationPresenter;
import ru.cytanex.android.ui.presenters.notifications.details.SmppNotificationPresenter;
import ru.cytanex.android.ui.presenters.notifications.details.TransactionNotificationPresenter;
import ru.cytanex.android.ui.presenters.notifications.list.SecurityNotificationsPresenter;
import ru.cytanex.android.ui.presenters.notifications.list.SmppNotificationsPresenter;
import ru.cytanex.android.ui.presenters.notifications.list.TransactionNotificationsPresenter;
import ru.cytanex.android.ui.presenters.sign.DefaultJsonSignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignPresenter;
import ru.cytanex.android.ui.presenters.sign.SignRevokePaymentPresenter;
import ru.cytanex.android.utils.CipherManager;
import ru.cytanex.android.utils.DataManager;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.android.utils.FingerprintAuthHelper;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.android.utils.SharedPrefs;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.apijson.JsonApi;

/**
 * Holds two kinds of state, both assigned once in initialize: adapters that read BaseComponent on
 * demand, and memoizing presenter providers. All caching is per instance, so a second injector
 * built from the same Builder gets its own independent set of presenters and shares none with the
 * first.
 */
public final class DaggerInjector implements Injector {
  /**
   * Adapter over baseComponent.getIsFrontApi(). It is the dependency shared by the most presenter
   * factories below, so initialize assigns it first.
   */
  private Provider<IsFrontApi> getIsFrontApiProvider;

  /**
   * Adapter over baseComponent.getDataManager(). It is assigned second in initialize because the
   * rates factory, created a few steps later, needs it alongside IsFrontApi.
   */
  private Provider<DataManager> getDataManagerProvider;

  /**
   * Adapter over baseComponent.getJsonApi(). It feeds the login-PIN, settings, main, sign-related,
   * operation-history, operation-detail, menu and B2C factories.
   */
  private Provider<JsonApi> getJsonApiProvider;

  /**
   * Adapter over baseComponent.getSharedPrefs(). Many injectX methods read SharedPrefs straight
   * from baseComponent instead of through this field, so changing how prefs are supplied means
   * touching both paths.
   */
  private Provider<SharedPrefs> getSharedPrefsProvider;

  /**
   * Supplies the CipherManager returned by baseComponent.getCipherSaver(). It is consumed by the
   * login-PIN, settings and PIN presenter factories.
   */
  private Provider<CipherManager> getCipherSaverProvider;

  /**
   * Adapter over baseComponent.getGcmClient(). It is used by the login-PIN and main factories,
   * while loginPresenter reads the client directly from baseComponent.
   */
  private Provider<GcmClient> getGcmClientProvider;

  /**
   * Adapter over baseComponent.getPushApiClient(). In initialize only the main presenter factory
   * takes it, while injectPmGcmListenerService reads the client straight from baseComponent.
   */
  private Provider<PushApiClient> getPushApiClientProvider;

  /**
   * Adapter over baseComponent.getSessionManager(). It is consumed by the settings and
   * splash-screen factories, while injectMainActivity and injectNtfsListStarterActivity read the
   * manager directly.
   */
  private Provider<SessionManager> getSessionManagerProvider;

  /**
   * Adapter over baseComponent.getFingerprintAuthHelper(). It is used by the settings and main
   * factories only.
   */
  private Provider<FingerprintAuthHelper> getFingerprintAuthHelperProvider;

  /**
   * Adapter over baseComponent.getContext(). In initialize only the settings presenter factory
   * receives it.
   */
  private Provider<Context> getContextProvider;

  /**
   * Adapter over baseComponent.getOkHttpClient(). In initialize only the splash-screen presenter
   * factory receives it.
   */
  private Provider<OkHttpClient> getOkHttpClientProvider;

  /**
   * Adapter over baseComponent.getEncryptedStore(). In initialize only the main presenter factory
   * receives it, while injectPmGcmListenerService reads the store directly.
   */
  private Provider<EncryptedStore> getEncryptedStoreProvider;

  /**
   * Adapter over baseComponent.getAuthCodeManager(). It is given to the default-JSON-sign and sign
   * factories, while signLoginPresenter and injectPmGcmListenerService read the manager directly.
   */
  private Provider<AuthCodeManager> getAuthCodeManagerProvider;

  /**
   * Memoized: the single PhoneRequestPresenter it builds is handed to every PhoneRequestActivity
   * this injector fills. A new activity object therefore receives the same presenter as the
   * previous one.
   */
  private Provider<PhoneRequestPresenter> provide_phoneRequestPresenterProvider;

  /**
   * Declared as Provider<DeveloperPresenter> and built from
   * PresenterModule_ProvidesloginPresenterFactory. Its only consumer is injectDeveloperActivity.
   */
  private Provider<DeveloperPresenter> providesloginPresenterProvider;

  private Provider<NewsPresenter> provide_newsPresenterProvider;

  /**
   * The single ChangePasswordPresenter from this provider is shared by every
   * ChangePasswordFragment injected here.
   */
  private Provider<ChangePasswordPresenter> provide_changePasswordPresenterProvider;

  private Provider<DetailNewsPresenter> provide_detailNewsPresenterProvider;

  private Provider<RatesPresenter> provide_ratesPresenterProvider;

  /**
   * Built from six services. Its presenter goes to every LoginPinActivity this injector fills.
   */
  private Provider<LoginPinPresenter> provide_loginPinPresenterProvider;

  private Provider<AccountStatementPresenter> provide_accountStatementPresenterProvider;

  /**
   * Typed BankPaymentsPresenter, and consumed only by injectBankPaymentsFragment.
   */
  private Provider<BankPaymentsPresenter> provide_paymentsPresenterProvider;

  /**
   * Backed by the factory with the most inputs in initialize (eight providers). It serves
   * SettingsFragment.
   */
  private Provider<SettingsPresenter> provider_settingsPresenterProvider;

  /**
   * Feeds MainActivity. Its factory takes eight providers, among them the push client and the
   * encrypted store.
   */
  private Provider<MainPresenter> provide_mainPresenterProvider;

  private Provider<DefaultJsonSignPresenter> provide_defaultJsonSignPresenterProvider;

  /**
   * The most widely shared presenter here. SignActivity, SignLoginActivity,
   * SignRevokePaymentActivity, SignConfirmActivity and DefaultJsonSignConfirmActivity all receive
   * this same SignPresenter object once it has been built.
   */
  private Provider<SignPresenter> provide_signPresenterProvider;

  /**
   * Built through OperationHistoryAllPresenter_Factory instead of PresenterModule, so no module
   * argument is passed. The presenter is cached like the module-built ones.
   */
  private Provider<OperationHistoryAllPresenter> operationHistoryAllPresenterProvider;

  /**
   * Built from IsFrontApi and DataManager through the presenter's own factory class. It serves
   * AccountOperationsFragment.
   */
  private Provider<AccountOperationsPresenter> accountOperationsPresenterProvider;

  /**
   * One cached presenter for the incoming-operations tab. It is built from JsonApi alone.
   */
  private Provider<OperationHistoryIncomingPresenter>
      operationHistoryIncomingPresenterProvider;

  /**
   * One cached presenter for the paid-operations tab. It is built from JsonApi alone.
   */
  private Provider<OperationHistoryPaidPresenter> operationHistoryPaidPresenterProvider;

  /**
   * One cached presenter for the signing tab of the history screen. It is separate from
   * operationSigningListPresenterProvider.
   */
  private Provider<OperationHistorySigningPresenter>
      operationHistorySigningPresenterProvider;

  /**
   * Cached presenter for OperationSigningListFragment. It is the only history presenter that also
   * takes SharedPrefs.
   */
  private Provider<OperationSigningListPresenter> operationSigningListPresenterProvider;

  /**
   * Typed OperationViewPresenter and used only by injectOperationViewFragment.
   */
  private Provider<OperationViewPresenter> provide_operationDetailPresenterProvider;

  private Provider<PinPresenter> provide_pinPresenterProvider;

  private Provider<UserPaymentsPresenter> provide_userPaymentsPresenterProvider;

  /**
   * Typed MyPaymentsPresenter. Its only consumer is injectMyTemplatesFragment.
   */
  private Provider<MyPaymentsPresenter> provide_myPaymentsPresenterProvider;

  private Provider<AccountRequisitesPresenter> provide_accountRequisitesPresenterProvider;

  private Provider<AccountBlockagesPresenter> provide_accountBlockagesPresenterProvider;

  private Provider<AccountRegistryPresenter> provide_accountRegistryPresenterProvider;

  private Provider<CardStatementPresenter> provide_cardStatementPresenterProvider;

  private Provider<CardViewPresenter> provide_cardViewPresenterProvider;

  /**
   * Typed MenuPresenter and used by injectMenuFragment.
   */
  private Provider<MenuPresenter> provide_fullMenuPresenterProvider;

  private Provider<AboutBankPresenter> provide_aboutBankPresenterProvider;

  /**
   * Built from DataManager alone through the presenter class's own factory. It serves
   * StandardPaymentTemplateFragment.
   */
  private Provider<StandardPaymentTemplatePresenter> standardPaymentTemplatePresenterProvider;

  /**
   * Typed TBankTemplatePresenter. Its only consumer is injectTBankTemplateFragment.
   */
  private Provider<TBankTemplatePresenter> provide_testTemplatePresenterProvider;

  private Provider<TSelfTransferPresenter> provide_selfTransferPresenterProvider;

  private Provider<TBankTransferPresenter> provide_bankTransferPresenterProvider;

  private Provider<TInternalTransferPresenter> provide_internalTransferPresenterProvider;

  private Provider<TBudgetTransferPresenter> provide_budgetTransferPresenterProvider;

  private Provider<TCurrencyTransferPresenter> provide_currencyTransferPresenterProvider;

  private Provider<SplashScreenPresenter> provide_splashScreenPresenterProvider;

  /**
   * Serves the TPurposeEditText view. Every such view injected here shares one
   * PurposeEditTextPresenter.
   */
  private Provider<PurposeEditTextPresenter> provide_purposeEditTextPresenterProvider;

  /**
   * Built from IsFrontApi through InvoicesListPresenter_Factory, without the module.
   */
  private Provider<InvoicesListPresenter> invoicesListPresenterProvider;

  private Provider<B2CTransferPresenter> b2c_transferPresenterProvider;

  private Provider<FaqPresenter> faqPresenterProvider;

  private Provider<DetailFaqPresenter> detailFaqPresenterProvider;

  /**
   * After initialize, used only by injectCurrencyCalcFragment, which calls the module's
   * currency-calc method directly on every injection instead of through a cached provider.
   */
  private final PresenterModule presenterModule;

  /**
   * Read directly by the private presenter builders and by the injectX methods. Services with no
   * adapter field, such as getSmsRetrieverStarter, getInvoiceNotifier, getNotificationsDbHelper,
   * getLocationManager and getNotificationManagerCompat, are reached only this way.
   */
  private final BaseComponent baseComponent;

  /**
   * Private, so instances come only from Builder.build. Both inputs are stored before initialize
   * runs. initialize itself works from its parameters, but the injectX methods and presenter
   * builders read the stored fields later.
   */
  private DaggerInjector(PresenterModule presenterModuleParam, BaseComponent baseComponentParam) {
    this.baseComponent = baseComponentParam;
    this.presenterModule = presenterModuleParam;
    initialize(presenterModuleParam, baseComponentParam);
  }

  /**
   * Entry point for creating an injector. The caller must set baseComponent before build, while
   * presenterModule may be left out.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call builds a new presenter, so every CallbackFragment gets its own rather than a shared
   * one. DataManager and SharedPrefs are read from baseComponent on every call, and a null from
   * either getter throws a NullPointerException.
   */
  private CallbackFragmentPresenter callbackFragmentPresenter() {
    return new CallbackFragmentPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * Fresh presenter per LoginActivity injection. Six services are read from baseComponent in
   * argument order: IsFrontApi, JsonApi, SharedPrefs, DataManager, the cipher manager, then
   * GcmClient. The first null among them throws before LoginPresenter is constructed.
   */
  private LoginPresenter loginPresenter() {
    return new LoginPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getCipherSaver()),
        Preconditions.checkNotNullFromComponent(baseComponent.getGcmClient()));
  }

  /**
   * Built fresh per injection from JsonApi alone. injectDefaultJsonSignConfirmActivity pairs it
   * with the shared SignPresenter, so that activity ends up with one per-instance presenter and
   * one shared presenter.
   */
  private DefaultJsonSignConfirmPresenter defaultJsonSignConfirmPresenter() {
    return new DefaultJsonSignConfirmPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Fresh CardLockPresenter on each call, built from IsFrontApi and SharedPrefs.
   */
  private CardLockPresenter cardLockPresenter() {
    return new CardLockPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * Fresh presenter for each SignLoginActivity. It reads five services, ending with the
   * AuthCodeManager obtained directly from baseComponent rather than through
   * getAuthCodeManagerProvider.
   */
  private SignLoginPresenter signLoginPresenter() {
    return new SignLoginPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()),
        Preconditions.checkNotNullFromComponent(baseComponent.getAuthCodeManager()));
  }

  /**
   * Fresh per injection. It passes JsonApi before IsFrontApi, the reverse of most builders here,
   * matching this presenter's constructor order.
   */
  private SignRevokePaymentPresenter signRevokePaymentPresenter() {
    return new SignRevokePaymentPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()));
  }

  /**
   * Fresh SignConfirmPresenter per injection, needing only JsonApi.
   */
  private SignConfirmPresenter signConfirmPresenter() {
    return new SignConfirmPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * New presenter for each BankMessagesListFragment, built from IsFrontApi and DataManager.
   */
  private BankMessagesListPresenter bankMessagesListPresenter() {
    return new BankMessagesListPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh per injection from four services: IsFrontApi, DataManager, SharedPrefs and JsonApi, read
   * in that order.
   */
  private CreateMessagePresenter createMessagePresenter() {
    return new CreateMessagePresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()),
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * Uses the same two services as bankMessagesListPresenter. Each BankMessageDetailFragment still
   * receives its own presenter.
   */
  private BankMessageDetailPresenter bankMessageDetailPresenter() {
    return new BankMessageDetailPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter built from IsFrontApi and SharedPrefs.
   */
  private CustomerMessageDetailPresenter customerMessageDetailPresenter() {
    return new CustomerMessageDetailPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * The invoice notifier has no adapter field and is read directly here, so each
   * InvoiceViewFragment triggers a fresh getInvoiceNotifier call and null check.
   */
  private InvoiceViewPresenter invoiceViewPresenter() {
    return new InvoiceViewPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getInvoiceNotifier()));
  }

  /**
   * Fresh per injection. It combines the invoice notifier with IsFrontApi, DataManager and
   * SharedPrefs.
   */
  private TInvoicePresentedPresenter tInvoicePresentedPresenter() {
    return new TInvoicePresentedPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getInvoiceNotifier()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * Needs only DataManager. Each CounterpartiesListFragment gets a new presenter.
   */
  private CounterpartiesListPresenter counterpartiesListPresenter() {
    return new CounterpartiesListPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Same single DataManager dependency as the counterparty list, again one new presenter per
   * GroupsListFragment.
   */
  private GroupsListPresenter groupsListPresenter() {
    return new GroupsListPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter from IsFrontApi, DataManager and SharedPrefs.
   */
  private TCounterpartyGroupPresenter tCounterpartyGroupPresenter() {
    return new TCounterpartyGroupPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * Same three services as tCounterpartyGroupPresenter, one new instance per
   * TCounterpartyFragment.
   */
  private TCounterpartyPresenter tCounterpartyPresenter() {
    return new TCounterpartyPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * New presenter from IsFrontApi and DataManager for each CounterpartyViewFragment.
   */
  private CounterpartyViewPresenter counterpartyViewPresenter() {
    return new CounterpartyViewPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * New presenter from IsFrontApi and DataManager for each CounterpartyGroupViewFragment.
   */
  private CounterpartyGroupViewPresenter counterpartyGroupViewPresenter() {
    return new CounterpartyGroupViewPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh per injection, taking JsonApi before IsFrontApi.
   */
  private PetitionsListPresenter petitionsListPresenter() {
    return new PetitionsListPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()));
  }

  /**
   * Fresh per injection, taking IsFrontApi before JsonApi, the opposite order to
   * petitionsListPresenter.
   */
  private CustomerMessagesListPresenter customerMessagesListPresenter() {
    return new CustomerMessagesListPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()));
  }

  /**
   * New RevokePresenter per RevokeFragment, built from IsFrontApi, DataManager and SharedPrefs.
   */
  private RevokePresenter revokePresenter() {
    return new RevokePresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
  }

  /**
   * Reads the notifications database helper directly from baseComponent; this builder and
   * injectPmGcmListenerService are its only readers here. Each NotificationsFragment gets a new
   * presenter.
   */
  private NotificationsPresenter notificationsPresenter() {
    return new NotificationsPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()),
        Preconditions.checkNotNullFromComponent(baseComponent.getNotificationsDbHelper()));
  }

  /**
   * From here down to pushNotificationPresenter, every notification list and detail builder takes
   * JsonApi then DataManager and returns a new presenter on each call.
   */
  private TransactionNotificationsPresenter transactionNotificationsPresenter() {
    return new TransactionNotificationsPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Same JsonApi and DataManager pair. It is fresh for every SecurityNotificationsFragment.
   */
  private SecurityNotificationsPresenter securityNotificationsPresenter() {
    return new SecurityNotificationsPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Same JsonApi and DataManager pair. It is fresh for every SmppNotificationsFragment.
   */
  private SmppNotificationsPresenter smppNotificationsPresenter() {
    return new SmppNotificationsPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Detail-screen counterpart of securityNotificationsPresenter, with the same two services and a
   * new instance per call.
   */
  private SecurityNotificationPresenter securityNotificationPresenter() {
    return new SecurityNotificationPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Detail-screen counterpart of transactionNotificationsPresenter, with the same two services and
   * a new instance per call.
   */
  private TransactionNotificationPresenter transactionNotificationPresenter() {
    return new TransactionNotificationPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Detail-screen counterpart of smppNotificationsPresenter, with the same two services and a new
   * instance per call.
   */
  private SmppNotificationPresenter smppNotificationPresenter() {
    return new SmppNotificationPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Fresh presenter for each PushNotificationFragment, built from JsonApi and DataManager.
   */
  private PushNotificationPresenter pushNotificationPresenter() {
    return new PushNotificationPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
  }

  /**
   * Reads the location manager directly from baseComponent, the only place it is used in this
   * injector. A new NavigatorPresenter is built per NavigatorFragment.
   */
  private NavigatorPresenter navigatorPresenter() {
    return new NavigatorPresenter(
        Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi()),
        Preconditions.checkNotNullFromComponent(baseComponent.getLocationManager()));
  }

  /**
   * Assignment order matters. Each factory receives the current values of the provider fields
   * passed to it, so an adapter field must be assigned before any factory that takes it. A field
   * used while still null would be stored as null inside the factory. No service is read from
   * baseComponent here, because the adapters call their getter only when get() is invoked.
   */
  private void initialize(final PresenterModule presenterModuleParam,
      final BaseComponent baseComponentParam) {
    // IsFrontApi and DataManager adapters come first because the earliest factories below depend
    // on them.
    this.getIsFrontApiProvider = new IsFrontApiProvider(baseComponentParam);
    this.getDataManagerProvider = new DataManagerProvider(baseComponentParam);
    // DoubleCheck.provider caches the result: the first get() runs the factory and stores the
    // presenter, and every later get() returns that same object. Locking ensures that two threads
    // asking at once still produce only one instance.
    this.provide_phoneRequestPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_phoneRequestPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // The factory and field are named for login, but the resulting provider is declared for
    // DeveloperPresenter and used by injectDeveloperActivity.
    this.providesloginPresenterProvider = DoubleCheck.provider(PresenterModule_ProvidesloginPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_newsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_newsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_changePasswordPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_changePasswordPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_detailNewsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_detailNewsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // The first factory here needing two services, which is why the DataManager adapter had to
    // exist before this line.
    this.provide_ratesPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_ratesPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider));
    // JsonApi, SharedPrefs, CipherSaver and GcmClient adapters are created just ahead of the
    // login-PIN factory, the first to take them. Moving that factory above these lines would hand
    // it null providers.
    this.getJsonApiProvider = new JsonApiProvider(baseComponentParam);
    this.getSharedPrefsProvider = new SharedPrefsProvider(baseComponentParam);
    this.getCipherSaverProvider = new CipherSaverProvider(baseComponentParam);
    this.getGcmClientProvider = new GcmClientProvider(baseComponentParam);
    // Receives providers, not service objects, so the six services are not fetched at this point.
    // The result is cached by DoubleCheck like the others.
    this.provide_loginPinPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_loginPinPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getJsonApiProvider, getSharedPrefsProvider, getCipherSaverProvider, getDataManagerProvider, getGcmClientProvider));
    this.provide_accountStatementPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountStatementPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_paymentsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_paymentsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // Session, fingerprint and context adapters are assigned here because the settings factory on
    // the next line is the first to need them.
    this.getSessionManagerProvider = new SessionManagerProvider(baseComponentParam);
    this.getFingerprintAuthHelperProvider = new FingerprintAuthHelperProvider(baseComponentParam);
    this.getContextProvider = new ContextProvider(baseComponentParam);
    // Eight providers in the order IsFrontApi, SharedPrefs, cipher manager, SessionManager,
    // FingerprintAuthHelper, Context, DataManager, JsonApi. The order must match the factory's
    // create parameters, where same-typed positions cannot be swapped without breaking compilation
    // only if the types differ.
    this.provider_settingsPresenterProvider = DoubleCheck.provider(PresenterModule_Provider_settingsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSharedPrefsProvider, getCipherSaverProvider, getSessionManagerProvider, getFingerprintAuthHelperProvider, getContextProvider, getDataManagerProvider, getJsonApiProvider));
    // Push client and encrypted store adapters precede the main presenter factory, their only
    // consumer in initialize.
    this.getPushApiClientProvider = new PushApiClientProvider(baseComponentParam);
    this.getEncryptedStoreProvider = new EncryptedStoreProvider(baseComponentParam);
    // Main presenter factory with eight inputs, including GcmClient and the push client. It is
    // memoized, so every MainActivity gets the same MainPresenter.
    this.provide_mainPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_mainPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSharedPrefsProvider, getDataManagerProvider, getFingerprintAuthHelperProvider, getGcmClientProvider, getPushApiClientProvider, getEncryptedStoreProvider, getJsonApiProvider));
    // Created just before the two sign factories that take it.
    this.getAuthCodeManagerProvider = new AuthCodeManagerProvider(baseComponentParam);
    // Default JSON sign presenter from JsonApi, SharedPrefs and AuthCodeManager.
    this.provide_defaultJsonSignPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_defaultJsonSignPresenterFactory.create(presenterModuleParam, getJsonApiProvider, getSharedPrefsProvider, getAuthCodeManagerProvider));
    // The shared SignPresenter used by all five sign-related activities. It is built from
    // IsFrontApi, SharedPrefs and AuthCodeManager.
    this.provide_signPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_signPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSharedPrefsProvider, getAuthCodeManagerProvider));
    // The four operation-history tab presenters and the signing list presenter use the presenters'
    // own factory classes, so no PresenterModule argument is passed. Each result is still cached
    // by DoubleCheck.
    this.operationHistoryAllPresenterProvider = DoubleCheck.provider(OperationHistoryAllPresenter_Factory.create(getJsonApiProvider));
    // Account operations presenter from IsFrontApi and DataManager, also built without the module.
    this.accountOperationsPresenterProvider = DoubleCheck.provider(AccountOperationsPresenter_Factory.create(getIsFrontApiProvider, getDataManagerProvider));
    this.operationHistoryIncomingPresenterProvider = DoubleCheck.provider(OperationHistoryIncomingPresenter_Factory.create(getJsonApiProvider));
    this.operationHistoryPaidPresenterProvider = DoubleCheck.provider(OperationHistoryPaidPresenter_Factory.create(getJsonApiProvider));
    this.operationHistorySigningPresenterProvider = DoubleCheck.provider(OperationHistorySigningPresenter_Factory.create(getJsonApiProvider));
    // The signing list presenter additionally takes SharedPrefs, unlike the four tab presenters.
    this.operationSigningListPresenterProvider = DoubleCheck.provider(OperationSigningListPresenter_Factory.create(getJsonApiProvider, getSharedPrefsProvider));
    // Operation detail presenter built from four providers: IsFrontApi, DataManager, SharedPrefs
    // and JsonApi.
    this.provide_operationDetailPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_operationDetailPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider, getJsonApiProvider));
    // PIN presenter from IsFrontApi, SharedPrefs and the cipher manager.
    this.provide_pinPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_pinPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSharedPrefsProvider, getCipherSaverProvider));
    // From here through the card view factory, each presenter needs only IsFrontApi besides the
    // module.
    this.provide_userPaymentsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_userPaymentsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_myPaymentsPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_myPaymentsPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_accountRequisitesPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountRequisitesPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_accountBlockagesPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountBlockagesPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_accountRegistryPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_accountRegistryPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_cardStatementPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_cardStatementPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.provide_cardViewPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_cardViewPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // Menu presenter, typed MenuPresenter, from four providers.
    this.provide_fullMenuPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_fullMenuPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSharedPrefsProvider, getDataManagerProvider, getJsonApiProvider));
    this.provide_aboutBankPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_aboutBankPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // Standard payment template presenter from DataManager alone, through its own factory class.
    this.standardPaymentTemplatePresenterProvider = DoubleCheck.provider(StandardPaymentTemplatePresenter_Factory.create(getDataManagerProvider));
    // The factory named for a test template produces the TBankTemplatePresenter used by
    // TBankTemplateFragment.
    this.provide_testTemplatePresenterProvider = DoubleCheck.provider(PresenterModule_Provide_testTemplatePresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    // The five transfer presenter factories on this and the next four lines all take IsFrontApi,
    // DataManager and SharedPrefs in that order.
    this.provide_selfTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_selfTransferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    this.provide_bankTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_bankTransferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    this.provide_internalTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_internalTransferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    this.provide_budgetTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_budgetTransferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    this.provide_currencyTransferPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_currencyTransferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider));
    // The OkHttpClient adapter is assigned just before the splash-screen factory, its only
    // consumer.
    this.getOkHttpClientProvider = new OkHttpClientProvider(baseComponentParam);
    // Splash-screen presenter from IsFrontApi, SessionManager, SharedPrefs and OkHttpClient.
    this.provide_splashScreenPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_splashScreenPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getSessionManagerProvider, getSharedPrefsProvider, getOkHttpClientProvider));
    this.provide_purposeEditTextPresenterProvider = DoubleCheck.provider(PresenterModule_Provide_purposeEditTextPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    // Invoices list presenter from IsFrontApi through its own factory, without the module.
    this.invoicesListPresenterProvider = DoubleCheck.provider(InvoicesListPresenter_Factory.create(getIsFrontApiProvider));
    // B2C transfer presenter from four providers, ending with JsonApi.
    this.b2c_transferPresenterProvider = DoubleCheck.provider(PresenterModule_B2c_transferPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider, getDataManagerProvider, getSharedPrefsProvider, getJsonApiProvider));
    // FAQ list and FAQ detail presenters each need only IsFrontApi.
    this.faqPresenterProvider = DoubleCheck.provider(PresenterModule_FaqPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
    this.detailFaqPresenterProvider = DoubleCheck.provider(PresenterModule_DetailFaqPresenterFactory.create(presenterModuleParam, getIsFrontApiProvider));
  }

  /**
   * Each public inject overload forwards to a private injectX method. That method returns the same
   * instance it was given, and the return value is discarded here.
   */
  @Override
  public void inject(PhoneRequestActivity activity) {
    injectPhoneRequestActivity(activity);
  }

  @Override
  public void inject(StartingActivity activity) {
    injectStartingActivity(activity);
  }

  @Override
  public void inject(DeveloperActivity activity) {
    injectDeveloperActivity(activity);
  }

  @Override
  public void inject(NewsFragment fragment) {
    injectNewsFragment(fragment);
  }

  @Override
  public void inject(ChangePasswordFragment fragment) {
    injectChangePasswordFragment(fragment);
  }

  @Override
  public void inject(CallbackFragment fragment) {
    injectCallbackFragment(fragment);
  }

  @Override
  public void inject(NewsViewFragment fragment) {
    injectNewsViewFragment(fragment);
  }

  @Override
  public void inject(RatesFragment fragment) {
    injectRatesFragment(fragment);
  }

  /**
   * Empty body: this injector sets no member of RatesCalcFragment, and the fragment is left
   * exactly as passed in.
   */
  @Override
  public void inject(RatesCalcFragment fragment) {
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginPinActivity activity) {
    injectLoginPinActivity(activity);
  }

  @Override
  public void inject(AccountStatementFragment fragment) {
    injectAccountStatementFragment(fragment);
  }

  @Override
  public void inject(BankPaymentsFragment fragment) {
    injectBankPaymentsFragment(fragment);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  /**
   * MainActivity receives the session manager and the shared MainPresenter.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(DefaultJsonSignActivity activity) {
    injectDefaultJsonSignActivity(activity);
  }

  @Override
  public void inject(DefaultJsonSignConfirmActivity activity) {
    injectDefaultJsonSignConfirmActivity(activity);
  }

  @Override
  public void inject(OperationsHistoryFragment fragment) {
    injectOperationsHistoryFragment(fragment);
  }

  @Override
  public void inject(OperationHistoryAllTabFragment fragment) {
    injectOperationHistoryAllTabFragment(fragment);
  }

  @Override
  public void inject(AccountOperationsFragment fragment) {
    injectAccountOperationsFragment(fragment);
  }

  @Override
  public void inject(OperationHistoryIncomingTabFragment fragment) {
    injectOperationHistoryIncomingTabFragment(fragment);
  }

  @Override
  public void inject(OperationHistoryPaidTabFragment fragment) {
    injectOperationHistoryPaidTabFragment(fragment);
  }

  @Override
  public void inject(OperationHistorySigningTabFragment fragment) {
    injectOperationHistorySigningTabFragment(fragment);
  }

  @Override
  public void inject(OperationSigningListFragment fragment) {
    injectOperationSigningListFragment(fragment);
  }

  @Override
  public void inject(OperationViewFragment fragment) {
    injectOperationViewFragment(fragment);
  }

  @Override
  public void inject(PinActivity activity) {
    injectPinActivity(activity);
  }

  @Override
  public void inject(UserPaymentsFragment fragment) {
    injectUserPaymentsFragment(fragment);
  }

  @Override
  public void inject(MyTemplatesFragment fragment) {
    injectMyTemplatesFragment(fragment);
  }

  @Override
  public void inject(AccountRequisitesFragment fragment) {
    injectAccountRequisitesFragment(fragment);
  }

  @Override
  public void inject(AccountBlockagesFragment fragment) {
    injectAccountBlockagesFragment(fragment);
  }

  @Override
  public void inject(AccountRegistryFragment fragment) {
    injectAccountRegistryFragment(fragment);
  }

  @Override
  public void inject(CardStatementFragment fragment) {
    injectCardStatementFragment(fragment);
  }

  @Override
  public void inject(CardViewFragment fragment) {
    injectCardViewFragment(fragment);
  }

  @Override
  public void inject(CardLockFragment fragment) {
    injectCardLockFragment(fragment);
  }

  @Override
  public void inject(SignActivity activity) {
    injectSignActivity(activity);
  }

  @Override
  public void inject(SignLoginActivity activity) {
    injectSignLoginActivity(activity);
  }

  @Override
  public void inject(SignRevokePaymentActivity activity) {
    injectSignRevokePaymentActivity(activity);
  }

  @Override
  public void inject(SignConfirmActivity activity) {
    injectSignConfirmActivity(activity);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment(fragment);
  }

  @Override
  public void inject(AboutBankActivity activity) {
    injectAboutBankActivity(activity);
  }

  @Override
  public void inject(StandardPaymentTemplateFragment fragment) {
    injectStandardPaymentTemplateFragment(fragment);
  }

  @Override
  public void inject(TBankTemplateFragment fragment) {
    injectTBankTemplateFragment(fragment);
  }

  @Override
  public void inject(TSelfTransferFragment fragment) {
    injectTSelfTransferFragment(fragment);
  }

  @Override
  public void inject(TBankTransferFragment fragment) {
    injectTBankTransferFragment(fragment);
  }

  @Override
  public void inject(TInternalTransferFragment fragment) {
    injectTInternalTransferFragment(fragment);
  }

  @Override
  public void inject(TBudgetTransferFragment fragment) {
    injectTBudgetTransferFragment(fragment);
  }

  @Override
  public void inject(TCurrencyTransferFragment fragment) {
    injectTCurrencyTransferFragment(fragment);
  }

  @Override
  public void inject(SplashScreenActivity activity) {
    injectSplashScreenActivity(activity);
  }

  @Override
  public void inject(NtfsListStarterActivity activity) {
    injectNtfsListStarterActivity(activity);
  }

  @Override
  public void inject(CardRequisitesFragment fragment) {
    injectCardRequisitesFragment(fragment);
  }

  @Override
  public void inject(DepositViewFragment fragment) {
    injectDepositViewFragment(fragment);
  }

  @Override
  public void inject(BankMessagesListFragment fragment) {
    injectBankMessagesListFragment(fragment);
  }

  @Override
  public void inject(CreateMessageFragment fragment) {
    injectCreateMessageFragment(fragment);
  }

  @Override
  public void inject(BankMessageDetailFragment fragment) {
    injectBankMessageDetailFragment(fragment);
  }

  @Override
  public void inject(CustomerMessageDetailFragment fragment) {
    injectCustomerMessageDetailFragment(fragment);
  }

  /**
   * The one overload taking a view, not an activity, fragment or service.
   */
  @Override
  public void inject(TPurposeEditText view) {
    injectTPurposeEditText(view);
  }

  @Override
  public void inject(InvoicesListFragment fragment) {
    injectInvoicesListFragment(fragment);
  }

  @Override
  public void inject(InvoiceViewFragment fragment) {
    injectInvoiceViewFragment(fragment);
  }

  @Override
  public void inject(TInvoicePresentedFragment fragment) {
    injectTInvoicePresentedFragment(fragment);
  }

  @Override
  public void inject(CounterpartiesListFragment fragment) {
    injectCounterpartiesListFragment(fragment);
  }

  @Override
  public void inject(GroupsListFragment fragment) {
    injectGroupsListFragment(fragment);
  }

  @Override
  public void inject(TCounterpartyGroupFragment fragment) {
    injectTCounterpartyGroupFragment(fragment);
  }

  @Override
  public void inject(TCounterpartyFragment fragment) {
    injectTCounterpartyFragment(fragment);
  }

  @Override
  public void inject(CounterpartyViewFragment fragment) {
    injectCounterpartyViewFragment(fragment);
  }

  @Override
  public void inject(CounterpartyGroupViewFragment fragment) {
    injectCounterpartyGroupViewFragment(fragment);
  }

  @Override
  public void inject(CurrencyCalcFragment fragment) {
    injectCurrencyCalcFragment(fragment);
  }

  @Override
  public void inject(B2CTransferFragment fragment) {
    injectB2CTransferFragment(fragment);
  }

  @Override
  public void inject(PetitionsListFragment fragment) {
    injectPetitionsListFragment(fragment);
  }

  @Override
  public void inject(CustomerMessagesListFragment fragment) {
    injectCustomerMessagesListFragment(fragment);
  }

  @Override
  public void inject(FaqFragment fragment) {
    injectFaqFragment(fragment);
  }

  @Override
  public void inject(FaqViewFragment fragment) {
    injectFaqViewFragment(fragment);
  }

  @Override
  public void inject(RevokeFragment fragment) {
    injectRevokeFragment(fragment);
  }

  @Override
  public void inject(NotificationsFragment fragment) {
    injectNotificationsFragment(fragment);
  }

  @Override
  public void inject(TransactionNotificationsFragment fragment) {
    injectTransactionNotificationsFragment(fragment);
  }

  @Override
  public void inject(SecurityNotificationsFragment fragment) {
    injectSecurityNotificationsFragment(fragment);
  }

  @Override
  public void inject(SmppNotificationsFragment fragment) {
    injectSmppNotificationsFragment(fragment);
  }

  @Override
  public void inject(SecurityNotificationFragment fragment) {
    injectSecurityNotificationFragment(fragment);
  }

  @Override
  public void inject(TransactionNotificationFragment fragment) {
    injectTransactionNotificationFragment(fragment);
  }

  @Override
  public void inject(SmppNotificationFragment fragment) {
    injectSmppNotificationFragment(fragment);
  }

  @Override
  public void inject(PushNotificationFragment fragment) {
    injectPushNotificationFragment(fragment);
  }

  @Override
  public void inject(NavigatorFragment fragment) {
    injectNavigatorFragment(fragment);
  }

  /**
   * The only overload for a service. All of its members come straight from baseComponent.
   */
  @Override
  public void inject(PmGcmListenerService service) {
    injectPmGcmListenerService(service);
  }

  /**
   * Takes the memoized presenter. For example, injecting two PhoneRequestActivity objects runs the
   * factory on the first get() and hands the second activity the same object.
   */
  private PhoneRequestActivity injectPhoneRequestActivity(PhoneRequestActivity instance) {
    PhoneRequestActivity_MembersInjector.inject_presenter(instance, provide_phoneRequestPresenterProvider.get());
    return instance;
  }

  /**
   * StartingActivity gets only SharedPrefs, read from baseComponent on each injection.
   */
  private StartingActivity injectStartingActivity(StartingActivity instance) {
    StartingActivity_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
    return instance;
  }

  /**
   * DeveloperActivity receives the DeveloperPresenter from providesloginPresenterProvider.
   */
  private DeveloperActivity injectDeveloperActivity(DeveloperActivity instance) {
    DeveloperActivity_MembersInjector.inject_presenter(instance, providesloginPresenterProvider.get());
    return instance;
  }

  /**
   * Cached NewsPresenter, shared by all NewsFragment instances injected here.
   */
  private NewsFragment injectNewsFragment(NewsFragment instance) {
    NewsFragment_MembersInjector.inject_presenter(instance, provide_newsPresenterProvider.get());
    return instance;
  }

  /**
   * Presenter is fetched before prefs. On the first injection the presenter is built here, so a
   * null service inside its factory throws before prefs are set.
   */
  private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
    ChangePasswordFragment_MembersInjector.inject_presenter(instance, provide_changePasswordPresenterProvider.get());
    ChangePasswordFragment_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
    return instance;
  }

  /**
   * Uses callbackFragmentPresenter, so injecting two CallbackFragment objects yields two distinct
   * presenters.
   */
  private CallbackFragment injectCallbackFragment(CallbackFragment instance) {
    CallbackFragment_MembersInjector.injectPresenter(instance, callbackFragmentPresenter());
    return instance;
  }

  /**
   * NewsViewFragment gets the cached detail-news presenter.
   */
  private NewsViewFragment injectNewsViewFragment(NewsViewFragment instance) {
    NewsViewFragment_MembersInjector.inject_presenter(instance, provide_detailNewsPresenterProvider.get());
    return instance;
  }

  /**
   * RatesFragment gets the cached rates presenter.
   */
  private RatesFragment injectRatesFragment(RatesFragment instance) {
    RatesFragment_MembersInjector.inject_presenter(instance, provide_ratesPresenterProvider.get());
    return instance;
  }

  /**
   * Fills three members in order: a fresh LoginPresenter, SharedPrefs, then the SMS retriever
   * starter. If getSmsRetrieverStarter returns null, the first two members are already set when
   * the exception is thrown.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.inject_presenter(instance, loginPresenter());
    LoginActivity_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
    LoginActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    return instance;
  }

  /**
   * Shared login-PIN presenter plus SharedPrefs read directly from baseComponent.
   */
  private LoginPinActivity injectLoginPinActivity(LoginPinActivity instance) {
    LoginPinActivity_MembersInjector.inject_presenter(instance, provide_loginPinPresenterProvider.get());
    LoginPinActivity_MembersInjector.inject_prefs(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
    return instance;
  }

  /**
   * Shared statement presenter plus DataManager read directly from baseComponent rather than
   * through getDataManagerProvider.
   */
  private AccountStatementFragment injectAccountStatementFragment(
      AccountStatementFragment instance) {
    AccountStatementFragment_MembersInjector.inject_presenter(instance, provide_accountStatementPresenterProvider.get());
    AccountStatementFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
    return instance;
  }

  /**
   * BankPaymentsFragment receives the cached BankPaymentsPresenter.
   */
  private BankPaymentsFragment injectBankPaymentsFragment(BankPaymentsFragment instance) {
    BankPaymentsFragment_MembersInjector.inject_presenter(instance, provide_paymentsPresenterProvider.get());
    return instance;
  }

  /**
   * SettingsFragment receives the cached settings presenter.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.inject_presenter(instance, provider_settingsPresenterProvider.get());
    return instance;
  }

  /**
   * SessionManager is set before the presenter. If building MainPresenter throws on first request,
   * the activity already holds its session manager.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.inject_sessionManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSessionManager()));
    MainActivity_MembersInjector.inject_presenter(instance, provide_mainPresenterProvider.get());
    return instance;
  }

  /**
   * Cached default-JSON-sign presenter, then the SMS retriever starter read directly.
   */
  private DefaultJsonSignActivity injectDefaultJsonSignActivity(DefaultJsonSignActivity instance) {
    DefaultJsonSignActivity_MembersInjector.injectPresenter(instance, provide_defaultJsonSignPresenterProvider.get());
    DefaultJsonSignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    return instance;
  }

  /**
   * The members handled by SignActivity_MembersInjector are filled first, including the shared
   * SignPresenter and the SMS retriever starter. Then
   * DefaultJsonSignConfirmActivity_MembersInjector sets a newly built
   * DefaultJsonSignConfirmPresenter.
   */
  private DefaultJsonSignConfirmActivity injectDefaultJsonSignConfirmActivity(
      DefaultJsonSignConfirmActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, provide_signPresenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    DefaultJsonSignConfirmActivity_MembersInjector.injectPresenter(instance, defaultJsonSignConfirmPresenter());
    return instance;
  }

  /**
   * The history container gets only DataManager. Its tabs are injected separately through their
   * own overloads.
   */
  private OperationsHistoryFragment injectOperationsHistoryFragment(
      OperationsHistoryFragment instance) {
    OperationsHistoryFragment_MembersInjector.injectDataManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
    return instance;
  }

  /**
   * Cached presenter for the all-operations tab, shared by every such tab fragment from this
   * injector.
   */
  private OperationHistoryAllTabFragment injectOperationHistoryAllTabFragment(
      OperationHistoryAllTabFragment instance) {
    OperationHistoryAllTabFragment_MembersInjector.inject_presenter(instance, operationHistoryAllPresenterProvider.get());
    return instance;
  }

  /**
   * Cached account operations presenter.
   */
  private AccountOperationsFragment injectAccountOperationsFragment(
      AccountOperationsFragment instance) {
    AccountOperationsFragment_MembersInjector.inject_presenter(instance, accountOperationsPresenterProvider.get());
    return instance;
  }

  /**
   * Cached presenter for the incoming tab.
   */
  private OperationHistoryIncomingTabFragment injectOperationHistoryIncomingTabFragment(
      OperationHistoryIncomingTabFragment instance) {
    OperationHistoryIncomingTabFragment_MembersInjector.inject_presenter(instance, operationHistoryIncomingPresenterProvider.get());
    return instance;
  }

  /**
   * Cached presenter for the paid tab.
   */
  private OperationHistoryPaidTabFragment injectOperationHistoryPaidTabFragment(
      OperationHistoryPaidTabFragment instance) {
    OperationHistoryPaidTabFragment_MembersInjector.inject_presenter(instance, operationHistoryPaidPresenterProvider.get());
    return instance;
  }

  /**
   * Cached presenter for the signing tab.
   */
  private OperationHistorySigningTabFragment injectOperationHistorySigningTabFragment(
      OperationHistorySigningTabFragment instance) {
    OperationHistorySigningTabFragment_MembersInjector.inject_presenter(instance, operationHistorySigningPresenterProvider.get());
    return instance;
  }

  /**
   * Cached signing list presenter.
   */
  private OperationSigningListFragment injectOperationSigningListFragment(
      OperationSigningListFragment instance) {
    OperationSigningListFragment_MembersInjector.inject_presenter(instance, operationSigningListPresenterProvider.get());
    return instance;
  }

  /**
   * OperationViewFragment gets the cached OperationViewPresenter.
   */
  private OperationViewFragment injectOperationViewFragment(OperationViewFragment instance) {
    OperationViewFragment_MembersInjector.inject_presenter(instance, provide_operationDetailPresenterProvider.get());
    return instance;
  }

  /**
   * PinActivity gets the cached PinPresenter.
   */
  private PinActivity injectPinActivity(PinActivity instance) {
    PinActivity_MembersInjector.inject_presenter(instance, provide_pinPresenterProvider.get());
    return instance;
  }

  /**
   * UserPaymentsFragment gets the cached user payments presenter.
   */
  private UserPaymentsFragment injectUserPaymentsFragment(UserPaymentsFragment instance) {
    UserPaymentsFragment_MembersInjector.inject_presenter(instance, provide_userPaymentsPresenterProvider.get());
    return instance;
  }

  /**
   * MyTemplatesFragment receives the MyPaymentsPresenter from provide_myPaymentsPresenterProvider.
   */
  private MyTemplatesFragment injectMyTemplatesFragment(MyTemplatesFragment instance) {
    MyTemplatesFragment_MembersInjector.inject_presenter(instance, provide_myPaymentsPresenterProvider.get());
    return instance;
  }

  /**
   * The account requisites, blockages and registry fragments each take their own cached presenter.
   */
  private AccountRequisitesFragment injectAccountRequisitesFragment(
      AccountRequisitesFragment instance) {
    AccountRequisitesFragment_MembersInjector.inject_presenter(instance, provide_accountRequisitesPresenterProvider.get());
    return instance;
  }

  private AccountBlockagesFragment injectAccountBlockagesFragment(
      AccountBlockagesFragment instance) {
    AccountBlockagesFragment_MembersInjector.inject_presenter(instance, provide_accountBlockagesPresenterProvider.get());
    return instance;
  }

  private AccountRegistryFragment injectAccountRegistryFragment(
      AccountRegistryFragment instance) {
    AccountRegistryFragment_MembersInjector.inject_presenter(instance, provide_accountRegistryPresenterProvider.get());
    return instance;
  }

  /**
   * Cached card statement presenter.
   */
  private CardStatementFragment injectCardStatementFragment(CardStatementFragment instance) {
    CardStatementFragment_MembersInjector.inject_presenter(instance, provide_cardStatementPresenterProvider.get());
    return instance;
  }

  /**
   * Cached card view presenter.
   */
  private CardViewFragment injectCardViewFragment(CardViewFragment instance) {
    CardViewFragment_MembersInjector.inject_presenter(instance, provide_cardViewPresenterProvider.get());
    return instance;
  }

  /**
   * A fresh CardLockPresenter per fragment, unlike the cached card view and statement presenters.
   */
  private CardLockFragment injectCardLockFragment(CardLockFragment instance) {
    CardLockFragment_MembersInjector.inject_presenter(instance, cardLockPresenter());
    return instance;
  }

  /**
   * Shared SignPresenter and an SMS retriever starter read directly from baseComponent.
   */
  private SignActivity injectSignActivity(SignActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, provide_signPresenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    return instance;
  }

  /**
   * The SMS retriever starter is read twice from baseComponent and passed once through
   * SignActivity_MembersInjector and once through SignLoginActivity_MembersInjector. The activity
   * also receives both the shared SignPresenter and a fresh SignLoginPresenter.
   */
  private SignLoginActivity injectSignLoginActivity(SignLoginActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, provide_signPresenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    SignLoginActivity_MembersInjector.inject_signPresenter(instance, signLoginPresenter());
    SignLoginActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    return instance;
  }

  /**
   * Shared SignPresenter and SMS starter first, then a new SignRevokePaymentPresenter.
   */
  private SignRevokePaymentActivity injectSignRevokePaymentActivity(
      SignRevokePaymentActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, provide_signPresenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    SignRevokePaymentActivity_MembersInjector.injectPresenter(instance, signRevokePaymentPresenter());
    return instance;
  }

  /**
   * Shared SignPresenter and SMS starter first, then a new SignConfirmPresenter.
   */
  private SignConfirmActivity injectSignConfirmActivity(SignConfirmActivity instance) {
    SignActivity_MembersInjector.injectPresenter(instance, provide_signPresenterProvider.get());
    SignActivity_MembersInjector.injectSmsRetrieverStarter(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSmsRetrieverStarter()));
    SignConfirmActivity_MembersInjector.injectPresenter(instance, signConfirmPresenter());
    return instance;
  }

  /**
   * MenuFragment receives the cached MenuPresenter.
   */
  private MenuFragment injectMenuFragment(MenuFragment instance) {
    MenuFragment_MembersInjector.inject_presenter(instance, provide_fullMenuPresenterProvider.get());
    return instance;
  }

  /**
   * AboutBankActivity receives the cached about-bank presenter.
   */
  private AboutBankActivity injectAboutBankActivity(AboutBankActivity instance) {
    AboutBankActivity_MembersInjector.inject_presenter(instance, provide_aboutBankPresenterProvider.get());
    return instance;
  }

  /**
   * Cached standard payment template presenter.
   */
  private StandardPaymentTemplateFragment injectStandardPaymentTemplateFragment(
      StandardPaymentTemplateFragment instance) {
    StandardPaymentTemplateFragment_MembersInjector.inject_presenter(instance, standardPaymentTemplatePresenterProvider.get());
    return instance;
  }

  /**
   * TBankTemplateFragment receives the TBankTemplatePresenter from
   * provide_testTemplatePresenterProvider.
   */
  private TBankTemplateFragment injectTBankTemplateFragment(TBankTemplateFragment instance) {
    TBankTemplateFragment_MembersInjector.inject_presenter(instance, provide_testTemplatePresenterProvider.get());
    return instance;
  }

  /**
   * The five transfer fragments from here on each get their own cached transfer presenter. No
   * presenter is shared between different transfer types.
   */
  private TSelfTransferFragment injectTSelfTransferFragment(TSelfTransferFragment instance) {
    TSelfTransferFragment_MembersInjector.inject_presenter(instance, provide_selfTransferPresenterProvider.get());
    return instance;
  }

  private TBankTransferFragment injectTBankTransferFragment(TBankTransferFragment instance) {
    TBankTransferFragment_MembersInjector.inject_presenter(instance, provide_bankTransferPresenterProvider.get());
    return instance;
  }

  private TInternalTransferFragment injectTInternalTransferFragment(
      TInternalTransferFragment instance) {
    TInternalTransferFragment_MembersInjector.inject_presenter(instance, provide_internalTransferPresenterProvider.get());
    return instance;
  }

  private TBudgetTransferFragment injectTBudgetTransferFragment(TBudgetTransferFragment instance) {
    TBudgetTransferFragment_MembersInjector.inject_presenter(instance, provide_budgetTransferPresenterProvider.get());
    return instance;
  }

  private TCurrencyTransferFragment injectTCurrencyTransferFragment(
      TCurrencyTransferFragment instance) {
    TCurrencyTransferFragment_MembersInjector.inject_presenter(instance, provide_currencyTransferPresenterProvider.get());
    return instance;
  }

  /**
   * SplashScreenActivity gets the cached splash-screen presenter.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    SplashScreenActivity_MembersInjector.inject_presenter(instance, provide_splashScreenPresenterProvider.get());
    return instance;
  }

  /**
   * Only SessionManager is set, read directly from baseComponent.
   */
  private NtfsListStarterActivity injectNtfsListStarterActivity(NtfsListStarterActivity instance) {
    NtfsListStarterActivity_MembersInjector.injectSessionManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSessionManager()));
    return instance;
  }

  /**
   * Only DataManager is set. No presenter is involved.
   */
  private CardRequisitesFragment injectCardRequisitesFragment(CardRequisitesFragment instance) {
    CardRequisitesFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
    return instance;
  }

  /**
   * Only DataManager is set, read directly on each injection.
   */
  private DepositViewFragment injectDepositViewFragment(DepositViewFragment instance) {
    DepositViewFragment_MembersInjector.inject_dataManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getDataManager()));
    return instance;
  }

  /**
   * Fresh BankMessagesListPresenter for every fragment.
   */
  private BankMessagesListFragment injectBankMessagesListFragment(
      BankMessagesListFragment instance) {
    BankMessagesListFragment_MembersInjector.inject_presenter(instance, bankMessagesListPresenter());
    return instance;
  }

  /**
   * Fresh CreateMessagePresenter for every fragment.
   */
  private CreateMessageFragment injectCreateMessageFragment(CreateMessageFragment instance) {
    CreateMessageFragment_MembersInjector.injectPresenter(instance, createMessagePresenter());
    return instance;
  }

  /**
   * Fresh BankMessageDetailPresenter for every fragment.
   */
  private BankMessageDetailFragment injectBankMessageDetailFragment(
      BankMessageDetailFragment instance) {
    BankMessageDetailFragment_MembersInjector.inject_presenter(instance, bankMessageDetailPresenter());
    return instance;
  }

  /**
   * Fresh CustomerMessageDetailPresenter for every fragment.
   */
  private CustomerMessageDetailFragment injectCustomerMessageDetailFragment(
      CustomerMessageDetailFragment instance) {
    CustomerMessageDetailFragment_MembersInjector.injectPresenter(instance, customerMessageDetailPresenter());
    return instance;
  }

  /**
   * All TPurposeEditText views injected by this injector share one PurposeEditTextPresenter.
   */
  private TPurposeEditText injectTPurposeEditText(TPurposeEditText instance) {
    TPurposeEditText_MembersInjector.injectPresenter(instance, provide_purposeEditTextPresenterProvider.get());
    return instance;
  }

  /**
   * The notifier, read directly, is set before the cached presenter is fetched.
   */
  private InvoicesListFragment injectInvoicesListFragment(InvoicesListFragment instance) {
    InvoicesListFragment_MembersInjector.injectNotifier(instance, Preconditions.checkNotNullFromComponent(baseComponent.getInvoiceNotifier()));
    InvoicesListFragment_MembersInjector.inject_presenter(instance, invoicesListPresenterProvider.get());
    return instance;
  }

  /**
   * Fresh InvoiceViewPresenter, which triggers its own getInvoiceNotifier read.
   */
  private InvoiceViewFragment injectInvoiceViewFragment(InvoiceViewFragment instance) {
    InvoiceViewFragment_MembersInjector.inject_presenter(instance, invoiceViewPresenter());
    return instance;
  }

  /**
   * Fresh TInvoicePresentedPresenter for every fragment.
   */
  private TInvoicePresentedFragment injectTInvoicePresentedFragment(
      TInvoicePresentedFragment instance) {
    TInvoicePresentedFragment_MembersInjector.inject_presenter(instance, tInvoicePresentedPresenter());
    return instance;
  }

  /**
   * The four counterparty fragments from here on each get a newly built presenter per injection.
   */
  private CounterpartiesListFragment injectCounterpartiesListFragment(
      CounterpartiesListFragment instance) {
    CounterpartiesListFragment_MembersInjector.injectPresenter(instance, counterpartiesListPresenter());
    return instance;
  }

  private GroupsListFragment injectGroupsListFragment(GroupsListFragment instance) {
    GroupsListFragment_MembersInjector.injectPresenter(instance, groupsListPresenter());
    return instance;
  }

  private TCounterpartyGroupFragment injectTCounterpartyGroupFragment(
      TCounterpartyGroupFragment instance) {
    TCounterpartyGroupFragment_MembersInjector.inject_presenter(instance, tCounterpartyGroupPresenter());
    return instance;
  }

  private TCounterpartyFragment injectTCounterpartyFragment(TCounterpartyFragment instance) {
    TCounterpartyFragment_MembersInjector.inject_presenter(instance, tCounterpartyPresenter());
    return instance;
  }

  private CounterpartyViewFragment injectCounterpartyViewFragment(
      CounterpartyViewFragment instance) {
    CounterpartyViewFragment_MembersInjector.injectPresenter(instance, counterpartyViewPresenter());
    return instance;
  }

  private CounterpartyGroupViewFragment injectCounterpartyGroupViewFragment(
      CounterpartyGroupViewFragment instance) {
    CounterpartyGroupViewFragment_MembersInjector.injectPresenter(instance, counterpartyGroupViewPresenter());
    return instance;
  }

  /**
   * Bypasses any provider and calls the module's currency-calc method with the stored
   * presenterModule on every injection. Nothing in this injector caches the result.
   */
  private CurrencyCalcFragment injectCurrencyCalcFragment(CurrencyCalcFragment instance) {
    CurrencyCalcFragment_MembersInjector.inject_presenter(instance, PresenterModule_Provide_currencyCalcPresenterFactory.provide_currencyCalcPresenter(presenterModule));
    return instance;
  }

  /**
   * B2CTransferFragment gets the cached B2C presenter.
   */
  private B2CTransferFragment injectB2CTransferFragment(B2CTransferFragment instance) {
    B2CTransferFragment_MembersInjector.inject_presenter(instance, b2c_transferPresenterProvider.get());
    return instance;
  }

  /**
   * Fresh PetitionsListPresenter.
   */
  private PetitionsListFragment injectPetitionsListFragment(PetitionsListFragment instance) {
    PetitionsListFragment_MembersInjector.injectPresenter(instance, petitionsListPresenter());
    return instance;
  }

  /**
   * Fresh CustomerMessagesListPresenter.
   */
  private CustomerMessagesListFragment injectCustomerMessagesListFragment(
      CustomerMessagesListFragment instance) {
    CustomerMessagesListFragment_MembersInjector.inject_presenter(instance, customerMessagesListPresenter());
    return instance;
  }

  /**
   * Cached FAQ list presenter.
   */
  private FaqFragment injectFaqFragment(FaqFragment instance) {
    FaqFragment_MembersInjector.injectPresenter(instance, faqPresenterProvider.get());
    return instance;
  }

  /**
   * Cached FAQ detail presenter, held separately from the list presenter.
   */
  private FaqViewFragment injectFaqViewFragment(FaqViewFragment instance) {
    FaqViewFragment_MembersInjector.injectPresenter(instance, detailFaqPresenterProvider.get());
    return instance;
  }

  /**
   * Fresh RevokePresenter.
   */
  private RevokeFragment injectRevokeFragment(RevokeFragment instance) {
    RevokeFragment_MembersInjector.inject_presenter(instance, revokePresenter());
    return instance;
  }

  /**
   * Fresh NotificationsPresenter. Like every other notification screen below, nothing is shared
   * between fragments.
   */
  private NotificationsFragment injectNotificationsFragment(NotificationsFragment instance) {
    NotificationsFragment_MembersInjector.injectPresenter(instance, notificationsPresenter());
    return instance;
  }

  /**
   * Fresh presenter for the transaction notifications list.
   */
  private TransactionNotificationsFragment injectTransactionNotificationsFragment(
      TransactionNotificationsFragment instance) {
    TransactionNotificationsFragment_MembersInjector.injectPresenter(instance, transactionNotificationsPresenter());
    return instance;
  }

  /**
   * Fresh presenter for the security notifications list.
   */
  private SecurityNotificationsFragment injectSecurityNotificationsFragment(
      SecurityNotificationsFragment instance) {
    SecurityNotificationsFragment_MembersInjector.injectPresenter(instance, securityNotificationsPresenter());
    return instance;
  }

  /**
   * Fresh presenter for the SMPP notifications list.
   */
  private SmppNotificationsFragment injectSmppNotificationsFragment(
      SmppNotificationsFragment instance) {
    SmppNotificationsFragment_MembersInjector.injectPresenter(instance, smppNotificationsPresenter());
    return instance;
  }

  /**
   * Fresh presenter for a security notification detail.
   */
  private SecurityNotificationFragment injectSecurityNotificationFragment(
      SecurityNotificationFragment instance) {
    SecurityNotificationFragment_MembersInjector.injectPresenter(instance, securityNotificationPresenter());
    return instance;
  }

  /**
   * Fresh presenter for a transaction notification detail.
   */
  private TransactionNotificationFragment injectTransactionNotificationFragment(
      TransactionNotificationFragment instance) {
    TransactionNotificationFragment_MembersInjector.injectPresenter(instance, transactionNotificationPresenter());
    return instance;
  }

  /**
   * Fresh presenter for an SMPP notification detail.
   */
  private SmppNotificationFragment injectSmppNotificationFragment(
      SmppNotificationFragment instance) {
    SmppNotificationFragment_MembersInjector.injectPresenter(instance, smppNotificationPresenter());
    return instance;
  }

  /**
   * Fresh presenter for a push notification detail.
   */
  private PushNotificationFragment injectPushNotificationFragment(
      PushNotificationFragment instance) {
    PushNotificationFragment_MembersInjector.injectPresenter(instance, pushNotificationPresenter());
    return instance;
  }

  /**
   * Fresh NavigatorPresenter per fragment.
   */
  private NavigatorFragment injectNavigatorFragment(NavigatorFragment instance) {
    NavigatorFragment_MembersInjector.inject_presenter(instance, navigatorPresenter());
    return instance;
  }

  /**
   * Sets six services, each read from baseComponent on this call and checked for null in order. A
   * null notification manager, for example, throws after the push client and database helper are
   * already set.
   */
  private PmGcmListenerService injectPmGcmListenerService(PmGcmListenerService instance) {
    PmGcmListenerService_MembersInjector.injectPushApiClient(instance, Preconditions.checkNotNullFromComponent(baseComponent.getPushApiClient()));
    PmGcmListenerService_MembersInjector.injectDbHelper(instance, Preconditions.checkNotNullFromComponent(baseComponent.getNotificationsDbHelper()));
    PmGcmListenerService_MembersInjector.injectNotificationManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getNotificationManagerCompat()));
    PmGcmListenerService_MembersInjector.injectStore(instance, Preconditions.checkNotNullFromComponent(baseComponent.getEncryptedStore()));
    PmGcmListenerService_MembersInjector.injectAuthCodeManager(instance, Preconditions.checkNotNullFromComponent(baseComponent.getAuthCodeManager()));
    PmGcmListenerService_MembersInjector.injectSharedPrefs(instance, Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs()));
    return instance;
  }

  /**
   * Collects the two inputs for build. Calling a setter twice keeps the last value.
   */
  public static final class Builder {
    private PresenterModule presenterModule;

    private BaseComponent baseComponent;

    /**
     * Private, so a Builder is obtained only through DaggerInjector.builder().
     */
    private Builder() {
    }

    /**
     * checkNotNull rejects a null argument with a NullPointerException. To use the default module,
     * skip this call rather than passing null.
     */
    public Builder presenterModule(PresenterModule presenterModule) {
      this.presenterModule = Preconditions.checkNotNull(presenterModule);
      return this;
    }

    /**
     * Rejects null immediately. Leaving it unset is caught later, in build.
     */
    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    /**
     * A missing presenterModule is replaced by a new PresenterModule stored in this builder, so a
     * second build reuses that module. A missing baseComponent makes checkBuilderRequirement throw
     * IllegalStateException. Each build returns a new injector with its own presenter caches.
     */
    public Injector build() {
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      return new DaggerInjector(presenterModule, baseComponent);
    }
  }

  /**
   * Exposes baseComponent.getIsFrontApi() as a Provider. It does not cache, so each get() calls
   * the getter again and repeats the null check; any caching comes from the DoubleCheck wrappers
   * in initialize.
   */
  private static final class IsFrontApiProvider implements Provider<IsFrontApi> {
    private final BaseComponent baseComponent;

    IsFrontApiProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public IsFrontApi get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getIsFrontApi());
    }
  }

  /**
   * Same pattern for DataManager: each get() re-reads and null-checks.
   */
  private static final class DataManagerProvider implements Provider<DataManager> {
    private final BaseComponent baseComponent;

    DataManagerProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public DataManager get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getDataManager());
    }
  }

  /**
   * Same pattern for JsonApi.
   */
  private static final class JsonApiProvider implements Provider<JsonApi> {
    private final BaseComponent baseComponent;

    JsonApiProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public JsonApi get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getJsonApi());
    }
  }

  /**
   * Same pattern for SharedPrefs.
   */
  private static final class SharedPrefsProvider implements Provider<SharedPrefs> {
    private final BaseComponent baseComponent;

    SharedPrefsProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public SharedPrefs get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getSharedPrefs());
    }
  }

  /**
   * Reads getCipherSaver() and returns it as a CipherManager, re-reading on every get().
   */
  private static final class CipherSaverProvider implements Provider<CipherManager> {
    private final BaseComponent baseComponent;

    CipherSaverProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public CipherManager get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getCipherSaver());
    }
  }

  /**
   * Same pattern for GcmClient.
   */
  private static final class GcmClientProvider implements Provider<GcmClient> {
    private final BaseComponent baseComponent;

    GcmClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public GcmClient get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getGcmClient());
    }
  }

  /**
   * Same pattern for SessionManager.
   */
  private static final class SessionManagerProvider implements Provider<SessionManager> {
    private final BaseComponent baseComponent;

    SessionManagerProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public SessionManager get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getSessionManager());
    }
  }

  /**
   * Same pattern for FingerprintAuthHelper.
   */
  private static final class FingerprintAuthHelperProvider implements Provider<FingerprintAuthHelper> {
    private final BaseComponent baseComponent;

    FingerprintAuthHelperProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public FingerprintAuthHelper get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getFingerprintAuthHelper());
    }
  }

  /**
   * Returns baseComponent.getContext() with a null check on every get(); the settings factory is
   * its only consumer.
   */
  private static final class ContextProvider implements Provider<Context> {
    private final BaseComponent baseComponent;

    ContextProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getContext());
    }
  }

  /**
   * Same pattern for PushApiClient.
   */
  private static final class PushApiClientProvider implements Provider<PushApiClient> {
    private final BaseComponent baseComponent;

    PushApiClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public PushApiClient get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getPushApiClient());
    }
  }

  /**
   * Same pattern for EncryptedStore.
   */
  private static final class EncryptedStoreProvider implements Provider<EncryptedStore> {
    private final BaseComponent baseComponent;

    EncryptedStoreProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public EncryptedStore get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getEncryptedStore());
    }
  }

  /**
   * Same pattern for AuthCodeManager.
   */
  private static final class AuthCodeManagerProvider implements Provider<AuthCodeManager> {
    private final BaseComponent baseComponent;

    AuthCodeManagerProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public AuthCodeManager get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getAuthCodeManager());
    }
  }

  /**
   * Same pattern for OkHttpClient, used only by the splash-screen factory.
   */
  private static final class OkHttpClientProvider implements Provider<OkHttpClient> {
    private final BaseComponent baseComponent;

    OkHttpClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public OkHttpClient get() {
      return Preconditions.checkNotNullFromComponent(baseComponent.getOkHttpClient());
    }
  }
}
