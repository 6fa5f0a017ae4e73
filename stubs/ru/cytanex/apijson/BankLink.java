// Stands in for the bank's JSON API server: its link to the shared bank state (BankServer) and to its own data sections.
package ru.cytanex.apijson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.cytanex.api.model.Payment;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.weldavel.push.Message;
import ru.weldavel.push.PushServer;

/**
 * Everything the JSON server and the push server need from the bank: sessions, customers, documents (through
 * BankServer), and the "jsonApi" section of the bank data (SBP banks and payees, B2C accounts, menu roles, last
 * logins, texts, notifications). One {@link JsonBank.State} per bank state, so BankServer.reset() starts afresh.
 */
public class BankLink {
    private static final Map<Object, BankLink> LINKS = new WeakHashMap<>();

    private final Object server;
    final JsonBank.State state = new JsonBank.State();
    private final JSONObject section;
    private final Map<String, List<Message>> pushMessages = new HashMap<>(); // customer -> not yet delivered
    private long lastMessageId;
    private final Map<NotificationItem, String> notifications = new java.util.LinkedHashMap<>(); // item -> customer

    private BankLink(Object server, JSONObject data) {
        this.server = server;
        this.section = data.optJSONObject("jsonApi") != null ? data.optJSONObject("jsonApi") : new JSONObject();
        JSONArray n = section.optJSONArray("notifications");
        for (int i = 0; n != null && i < n.length(); i++) {
            JSONObject o = n.optJSONObject(i);
            NotificationItem it = new NotificationItem();
            it.id = o.optLong("id");
            it.uuid = o.optString("uuid", null);
            it.type = o.optString("type");
            it.date = o.optString("date");
            it.title = o.optString("title");
            it.message = o.optString("message");
            it.unread = o.optBoolean("unread", true);
            notifications.put(it, o.optString("customer"));
        }
        JSONArray pm = section.optJSONArray("pushMessages");
        for (int i = 0; pm != null && i < pm.length(); i++) {
            JSONObject o = pm.optJSONObject(i);
            Message m = new Message();
            m.messageId = o.optLong("messageId");
            m.messageNumber = o.optInt("messageNumber");
            m.time = o.optString("time");
            m.title = o.optString("title");
            m.msgHtml = o.optString("msgHtml");
            m.ticker = m.tickerText = o.optString("tickerText", null);
            m.layout = o.optString("layout", "default");
            m.type = o.optString("type", "push");
            m.uuid = o.optString("uuid", null);
            lastMessageId = Math.max(lastMessageId, m.messageId);
            pushMessages.computeIfAbsent(o.optString("customer"), k -> new ArrayList<>()).add(m);
        }
    }

    /** The link of the current bank state. */
    public static synchronized BankLink get() {
        Object server = currentServer();
        BankLink l = LINKS.get(server);
        if (l == null) {
            l = new BankLink(server, rawData(server));
            LINKS.put(server, l);
        }
        return l;
    }

    JsonBank.State jsonState() {
        return state;
    }

    // ---- own data section ----

    List<SbpBankInfo> sbpBanks() {
        List<SbpBankInfo> out = new ArrayList<>();
        JSONArray a = section.optJSONArray("sbpBanks");
        for (int i = 0; a != null && i < a.length(); i++) {
            SbpBankInfo b = new SbpBankInfo();
            b.bankId = a.optJSONObject(i).optString("bankId");
            b.bankName = a.optJSONObject(i).optString("bankName");
            out.add(b);
        }
        return out;
    }

    /** Name of the SBP payee registered under the phone (10 or 11 digits), or null. */
    String sbpPersonName(String phone) {
        if (phone == null) return null;
        String digits = phone.replaceAll("\\D", "");
        if (digits.length() == 11) digits = digits.substring(1);
        JSONObject persons = section.optJSONObject("sbpPayees");
        return persons == null ? null : persons.optString(digits, null);
    }

    List<String> b2cAccounts(String customerId) {
        return strings(section.optJSONObject("b2cAccounts"), customerId);
    }

    String menuRole(String customerId) {
        JSONObject roles = section.optJSONObject("menuRoles");
        return roles == null ? null : roles.optString(customerId, section.optString("defaultMenuRole", null));
    }

    boolean isManager(String customerId) {
        return "manager".equalsIgnoreCase(menuRole(customerId));
    }

    String dataLastLogin(String login) {
        JSONObject l = section.optJSONObject("lastLogins");
        return l == null || login == null ? null : l.optString(login, null);
    }

    Map<String, Object> localization(String lang) {
        JSONObject texts = section.optJSONObject("localization");
        JSONObject o = texts == null ? null : texts.optJSONObject(lang);
        return o == null ? Collections.emptyMap() : toMap(o);
    }

    List<NotificationItem> notifications(String customerId) {
        List<NotificationItem> out = new ArrayList<>();
        for (Map.Entry<NotificationItem, String> n : notifications.entrySet()) if (customerId.equals(n.getValue())) out.add(n.getKey());
        return out;
    }

    private static List<String> strings(JSONObject o, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = o == null ? null : o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) out.add(a.optString(i));
        return out;
    }

    private static Map<String, Object> toMap(JSONObject o) {
        Map<String, Object> m = new HashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = o.opt(k);
            m.put(k, v instanceof JSONObject ? toMap((JSONObject) v) : v);
        }
        return m;
    }

    // ---- the bank state (BankServer) ----

    private static Object currentServer() {
        throw new UnsupportedOperationException("TODO BankServer.get()");
    }

    private static JSONObject rawData(Object server) {
        throw new UnsupportedOperationException("TODO BankServer data");
    }

    public String customerOfSession(String sessionId) { throw new UnsupportedOperationException(); }
    String loginOfSession(String sessionId) { throw new UnsupportedOperationException(); }
    String customerName(String customerId) { throw new UnsupportedOperationException(); }
    String phoneOf(String customerId) { throw new UnsupportedOperationException(); }
    boolean hasMobileKey(String customerId) { throw new UnsupportedOperationException(); }
    List<Payment> payments(String customerId) { throw new UnsupportedOperationException(); }
    List<Payment> inpayments(String customerId) { throw new UnsupportedOperationException(); }
    Payment payment(String customerId, String id) { throw new UnsupportedOperationException(); }
    boolean signable(Payment p) { return "editable".equals(p.state); }
    boolean revocable(Payment p) { return "signed".equals(p.state) || "draft".equals(p.state) || "accepted".equals(p.state) || "auth_required".equals(p.state); }
    void signAndExecute(String customerId, Payment p, String provider) { throw new UnsupportedOperationException(); }
    void revoke(String customerId, Payment p) { throw new UnsupportedOperationException(); }
    void acknowledge(String customerId, Payment p) { throw new UnsupportedOperationException(); }
    String createSbpPayment(String customerId, String account, String phone, String payeeName, String bankId, String bankName,
                            double amount, String number, String purpose, String incomeKind) { throw new UnsupportedOperationException(); }
    boolean deleteCustomerMessage(String customerId, String id) { throw new UnsupportedOperationException(); }
    boolean deleteDraft(String customerId, String id) { throw new UnsupportedOperationException(); }
    String nextDocumentNumber(String customerId) { throw new UnsupportedOperationException(); }
    /** The data's push messages for the customer not yet handed to a device (handed over once). */
    public synchronized List<Message> pushMessages(String customerId) {
        List<Message> l = pushMessages.remove(customerId);
        return l == null ? new ArrayList<>() : l;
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
        m.ticker = m.tickerText = "Код N" + otpNumber + ": " + code + " - " + what;
        m.msgHtml = m.ticker;
        m.timeout = "300";
        m.time = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", java.util.Locale.ROOT).format(new java.util.Date());
        PushServer.post(customerId, m);
    }
}
