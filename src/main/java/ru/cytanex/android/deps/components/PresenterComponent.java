/*
 * Declares the screens, plus one custom text field, whose dependencies are filled in from outside.
 * Each method takes one activity, fragment or view and returns nothing, which is the shape Dagger
 * uses for members-injection methods: the implementing component sets the passed object's @Inject
 * fields and methods from its bindings. The interface keeps no state and puts no order on its
 * methods. The one rule is per object: it must be passed in before it reads anything it expects to
 * receive. The compile-time type of the argument picks the overload, so each screen class needs
 * its own method here.
 */
package ru.cytanex.android.deps.components;

import ru.cytanex.android.templates.views.TPurposeEditText;
import ru.cytanex.android.ui.activities.AboutBankActivity;
import ru.cytanex.android.ui.activities.DefaultJsonSignActivity;
import ru.cytanex.android.ui.activities.DefaultJsonSignConfirmActivity;
import ru.cytanex.android.ui.activities.DeveloperActivity;
import ru.cytanex.android.ui.activities.LoginActivity;
import ru.cytanex.android.ui.activities.LoginPinActivity;
import ru.cytanex.android.ui.activities.MainActivity;
import ru.cytanex.android.ui.activities.NtfsListStarterActivity;
import ru.cytanex.android.ui.activities.PhoneRequestActivity;
import ru.cytanex.android.ui.activities.PinActivity;
import ru.cytanex.android.ui.activities.SignActivity;
import ru.cytanex.android.ui.activities.SignConfirmActivity;
import ru.cytanex.android.ui.activities.SignLoginActivity;
import ru.cytanex.android.ui.activities.SignRevokePaymentActivity;
import ru.cytanex.android.ui.activities.SplashScreenActivity;
import ru.cytanex.android.ui.activities.StartingActivity;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.GroupsListFragment;
import ru.cytanex.android.ui.fragments.AccountBlockagesFragment;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.B2CTransferFragment;
import ru.cytanex.android.ui.fragments.BankMessageDetailFragment;
import ru.cytanex.android.ui.fragments.BankMessagesListFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.CallbackFragment;
import ru.cytanex.android.ui.fragments.CardLockFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.ChangePasswordFragment;
import ru.cytanex.android.ui.fragments.CreateMessageFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CustomerMessageDetailFragment;
import ru.cytanex.android.ui.fragments.CustomerMessagesListFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.InvoiceViewFragment;
import ru.cytanex.android.ui.fragments.InvoicesListFragment;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MyTemplatesFragment;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.PetitionsListFragment;
import ru.cytanex.android.ui.fragments.RatesCalcFragment;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.SettingsFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyGroupFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TInvoicePresentedFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.fragments.faq.FaqFragment;
import ru.cytanex.android.ui.fragments.faq.FaqViewFragment;
import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryAllTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.SmppNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.TransactionNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment;

/**
 * Dagger matches a members-injection method by its exact parameter type. Passing a subclass
 * through a parent's overload sets the fields declared by the parent and its superclasses, but not
 * those the subclass adds, so a new screen subclass needs its own method.
 */
public interface PresenterComponent {

    /**
     * This is the only type here that is neither an activity nor a fragment. Any field it expects
     * from the component stays at its default until code holding this interface calls this method
     * with the view.
     */
    void inject(TPurposeEditText phoneTextBox);

    /**
     * Each activity should be passed here before its first use of an injected field, because until
     * then those reference fields hold null.
     */
    void inject(AboutBankActivity aboutBankActivity);

    void inject(DefaultJsonSignActivity defaultJsonSignActivity);

    void inject(DefaultJsonSignConfirmActivity defaultJsonSignConfirmActivity);

    void inject(DeveloperActivity developerActivity);

    void inject(LoginActivity loginActivity);

    void inject(LoginPinActivity loginPinActivity);

    void inject(MainActivity mainActivity);

    void inject(NtfsListStarterActivity ntfsListStarterActivity);

    void inject(PhoneRequestActivity phoneRequestActivity);

    void inject(PinActivity pinActivity);

    void inject(SignActivity signActivity);

    void inject(SignConfirmActivity signConfirmActivity);

    void inject(SignLoginActivity signLoginActivity);

    void inject(SignRevokePaymentActivity signRevokePaymentActivity);

    void inject(SplashScreenActivity splashScreenActivity);

    void inject(StartingActivity startingActivity);

    /**
     * The counterparty screens come from their own package. Their simple names do not clash with
     * the general fragments below, so plain imports are enough for them.
     */
    void inject(CounterpartiesListFragment counterpartiesListFragment);

    void inject(CounterpartyGroupViewFragment counterpartyGroupViewFragment);

    void inject(CounterpartyViewFragment counterpartyViewFragment);

    void inject(GroupsListFragment groupsListFragment);

    /**
     * The general fragments come from one package and are listed alphabetically. The order means
     * nothing, since only the parameter type decides which overload is chosen.
     */
    void inject(AccountBlockagesFragment accountBlockagesFragment);

    void inject(AccountOperationsFragment accountOperationsFragment);

    void inject(AccountRegistryFragment accountRegistryFragment);

    void inject(AccountRequisitesFragment accountRequisitesFragment);

    void inject(AccountStatementFragment accountStatementFragment);

    void inject(B2CTransferFragment b2CTransferFragment);

    void inject(BankMessageDetailFragment bankMessageDetailFragment);

    void inject(BankMessagesListFragment bankMessagesListFragment);

    void inject(BankPaymentsFragment bankPaymentsFragment);

    void inject(CallbackFragment callbackFragment);

    void inject(CardLockFragment cardLockFragment);

    void inject(CardRequisitesFragment cardRequisitesFragment);

    void inject(CardStatementFragment cardStatementFragment);

    void inject(CardViewFragment cardViewFragment);

    void inject(ChangePasswordFragment changePasswordFragment);

    void inject(CreateMessageFragment createMessageFragment);

    void inject(CurrencyCalcFragment currencyCalcFragment);

    void inject(CustomerMessageDetailFragment customerMessageDetailFragment);

    void inject(CustomerMessagesListFragment customerMessagesListFragment);

    void inject(DepositViewFragment depositViewFragment);

    void inject(InvoiceViewFragment invoiceViewFragment);

    void inject(InvoicesListFragment invoicesListFragment);

    void inject(MenuFragment menuFragment);

    void inject(MyTemplatesFragment myTemplatesFragment);

    void inject(NewsFragment newsFragment);

    void inject(NewsViewFragment newsViewFragment);

    void inject(OperationViewFragment operationViewFragment);

    /**
     * The parameter name differs from the type name. Only the type takes part in overload
     * resolution, so renaming the parameter changes nothing.
     */
    void inject(PetitionsListFragment petitionListFragment);

    void inject(RatesCalcFragment ratesCalcFragment);

    void inject(RatesFragment ratesFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(StandardPaymentTemplateFragment standardPaymentTemplateFragment);

    /**
     * Each T-prefixed fragment has its own method. If several were routed through one shared
     * parent type, fields declared only in a subclass would be left unset.
     */
    void inject(TBankTemplateFragment tBankTemplateFragment);

    void inject(TBankTransferFragment tBankTransferFragment);

    void inject(TBudgetTransferFragment tBudgetTransferFragment);

    void inject(TCounterpartyFragment tCounterpartyFragment);

    void inject(TCounterpartyGroupFragment tCounterpartyGroupFragment);

    void inject(TCurrencyTransferFragment tCurrencyTransferFragment);

    void inject(TInternalTransferFragment tInternalTransferFragment);

    void inject(TInvoicePresentedFragment tInvoicePresentedFragment);

    void inject(TSelfTransferFragment tSelfTransferFragment);

    void inject(UserPaymentsFragment userPaymentsFragment);

    /**
     * From here on the types are written fully qualified, although the same classes are imported
     * above. Both forms name the same class, so these are ordinary overloads, and a second method
     * for one class would not compile as a duplicate.
     */
    void inject(ru.cytanex.android.ui.fragments.faq.FaqFragment faqFragment);

    void inject(ru.cytanex.android.ui.fragments.faq.FaqViewFragment faqViewFragment);

    void inject(ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment operationsHistoryFragment);

    /**
     * Despite its parameter name, this takes the list fragment from the signing package. That is a
     * different type from the signing tab fragment further down, so the two overloads coexist.
     */
    void inject(ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment operationSigningTabFragment);

    /**
     * Each of the four history tab fragments has its own overload. A tab fragment not listed here
     * gets no members injected through this interface.
     */
    void inject(ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryAllTabFragment operationHistoryAllTabFragment);

    void inject(ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryIncomingTabFragment operationHistoryIncomingTabFragment);

    void inject(ru.cytanex.android.ui.fragments.history.tabs.OperationHistoryPaidTabFragment operationHistoryPaidTabFragment);

    void inject(ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment operationHistorySigningTabFragment);

    /**
     * The details package holds singular-named fragments and the list package plural-named ones,
     * such as SecurityNotificationFragment against SecurityNotificationsFragment. A one-letter
     * slip in a new overload would pick the other screen.
     */
    void inject(ru.cytanex.android.ui.fragments.notifications.NotificationsFragment notificationsFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment pushNotificationFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.details.SecurityNotificationFragment securityNotificationFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.details.SmppNotificationFragment smppNotificationFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.details.TransactionNotificationFragment transactionNotificationFragment);

    /**
     * These list overloads reuse parameter names from the detail overloads above. That is legal
     * because the types differ and Java ignores parameter names when telling overloads apart.
     */
    void inject(ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment securityNotificationFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment smppNotificationFragment);

    void inject(ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment transactionNotificationFragment);

    /**
     * RevokeFragment is imported under its simple name. Adding a screen means adding an import, or
     * using a fully qualified type, plus a new method of the same shape.
     */
    void inject(RevokeFragment revokeFragment);
}
