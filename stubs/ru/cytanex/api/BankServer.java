// Stands in for the bank's server: the one bank state (customers, products, documents, sessions, codes) and its rules.
package ru.cytanex.api;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import ru.cytanex.api.model.*;

/**
 * The bank. Loaded from a JSON file: the class-path resource /bank-data.json, or the file the system
 * property {@code cytanex.bank.data} names. Every member is plain and public so that both API stand-ins
 * (IsFrontApi and JsonApi) answer from the same state. Calls are serialised on the instance.
 */
public class BankServer {
    public static final String DATA_PROPERTY = "cytanex.bank.data";
    private static BankServer instance;

    /** A login of the internet bank: its password, phone and the customers it may act for. */
    public static class User {
        public String login;
        public String password;
        public String phone;
        public String userId;
        public String menuRole;
        public boolean apiOnly;
        /** The password was issued by the bank: the user must set his own at the next login. */
        public boolean passwordChangeRequired;
        public boolean demo;
        public String demoCode;
        public List<Long> customers = new ArrayList<>();
        /** Base64 of the device's mobile key, set by addMobileKey. */
        public String mobileKey;
    }

    /** One customer with everything the bank keeps for it. */
    public static class Client {
        public Customer customer;
        public String address;
        public JSONObject json;
        public List<Account> accounts = new ArrayList<>();
        public List<Card> cards = new ArrayList<>();
        public Map<String, List<Transaction>> cardTransactions = new LinkedHashMap<>();
        public List<Deposit> deposits = new ArrayList<>();
        public List<Loan> loans = new ArrayList<>();
        public Map<String, List<Blockage>> blockages = new LinkedHashMap<>();
        public List<ru.cytanex.api.http.AccountRegistryResponse.Transaction> registry = new ArrayList<>();
        /** Outgoing and incoming documents, newest last; state editable (not signed yet), draft, executed, scheduled (standing order), cancelled, revoked. */
        public List<Payment> documents = new ArrayList<>();
        public List<Template> templates = new ArrayList<>();
        public List<Counterparty> counterparties = new ArrayList<>();
        public List<CounterpartyGroup> groups = new ArrayList<>();
        public List<BankMessage> bankMessages = new ArrayList<>();
        public List<CustomerMessage> customerMessages = new ArrayList<>();
        public List<CustomerMessageCategory> messageCategories = new ArrayList<>();
        public List<InvoicePresented> invoices = new ArrayList<>();
        /** JSON-side lists kept as the data file has them (petitions, SBP B2C accounts, notification items). */
        public JSONArray petitions = new JSONArray();
        public JSONArray b2cAccounts = new JSONArray();
        public JSONArray notifications = new JSONArray();
    }

    /** A one-time code "sent" by SMS: accepted once, for the purpose it was made for. */
    public static class Code {
        public String value;
        public String purpose;
        public String codeNumber;
        public boolean used;
    }

    public static class Session {
        public String id;
        public User user;
        public long customerId;
        /** True once the second factor (code or mobile key) has been passed. */
        public boolean authorized;
        public boolean pending;
        public String signMethod;
        public String challenge;
        public Code code;
        public long lastSeen = System.currentTimeMillis();
        public String pushToken;
        public String installId;
    }

    public JSONObject data;
    public String bankName;
    public String bankInformation;
    public Map<String, Object> config = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<Long, Client> clients = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public List<Bank> banks = new ArrayList<>();
    public List<Rate> rates = new ArrayList<>();
    public List<News> news = new ArrayList<>();
    public Map<Long, String> newsContent = new LinkedHashMap<>();
    public List<Branch> branches = new ArrayList<>();
    public List<Terminal> terminals = new ArrayList<>();
    public List<TemplateCategory> bankTemplates = new ArrayList<>();
    public Map<String, List<TemplateBlock>> bankTemplateBlocks = new LinkedHashMap<>();
    public List<Question> faq = new ArrayList<>();
    public Map<Long, String> faqText = new LinkedHashMap<>();
    public JSONArray taxReasons, taxStatuses, sbpBanks, push;
    public JSONObject localization;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private int codeCounter;

    public static synchronized BankServer get() {
        if (instance == null) instance = load();
        return instance;
    }

    /** Reloads the bank from its data file, dropping every session and change; while the file can't be read, no call is answered. */
    public static synchronized BankServer reset() {
        instance = null;
        instance = load();
        return instance;
    }

    private static BankServer load() {
        String path = System.getProperty(DATA_PROPERTY);
        try (InputStream in = path != null ? new FileInputStream(path) : BankServer.class.getResourceAsStream("/bank-data.json")) {
            if (in == null) throw new IllegalStateException("bank-data.json is not on the class path");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            BankServer bank = new BankServer();
            bank.read(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
            return bank;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException("bank data: " + e, e);
        }
    }

    private void read(JSONObject d) throws Exception {
        data = d;
        bankName = d.optString("bankName");
        bankInformation = d.optString("bankInformation");
        JSONObject cfg = d.optJSONObject("config");
        for (Iterator<String> it = cfg.keys(); it.hasNext(); ) {
            String k = it.next();
            config.put(k, cfg.get(k));
        }
        banks = list(d, "banks", Bank.class);
        JSONArray us = d.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            User u = map(us.get(i), User.class);
            users.put(u.login, u);
        }
        JSONArray cs = d.getJSONArray("customers");
        for (int i = 0; i < cs.length(); i++) {
            JSONObject o = cs.getJSONObject(i);
            Client c = new Client();
            c.json = o;
            c.customer = map(o.get("customer"), Customer.class);
            c.address = o.optString("address");
            c.accounts = list(o, "accounts", Account.class);
            for (Account a : c.accounts) if (a.bank == null) a.bank = ownBank();
            JSONArray cards = o.optJSONArray("cards");
            for (int j = 0; cards != null && j < cards.length(); j++) {
                JSONObject co = cards.getJSONObject(j);
                Card card = map(co, Card.class);
                card.mainAccount = card.mainAccount == null ? null : account(c, card.mainAccount.number);
                card.balance = new Card.Balance();
                c.cards.add(card);
                c.cardTransactions.put(card.id, list(co, "transactions", Transaction.class));
            }
            c.deposits = list(o, "deposits", Deposit.class);
            c.loans = list(o, "loans", Loan.class);
            JSONArray bl = o.optJSONArray("blockages");
            for (int j = 0; bl != null && j < bl.length(); j++) {
                String acc = bl.getJSONObject(j).getString("account");
                c.blockages.computeIfAbsent(acc, k -> new ArrayList<>()).add(map(bl.get(j), Blockage.class));
            }
            c.registry = list(o, "registry", ru.cytanex.api.http.AccountRegistryResponse.Transaction.class);
            c.documents = list(o, "documents", Payment.class);
            for (int j = 0; j < c.documents.size(); j++) {
                Payment p = c.documents.get(j);
                if ("inpayment".equals(p.operationType)) c.documents.set(j, p = retype(p, Inpayment.class));
                if (p.signatures == null) p.signatures = new ArrayList<>();
            }
            c.templates = list(o, "templates", Template.class);
            c.counterparties = list(o, "counterparties", Counterparty.class);
            c.groups = list(o, "groups", CounterpartyGroup.class);
            c.bankMessages = list(o, "bankMessages", BankMessage.class);
            c.customerMessages = list(o, "customerMessages", CustomerMessage.class);
            c.messageCategories = list(o, "messageCategories", CustomerMessageCategory.class);
            c.invoices = list(o, "invoices", InvoicePresented.class);
            if (o.has("petitions")) c.petitions = o.getJSONArray("petitions");
            if (o.has("b2cAccounts")) c.b2cAccounts = o.getJSONArray("b2cAccounts");
            if (o.has("notifications")) c.notifications = o.getJSONArray("notifications");
            clients.put(c.customer.id, c);
        }
        rates = list(d, "rates", Rate.class);
        news = list(d, "news", News.class);
        JSONArray na = d.optJSONArray("news");
        for (int i = 0; na != null && i < na.length(); i++) newsContent.put(na.getJSONObject(i).getLong("id"), na.getJSONObject(i).optString("content"));
        branches = list(d, "branches", Branch.class);
        terminals = list(d, "terminals", Terminal.class);
        JSONArray bt = d.optJSONArray("bankTemplates");
        for (int i = 0; bt != null && i < bt.length(); i++) {
            TemplateCategory cat = map(bt.get(i), TemplateCategory.class);
            JSONArray ts = bt.getJSONObject(i).optJSONArray("templates");
            for (int j = 0; ts != null && j < ts.length(); j++) {
                bankTemplateBlocks.put(cat.templates.get(j).id, list(ts.getJSONObject(j), "blocks", TemplateBlock.class));
            }
            bankTemplates.add(cat);
        }
        faq = list(d, "faq", Question.class);
        JSONArray fa = d.optJSONArray("faq");
        for (int i = 0; fa != null && i < fa.length(); i++) faqText.put(fa.getJSONObject(i).getLong("id"), fa.getJSONObject(i).optString("text"));
        taxReasons = d.optJSONArray("taxReasons");
        taxStatuses = d.optJSONArray("taxStatuses");
        sbpBanks = d.optJSONArray("sbpBanks");
        push = d.optJSONArray("push");
        localization = d.optJSONObject("localization");
    }

    // ---------------------------------------------------------------- rules shared by both APIs

    /** A refusal of the bank: HTTP 400 whose body is the XML of HttpModel with one error. */
    public static HttpException refusal(String code, String text) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><error><code>" + esc(code)
                + "</code><text>" + esc(text) + "</text></error></response>";
        return new HttpException(Response.error(400, xml));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Documents get plain numbers: the app parses payment ids with Long.parseLong. */
    public String newId(String prefix) {
        return "p-".equals(prefix) ? String.valueOf(ids.incrementAndGet()) : prefix + ids.incrementAndGet();
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    public synchronized Session openSession(User user) {
        Session s = new Session();
        s.id = UUID.randomUUID().toString();
        s.user = user;
        s.customerId = user.customers.get(0);
        sessions.put(s.id, s);
        return s;
    }

    /** The session of an id, refused when unknown or idle longer than the configured minutes. */
    public synchronized Session session(String id, boolean mustBeAuthorized) {
        Session s = id == null ? null : sessions.get(id);
        long idle = ((Number) config.getOrDefault("session.timeout.minutes", 15)).longValue() * 60_000L;
        if (s != null && System.currentTimeMillis() - s.lastSeen > idle) {
            sessions.remove(id);
            s = null;
        }
        if (s == null) throw refusal("INVALID_SESSION", "Сессия завершена. Войдите заново");
        if (mustBeAuthorized && !s.authorized) throw refusal("INVALID_SESSION", "Вход не завершён");
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    public Client client(Session s) {
        return clients.get(s.customerId);
    }

    /** Makes a one-time code for the purpose, "sends" it to the user's phone as a log line (tag SMS). */
    public synchronized Code issueCode(Session s, String purpose) {
        Code c = new Code();
        c.value = s.user.demo && s.user.demoCode != null ? s.user.demoCode : String.format(Locale.US, "%06d", random.nextInt(1_000_000));
        c.purpose = purpose;
        c.codeNumber = String.valueOf(++codeCounter);
        s.code = c;
        Log.i("SMS", "to " + s.user.phone + ": code " + c.value + " (No " + c.codeNumber + ") for " + purpose);
        return c;
    }

    /** Accepts the code once, only for the purpose it was made for; anything else is refused. */
    public synchronized void checkCode(Session s, String purpose, String value) {
        checkCode(s, purpose, value, "CODE_EXPIRED", "INVALID_CODE");
    }

    /** The same, refusing with the given error codes (a document's signature: SIGNATURE_NOT_FOUND, INVALID_SIGNATURE; a wrong login signature: INVALID_SIGNATURE). */
    public synchronized void checkCode(Session s, String purpose, String value, String expired, String wrong) {
        Code c = s.code;
        if (c == null || c.used || !c.purpose.equals(purpose)) throw refusal(expired, "Код подтверждения недействителен. Запросите новый код");
        if (value == null || !c.value.equals(value.trim())) throw refusal(wrong, "Неверный код подтверждения");
        c.used = true;
    }

    public Account account(Client c, String number) {
        for (Account a : c.accounts) if (a.number.equals(number)) return a;
        return null;
    }

    public Card card(Client c, String id) {
        for (Card card : c.cards) if (card.id.equals(id) || card.pan.equals(id)) return card;
        return null;
    }

    public Payment document(Client c, String id) {
        for (Payment p : c.documents) if (id != null && id.equals(p.id)) return p;
        return null;
    }

    /** The client that holds the account, or null for an account of another bank. */
    public Client holder(String number) {
        for (Client c : clients.values()) if (account(c, number) != null) return c;
        return null;
    }

    public double rate(String from, String to, String type) {
        if (from.equals(to)) return 1;
        if ("RUB".equals(to)) for (Rate r : rates) if (r.type.equals(type) && r.from.equals(from)) return r.value / r.scale;
        if ("RUB".equals(from)) for (Rate r : rates) if (r.type.equals(type) && r.from.equals(to)) return r.scale / r.value;
        return rate(from, "RUB", type) * rate("RUB", to, type);
    }

    /**
     * Executes a signed document: debits the payer account (refused when funds are short), credits the
     * payee account when it is kept here (in its own currency, converted at the bank's rate), and marks
     * the document executed. A standing order stays scheduled.
     */
    public synchronized void execute(Client c, Payment p) {
        Account from = p.payer == null ? null : payerAccount(c, p.payer);
        if (from == null) throw refusal("INVALID_ACCOUNT", "Счёт списания не найден");
        double amount = p.amount == null ? 0 : p.amount;
        if (amount <= 0) throw refusal("INVALID_AMOUNT", "Неверная сумма");
        if (from.availableBalance < amount) throw refusal("INSUFFICIENT_FUNDS", "Недостаточно средств на счёте " + from.number);
        from.availableBalance = round(from.availableBalance - amount);
        Account to = null;
        Client toClient = null;
        if (p.payee != null && p.payee.card != null && p.payee.card.id != null) {
            Card card = card(c, p.payee.card.id);
            if (card != null) { to = card.mainAccount; toClient = c; }
        } else if (p.payee != null && p.payee.account != null && p.payee.account.number != null) {
            toClient = holder(p.payee.account.number);
            if (toClient != null) to = account(toClient, p.payee.account.number);
        }
        if (to != null) {
            double credited = p instanceof CurrencyExchangePayment && ((CurrencyExchangePayment) p).convAmount != null
                    ? Double.parseDouble(((CurrencyExchangePayment) p).convAmount)
                    : round(amount * rate(from.currency, to.currency, from.currency.equals("RUB") ? "sell" : "buy"));
            to.availableBalance = round(to.availableBalance + credited);
            if (toClient != c) {
                Inpayment in = retype(copy(p), Inpayment.class);
                in.id = newId("p-");
                in.operationType = "inpayment";
                in.state = "executed";
                in.canSign = false;
                toClient.documents.add(in);
            }
        }
        p.state = p.standingPayment ? "scheduled" : "executed";
        p.date = today();
        p.canSign = false;
    }

    public Account payerAccount(Client c, Payer payer) {
        if (payer.card != null && payer.card.id != null) {
            Card card = card(c, payer.card.id);
            return card == null ? null : card.mainAccount;
        }
        return payer.account == null ? null : account(c, payer.account.number);
    }

    public static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- JSON -> models, copies

    /** A deep copy, so that callers never hold the bank's own objects. */
    @SuppressWarnings("unchecked")
    public static <T> T copy(T o) {
        if (o == null) return null;
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(b)) {
                out.writeObject(o);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Copies the public fields of a payment into a subclass instance (Inpayment, CurrencyExchangePayment). */
    public static <T extends Payment> T retype(Payment p, Class<T> type) {
        try {
            T t = type.getDeclaredConstructor().newInstance();
            for (Field f : Payment.class.getFields()) if (!Modifier.isStatic(f.getModifiers())) f.set(t, f.get(p));
            return t;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private <T> List<T> list(JSONObject o, String key, Class<T> type) throws Exception {
        List<T> out = new ArrayList<>();
        JSONArray a = o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(map(a.get(i), type));
        return out;
    }

    /** Maps plain JSON onto public fields by name (nested objects, lists, boxed and primitive values). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> T map(Object json, Type type) throws Exception {
        if (json == null || json == JSONObject.NULL) return null;
        Class<?> cls = type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
        if (List.class.isAssignableFrom(cls)) {
            Type item = ((ParameterizedType) type).getActualTypeArguments()[0];
            List out = new ArrayList();
            JSONArray a = (JSONArray) json;
            for (int i = 0; i < a.length(); i++) out.add(map(a.get(i), item));
            return (T) out;
        }
        if (cls == String.class) return (T) String.valueOf(json);
        if (cls == Double.class || cls == double.class) return (T) Double.valueOf(((Number) json).doubleValue());
        if (cls == Integer.class || cls == int.class) return (T) Integer.valueOf(((Number) json).intValue());
        if (cls == Long.class || cls == long.class) return (T) Long.valueOf(((Number) json).longValue());
        if (cls == Boolean.class || cls == boolean.class) return (T) json;
        if (json instanceof String) return (T) cls.getConstructor(String.class).newInstance(json);
        Constructor<?> ctor = null;
        for (Constructor<?> k : cls.getDeclaredConstructors()) if (ctor == null || k.getParameterCount() < ctor.getParameterCount()) ctor = k;
        ctor.setAccessible(true);
        Object[] args = new Object[ctor.getParameterCount()];
        Class<?>[] pt = ctor.getParameterTypes();
        for (int i = 0; i < args.length; i++) args[i] = pt[i] == int.class ? 0 : pt[i] == boolean.class ? false : null;
        T t = (T) ctor.newInstance(args);
        JSONObject o = (JSONObject) json;
        for (Field f : cls.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !o.has(f.getName())) continue;
            f.set(t, map(o.get(f.getName()), f.getGenericType()));
        }
        return t;
    }

    private Bank ownBank() {
        return banks.isEmpty() ? null : copy(banks.get(0));
    }
}
