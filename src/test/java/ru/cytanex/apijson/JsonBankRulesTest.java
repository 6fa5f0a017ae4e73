package ru.cytanex.apijson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import ru.cytanex.android.ntfs.NotificationsDbHelper;
import ru.cytanex.android.ntfs.NtfsUtils;
import ru.cytanex.android.utils.EncryptedStore;
import ru.cytanex.api.BankServer;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.http.CreateIsFrontSessionRequest;
import ru.cytanex.api.http.IsFrontLoginRequest;
import ru.cytanex.apijson.petitions.http.requests.PetitionInfoRequest;
import ru.cytanex.apijson.sign.http.requests.PreSignRequest;
import ru.cytanex.apijson.sign.http.requests.SignRequest;
import ru.weldavel.push.HttpException;
import ru.weldavel.push.PushApiClient;
import rx.schedulers.Schedulers;

/** The JSON API's signing rules and the push server's challenge, on the bank state the XML API logs in to. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonBankRulesTest {
    private static final String DRAFT = "3";
    private IsFrontApi xml;
    private JsonApi json;

    @Before
    public void setUp() {
        BankServer.reset();
        xml = new IsFrontApi.Builder(null).setScheduler(Schedulers.immediate()).build();
        xml.createIsFrontSession(new CreateIsFrontSessionRequest.Builder().setLogin("anna").setPassword("Anna2024!").setSignMethod("sms").build()).toBlocking().first();
        xml.preIsfrontLogin("sms").toBlocking().first();
        IsFrontLoginRequest r = new IsFrontLoginRequest();
        r.signature = new IsFrontLoginRequest.SignatureIsFrontLogin("sms", lastSms().replaceAll(".*code (\\d+).*", "$1"));
        xml.isFrontLogin(r).toBlocking().first();
        json = new JsonApi.Builder().setScheduler(Schedulers.immediate()).build();
        json.setSessionId(xml.getSessionId());
    }

    private static String lastSms() {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("SMS");
        return items.get(items.size() - 1).msg;
    }

    private String revokeContext() {
        return json.preSign(new PreSignRequest(DRAFT, "payment_order_revoke")).toBlocking().first().contextId;
    }

    private String state() {
        PetitionInfoRequest r = new PetitionInfoRequest();
        r.itemCode = "payment";
        r.petitionId = DRAFT;
        return String.valueOf(json.getPetitionInfo(r).toBlocking().value().fields.get("state"));
    }

    @Test
    public void revokeSignedWithTheSentCodeChangesTheState() {
        String context = revokeContext();
        String code = lastSms().replaceAll(".*Код N\\d+ (\\d{6}).*", "$1");
        json.sign(new SignRequest(context, code)).toBlocking().value();
        assertEquals("revoked", state());
    }

    @Test
    public void wrongCodeIsRefused() {
        String context = revokeContext();
        String code = lastSms().replaceAll(".*Код N\\d+ (\\d{6}).*", "$1");
        try {
            json.sign(new SignRequest(context, code.equals("000000") ? "111111" : "000000")).toBlocking().value();
            fail("wrong code accepted");
        } catch (JsonError e) {
            assertEquals("INVALID_SIGNATURE", e.getErrors()[0].code);
        }
        assertEquals("draft", state());
    }

    @Test
    public void pushChallengeAnsweredWithAnotherKeyIsRefused() {
        Context ctx = RuntimeEnvironment.getApplication();
        PushApiClient client = new PushApiClient(null, "https://push.invalid");
        String key = "00112233445566778899aabbccddeeff";
        String hash = client.register(xml.getSessionId(), "token", PushApiClient.DeviceType.ANDROID, key).toBlocking().value();
        EncryptedStore wrongKey = new EncryptedStore(ctx) {
            @Override public String getKeyHash() { return hash; }
            @Override public String getKeyHex() { return "ffeeddccbbaa99887766554433221100"; }
        };
        try {
            NtfsUtils.getAndSaveMessages(client, wrongKey, new NotificationsDbHelper(ctx, null)).toBlocking().last();
            fail("wrong key accepted");
        } catch (HttpException e) {
            assertEquals(403, e.getCode());
        }
    }
}
