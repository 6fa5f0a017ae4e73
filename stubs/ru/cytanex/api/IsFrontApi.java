// Stands in for the bank's XML API library (and server): the client of the bank's XML API, answered in process from BankServer.
package ru.cytanex.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.ResponseBody;
import ru.cytanex.api.http.*;
import ru.cytanex.api.http.faq.FaqContentResponse;
import ru.cytanex.api.model.*;
import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;
import ru.cytanex.api.BankServer.Client;
import ru.cytanex.api.BankServer.Session;
import ru.cytanex.api.BankServer.User;

public class IsFrontApi {
    private String endpoint;
    private ExceptionHook hook;
    private Scheduler scheduler;
    private volatile String sessionId;
    /** The app's client minus the network: its network interceptors see each request, answered in process. */
    private OkHttpClient local;

    private IsFrontApi() {
    }

    public static class Builder {
        private final IsFrontApi api = new IsFrontApi();

        public Builder(OkHttpClient client) {
            if (client == null) return;
            OkHttpClient.Builder b = new OkHttpClient.Builder();
            for (Interceptor i : client.networkInterceptors()) b.addInterceptor(i);
            api.local = b.addInterceptor(chain -> new okhttp3.Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "")).build()).build();
        }

        public Builder setEndpoint(String endpoint) {
            api.setEndpoint(endpoint);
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
        FileServer.serve(endpoint);
    }

    /** The API as the bank's file server acts for the session a download names. */
    static IsFrontApi ofSession(String sessionId) {
        IsFrontApi api = new Builder(null).setScheduler(Schedulers.immediate()).build();
        api.sessionId = sessionId;
        return api;
    }

    // ---------------------------------------------------------------- plumbing

    /** Runs the bank's answer on the builder's scheduler; a failure goes through the ExceptionHook. */
    private <T> Observable<T> call(Callable<T> answer) {
        return call("request", answer);
    }

    /** As call(answer); the request (the session's, to endpoint + path) passes the client's interceptors first. */
    private <T> Observable<T> call(String path, Callable<T> answer) {
        return Observable.fromCallable(() -> {
                    HttpUrl url = endpoint == null ? null : HttpUrl.parse(endpoint + path);
                    if (local != null && url != null && sessionId != null)
                        local.newCall(new Request.Builder().url(url).header("X-SESSION-ID", sessionId).build()).execute().close();
                    BankServer bank = BankServer.get();
                    synchronized (bank) {
                        return answer.call();
                    }
                })
                .subscribeOn(scheduler)
                .onErrorResumeNext(t -> Observable.error(hook == null ? t : hook.map(t)));
    }

    private static BankServer bank() {
        return BankServer.get();
    }

    private Session session() {
        return bank().session(sessionId, true);
    }

    private Client client() {
        return bank().client(session());
    }

    private static <T> List<T> page(List<T> all, int skip, int take) {
        List<T> out = new ArrayList<>();
        for (int i = Math.max(skip, 0); i < all.size() && (take <= 0 || out.size() < take); i++) out.add(BankServer.copy(all.get(i)));
        return out;
    }

    private static boolean inPeriod(String date, String from, String to) {
        if (date == null) return true;
        String d = date.length() > 10 ? date.substring(0, 10) : date;
        return (from == null || from.isEmpty() || d.compareTo(from) >= 0) && (to == null || to.isEmpty() || d.compareTo(to) <= 0);
    }

    private static boolean matches(String search, String... values) {
        if (search == null || search.isEmpty()) return true;
        for (String v : values) if (v != null && v.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    private static SuccessResponse success(String codeNumber, String challenge) {
        SuccessResponse r = new SuccessResponse();
        r.success = new Success();
        r.success.codeNumber = codeNumber;
        r.success.challenge = challenge;
        return r;
    }

    private IsFrontLoginResponse loggedIn(Session s) {
        s.authorized = true;
        IsFrontLoginResponse r = new IsFrontLoginResponse();
        r.customers = customers(s);
        if (s.user.passwordChangeRequired) {
            r.passwordChange = new IsFrontLoginResponse.PasswordChange();
            r.passwordChange.required = true;
        }
        return r;
    }

    private static CustomersResponse customers(Session s) {
        CustomersResponse r = new CustomersResponse();
        r.list = new ArrayList<>();
        for (Long id : s.user.customers) r.list.add(BankServer.copy(bank().clients.get(id).customer));
        r.current = s.customerId;
        return r;
    }

    private static String accountOf(Client c, Payer p) {
        Account a = p == null ? null : bank().payerAccount(c, p);
        return a == null ? null : a.number;
    }

    private static String accountOf(Client c, Payee p) {
        if (p == null) return null;
        if (p.card != null && p.card.id != null) {
            Card card = bank().card(c, p.card.id);
            return card == null || card.mainAccount == null ? null : card.mainAccount.number;
        }
        return p.account == null ? null : p.account.number;
    }

    private static Account ownAccount(Client c, String number) {
        Account a = number == null ? null : bank().account(c, number);
        if (a == null) throw BankServer.refusal("INVALID_ACCOUNT", "Счёт " + (number == null ? "" : number) + " не найден");
        return a;
    }

    private Payment draft(Client c, Payment p, String operationType, String paymentOperationType) {
        p.id = bank().newId("p-");
        if (p.number == null || "auto".equals(p.number)) p.number = String.valueOf(100 + c.documents.size() + 1);
        p.operationType = operationType;
        if (p.paymentOperationType == null) p.paymentOperationType = paymentOperationType;
        p.createDate = BankServer.today();
        if (p.date == null) p.date = p.createDate;
        p.state = "editable";
        p.canSign = true;
        p.clonable = true;
        p.signatures = new ArrayList<>();
        c.documents.add(p);
        return p;
    }

    private List<Payment> documents(Client c, Boolean incoming, String account, String from, String to, String search) {
        List<Payment> out = new ArrayList<>();
        for (Payment p : c.documents) {
            if (incoming != null && (p instanceof Inpayment) != incoming) continue;
            if (account != null && !account.isEmpty() && !account.equals(accountOf(c, p.payer)) && !account.equals(accountOf(c, p.payee))) continue;
            if (!inPeriod(p.date, from, to)) continue;
            if (!matches(search, p.purpose, p.number, p.payee == null ? null : p.payee.name, p.payer == null ? null : p.payer.name, p.amount == null ? null : String.valueOf(p.amount))) continue;
            out.add(p);
        }
        out.sort(Comparator.comparing((Payment p) -> p.date == null ? "" : p.date).thenComparing(p -> p.id).reversed());
        return out;
    }

    // ---------------------------------------------------------------- login and session

    public Observable<CreateIsFrontSessionResponse> createIsFrontSession(CreateIsFrontSessionRequest request) {
        return call(() -> {
            User u = request.login == null ? null : bank().users.get(request.login);
            if (u == null) throw BankServer.refusal("INVALID_LOGIN", "Неверный логин или пароль");
            if ("mkey".equals(request.signMethod)) {
                if (u.mobileKey == null) throw BankServer.refusal("AUTH_DATA_CHANGED", "Данные для входа изменились. Войдите по логину и паролю");
            } else if (!u.password.equals(request.password)) {
                throw BankServer.refusal("INVALID_PASSWORD", "Неверный логин или пароль");
            } else if (u.apiOnly) {
                throw BankServer.refusal("LOGON_FAILURE", "Вход в интернет-банк для этого логина не подключён");
            }
            Session s = bank().openSession(u);
            s.signMethod = request.signMethod;
            s.pushToken = request.token;
            s.installId = request.installId;
            sessionId = s.id;
            CreateIsFrontSessionResponse r = new CreateIsFrontSessionResponse();
            r.userId = u.userId;
            r.pending = s.pending;
            r.mobileSignState = new CreateIsFrontSessionResponse.MobileSignState();
            r.mobileSignState.activated = u.mobileKey != null;
            r.mobileSignState.trusted = u.mobileKey != null;
            return r;
        });
    }

    public Observable<CreateIsFrontSessionResponse> checkPending(String userId) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            CreateIsFrontSessionResponse r = new CreateIsFrontSessionResponse();
            r.userId = s.user.userId;
            r.pending = s.pending;
            return r;
        });
    }

    public Observable<IsFrontLoginResponse> loginApi(CreateSessionRequest request, String password) {
        return call(() -> {
            User u = request.login == null ? null : bank().users.get(request.login);
            if (u == null) throw BankServer.refusal("INVALID_LOGIN", "Неверный логин или пароль");
            if (!u.password.equals(password)) throw BankServer.refusal("INVALID_PASSWORD", "Неверный логин или пароль");
            Session s = bank().openSession(u);
            s.installId = request.installId;
            sessionId = s.id;
            if (u.phone == null) {
                IsFrontLoginResponse r = new IsFrontLoginResponse();
                r.phoneRequired = true;
                r.authRequired = true;
                return r;
            }
            IsFrontLoginResponse r = loggedIn(s);
            r.phoneRequired = false;
            return r;
        });
    }

    public Observable<SuccessResponse> sendApiPhone(String phone) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            if (phone == null || phone.replaceAll("\\D", "").length() < 10) throw BankServer.refusal("INVALID_PHONE", "Неверный номер телефона");
            s.user.phone = phone;
            return success(bank().issueCode(s, "phone").codeNumber, null);
        });
    }

    public Observable<IsFrontLoginResponse> confirmApiPhone(String code) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            bank().checkCode(s, s.code != null && "auth".equals(s.code.purpose) ? "auth" : "phone", code);
            return loggedIn(s);
        });
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod) {
        return preIsfrontLogin(signMethod, null);
    }

    public Observable<SuccessResponse> preIsfrontLogin(String signMethod, String keyHash) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            s.signMethod = signMethod;
            if ("mkey".equals(signMethod)) {
                if (s.user.mobileKey == null) throw BankServer.refusal("AUTH_DATA_CHANGED", "Данные для входа изменились. Войдите по логину и паролю");
                String hash = IsFrontApiUtils.sha256(Base64.decode(s.user.mobileKey, Base64.DEFAULT)).toUpperCase(Locale.ROOT);
                if (!hash.equalsIgnoreCase(keyHash)) throw BankServer.refusal("MKEY_ERROR", "Неверный ПИН-код");
                s.challenge = IsFrontApiUtils.sha256(java.util.UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                return success(null, s.challenge);
            }
            return success(bank().issueCode(s, "login").codeNumber, null);
        });
    }

    public Observable<IsFrontLoginResponse> isFrontLogin(IsFrontLoginRequest request) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            IsFrontLoginRequest.SignatureIsFrontLogin sig = request.signature;
            if (sig == null || sig.text == null) throw BankServer.refusal("INVALID_CODE", "Введите код подтверждения");
            if ("mkey".equals(sig.type)) {
                String expected = s.challenge == null ? null
                        : IsFrontApiUtils.generateMobileKeySignature(s.challenge, Base64.decode(s.user.mobileKey, Base64.DEFAULT), null);
                s.challenge = null;
                if (expected == null || !expected.equalsIgnoreCase(sig.text)) throw BankServer.refusal("MKEY_ERROR", "Неверный ПИН-код");
            } else {
                bank().checkCode(s, "login", sig.text, "CODE_EXPIRED", "INVALID_SIGNATURE");
            }
            return loggedIn(s);
        });
    }

    public Observable<SuccessResponse> sendAuthCode(String method) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            return success(bank().issueCode(s, "login").codeNumber, null);
        });
    }

    public Observable<IsFrontLoginResponse> auth(String code) {
        return call(() -> {
            Session s = bank().session(sessionId, false);
            bank().checkCode(s, "login", code);
            return loggedIn(s);
        });
    }

    public Observable<SuccessResponse> addMobileKey(String mobileKeyBase64) {
        return call(() -> {
            Session s = session();
            if (mobileKeyBase64 == null || Base64.decode(mobileKeyBase64, Base64.DEFAULT).length < 16) throw BankServer.refusal("MKEY_ERROR", "Ошибка регистрации MKEY");
            s.user.mobileKey = mobileKeyBase64;
            return success(null, null);
        });
    }

    /** Keeps the session alive, also while its login waits for the code (the app pings on every screen once it has a session). */
    public Observable<Success> ping() {
        return call("ping", () -> {
            bank().session(sessionId, false);
            return new Success();
        });
    }

    public Observable<Success> logout() {
        return call("logout", () -> {
            if (sessionId != null) bank().sessions.remove(sessionId);
            sessionId = null;
            return new Success();
        });
    }

    /** A null new login or password stays as it is; the old password must match. */
    public Observable<Success> changePassword(String newLogin, String newPassword, String oldPassword) {
        return call(() -> {
            User u = session().user;
            if (!u.password.equals(oldPassword)) throw BankServer.refusal("INVALID_PASSWORD", "Неверный текущий пароль");
            if (newLogin != null && !newLogin.equals(u.login)) {
                if (bank().users.containsKey(newLogin)) throw BankServer.refusal("LOGIN_EXISTS", "Логин " + newLogin + " уже занят");
                bank().users.remove(u.login);
                u.login = newLogin;
                bank().users.put(newLogin, u);
            }
            if (newPassword != null) {
                u.password = newPassword;
                u.passwordChangeRequired = false;
            }
            return new Success();
        });
    }

    public Observable<CustomersResponse> availableCustomers() {
        return call(() -> customers(session()));
    }

    public Observable<SuccessResponse> setCurrentCustomer(long customerId, boolean remember) {
        return call(() -> {
            Session s = session();
            if (!s.user.customers.contains(customerId)) throw BankServer.refusal("ACCESS_DENIED", "Клиент недоступен");
            s.customerId = customerId;
            return success(null, null);
        });
    }

    // ---------------------------------------------------------------- products

    public Observable<List<Account>> accounts(boolean details, boolean skipCache) {
        return call(() -> page(client().accounts, 0, 0));
    }

    public Observable<List<Card>> cards() {
        return call(() -> cards(client()));
    }

    private static List<Card> cards(Client client) {
        List<Card> out = page(client.cards, 0, 0);
        for (Card c : out) {
            if (c.mainAccount == null) continue;
            c.balance.amount = c.mainAccount.availableBalance;
            c.balance.currency = c.mainAccount.currency;
        }
        return out;
    }

    public Observable<List<Deposit>> deposits(boolean skipCache) {
        return call(() -> page(client().deposits, 0, 0));
    }

    public Observable<List<Loan>> loans(boolean skipCache) {
        return call(() -> page(client().loans, 0, 0));
    }

    public Observable<ProductsResponse> products(boolean accounts, boolean cards, boolean loans, boolean deposits) {
        return call(() -> {
            Client c = client();
            ProductsResponse r = new ProductsResponse();
            r.accounts = page(c.accounts, 0, 0);
            r.cards = cards(c);
            r.loans = page(c.loans, 0, 0);
            r.deposits = page(c.deposits, 0, 0);
            return r;
        });
    }

    public Observable<AccountRequisitesResponse> accountRequisites(String accountOrCard) {
        return call(() -> {
            Client c = client();
            Card card = bank().card(c, accountOrCard);
            Account a = card != null ? card.mainAccount : ownAccount(c, accountOrCard);
            Bank b = bank().banks.get(0);
            AccountRequisitesResponse r = new AccountRequisitesResponse();
            r.customerName = c.customer.name;
            r.customerAddress = c.address;
            r.inn = c.customer.inn;
            r.kpp = c.customer.kpp == null || c.customer.kpp.isEmpty() ? null : c.customer.kpp;
            r.settlementAccount = a.number;
            r.iban = a.iban;
            r.bank = b.name;
            r.bic = b.bic;
            r.corrAccount = b.corrAccount;
            return r;
        });
    }

    public Observable<AccountBlockageResponse> accountBlockage(String account) {
        return call(() -> {
            Client c = client();
            ownAccount(c, account);
            AccountBlockageResponse r = new AccountBlockageResponse();
            r.blockages = page(c.blockages.getOrDefault(account, new ArrayList<>()), 0, 0);
            return r;
        });
    }

    public Observable<AccountRegistryResponse> accountRegistry(String account, String registry) {
        return call(() -> {
            AccountRegistryResponse r = new AccountRegistryResponse();
            r.transactions = new ArrayList<>();
            for (AccountRegistryResponse.Transaction t : client().registry) if (account.equals(t.account) && registry.equals(t.registry)) r.transactions.add(BankServer.copy(t));
            return r;
        });
    }

    /** Movement of the account by an executed document: minus when it pays, plus when it receives. */
    private static double movement(Client c, Payment p, String account) {
        if (!"executed".equals(p.state) && !"scheduled".equals(p.state)) return 0;
        if ("scheduled".equals(p.state) && p.signatures.isEmpty()) return 0;
        double m = 0;
        if (account.equals(accountOf(c, p.payer))) m -= p.amount;
        if (account.equals(accountOf(c, p.payee))) {
            m += p instanceof CurrencyExchangePayment && ((CurrencyExchangePayment) p).convAmount != null
                    ? Double.parseDouble(((CurrencyExchangePayment) p).convAmount) : p.amount;
        }
        return m;
    }

    public Observable<Statement> accountStatement(String accountNumber, String dateFrom, String dateTo) {
        return call(() -> {
            Client c = client();
            Account a = ownAccount(c, accountNumber);
            double after = 0, within = 0, debit = 0, credit = 0;
            Statement st = new Statement();
            st.transactions = new ArrayList<>();
            List<Payment> docs = new ArrayList<>(c.documents);
            docs.sort(Comparator.comparing(p -> p.date == null ? "" : p.date));
            for (Payment p : docs) {
                double m = movement(c, p, accountNumber);
                if (m == 0) continue;
                String d = p.date == null ? BankServer.today() : p.date;
                if (dateTo != null && !dateTo.isEmpty() && d.compareTo(dateTo) > 0) { after += m; continue; }
                if (!inPeriod(d, dateFrom, dateTo)) continue;
                within += m;
                if (m < 0) debit -= m; else credit += m;
                Statement.Transaction t = new Statement.Transaction();
                t.id = p.id;
                t.date = d;
                t.amount = BankServer.round(m);
                t.currency = a.currency;
                t.purpose = p.purpose;
                t.counterparty = new Counterparty();
                Object other = m < 0 ? p.payee : p.payer;
                t.counterparty.name = other instanceof Payee ? ((Payee) other).name : other instanceof Payer ? ((Payer) other).name : null;
                st.transactions.add(t);
            }
            st.account = BankServer.copy(a);
            st.balance = new Statement.Balance();
            st.balance.closing = BankServer.round(a.availableBalance - after);
            st.balance.opening = BankServer.round(st.balance.closing - within);
            st.total = new Statement.Total();
            st.total.debit = BankServer.round(debit);
            st.total.credit = BankServer.round(credit);
            st.ticket = session().id + ":" + accountNumber;
            return st;
        });
    }

    public Observable<Payment> accountStatementDocument(AccountStatementDocumentRequest request) {
        return call(() -> {
            Payment p = request.transaction == null ? null : bank().document(client(), request.transaction.id);
            if (p == null) throw BankServer.refusal("NOT_FOUND", "Документ не найден");
            return BankServer.copy(p);
        });
    }

    public Observable<String> exportAccountStatement(String accountNumber, String dateFrom, String dateTo, String format) {
        return call(() -> {
            ownAccount(client(), accountNumber);
            // The file server builds the file when it is fetched; the path carries the session (sid=).
            return "/api_xml/export/statement?account=" + accountNumber + "&from=" + dateFrom + "&to=" + dateTo
                    + "&format=" + format + "&fileName=statement_" + accountNumber + "." + StatementFile.extension(format) + "&sid=" + sessionId;
        });
    }

    public Observable<String> exportDocument(String id, String type, String format) {
        return call(() -> {
            Client c = client();
            List<String> lines = new ArrayList<>();
            Payment p = bank().document(c, id);
            if (p != null) {
                lines.add("Платёжный документ № " + p.number + " от " + p.date);
                lines.add("Сумма: " + p.amount + " " + p.currency);
                lines.add("Плательщик: " + (p.payer == null ? "" : p.payer.name + " " + accountOf(c, p.payer)));
                lines.add("Получатель: " + (p.payee == null ? "" : p.payee.name + " " + accountOf(c, p.payee)));
                lines.add("Назначение: " + p.purpose);
                lines.add("Статус: " + p.state);
            } else {
                InvoicePresented inv = null;
                for (InvoicePresented i : c.invoices) if (i.id.equals(id)) inv = i;
                if (inv == null) throw BankServer.refusal("NOT_FOUND", "Документ не найден");
                lines.add("Счёт на оплату № " + inv.number + " от " + inv.invoiceDate);
                lines.add("Поставщик: " + inv.payeeName + ", ИНН " + inv.payeeInn + ", р/с " + inv.payeeAccountNumber);
                lines.add("Покупатель: " + inv.payerName + ", ИНН " + inv.payerInn);
                if (inv.fields != null) for (InvoicePresented.InvoiceItem it : inv.fields) lines.add(it.number + ". " + it.product + " " + it.quantity + " x " + it.price + " = " + it.amount);
                lines.add("Итого: " + inv.totalAmount);
            }
            return Base64.encodeToString(pdf(lines), Base64.NO_WRAP);
        });
    }

    /** The card's transactions of the period, newest first, at most count of them. */
    public Observable<List<Transaction>> cardStatement(String pan, String validThru, int count, String dateFrom, String dateTo) {
        return call(() -> cardTransactions(client(), pan, count, dateFrom, dateTo));
    }

    /** The same statement as a Base64 PDF. */
    public Observable<String> exportCardStatement(String pan, String validThru, int count, String dateFrom, String dateTo, String format) {
        return call(() -> {
            List<String> lines = new ArrayList<>();
            lines.add("Выписка по карте " + pan + " за период " + dateFrom + " - " + dateTo);
            for (Transaction t : cardTransactions(client(), pan, count, dateFrom, dateTo)) lines.add(t.txTime + "  " + t.operation + "  " + t.amount + " " + t.currency);
            return Base64.encodeToString(pdf(lines), Base64.NO_WRAP);
        });
    }

    private static List<Transaction> cardTransactions(Client c, String pan, int count, String from, String to) {
        Card card = bank().card(c, pan);
        if (card == null) throw BankServer.refusal("CARD_NOT_FOUND", "Карта не найдена");
        List<Transaction> all = new ArrayList<>();
        for (Transaction t : c.cardTransactions.getOrDefault(card.id, new ArrayList<>())) if (inPeriod(t.txTime, from, to)) all.add(t);
        all.sort(Comparator.comparing((Transaction t) -> t.txTime).reversed());
        return page(all, 0, count);
    }

    /** A one-page PDF with the lines as text (UTF-16 strings in a standard font). */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 40 800 Td 14 TL\n");
        for (String l : lines) {
            StringBuilder hex = new StringBuilder("FEFF");
            for (char ch : l.toCharArray()) hex.append(String.format("%04X", (int) ch));
            content.append('<').append(hex).append("> Tj T*\n");
        }
        content.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) pdf.append(String.format(Locale.US, "%010d 00000 n \n", o));
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---------------------------------------------------------------- documents

    public Observable<CreatePaymentResponse> createPayment(CreatePaymentRequest request) {
        return call(() -> {
            Client c = client();
            Payment p = BankServer.copy(request.payment);
            if (p == null || p.amount == null || p.amount <= 0) throw BankServer.refusal("INVALID_AMOUNT", "Укажите сумму платежа");
            if (p.payer == null || bank().payerAccount(c, p.payer) == null) throw BankServer.refusal("INVALID_ACCOUNT", "Выберите счёт списания");
            if (p.payee == null || p.payee.account == null || p.payee.account.number == null || !p.payee.account.number.matches("\\d{20}")) {
                throw BankServer.refusal("INVALID_PAYEE_ACCOUNT", "Неверный счёт получателя");
            }
            Bank bank = p.payee.account.bank;
            if (bank == null || bank.bic == null || findBank(bank.bic) == null) {
                throw BankServer.refusal("INVALID_BIC", "Банк с БИК " + (bank == null || bank.bic == null ? "" : bank.bic) + " не найден");
            }
            p.payee.account.bank = BankServer.copy(findBank(bank.bic));
            Account from = bank().payerAccount(c, p.payer);
            p.payer.account = new Account(from.number);
            if (p.payer.name == null) p.payer.name = c.customer.name;
            if (p.payer.inn == null) p.payer.inn = c.customer.inn;
            if (p.currency == null) p.currency = from.currency;
            CreatePaymentResponse r = new CreatePaymentResponse();
            r.payment = BankServer.copy(draft(c, p, "payment", p.taxInfo != null ? "budget" : "payment"));
            return r;
        });
    }

    private static Bank findBank(String bic) {
        for (Bank b : bank().banks) if (b.bic.equals(bic)) return b;
        return null;
    }

    public Observable<CreatePaymentResponse> createAccountTransfer(CreateAccountTransferRequest request) {
        return call(() -> {
            Client c = client();
            CreateAccountTransferRequest.AccountTransfer t = request.accountTransfer;
            Payment p = new Payment();
            p.amount = t.amount;
            p.currency = t.currency;
            p.purpose = t.purpose == null ? "Перевод между своими счетами" : t.purpose;
            p.payer = BankServer.copy(t.payer);
            p.payee = BankServer.copy(t.payee);
            String from = accountOf(c, p.payer), to = accountOf(c, p.payee);
            ownAccount(c, from);
            ownAccount(c, to);
            if (from.equals(to)) throw BankServer.refusal("INVALID_PAYEE_ACCOUNT", "Счета списания и зачисления совпадают");
            if (p.amount == null || p.amount <= 0) throw BankServer.refusal("INVALID_AMOUNT", "Укажите сумму перевода");
            p.payer.name = c.customer.name;
            p.payee.name = c.customer.name;
            CreatePaymentResponse r = new CreatePaymentResponse();
            r.payment = BankServer.copy(draft(c, p, "payment", "transfer"));
            return r;
        });
    }

    public Observable<CreateCurrencyExchangeResponse> createCurrencyExchange(CreateCurrencyExchangeRequest request) {
        return call(() -> {
            Client c = client();
            CurrencyExchangePayment p = new CurrencyExchangePayment();
            p.payer = request.debit.card != null ? new Payer(request.debit.card) : new Payer(request.debit.account);
            p.payee = new Payee();
            p.payee.account = request.credit.account;
            p.payee.card = request.credit.card;
            Account from = ownAccount(c, accountOf(c, p.payer)), to = ownAccount(c, accountOf(c, p.payee));
            if (from.currency.equals(to.currency)) throw BankServer.refusal("INVALID_CURRENCY", "Выберите счета в разных валютах");
            String type = "RUB".equals(from.currency) ? "sell" : "buy";
            double rate = bank().rate(from.currency, to.currency, type);
            if (request.debit.amount != null && request.debit.amount > 0) {
                p.amount = request.debit.amount;
                p.convAmount = String.valueOf(BankServer.round(p.amount * rate));
            } else if (request.credit.amount != null && request.credit.amount > 0) {
                p.convAmount = String.valueOf(request.credit.amount);
                p.amount = BankServer.round(request.credit.amount / rate);
            } else {
                throw BankServer.refusal("INVALID_AMOUNT", "Укажите сумму обмена");
            }
            p.currency = from.currency;
            p.convCurrency = to.currency;
            p.rateInfo = request.credit.rateInfo != null ? BankServer.copy(request.credit.rateInfo) : new RateInfo();
            if (p.rateInfo.rate == null || !p.rateInfo.custom) p.rateInfo.rate = String.valueOf(BankServer.round(rate >= 1 ? rate : 1 / rate));
            p.number = request.number;
            p.date = request.date;
            p.purpose = "Конверсия " + from.currency + "/" + to.currency;
            p.payer.name = c.customer.name;
            p.payee.name = c.customer.name;
            draft(c, p, "exchange", "currency_exchange");
            CreateCurrencyExchangeResponse r = new CreateCurrencyExchangeResponse();
            r.document = new Document(p.id, "currency_exchange");
            r.document.state = p.state;
            return r;
        });
    }

    public Observable<String> createCardLockingPetition(String cardId, String reason, String comment) {
        return call(() -> {
            Client c = client();
            Card card = bank().card(c, cardId);
            if (card == null) throw BankServer.refusal("NOT_FOUND", "Карта не найдена");
            if (!"Open".equals(card.state)) throw BankServer.refusal("CARD_BLOCKED", "Карта уже заблокирована");
            Payment p = new Payment();
            p.purpose = "Блокировка карты " + card.maskedPan + (reason == null ? "" : ": " + reason);
            p.payer = new Payer(card);
            p.amount = 0.0;
            return draft(c, p, "card_locking", "card_locking").id;
        });
    }

    public Observable<InvoicePresented> createInvoicePresented(CreateInvoicePresentedRequest request) {
        return call(() -> {
            Client c = client();
            InvoicePresented inv = BankServer.copy(request.invoice);
            // the bank sums the goods rows (the app sends rows, not a total)
            if (inv != null && inv.totalAmount == null && inv.fields != null && !inv.fields.isEmpty()) {
                java.math.BigDecimal total = java.math.BigDecimal.ZERO;
                for (InvoicePresented.InvoiceItem item : inv.fields) {
                    total = total.add(item.amount != null ? new java.math.BigDecimal(item.amount)
                            : new java.math.BigDecimal(item.price).multiply(new java.math.BigDecimal(item.quantity)));
                }
                inv.totalAmount = total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
            }
            if (inv == null || inv.totalAmount == null) throw BankServer.refusal("INVALID_AMOUNT", "Укажите сумму счёта");
            inv.id = bank().newId("i-");
            inv.state = "draft";
            if (inv.number == null) inv.number = String.valueOf(c.invoices.size() + 1);
            if (inv.invoiceDate == null) inv.invoiceDate = BankServer.today();
            inv.payeeName = c.customer.name;
            inv.payeeInn = c.customer.inn;
            if (inv.payeeAccountNumber == null) inv.payeeAccountNumber = c.accounts.get(0).number;
            inv.payeeBankBik = bank().banks.get(0).bic;
            inv.payeeBankName = bank().banks.get(0).name;
            c.invoices.add(inv);
            return BankServer.copy(inv);
        });
    }

    public Observable<InvoicePresented> changeInvoiceStatus(String invoiceId) {
        return call(() -> {
            for (InvoicePresented inv : client().invoices) {
                if (!inv.id.equals(invoiceId)) continue;
                inv.state = "sent";
                inv.sentByIsfront = true;
                inv.sentDate = BankServer.today();
                return BankServer.copy(inv);
            }
            throw BankServer.refusal("NOT_FOUND", "Счёт не найден");
        });
    }

    public Observable<List<InvoicePresented>> invoices(Integer page, Integer pageLimit, String dateFrom, String dateTo, String numbers) {
        return call(() -> {
            List<InvoicePresented> all = new ArrayList<>();
            for (InvoicePresented inv : client().invoices) {
                if (inPeriod(inv.invoiceDate, dateFrom, dateTo) && (numbers == null || numbers.isEmpty() || ("," + numbers.replace(" ", "") + ",").contains("," + inv.number + ","))) all.add(0, inv);
            }
            int limit = pageLimit == null ? 0 : pageLimit;
            return page(all, page == null ? 0 : page * limit, limit);
        });
    }

    public Observable<SuccessResponse> preSignDocument(String documentId, String documentType, String signType) {
        return call(() -> {
            Session s = session();
            Payment p = bank().document(bank().client(s), documentId);
            CustomerMessage m = p == null ? customerMessage(bank().client(s), documentId) : null;
            if (m != null && "EDITABLE".equals(m.state)) return success(bank().issueCode(s, "sign:" + documentId).codeNumber, null);
            if (p == null) throw BankServer.refusal("NOT_FOUND", "Документ не найден");
            if (!"editable".equals(p.state) && !"draft".equals(p.state) && !("scheduled".equals(p.state) && p.signatures.isEmpty())) throw BankServer.refusal("INVALID_STATE", "Документ уже подписан");
            return success(bank().issueCode(s, "sign:" + documentId).codeNumber, null);
        });
    }

    public Observable<SignDocumentResponse> signDocument(SignDocumentRequest request) {
        return call(() -> {
            Session s = session();
            Client c = bank().client(s);
            String id = request.document == null ? null : request.document.id;
            Payment p = bank().document(c, id);
            CustomerMessage m = p == null ? customerMessage(c, id) : null;
            if (p == null && m == null) throw BankServer.refusal("NOT_FOUND", "Документ не найден");
            bank().checkCode(s, "sign:" + id, request.signature == null ? null : request.signature.text, "SIGNATURE_NOT_FOUND", "INVALID_SIGNATURE");
            if (m != null) {
                m.state = "delivered";
                m.availableActions.canSign = false;
                SignDocumentResponse r = new SignDocumentResponse();
                r.document = new Document(m.id, request.document.type);
                r.document.state = m.state;
                return r;
            }
            if ("card_locking".equals(p.operationType)) {
                Card card = bank().card(c, p.payer.card.id);
                card.state = "Blocked";
                card.stateDescription = "Заблокирована клиентом";
                p.state = "executed";
                p.canSign = false;
            } else {
                bank().execute(c, p);
            }
            Signature sig = new Signature(request.signature.type, null);
            sig.signer = s.user.login;
            sig.signTime = BankServer.now();
            p.signatures.add(sig);
            SignDocumentResponse r = new SignDocumentResponse();
            r.document = new Document(p.id, request.document.type);
            r.document.state = p.state;
            r.document.stateInfo = "executed".equals(p.state) ? "Исполнен" : "Принят";
            return r;
        });
    }

    public Observable<Response<SuccessResponse>> deletePayment(String paymentId) {
        return call(() -> {
            Client c = client();
            Payment p = bank().document(c, paymentId);
            if (p == null || !"editable".equals(p.state) && !"draft".equals(p.state)) return Response.<SuccessResponse>error(409, "<response/>");
            c.documents.remove(p);
            return Response.success(success(null, null));
        });
    }

    public Observable<Response<SuccessResponse>> cancelStandingPayment(String paymentId) {
        return call(() -> {
            Payment p = bank().document(client(), paymentId);
            if (p == null || !p.standingPayment || !"scheduled".equals(p.state)) return Response.<SuccessResponse>error(409, "<response/>");
            p.state = "cancelled";
            p.canSign = false;
            return Response.success(success(null, null));
        });
    }

    public Observable<Payment> viewPayment(String paymentId) {
        return viewPayment(paymentId, null);
    }

    public Observable<Payment> viewPayment(String paymentId, String type) {
        return call(() -> {
            Payment p = bank().document(client(), paymentId);
            if (p == null || ("currency_exchange_request".equals(type) && !(p instanceof CurrencyExchangePayment))) throw BankServer.refusal("NOT_FOUND", "Документ не найден");
            return BankServer.copy(p);
        });
    }

    public Observable<List<Payment>> payments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String type, Boolean inner, String search, String sbp) {
        return payments(limit, skip, account, state, dateFrom, dateTo, type, inner, search, sbp, null, null);
    }

    public Observable<List<Payment>> payments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String type, Boolean inner, String search, String sbp, String sortField, String sortOrder) {
        return call(() -> {
            Client c = client();
            List<Payment> out = new ArrayList<>();
            for (Payment p : documents(c, false, account, dateFrom, dateTo, search)) {
                if (state != null && !state.equalsIgnoreCase(p.state)) continue;
                if (type != null && !type.equalsIgnoreCase(p.paymentOperationType)) continue;
                if (Boolean.TRUE.equals(inner) && !"transfer".equals(p.paymentOperationType) && !"currency_exchange".equals(p.paymentOperationType)) continue;
                if (sbp != null && !sbp.isEmpty() && p.sbpData == null) continue;
                out.add(p);
            }
            return page(out, skip, limit);
        });
    }

    public Observable<List<Payment>> lastPayments(int limit, int skip, Boolean standing, String account, String dateFrom, String dateTo, String search, Boolean templates, Boolean inner, String sbp) {
        return lastPayments(limit, skip, standing, account, dateFrom, dateTo, search, templates, inner, sbp, null, null);
    }

    public Observable<List<Payment>> lastPayments(int limit, int skip, Boolean standing, String account, String dateFrom, String dateTo, String search, Boolean templates, Boolean inner, String sbp, String sortField, String sortOrder) {
        return call(() -> {
            Client c = client();
            List<Payment> out = new ArrayList<>();
            for (Payment p : documents(c, null, account, dateFrom, dateTo, search)) {
                if (Boolean.TRUE.equals(standing) != p.standingPayment) continue;
                if (Boolean.TRUE.equals(inner) && !"transfer".equals(p.paymentOperationType) && !"currency_exchange".equals(p.paymentOperationType)) continue;
                if (sbp != null && !sbp.isEmpty() && p.sbpData == null) continue;
                out.add(p);
            }
            return page(out, skip, limit);
        });
    }

    public Observable<List<Payment>> inpayments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String search, String sbp) {
        return inpayments(limit, skip, account, state, dateFrom, dateTo, search, sbp, null, null);
    }

    public Observable<List<Payment>> inpayments(int limit, int skip, String account, String state, String dateFrom, String dateTo, String search, String sbp, String sortField, String sortOrder) {
        return call(() -> {
            List<Payment> out = new ArrayList<>();
            for (Payment p : documents(client(), true, account, dateFrom, dateTo, search)) if (sbp == null || sbp.isEmpty() || p.sbpData != null) out.add(p);
            return page(out, skip, limit);
        });
    }

    public Observable<UpdatePurposeNdsResponse> updatePurposeNds(UpdatePurposeNdsRequest request) {
        return call(() -> {
            String base = request.purpose == null ? "" : request.purpose.replaceAll("[.\\s]*(В т\\.ч\\. НДС|НДС сверху|НДС не облагается|Без НДС).*$", "").trim();
            double amount = request.amount == null ? 0 : request.amount;
            double p = request.percent;
            String text;
            if (request.type == 1) text = String.format(Locale.US, "В т.ч. НДС %s%% - %.2f руб.", pct(p), amount * p / (100 + p));
            else if (request.type == 2) text = String.format(Locale.US, "НДС сверху %s%% - %.2f руб.", pct(p), amount * p / 100);
            else text = "НДС не облагается";
            UpdatePurposeNdsResponse r = new UpdatePurposeNdsResponse();
            r.purpose = base.isEmpty() ? text : base + ". " + text;
            return r;
        });
    }

    private static String pct(double p) {
        return p == Math.floor(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    public Observable<Bank> bankInfo(String bic) {
        return call(() -> {
            Bank b = bic == null ? null : findBank(bic);
            if (b == null) throw BankServer.refusal("INVALID_BIC", "Банк с БИК " + bic + " не найден");
            return BankServer.copy(b);
        });
    }

    public Observable<KeyValueListResponse> availableTaxReason() {
        return call(() -> keyValues(bank().taxReasons));
    }

    public Observable<KeyValueListResponse> availableTaxStatuses() {
        return call(() -> keyValues(bank().taxStatuses));
    }

    private static KeyValueListResponse keyValues(JSONArray a) {
        KeyValueListResponse r = new KeyValueListResponse();
        r.list = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) r.list.add(new KeyValueListResponse.KeyValue(a.optJSONObject(i).optString("key"), a.optJSONObject(i).optString("value")));
        return r;
    }

    // ---------------------------------------------------------------- templates, counterparties

    public Observable<PaymentTemplatesResponse> paymentTemplates(String search) {
        return call(() -> {
            PaymentTemplatesResponse r = new PaymentTemplatesResponse();
            r.templates = new ArrayList<>();
            for (Template t : client().templates) if (matches(search, t.name)) r.templates.add(BankServer.copy(t));
            return r;
        });
    }

    public Observable<String> editPaymentTemplate(EditPaymentTemplateRequest request) {
        return call(() -> {
            Client c = client();
            EditPaymentTemplateRequest.Template e = request.template;
            if (e == null || e.name == null || e.name.trim().isEmpty()) throw BankServer.refusal("INVALID_NAME", "Укажите название шаблона");
            Template t = null;
            for (Template x : c.templates) if (x.id.equals(e.id)) t = x;
            if (t == null) {
                t = new Template();
                t.id = bank().newId("t-");
                c.templates.add(t);
            }
            t.name = e.name;
            Payment p = new Payment();
            p.amount = e.amount;
            p.purpose = e.purpose;
            p.priority = e.priority;
            p.paymentKind = e.paymentKind;
            p.paymentTypeId = e.paymentTypeId;
            p.incomeKind = e.incomeKind;
            p.forSelfEmployed = e.forSelfEmployed;
            p.uip = e.uin;
            p.paymentFields = BankServer.copy(e.fields);
            if (e.payer != null) {
                p.payer = new Payer();
                p.payer.kpp = e.payer.kpp;
                p.payer.account = BankServer.copy(e.payer.account);
                p.payer.card = BankServer.copy(e.payer.card);
                Account a = p.payer.account != null || p.payer.card != null ? bank().payerAccount(c, p.payer) : null;
                if (a != null) p.currency = a.currency;
            }
            if (e.payee != null) {
                p.payee = new Payee();
                p.payee.name = e.payee.name;
                p.payee.inn = e.payee.inn;
                p.payee.kpp = e.payee.kpp;
                p.payee.type = e.payee.type;
                p.payee.account = BankServer.copy(e.payee.account);
                p.payee.card = BankServer.copy(e.payee.card);
                if (p.payee.account != null && e.payee.bank != null && e.payee.bank.bic != null) {
                    p.payee.account.bank = new Bank(e.payee.bank.bic);
                    p.payee.account.bank.name = e.payee.bank.name;
                    p.payee.account.bank.corrAccount = e.payee.bank.corrAcc;
                }
            }
            if (e.tax != null && e.tax.kbk != null) {
                p.taxInfo = new TaxInfo();
                p.taxInfo.kbk = e.tax.kbk;
                p.taxInfo.okato = e.tax.oktmo;
                p.taxInfo.status = e.tax.status;
                p.taxInfo.period = e.tax.period;
                p.taxInfo.documentDate = e.tax.docDate;
                p.taxInfo.documentNumber = e.tax.docNumber;
                p.taxInfo.reasonCode = e.tax.reasonCode;
                p.taxInfo.paymentType = e.tax.paymentType;
            }
            if (e.calcNdsKind != null) {
                p.nds = new Nds();
                p.nds.calcKind = e.calcNdsKind;
                p.nds.body = e.ndsValue;
            }
            p.name = e.name;
            t.payment = p;
            return t.id;
        });
    }

    public Observable<SuccessResponse> deletePaymentTemplate(String templateId) {
        return call(() -> {
            if (!client().templates.removeIf(t -> t.id.equals(templateId))) throw BankServer.refusal("NOT_FOUND", "Шаблон не найден");
            return success(null, null);
        });
    }

    public Observable<BankPaymentTemplatesResponse> bankPaymentTemplates(String login, String token, int skip, int level) {
        return call(() -> {
            session();
            BankPaymentTemplatesResponse r = new BankPaymentTemplatesResponse();
            r.categories = new ArrayList<>();
            r.templates = new TemplateCategory();
            r.templates.templates = new ArrayList<>();
            for (TemplateCategory cat : bank().bankTemplates) {
                if (cat.id.equals(login)) r.templates = BankServer.copy(cat);
                else r.categories.add(BankServer.copy(cat));
            }
            if (!r.templates.templates.isEmpty()) r.categories.clear();
            return r;
        });
    }

    public Observable<BankPaymentTemplateResponse> bankPaymentTemplate(String templateId) {
        return call(() -> {
            session();
            for (TemplateCategory cat : bank().bankTemplates) {
                for (Template t : cat.templates) {
                    if (!t.id.equals(templateId)) continue;
                    BankPaymentTemplateResponse r = new BankPaymentTemplateResponse();
                    r.template = BankServer.copy(t);
                    r.blocks = BankServer.copy(bank().bankTemplateBlocks.get(t.id));
                    return r;
                }
            }
            throw BankServer.refusal("NOT_FOUND", "Шаблон не найден");
        });
    }

    public Observable<List<Counterparty>> counterparties(String search, boolean skipCache) {
        return call(() -> {
            List<Counterparty> out = new ArrayList<>();
            for (Counterparty k : client().counterparties) if (matches(search, k.name, k.shortName, k.inn, k.account == null ? null : k.account.number)) out.add(BankServer.copy(k));
            return out;
        });
    }

    public Observable<List<CounterpartyGroup>> counterpartyGroups() {
        return call(() -> page(client().groups, 0, 0));
    }

    public Observable<String> saveCounterparty(Counterparty counterparty) {
        return call(() -> {
            Client c = client();
            Counterparty k = BankServer.copy(counterparty);
            if (k.name == null || k.name.trim().isEmpty()) throw BankServer.refusal("INVALID_NAME", "Укажите наименование контрагента");
            if (k.account != null && k.account.bank != null && k.account.bank.bic != null && findBank(k.account.bank.bic) == null) {
                throw BankServer.refusal("INVALID_BIC", "Банк с БИК " + k.account.bank.bic + " не найден");
            }
            // the bank files the payee by its bank: a treasury one is budgetary, another bank's is external
            Bank payeeBank = k.account != null && k.account.bank != null ? findBank(k.account.bank.bic) : null;
            k.budget = payeeBank != null && payeeBank.isTreasury();
            k.external = payeeBank != null && !payeeBank.bic.equals(bank().banks.get(0).bic);
            // the app sends the group's id alone: the bank files the payee under the customer's group of that id
            if (k.group != null) for (CounterpartyGroup g : c.groups) if (g.id.equals(k.group.id)) k.group = BankServer.copy(g);
            if (k.id == null) {
                for (Counterparty x : c.counterparties) {
                    if (x.account != null && k.account != null && x.account.number != null && x.account.number.equals(k.account.number) && x.name.equals(k.name)) return x.id;
                }
                k.id = bank().newId("k-");
            }
            c.counterparties.removeIf(x -> x.id.equals(k.id));
            c.counterparties.add(k);
            return k.id;
        });
    }

    public Observable<SuccessResponse> deleteCounterparty(String id) {
        return call(() -> {
            if (!client().counterparties.removeIf(k -> k.id.equals(id))) throw BankServer.refusal("NOT_FOUND", "Контрагент не найден");
            return success(null, null);
        });
    }

    public Observable<String> saveCounterpartyGroup(CounterpartyGroup group) {
        return call(() -> {
            Client c = client();
            CounterpartyGroup g = BankServer.copy(group);
            if (g.name == null || g.name.trim().isEmpty()) throw BankServer.refusal("INVALID_NAME", "Укажите название группы");
            if (g.id == null) g.id = bank().newId("g-");
            c.groups.removeIf(x -> x.id.equals(g.id));
            c.groups.add(g);
            for (Counterparty k : c.counterparties) if (k.group != null && g.id.equals(k.group.id)) k.group = BankServer.copy(g);
            return g.id;
        });
    }

    public Observable<SuccessResponse> deleteCounterpartyGroup(String id) {
        return call(() -> {
            Client c = client();
            if (!c.groups.removeIf(g -> g.id.equals(id))) throw BankServer.refusal("NOT_FOUND", "Группа не найдена");
            for (Counterparty k : c.counterparties) if (k.group != null && id.equals(k.group.id)) k.group = null;
            return success(null, null);
        });
    }

    // ---------------------------------------------------------------- messages

    public Observable<List<BankMessage>> bankMessages(int take, int skip, String filter) {
        return call(() -> {
            List<BankMessage> all = new ArrayList<>(client().bankMessages);
            all.sort(Comparator.comparing((BankMessage m) -> m.createDate).reversed());
            return page(all, skip, take);
        });
    }

    public Observable<MessageAttachment> bankMessageAttachment(String attachmentId) {
        return call(() -> {
            for (BankMessage m : client().bankMessages) {
                if (m.attachments == null) continue;
                for (MessageAttachment a : m.attachments) if (a.id.equals(attachmentId) || m.id.equals(attachmentId)) return BankServer.copy(a);
            }
            throw BankServer.refusal("NOT_FOUND", "Вложение не найдено");
        });
    }

    public Observable<SuccessResponse> markBankMessage(String messageId, boolean unread) {
        return call(() -> {
            for (BankMessage m : client().bankMessages) if (m.id.equals(messageId)) { m.unread = unread; return success(null, null); }
            throw BankServer.refusal("NOT_FOUND", "Сообщение не найдено");
        });
    }

    public Observable<List<CustomerMessage>> customerMessages(int take, int skip, String filter) {
        return call(() -> {
            List<CustomerMessage> all = new ArrayList<>(client().customerMessages);
            all.sort(Comparator.comparing((CustomerMessage m) -> m.createDate).reversed());
            return page(all, skip, take);
        });
    }

    public Observable<List<CustomerMessageCategory>> customerMessageCategories() {
        return call(() -> page(client().messageCategories, 0, 0));
    }

    /**
     * Writes a new message, or rewrites the editable one under message.id. A message of a category that is
     * signed waits, editable, for its signature; any other is delivered at once.
     */
    public Observable<Document> createCustomerMessage(CustomerMessage message) {
        return call(() -> {
            Client c = client();
            CustomerMessageCategory category = null;
            for (CustomerMessageCategory k : c.messageCategories) if (k.id.equals(message.categoryId)) category = k;
            if (category == null) throw BankServer.refusal("INVALID_CATEGORY", "Не выбрана тема сообщения");
            CustomerMessage m = message.id == null ? null : customerMessage(c, message.id);
            if (m == null) {
                m = new CustomerMessage();
                m.id = bank().newId("cm-");
                c.customerMessages.add(m);
            } else if (!"EDITABLE".equals(m.state)) {
                throw BankServer.refusal("INVALID_STATE", "Сообщение уже отправлено");
            }
            m.subject = message.subject;
            m.content = message.content;
            m.categoryId = category.id;
            m.category = category.name;
            m.account = message.account;
            m.bankMessageId = message.bankMessageId;
            m.attachments = message.attachments;
            m.createDate = BankServer.today();
            boolean sign = Boolean.TRUE.equals(category.canSign);
            m.state = sign ? "EDITABLE" : "delivered";
            m.availableActions = new CustomerMessage.AvailableActions();
            m.availableActions.canSign = sign;
            Document d = new Document(m.id, "customer_message");
            d.state = m.state;
            return d;
        });
    }

    private static CustomerMessage customerMessage(Client c, String id) {
        for (CustomerMessage m : c.customerMessages) if (m.id.equals(id)) return m;
        return null;
    }

    public Observable<UnreadMessagesAndQuestionariesCountResponse> unreadMessagesAndQuestionariesCount() {
        return call(() -> {
            int n = 0;
            for (BankMessage m : client().bankMessages) if (m.unread) n++;
            UnreadMessagesAndQuestionariesCountResponse r = new UnreadMessagesAndQuestionariesCountResponse();
            r.unreadBankMessagesCount = n;
            r.unreadQuestionariesCount = 0;
            return r;
        });
    }

    // ---------------------------------------------------------------- bank information (no login needed)

    public Observable<ConfigParam> getConfigParameter(String name) {
        return call(() -> {
            ConfigParam p = new ConfigParam();
            p.name = name;
            Object v = bank().config.get(name);
            p.value = v == null ? "{}" : new JSONObject().put("result", v).toString();
            return p;
        });
    }

    public Observable<String> bankInformation() {
        return call(() -> bank().bankInformation);
    }

    public Observable<List<Branch>> branches() {
        return call(() -> page(bank().branches, 0, 0));
    }

    public Observable<List<Terminal>> allTerminals(String type, int near) {
        return call(() -> {
            List<Terminal> out = new ArrayList<>();
            for (Terminal t : bank().terminals) if (type == null || type.isEmpty() || type.equalsIgnoreCase(t.typeId)) out.add(BankServer.copy(t));
            return out;
        });
    }

    public Observable<List<Rate>> getRates(String type, String dateFrom, String dateTo) {
        return call(() -> {
            List<Rate> out = new ArrayList<>();
            // "cb" asks for the central bank's rates; "physical" / "corporate" for the bank's own buy and sell rates
            boolean bankRates = "physical".equals(type) || "corporate".equals(type);
            for (Rate r : bank().rates) {
                boolean kind = type == null || type.equalsIgnoreCase(r.type) || bankRates && ("buy".equals(r.type) || "sell".equals(r.type));
                if (kind && inPeriod(r.date, dateFrom, dateTo)) out.add(BankServer.copy(r));
            }
            return out;
        });
    }

    public Observable<List<Rate>> getRatesForCustomer(String type, String dateFrom, String dateTo, boolean all) {
        return getRates(type, dateFrom, dateTo);
    }

    public Observable<NewsTitlesResponse> newsTitles(String dateFrom, String dateTo, String search, int page) {
        return call(() -> {
            NewsTitlesResponse r = new NewsTitlesResponse();
            r.news = new ArrayList<>();
            for (News n : bank().news) if (inPeriod(n.date, dateFrom, dateTo) && matches(search, n.title, n.description)) r.news.add(BankServer.copy(n));
            return r;
        });
    }

    public Observable<NewsContentResponse> newsContent(Long newsId, boolean html) {
        return call(() -> {
            for (News n : bank().news) {
                if (!n.id.equals(newsId)) continue;
                NewsContentResponse r = new NewsContentResponse();
                r.title = n.title;
                String content = bank().newsContent.get(n.id);
                r.content = html ? content : content.replaceAll("<[^>]+>", "");
                return r;
            }
            throw BankServer.refusal("NOT_FOUND", "Новость не найдена");
        });
    }

    public Observable<List<Question>> faqTitles() {
        return call(() -> page(bank().faq, 0, 0));
    }

    public Observable<FaqContentResponse> faqContent(Long questionId) {
        return call(() -> {
            for (Question q : bank().faq) {
                if (!q.id.equals(questionId)) continue;
                FaqContentResponse r = new FaqContentResponse();
                r.question = BankServer.copy(q);
                r.text = bank().faqText.get(q.id);
                return r;
            }
            throw BankServer.refusal("NOT_FOUND", "Вопрос не найден");
        });
    }
}
