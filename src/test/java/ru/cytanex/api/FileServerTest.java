package ru.cytanex.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

import ru.cytanex.api.http.CreateSessionRequest;
import rx.schedulers.Schedulers;

/** The bank's file server on this machine: an exported statement is downloaded with the session only. */
public class FileServerTest {
    private static final String HOST = "http://localhost:18085";
    private static final String ACCOUNT = "40817810000000001001";

    private static Response get(String path) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(HOST + path).build()).execute();
    }

    @Test
    public void exportedStatementNeedsTheSession() throws Exception {
        BankServer.reset();
        IsFrontApi api = new IsFrontApi.Builder(null).setScheduler(Schedulers.immediate()).setEndpoint(HOST + "/api_xml/").build();
        api.loginApi(new CreateSessionRequest.Builder().setLogin("anna").build(), "Anna2024!").toBlocking().first();
        String path = api.exportAccountStatement(ACCOUNT, "2020-01-01", BankServer.today(), "1C").toBlocking().first();

        try (Response ok = get(path)) {
            assertEquals(200, ok.code());
            String text = new String(ok.body().bytes(), Charset.forName("windows-1251"));
            assertTrue(text, text.startsWith("1CClientBankExchange") && text.contains("РасчСчет=" + ACCOUNT));
        }
        try (Response refused = get(path.replaceAll("&sid=[^&]*", ""))) {
            assertEquals(401, refused.code());
        }
    }
}
