// Stands in for the bank's JSON API server: the JsonApi calls worked out on the shared bank state (via BankLink).
package ru.cytanex.apijson;

import android.util.Log;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import ru.cytanex.api.BankServer;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Inpayment;
import ru.cytanex.api.model.Nds;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.SbpData;
import ru.cytanex.apijson.confirmAcknowledge.ConfirmAcknowledgeResponse;
import ru.cytanex.apijson.operations.http.requests.AllOperationsRequest;
import ru.cytanex.apijson.operations.http.responses.Operation;
import ru.cytanex.apijson.petitions.http.dto.DocumentState;
import ru.cytanex.apijson.petitions.http.dto.PetitionCategory;
import ru.cytanex.apijson.petitions.http.dto.PetitionHistory;
import ru.cytanex.apijson.petitions.http.dto.Signature;
import ru.cytanex.apijson.petitions.http.requests.PetitionHistoryRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionsSaveRequest;
import ru.cytanex.apijson.petitions.http.responses.PetitionInfoResponse;
import ru.cytanex.apijson.petitions.http.responses.PetitionsSaveResponse;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;
import ru.cytanex.apijson.sbp.dto.B2CAccount;
import ru.cytanex.apijson.sbp.dto.SbpBankInfo;
import ru.cytanex.apijson.server.http.requests.LocalizationRequest;
import ru.cytanex.apijson.sign.dto.BulkInfoItem;
import ru.cytanex.apijson.sign.dto.SignDocument;
import ru.cytanex.apijson.sign.http.requests.BulkInfoRequest;
import ru.cytanex.apijson.sign.http.requests.PreSignRequest;
import ru.cytanex.apijson.sign.http.requests.SignRequest;
import ru.cytanex.apijson.sign.http.response.PreSignResponse;
import ru.cytanex.apijson.sign.http.response.SignResponse;
import ru.cytanex.apijson.user.http.responses.LastLoginTimeResponse;
import ru.cytanex.apijson.user.http.responses.UserInfoResponse;

class JsonBank {
    static final String REVOKE = "payment_order_revoke";
    private static final int MAX_ATTEMPTS = 3;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A one-time code sent for a set of documents (sign) or for one held payment (acknowledge). */
    static class Context {
        String id, customerId, code, provider, state = "pending";
        int otpNumber, attempts;
        boolean acknowledge;
        List<SignDocument> documents;
    }

    /** What the JSON server keeps besides the documents, accounts and sessions of BankServer. */
    static class State {
        final Map<String, Context> contexts = new HashMap<>();
        final Map<String, String> providers = new HashMap<>();
        final Map<String, String[]> logins = new HashMap<>(); // login -> {session seen last, previous login time}
        int otpCounter;
    }

    private final String sessionId;
    private final BankLink bank;
    private final BankServer.Session session;

    JsonBank(String sessionId) {
        this.sessionId = sessionId;
        this.bank = BankLink.get();
        this.session = bank.session(sessionId);
    }

    /** The customer of the session; calls other than localization and the SBP bank list need one. */
    private String cid() {
        if (session == null) throw new JsonError("INVALID_SESSION", "Сессия завершена. Войдите заново");
        return String.valueOf(session.customerId);
    }

    private BankServer.User user() {
        cid();
        return session.user;
    }

    // ---- operations history and bulk signing ----

    List<Operation> allOperations(AllOperationsRequest r) {
        Map<String, Object> s = r.search != null ? r.search : new HashMap<>();
        String filter = s.containsKey("filterType") ? String.valueOf(s.get("filterType")) : "all";
        String from = (String) s.get("startDate"), to = (String) s.get("endDate");
        String phrase = s.get("searchPhrase") != null ? s.get("searchPhrase").toString().toLowerCase() : null;
        List<Payment> all = bank.documents(cid());
        List<Operation> out = new ArrayList<>();
        for (Payment p : all) {
            boolean in = p instanceof Inpayment;
            String day = p.date != null ? p.date : p.createDate;
            if ("inpayment".equals(filter) && !in || "outpayment".equals(filter) && in) continue;
            // the app's tabs: "editable" = still to be signed, "processed" = paid
            if ("editable".equals(filter) && !BankLink.signable(p) || "processed".equals(filter) && (in || !"executed".equals(p.state))) continue;
            if (s.get("filterSbp") != null && p.sbpData == null) continue;
            if (from != null && (day == null || day.substring(0, 10).compareTo(from) < 0)) continue;
            if (to != null && (day == null || day.substring(0, 10).compareTo(to) > 0)) continue;
            if (phrase != null && !(p.purpose + " " + (p.payee != null ? p.payee.name : "") + " " + p.number)
                    .toLowerCase().contains(phrase)) continue;
            out.add(operation(p));
        }
        Comparator<Operation> byDate = (a, b) -> String.valueOf(b.date).compareTo(String.valueOf(a.date));
        out.sort(byDate);
        int from0 = Math.min(r.offset, out.size());
        return new ArrayList<>(out.subList(from0, Math.min(out.size(), from0 + (r.max > 0 ? r.max : out.size()))));
    }

    List<BulkInfoItem> bulkInfo(BulkInfoRequest r) {
        List<BulkInfoItem> out = new ArrayList<>();
        if (r.items == null || !"sign".equals(r.action)) return out;
        for (BulkInfoItem i : r.items) {
            Payment p = bank.document(cid(), String.valueOf(i.id));
            if (p != null && !(p instanceof Inpayment) && BankLink.signable(p)) out.add(new BulkInfoItem(i.id, i.type));
        }
        return out;
    }

    // ---- signing with a one-time code ----

    PreSignResponse preSign(PreSignRequest r) {
        if (r.documents == null || r.documents.isEmpty()) throw new JsonError("EMPTY_DOCUMENTS", "Нет документов для подписи");
        for (SignDocument d : r.documents) {
            Payment p = bank.document(cid(), d.id);
            if (p == null) throw new JsonError("DOCUMENT_NOT_FOUND", "Документ " + d.id + " не найден");
            boolean ok = REVOKE.equals(d.type) ? BankLink.revocable(p) : BankLink.signable(p);
            if (!ok) throw new JsonError("WRONG_DOCUMENT_STATE", "Документ " + p.number + " нельзя подписать в состоянии " + p.state);
        }
        if ("manager".equalsIgnoreCase(user().menuRole)) throw new JsonError("ROLE_ACCESS", "Недостаточно прав для подписи документов");
        State st = bank.state;
        Context c = newContext(st);
        c.documents = new ArrayList<>(r.documents);
        c.provider = st.providers.getOrDefault(cid(), "sms_otp");
        PreSignResponse resp = new PreSignResponse();
        resp.contextId = c.id;
        if (!"mobile_sign".equals(c.provider)) {
            sendCode(c, "подпись документов (" + c.documents.size() + ")");
            resp.otpNumber = c.otpNumber;
        }
        return resp;
    }

    SignResponse sign(SignRequest r) {
        Context c = context(r.contextId, false);
        if ("signed".equals(c.state)) return signResponse(c);
        checkCode(c, r.code);
        execute(c);
        return signResponse(c);
    }

    /** State of a signing context; a mobile_sign context is signed by the bank's mobile signing service on request. */
    SignResponse signingState(SignRequest r) {
        Context c = context(r.contextId, false);
        if ("pending".equals(c.state) && "mobile_sign".equals(c.provider) && user().mobileKey != null) execute(c);
        return signResponse(c);
    }

    ConfirmAcknowledgeResponse confirmAcknowledge(String paymentId) {
        Payment p = bank.document(cid(), paymentId);
        if (p == null) throw new JsonError("DOCUMENT_NOT_FOUND", "Документ не найден");
        if (!"auth_required".equalsIgnoreCase(p.state) || p.acknowledgeByCustomer)
            throw new JsonError("WRONG_DOCUMENT_STATE", "Документ не требует подтверждения");
        Context c = newContext(bank.state);
        c.acknowledge = true;
        c.documents = new ArrayList<>();
        c.documents.add(new SignDocument(paymentId, p.operationType));
        sendCode(c, "подтверждение операции " + p.number);
        ConfirmAcknowledgeResponse resp = new ConfirmAcknowledgeResponse();
        resp.contextId = c.id;
        resp.otpNumber = c.otpNumber;
        return resp;
    }

    ConfirmAcknowledgeResponse confirmAcknowledgeSms(String contextId, String code) {
        Context c = context(contextId, true);
        checkCode(c, code);
        Payment p = bank.document(cid(), c.documents.get(0).id);
        bank.acknowledge(p);
        c.state = "signed";
        ConfirmAcknowledgeResponse resp = new ConfirmAcknowledgeResponse();
        resp.contextId = c.id;
        resp.success = true;
        return resp;
    }

    private Context newContext(State st) {
        Context c = new Context();
        c.id = UUID.randomUUID().toString();
        c.customerId = cid();
        synchronized (st) {
            c.otpNumber = ++st.otpCounter;
            st.contexts.put(c.id, c);
        }
        return c;
    }

    private Context context(String id, boolean acknowledge) {
        Context c = id == null ? null : bank.state.contexts.get(id);
        if (c == null || !cid().equals(c.customerId) || c.acknowledge != acknowledge)
            throw new JsonError("CONTEXT_NOT_FOUND", "Операция подписи не найдена");
        return c;
    }

    private void sendCode(Context c, String what) {
        c.code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        // Unlike an SMS one-time-code service, this stub sends no SMS to the user's phone. The
        // code only goes to the Android log under the tag "SMS" and, through pushCode, to
        // PushServer as a push message for the customer.
        Log.i("SMS", "to " + user().phone + ": Код N" + c.otpNumber + " " + c.code + " - " + what);
        bank.pushCode(cid(), c.otpNumber, c.code, what);
    }

    /** Accepts the context's code once; a wrong one counts, the third blocks the context. */
    private synchronized void checkCode(Context c, String code) {
        if ("failed".equals(c.state)) throw new JsonError("SIGNATURE_BLOCKED", "Превышено число попыток ввода кода");
        if (!"pending".equals(c.state) || c.code == null) throw new JsonError("CONTEXT_NOT_FOUND", "Код уже использован");
        if (!c.code.equals(code)) {
            if (++c.attempts >= MAX_ATTEMPTS) {
                c.state = "failed";
                throw new JsonError("SIGNATURE_BLOCKED", "Превышено число попыток ввода кода");
            }
            throw new JsonError("INVALID_SIGNATURE", "Неверный код подтверждения");
        }
        c.code = null;
    }

    private void execute(Context c) {
        for (SignDocument d : c.documents) {
            Payment p = bank.document(cid(), d.id);
            if (REVOKE.equals(d.type)) bank.revoke(p);
            else bank.signAndExecute(session, p, c.provider);
        }
        c.state = "signed";
    }

    private static SignResponse signResponse(Context c) {
        SignResponse r = new SignResponse();
        r.state = c.state;
        r.needRetry = "pending".equals(c.state);
        return r;
    }

    // ---- petitions: views over the bank's documents ----

    PetitionsSaveResponse savePetition(PetitionsSaveRequest r) {
        if (!"b2c_sbp".equals(r.itemCode) || r.fields == null)
            throw new JsonError("UNKNOWN_PETITION", "Неизвестный тип заявления " + r.itemCode);
        Map<String, String> f = new HashMap<>();
        for (Map.Entry<String, Object> e : r.fields.entrySet()) f.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
        String account = f.get("payerAccountNumber");
        if (account == null || !bank.b2cAccounts(cid()).contains(account))
            throw new JsonError("ACCOUNT_NOT_ALLOWED", "Счёт не подключен к переводам СБП");
        SbpBankInfo payeeBank = null;
        for (SbpBankInfo b : sbpBanks()) if (b.bankId.equals(f.get("sbpPayeeBankId"))) payeeBank = b;
        if (payeeBank == null) throw new JsonError("SBP_BANK", "Банк получателя не найден в СБП");
        String name = bank.sbpPayeeName(f.get("phone"));
        if (name == null) throw new JsonError("SBP_PAYEE", "Получатель с таким телефоном не найден в " + payeeBank.bankName);
        double amount;
        try {
            amount = Double.parseDouble(f.get("amount").replace(',', '.').replace(" ", ""));
        } catch (RuntimeException e) {
            throw new JsonError("AMOUNT", "Неверная сумма");
        }
        if (amount <= 0) throw new JsonError("AMOUNT", "Неверная сумма");
        BankServer.Client c = bank.client(cid());
        Payment p = new Payment();
        p.operationType = "payment";
        p.paymentOperationType = "b2c_sbp";
        p.originSystem = "internet_bank";
        p.amount = amount;
        p.currency = "RUB";
        p.purpose = f.get("purpose");
        p.incomeKind = f.get("incomeKind");
        p.payer = new Payer(bank.server.account(c, account));
        p.payer.name = c.customer.name;
        p.payer.inn = c.customer.inn;
        p.payee = new Payee();
        p.payee.name = name;
        p.payee.phone = f.get("phone");
        p.sbpData = new SbpData();
        p.sbpData.sbpType = "b2c";
        p.sbpData.typeValue = f.get("phone");
        p.sbpData.counterpartyName = name;
        p.sbpData.counterpartyBankName = payeeBank.bankName;
        p.sbpData.counterpartyBankSbpId = payeeBank.bankId;
        p.sbpData.message = f.get("purpose");
        synchronized (bank.server) {
            p.id = bank.server.newId("p-");
            String number = f.get("number");
            p.number = number == null || number.isEmpty() ? nextNumber(c) : number;
            p.createDate = p.date = BankServer.today();
            p.state = "editable";
            p.canSign = true;
            p.signatures = new ArrayList<>();
            c.documents.add(p);
        }
        PetitionsSaveResponse resp = new PetitionsSaveResponse();
        resp.petitionId = p.id;
        return resp;
    }

    Boolean deletePetition(PetitionsSaveRequest r) {
        BankServer.Client c = bank.client(cid());
        boolean done;
        synchronized (bank.server) {
            done = "customer_message".equals(r.itemCode)
                    ? c.customerMessages.removeIf(m -> m.id.equals(r.petitionId))
                    : c.documents.removeIf(p -> p.id.equals(r.petitionId) && ("editable".equals(p.state) || "draft".equals(p.state)));
        }
        if (!done) throw new JsonError("PETITION_NOT_FOUND", "Заявление не найдено или не может быть удалено");
        return true;
    }

    PetitionInfoResponse petitionInfo(PetitionInfoRequest r) {
        PetitionInfoResponse resp = new PetitionInfoResponse();
        resp.fields = new LinkedHashMap<>();
        if (r.petitionId == null) {
            // a new petition of this kind: its number-to-be
            resp.fields.put("number", nextNumber(bank.client(cid())));
            return resp;
        }
        Payment p = bank.document(cid(), r.petitionId);
        if (p == null) throw new JsonError("PETITION_NOT_FOUND", "Заявление не найдено");
        resp.petitionId = p.id;
        resp.fields.put("number", p.number);
        resp.fields.put("state", p.state);
        resp.fields.put("date", p.date);
        resp.fields.put("amount", p.amount);
        resp.fields.put("currency", p.currency);
        resp.fields.put("purpose", p.purpose);
        return resp;
    }

    List<PetitionHistory> petitionsHistory(PetitionHistoryRequest r) {
        Map<String, String> sf = r.searchFilter != null ? r.searchFilter : new HashMap<>();
        List<PetitionHistory> out = new ArrayList<>();
        for (Payment p : bank.documents(cid())) {
            if (!(p instanceof CurrencyExchangePayment)) continue; // the only petitions the app lists
            if (r.category != null && !r.category.contains(PetitionCategory.CURRENCY_EXCHANGE)) continue;
            if (r.states != null && !r.states.contains(p.state)) continue;
            String day = p.date != null ? p.date.substring(0, 10) : "";
            if (sf.get("startDate") != null && day.compareTo(sf.get("startDate")) < 0) continue;
            if (sf.get("endDate") != null && day.compareTo(sf.get("endDate")) > 0) continue;
            CurrencyExchangePayment e = (CurrencyExchangePayment) p;
            PetitionHistory h = new PetitionHistory();
            h.id = p.id;
            h.number = p.number;
            h.date = p.date;
            h.name = "Заявление на конвертацию " + p.currency + "/" + e.convCurrency;
            h.state = DocumentState.of(p.state);
            h.category = PetitionCategory.CURRENCY_EXCHANGE;
            h.fieldValues = new HashMap<>();
            h.fieldValues.put("debitAmount", p.amount == null ? null : String.format(Locale.ROOT, "%.2f", p.amount));
            h.fieldValues.put("debitAmountCurrency", p.currency);
            out.add(h);
        }
        out.sort((a, b) -> String.valueOf(b.date).compareTo(String.valueOf(a.date)));
        int from = Math.min(r.offset, out.size());
        return new ArrayList<>(out.subList(from, Math.min(out.size(), from + (r.max > 0 ? r.max : out.size()))));
    }

    /** Number of the customer's next document, as the XML API numbers its drafts. */
    private static String nextNumber(BankServer.Client c) {
        return String.valueOf(100 + c.documents.size() + 1);
    }

    // ---- SBP, user, settings, texts ----

    List<SbpBankInfo> sbpBanks() {
        return bank.sbpBanks();
    }

    List<B2CAccount> b2cAccounts() {
        List<B2CAccount> out = new ArrayList<>();
        for (String n : bank.b2cAccounts(cid())) {
            B2CAccount a = new B2CAccount();
            a.number = n;
            out.add(a);
        }
        return out;
    }

    UserInfoResponse userInfo() {
        UserInfoResponse r = new UserInfoResponse();
        r.login = user().login;
        r.name = bank.client(cid()).customer.name;
        r.menuRole = user().menuRole;
        return r;
    }

    /** The login time before this session's; the first call of a session moves the login's last time to now. */
    LastLoginTimeResponse lastLoginTime() {
        cid();
        String login = user().login;
        State st = bank.state;
        LastLoginTimeResponse r = new LastLoginTimeResponse();
        synchronized (st) {
            String[] seen = st.logins.get(login);
            if (seen == null) seen = new String[]{null, bank.previousLogin(login), null};
            if (!sessionId.equals(seen[0])) {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                seen = new String[]{sessionId, seen.length > 2 && seen[2] != null ? seen[2] : seen[1], f.format(new Date())};
                st.logins.put(login, seen);
            }
            r.prevLastLoginTime = seen[1];
        }
        return r;
    }

    Boolean setDefaultProvider(String operation, String provider) {
        if (!"sign_document".equals(operation)) throw new JsonError("UNKNOWN_OPERATION", "Неизвестная операция " + operation);
        if (!"sms_otp".equals(provider) && !"mobile_sign".equals(provider))
            throw new JsonError("UNKNOWN_PROVIDER", "Неизвестный способ подтверждения " + provider);
        bank.state.providers.put(cid(), provider);
        return true;
    }

    Map<String, Object> localization(LocalizationRequest r) {
        return bank.localization();
    }

    // ---- notifications ----

    List<NotificationItem> notifications(String type, int max, int offset) {
        List<NotificationItem> out = new ArrayList<>();
        for (NotificationItem n : bank.notifications(cid())) if (type == null || type.equals(n.type)) out.add(copy(n));
        out.sort((a, b) -> String.valueOf(b.date).compareTo(String.valueOf(a.date)));
        int from = Math.min(offset, out.size());
        return new ArrayList<>(out.subList(from, Math.min(out.size(), from + (max > 0 ? max : out.size()))));
    }

    Boolean readNotification(Long id, String type, String uuid) {
        for (NotificationItem n : bank.notifications(cid())) {
            // a push opened in the app names its notification by uuid (its type is "push")
            if (uuid != null ? uuid.equals(n.uuid) : n.id.equals(id) && (type == null || type.equals(n.type))) {
                n.unread = false;
                return true;
            }
        }
        throw new JsonError("NOTIFICATION_NOT_FOUND", "Уведомление не найдено");
    }

    private static NotificationItem copy(NotificationItem n) {
        NotificationItem c = new NotificationItem();
        c.id = n.id;
        c.uuid = n.uuid;
        c.type = n.type;
        c.date = n.date;
        c.title = n.title;
        c.message = n.message;
        c.unread = n.unread;
        return c;
    }

    // ---- Payment -> Operation ----

    private Operation operation(Payment p) {
        Operation o = new Operation();
        o.id = p.id;
        o.operationType = p instanceof CurrencyExchangePayment ? "exchange" : p instanceof Inpayment ? "inpayment" : p.operationType;
        o.number = p.number;
        o.state = p.state;
        o.stateInfo = p.stateInfo;
        o.date = p.date;
        o.dateCreated = p.createDate;
        o.chargeDate = p.chargeDate;
        o.scheduleDate = p.scheduleDate;
        o.scheduleCount = p.scheduleCount;
        o.amount = p.amount;
        o.currency = p.currency;
        o.purpose = p.purpose;
        o.incomeKind = p.incomeKind;
        o.forSelfEmployed = p.forSelfEmployed == null ? null : Boolean.valueOf(p.forSelfEmployed);
        o.taxUin = p.uin != null ? p.uin : p.uip;
        o.isFee = Boolean.TRUE.equals(p.isFee);
        o.priority = p.priority;
        o.paymentOperationType = p.paymentOperationType;
        o.originSystem = p.originSystem;
        o.paymentKind = p.paymentKind;
        o.acknowledgeByCustomer = p.acknowledgeByCustomer;
        o.paymentTypeId = p.paymentTypeId;
        o.availableActions = new Operation.AvailableActions();
        o.availableActions.canSign = BankLink.signable(p);
        o.availableActions.canClone = !(p instanceof Inpayment);
        if (p instanceof CurrencyExchangePayment) {
            CurrencyExchangePayment e = (CurrencyExchangePayment) p;
            o.creditCurrency = e.convCurrency;
            o.creditAmount = e.convAmount == null ? null : Double.valueOf(e.convAmount);
            o.rateInfo = e.rateInfo == null ? null : e.rateInfo.rate;
        }
        if (p.nds != null || "payment".equals(o.operationType)) {
            // VAT as the app's forms hold it ("type;percent"); they send it as calcKind and body, and a payment
            // without VAT is type 3 ("Не указывать НДС") at the bank's default percent, as the forms give it
            Nds n = p.nds != null ? p.nds : new Nds();
            o.ndsType = n.type != null ? n.type : n.calcKind != null ? n.calcKind : "3";
            o.ndsPercent = n.percent != null ? n.percent : Double.valueOf(n.body != null ? n.body
                    : String.valueOf(bank.server.config.getOrDefault("ibank.payment.default.nds", 20)));
        }
        if (p.fee != null) {
            o.feeAmount = p.fee.amount;
            o.feeCurrency = p.fee.currency;
        }
        if (p.payer != null) {
            o.payerName = p.payer.name;
            o.payerInn = p.payer.inn;
            o.payerKpp = p.payer.kpp;
            if (p.payer.account != null) {
                o.payerAccount = p.payer.account.number;
                if (p.payer.account.bank != null) {
                    o.payerBankName = p.payer.account.bank.name;
                    o.payerBankBic = p.payer.account.bank.bic;
                    o.payerBankAccount = p.payer.account.bank.corrAccount;
                }
            }
            if (p.payer.card != null) {
                o.payerCard = p.payer.card.id;
                o.payerCardMaskedPan = p.payer.card.maskedPan;
            }
        }
        if (p.payee != null) {
            o.payeeName = p.payee.name;
            o.actualPayeeName = p.payee.actualName;
            o.payeePhone = p.payee.phone;
            o.payeeInn = p.payee.inn;
            o.payeeKpp = p.payee.kpp;
            if (p.payee.account != null) {
                o.payeeAccount = p.payee.account.number;
                if (p.payee.account.bank != null) {
                    o.payeeBankName = p.payee.account.bank.name;
                    o.payeeBankBic = p.payee.account.bank.bic;
                    o.payeeBankAccount = p.payee.account.bank.corrAccount;
                }
            }
            if (p.payee.card != null) {
                o.payeeCard = p.payee.card.id;
                o.payeeCardMaskedPan = p.payee.card.maskedPan;
            }
        }
        if (p.taxInfo != null) {
            o.tax101 = p.taxInfo.status;
            o.tax104 = p.taxInfo.kbk;
            o.tax105 = p.taxInfo.okato;
            o.tax106 = p.taxInfo.reasonCode;
            o.tax107 = p.taxInfo.period;
            o.tax108 = p.taxInfo.documentNumber;
            o.tax109 = p.taxInfo.documentDate;
        }
        if (p.sbpData != null) {
            o.sbpType = str(p.sbpData.sbpType);
            o.sbpDataTypeId = str(p.sbpData.typeId);
            o.sbpDataTypeValue = str(p.sbpData.typeValue);
            o.sbpDataCounterpartyName = str(p.sbpData.counterpartyName);
            o.sbpDataCounterpartyBankName = str(p.sbpData.counterpartyBankName);
            o.sbpDataCounterpartyBankSbpId = str(p.sbpData.counterpartyBankSbpId);
            o.sbpDataOperationId = str(p.sbpData.sbpOperationId);
            o.sbpDataRefOperationId = str(p.sbpData.sbpRefOperationId);
            o.sbpDataMessage = str(p.sbpData.message);
            o.sbpDataMerchantName = str(p.sbpData.merchantName);
            o.sbpDataMerchantId = str(p.sbpData.merchantId);
        }
        if (p.signatures != null && !p.signatures.isEmpty()) {
            o.signatures = new ArrayList<>();
            for (ru.cytanex.api.model.Signature s : p.signatures) {
                Signature x = new Signature();
                x.type = s.type == null ? null : s.type.toString();
                x.signerName = s.signer;
                x.signTime = s.signTime;
                o.signatures.add(x);
            }
        }
        return o;
    }

    private static String str(Object o) {
        return o == null ? null : o.toString();
    }
}
