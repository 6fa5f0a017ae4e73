package ru.cytanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ru.cytanex.android.utils.ApiExceptionHook;
import ru.cytanex.android.utils.CommonException;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.CreatePaymentRequest;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.api.http.SignDocumentRequest;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Bank;
import ru.cytanex.api.model.Document;
import ru.cytanex.api.model.Payee;
import ru.cytanex.api.model.Payer;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Signature;
import ru.cytanex.api.model.Statement;
import rx.Observable;
import rx.schedulers.Schedulers;

/** The bank rules the login and payment jobs rest on, seen through the app's ApiExceptionHook. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BankRulesTest {
    private static final String FROM = "40817810000000001001";
    private IsFrontApi api;

    @Before
    public void setUp() {
        BankServer.reset();
        api = new IsFrontApi.Builder(null).setExceptionHook(new ApiExceptionHook()).setScheduler(Schedulers.immediate()).build();
    }

    private static <T> CommonException refusal(Observable<T> call) {
        try {
            call.toBlocking().first();
        } catch (CommonException e) {
            return e;
        }
        fail("not refused");
        return null;
    }

    private static String lastSms() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMS");
        return items.get(items.size() - 1).msg.replaceAll(".*code (\\d+).*", "$1");
    }

    private void login(String password) {
        api.createIsFrontSession(new CreateIsFrontSessionRequest.Builder().setLogin("anna").setPassword(password).setSignMethod("sms").build()).toBlocking().first();
        api.preIsfrontLogin("sms").toBlocking().first();
        IsFrontLoginRequest r = new IsFrontLoginRequest();
        r.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", lastSms());
        api.isFrontLogin(r).toBlocking().first();
    }

    private String draft(double amount) {
        Payment p = new Payment(null, null, BankServer.today(), amount);
        p.purpose = "Оплата услуг";
        p.payer = new Payer(new Account(FROM));
        p.payee = new Payee();
        p.payee.name = "ПАО «Телеком Плюс»";
        p.payee.account = new Account("40702810500000000456");
        p.payee.account.bank = new Bank("044525999");
        CreatePaymentRequest req = new CreatePaymentRequest();
        req.payment = p;
        String id = api.createPayment(req).toBlocking().first().payment.id;
        assertTrue(api.preSignDocument(id, "payment", "sms").toBlocking().first().success.codeNumber != null);
        return id;
    }

    private SignDocumentRequest sign(String id, String code) {
        SignDocumentRequest s = new SignDocumentRequest();
        s.document = new Document(id, "payment");
        s.signature = new Signature("sms", "payment");
        s.signature.text = code;
        return s;
    }

    private double balance() {
        for (Account a : api.accounts(false, true).toBlocking().first()) if (a.number.equals(FROM)) return a.availableBalance;
        throw new AssertionError();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheBanksText() {
        CommonException e = refusal(api.createIsFrontSession(new CreateIsFrontSessionRequest.Builder().setLogin("anna").setPassword("wrong").setSignMethod("sms").build()));
        assertEquals("INVALID_PASSWORD", e.getErrorType());
        assertEquals("Неверный логин или пароль", e.getMessage());
    }

    @Test
    public void paymentSignedWithTheCodeMovesTheBalanceAndShowsInTheStatement() {
        login("Anna2024!");
        double before = balance();
        String id = draft(1500.25);
        api.signDocument(sign(id, lastSms())).toBlocking().first();
        assertEquals(before - 1500.25, balance(), 0.001);
        Statement st = api.accountStatement(FROM, BankServer.today(), BankServer.today()).toBlocking().first();
        assertEquals(id, st.transactions.get(st.transactions.size() - 1).id);
        assertEquals(-1500.25, st.transactions.get(st.transactions.size() - 1).amount, 0.001);
        assertEquals(before - 1500.25, st.balance.closing, 0.001);
    }

    @Test
    public void wrongCodeIsRefusedAndNothingMoves() {
        login("Anna2024!");
        double before = balance();
        String id = draft(100);
        String code = lastSms();
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("INVALID_SIGNATURE", refusal(api.signDocument(sign(id, wrong))).getErrorType());
        assertEquals(before, balance(), 0.001);
    }
}
