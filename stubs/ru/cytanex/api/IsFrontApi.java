// Stands in for the bank's XML API library (and server): the client of the bank's XML API, answered in process from BankServer.
package ru.cytanex.api;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import ru.cytanex.api.http.*;
import ru.cytanex.api.model.*;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

public class IsFrontApi {
    private String endpoint;
    private ExceptionHook hook;
    private Scheduler scheduler;
    private volatile String sessionId;

    private IsFrontApi() {
    }

    public static class Builder {
        private final IsFrontApi api = new IsFrontApi();

        public Builder(OkHttpClient client) {
        }

        public Builder setEndpoint(String endpoint) {
            api.endpoint = endpoint;
            return this;
        }

        public Builder setExceptionHook(ExceptionHook hook) {
            api.hook = hook;
            return this;
        }

        public Builder setScheduler(Scheduler scheduler) {
            api.scheduler = scheduler;
            return this;
        }

        public IsFrontApi build() {
            if (api.scheduler == null) api.scheduler = Schedulers.io();
            return api;
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    private <T> Observable<T> notYet() {
        return Observable.error(new UnsupportedOperationException("not answered yet"));
    }

    public Observable<AccountBlockageResponse> accountBlockage(String account) {
        return notYet();
    }

    public Observable<AccountRegistryResponse> accountRegistry(String dateFrom, String dateTo) {
        return notYet();
    }

    public Observable<AccountRequisitesResponse> accountRequisites(String accountOrCard) {
        return notYet();
    }

    public Observable<Statement> accountStatement(String accountNumber, String dateFrom, String dateTo) {
        return notYet();
    }

    public Observable<Payment> accountStatementDocument(AccountStatementDocumentRequest request) {
        return notYet();
    }

    public Observable<List<Account>> accounts(boolean details, boolean skipCache) {
        return notYet();
    }

    public Observable<SuccessResponse> addMobileKey(String mobileKeyBase64) {
        return notYet();
    }

    public Observable<List<Terminal>> allTerminals(String type, int near) {
        return notYet();
    }

    public Observable<IsFrontLoginResponse> auth(String code) {
        return notYet();
    }

    public Observable<CustomersResponse> availableCustomers() {
        return notYet();
    }

    public Observable<KeyValueListResponse> availableTaxReason() {
        return notYet();
    }

    public Observable<KeyValueListResponse> availableTaxStatuses() {
        return notYet();
    }

    public Observable<Bank> bankInfo(String bic) {
        return notYet();
    }

    public Observable<String> bankInformation() {
        return notYet();
    }

    public Observable<MessageAttachment> bankMessageAttachment(String attachmentId) {
        return notYet();
    }

    public Observable<List<BankMessage>> bankMessages(int take, int skip, String filter) {
        return notYet();
    }

    public Observable<BankPaymentTemplateResponse> bankPaymentTemplate(String templateId) {
        return notYet();
    }

    public Observable<BankPaymentTemplatesResponse> bankPaymentTemplates(String login, String token, int skip, int level) {
        return notYet();
    }

    public Observable<List<Branch>> branches() {
        return notYet();
    }

    public Observable<Response<SuccessResponse>> cancelStandingPayment(String paymentId) {
        return notYet();
    }

    public Observable<List<Card>> cards() {
        return notYet();
    }

    public Observable<InvoicePresented> changeInvoiceStatus(String invoiceId) {
        return notYet();
    }

    public Observable<CreateIsFrontSessionResponse> checkPending(String userId) {
        return notYet();
    }

    public Observable<IsFrontLoginResponse> confirmApiPhone(String code) {
        return notYet();
    }

    public Observable<List<Counterparty>> counterparties(String groupId, boolean skipCache) {
        return notYet();
    }

    public Observable<List<CounterpartyGroup>> counterpartyGroups() {
        return notYet();
    }

    public Observable<CreatePaymentResponse> createAccountTransfer(CreateAccountTransferRequest request) {
        return notYet();
    }

    public Observable<String> createCardLockingPetition(String cardId, String reason, String comment) {
        return notYet();
    }

    public Observable<CreateCurrencyExchangeResponse> createCurrencyExchange(CreateCurrencyExchangeRequest request) {
        return notYet();
    }

    public Observable<InvoicePresented> createInvoicePresented(CreateInvoicePresentedRequest request) {
        return notYet();
    }

    public Observable<CreateIsFrontSessionResponse> createIsFrontSession(CreateIsFrontSessionRequest request) {
        return notYet();
    }

    public Observable<CreatePaymentResponse> createPayment(CreatePaymentRequest request) {
        return notYet();
    }

    public Observable<List<CustomerMessage>> customerMessages(int skip, int take, String filter) {
        return notYet();
    }

    public Observable<SuccessResponse> deleteCounterparty(String id) {
        return notYet();
    }

    public Observable<SuccessResponse> deleteCounterpartyGroup(String id) {
        return notYet();
    }

    public Observable<Response<SuccessResponse>> deletePayment(String paymentId) {
        return notYet();
    }

    public Observable<SuccessResponse> deletePaymentTemplate(String templateId) {
        return notYet();
    }

    public Observable<List<Deposit>> deposits(boolean skipCache) {
        return notYet();
    }

    public Observable<String> editPaymentTemplate(EditPaymentTemplateRequest request) {
        return notYet();
    }

    public Observable<String> exportAccountStatement(String accountNumber, String dateFrom, String dateTo, String format) {
        return notYet();
    }

    public Observable<String> exportDocument(String id, String type, String format) {
        return notYet();
    }

    public Observable<ConfigParam> getConfigParameter(String name) {
        return notYet();
    }

    public Observable<List<Rate>> getRates(String type, String dateFrom, String dateTo) {
        return notYet();
    }

    public Observable<List<Rate>> getRatesForCustomer(String type, String dateFrom, String dateTo, boolean all) {
        return notYet();
    }

    public Observable<List<Payment>> inpayments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String search, String sbp) {
        return notYet();
    }

    public Observable<List<Payment>> inpayments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String search, String sbp, String sortField, String sortOrder) {
        return notYet();
    }

    public Observable<List<InvoicePresented>> invoices(Integer page, Integer pageLimit, String dateFrom, String dateTo, String numbers) {
        return notYet();
    }

    public Observable<IsFrontLoginResponse> isFrontLogin(IsFrontLoginRequest request) {
        return notYet();
    }

    public Observable<List<Payment>> lastPayments(int limit, int skip, Boolean standing, String account, String dateFrom, String dateTo, String search, Boolean templates, Boolean inner, String sbp) {
        return notYet();
    }

    public Observable<List<Payment>> lastPayments(int limit, int skip, Boolean standing, String account, String dateFrom, String dateTo, String search, Boolean templates, Boolean inner, String sbp, String sortField, String sortOrder) {
        return notYet();
    }

    public Observable<List<Loan>> loans(boolean skipCache) {
        return notYet();
    }

    public Observable<IsFrontLoginResponse> loginApi(CreateSessionRequest request, String password) {
        return notYet();
    }

    public Observable<Success> logout() {
        return notYet();
    }

    public Observable<SuccessResponse> markBankMessage(String messageId, boolean unread) {
        return notYet();
    }

    public Observable<NewsContentResponse> newsContent(Long newsId, boolean html) {
        return notYet();
    }

    public Observable<NewsTitlesResponse> newsTitles(String dateFrom, String dateTo, String search, int page) {
        return notYet();
    }

    public Observable<PaymentTemplatesResponse> paymentTemplates(String search) {
        return notYet();
    }

    public Observable<List<Payment>> payments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String type, Boolean inner, String search, String sbp) {
        return notYet();
    }

    public Observable<List<Payment>> payments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String type, Boolean inner, String search, String sbp, String sortField, String sortOrder) {
        return notYet();
    }

    public Observable<Success> ping() {
        return notYet();
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod) {
        return notYet();
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod, String keyHash) {
        return notYet();
    }

    public Observable<SuccessResponse> preSignDocument(String documentId, String documentType, String signType) {
        return notYet();
    }

    public Observable<ProductsResponse> products(boolean accounts, boolean cards, boolean loans, boolean deposits) {
        return notYet();
    }

    public Observable<String> saveCounterparty(Counterparty counterparty) {
        return notYet();
    }

    public Observable<String> saveCounterpartyGroup(CounterpartyGroup group) {
        return notYet();
    }

    public Observable<SuccessResponse> sendApiPhone(String phone) {
        return notYet();
    }

    public Observable<SuccessResponse> sendAuthCode(String method) {
        return notYet();
    }

    public Observable<SuccessResponse> setCurrentCustomer(long customerId, boolean remember) {
        return notYet();
    }

    public Observable<SignDocumentResponse> signDocument(SignDocumentRequest request) {
        return notYet();
    }

    public Observable<UnreadMessagesAndQuestionariesCountResponse> unreadMessagesAndQuestionariesCount() {
        return notYet();
    }

    public Observable<UpdatePurposeNdsResponse> updatePurposeNds(UpdatePurposeNdsRequest request) {
        return notYet();
    }

    public Observable<Payment> viewPayment(String paymentId) {
        return notYet();
    }

    public Observable<Payment> viewPayment(String paymentId, String type) {
        return notYet();
    }
}
