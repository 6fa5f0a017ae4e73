// Stands in for the bank's JSON API server: its link to the shared bank state (BankServer).
package ru.cytanex.apijson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ru.cytanex.api.BankServer;
import ru.cytanex.api.HttpException;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.weldavel.push.Message;
import ru.weldavel.push.PushServer;

/**
 * What the JSON server and the push server need from the bank: sessions, customers and documents of
 * BankServer, its sbpBanks / localization / push / b2cAccounts / notifications data, and the "jsonApi"
 * section (SBP payees by phone, previous login times). One link per bank state, so BankServer.reset()
 * starts the JSON and push servers afresh too.
 */
public class BankLink {
    private static final Map<BankServer, BankLink> LINKS = new WeakHashMap<>();

    final BankServer server;
    final JsonBank.State state = new JsonBank.State();
    private final JSONObject section;
    private final Map<Long, List<NotificationItem>> notifications = new HashMap<>();
    private long lastMessageId = 100000;

    private BankLink(BankServer server) {
        this.server = server;
        JSONObject s = server.data.optJSONObject("jsonApi");
        this.section = s != null ? s : new JSONObject();
        for (BankServer.Client c : server.clients.values()) {
            List<NotificationItem> l = new ArrayList<>();
            for (int i = 0; i < c.notifications.length(); i++) {
                JSONObject o = c.notifications.optJSONObject(i);
                NotificationItem it = new NotificationItem();
                it.id = o.optLong("id");
                it.uuid = o.optString("uuid", c.customer.id + "-" + it.id);
                it.type = o.optString("type");
                it.date = o.optString("date");
                it.title = o.optString("title");
                it.message = o.optString("message");
                it.unread = o.optBoolean("unread", true);
                l.add(it);
            }
            notifications.put(c.customer.id, l);
        }
    }

    /** The link of the current bank state. */
    public static synchronized BankLink get() {
        return LINKS.computeIfAbsent(BankServer.get(), BankLink::new);
    }

    // ---- sessions and customers ----

    /** The session of an id, or null when it is unknown, expired or not logged in. */
    BankServer.Session session(String sessionId) {
        try {
            return sessionId == null ? null : server.session(sessionId, true);
        } catch (HttpException e) {
            return null;
        }
    }

    /** Id of the customer the session works for, or null. */
    public String customerOfSession(String sessionId) {
        BankServer.Session s = session(sessionId);
        return s == null ? null : String.valueOf(s.customerId);
    }

    public String loginOfSession(String sessionId) {
        BankServer.Session s = session(sessionId);
        return s == null ? null : s.user.login;
    }

    BankServer.Client client(String customerId) {
        return server.clients.get(Long.valueOf(customerId));
    }

    String previousLogin(String login) {
        JSONObject l = section.optJSONObject("lastLogins");
        return l == null || login == null ? null : l.optString(login, null);
    }

    // ---- documents ----

    List<Payment> documents(String customerId) {
        synchronized (server) {
            return new ArrayList<>(client(customerId).documents);
        }
    }

    Payment document(String customerId, String id) {
        return server.document(client(customerId), id);
    }

    static boolean signable(Payment p) {
        return !(p instanceof Inpayment) && ("editable".equals(p.state) || "draft".equals(p.state) || "scheduled".equals(p.state) && p.signatures.isEmpty());
    }

    static boolean revocable(Payment p) {
        return !(p instanceof Inpayment) && ("draft".equals(p.state) || "scheduled".equals(p.state));
    }

    /** Signs the document by the session's user and executes it the way the XML API does. */
    void signAndExecute(BankServer.Session s, Payment p, String provider) {
        synchronized (server) {
            BankServer.Client c = server.client(s);
            if ("card_locking".equals(p.operationType)) {
                Card card = server.card(c, p.payer.card.id);
                card.state = "Blocked";
                card.stateDescription = "Заблокирована клиентом";
                p.state = "executed";
                p.canSign = false;
            } else {
                server.execute(c, p);
            }
            Signature sig = new Signature(provider, null);
            sig.signer = s.user.login;
            sig.signTime = BankServer.now();
            p.signatures.add(sig);
        }
    }

    void revoke(Payment p) {
        synchronized (server) {
            p.state = "revoked";
            p.stateInfo = "Отозван клиентом";
            p.canSign = false;
        }
    }

    void acknowledge(Payment p) {
        synchronized (server) {
            p.acknowledgeByCustomer = true;
        }
    }

    // ---- SBP ----

    List<SbpBankInfo> sbpBanks() {
        List<SbpBankInfo> out = new ArrayList<>();
        JSONArray a = server.sbpBanks;
        for (int i = 0; a != null && i < a.length(); i++) {
            SbpBankInfo b = new SbpBankInfo();
            b.bankId = a.optJSONObject(i).optString("bankId");
            b.bankName = a.optJSONObject(i).optString("bankName");
            out.add(b);
        }
        return out;
    }

    List<String> b2cAccounts(String customerId) {
        List<String> out = new ArrayList<>();
        JSONArray a = client(customerId).b2cAccounts;
        for (int i = 0; i < a.length(); i++) out.add(a.optJSONObject(i).optString("account"));
        return out;
    }

    /** Name of the person the SBP directory holds under the phone (10 or 11 digits), or null. */
    String sbpPayeeName(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11) digits = digits.substring(1);
        JSONObject persons = section.optJSONObject("sbpPayees");
        return persons == null ? null : persons.optString(digits, null);
    }

    // ---- texts, notifications, push ----

    Map<String, Object> localization() {
        return server.localization == null ? new HashMap<>() : toMap(server.localization);
    }

    List<NotificationItem> notifications(String customerId) {
        List<NotificationItem> l = notifications.get(Long.valueOf(customerId));
        return l == null ? new ArrayList<>() : l;
    }

    /** The data's push messages for a device of the customer (device "*" or the customer's id or login). */
    public List<Message> pushMessages(String customerId, String login) {
        List<Message> out = new ArrayList<>();
        JSONArray a = server.push;
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            String to = o.optString("device", "*");
            if (!to.equals("*") && !to.equals(customerId) && !to.equals(login)) continue;
            Message m = new Message();
            m.messageId = o.optLong("id");
            m.title = o.optString("title");
            m.msgHtml = o.optString("text");
            m.ticker = m.tickerText = m.title;
            String date = o.optString("date");
            m.time = date.length() == 19 ? date + ".000" : date;
            m.layout = o.optString("layout", "default");
            m.type = o.optString("type", "push");
            m.uuid = "push-" + m.messageId;
            out.add(m);
        }
        return out;
    }

    /** Sends a one-time code to the customer's registered devices too, as an SMS-layout push message. */
    void pushCode(String customerId, int otpNumber, String code, String what) {
        Message m = new Message();
        synchronized (this) {
            m.messageId = ++lastMessageId;
        }
        m.messageNumber = otpNumber;
        m.code = code;
        m.layout = "SMS";
        m.type = "push";
        m.title = "Код подтверждения";
        m.ticker = m.tickerText = m.msgHtml = "Код N" + otpNumber + ": " + code + " - " + what;
        m.timeout = "300";
        m.time = BankServer.now() + ".000";
        m.uuid = "push-" + m.messageId;
        PushServer.post(customerId, m);
    }

    private static Map<String, Object> toMap(JSONObject o) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.opt(k);
            m.put(k, v instanceof JSONObject ? toMap((JSONObject) v) : v);
        }
        return m;
    }
}
