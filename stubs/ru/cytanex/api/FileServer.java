// Stands in for the bank's file server: statements, the mobile-sign form and template icons over HTTP on the loopback interface.
package ru.cytanex.api;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import ru.cytanex.api.BankServer.Session;
import ru.cytanex.api.model.Statement;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

/**
 * Serves GET on the port of an endpoint whose host is localhost, bound to the loopback address only:
 * {@code [/demo]/api_xml/export/statement?...&sid=} (the statement exportAccountStatement named, built
 * from the bank state when fetched; needs the session: sid=, X-SESSION-ID or the JSESSIONID cookie),
 * {@code /download/store/file/mobile_sign_zayv} (the mobile-sign application form, a PDF) and
 * {@code [/demo]/api_xml/bank_payment_template_icon?id=} (a PNG per icon of the bank's templates).
 * One listener per port; a listener left by another class loader (another Robolectric sandbox) is
 * closed and replaced, so the files always come from the bank state of the running code.
 */
public class FileServer extends Thread {
    private static final Map<Integer, FileServer> servers = new HashMap<>();
    private final ServerSocket socket;

    private FileServer(ServerSocket socket, int port) {
        super("bank-file-server-" + port);
        this.socket = socket;
        setDaemon(true);
    }

    /** Starts the listener for the endpoint's port unless the host is not localhost or it runs already. */
    public static synchronized void serve(String endpoint) {
        URI uri;
        try {
            uri = endpoint == null ? null : new URI(endpoint);
        } catch (Exception e) {
            return;
        }
        if (uri == null || !"localhost".equalsIgnoreCase(uri.getHost())) return;
        int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
        if (servers.containsKey(port)) return;
        String name = "bank-file-server-" + port;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (name.equals(t.getName())) t.interrupt();
        }
        for (int attempt = 0; ; attempt++) {
            try {
                ServerSocket ss = new ServerSocket();
                ss.setReuseAddress(true);
                ss.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                FileServer server = new FileServer(ss, port);
                servers.put(port, server);
                server.start();
                return;
            } catch (IOException e) {
                if (attempt == 20) {
                    System.err.println("FileServer: port " + port + " is taken: " + e);
                    return;
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    /** Closing the socket ends the accept loop (how a newer class loader takes the port over). */
    @Override
    public void interrupt() {
        super.interrupt();
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(() -> handle(s), getName() + "-request");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                break;
            }
        }
    }

    private static void handle(Socket s) {
        try (Socket c = s) {
            InputStream in = c.getInputStream();
            String line = readLine(in);
            Map<String, String> headers = new HashMap<>();
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            String[] parts = line.split(" ");
            OutputStream out = c.getOutputStream();
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                reply(out, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object[] answer;
            BankServer bank = BankServer.get();
            synchronized (bank) {
                answer = answer(bank, parts[1], headers);
            }
            reply(out, (Integer) answer[0], (String) answer[1], (byte[]) answer[2]);
        } catch (Exception e) {
            System.err.println("FileServer: " + e);
        }
    }

    /** {status, content type, body} of a GET. */
    private static Object[] answer(BankServer bank, String target, Map<String, String> headers) {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = query(q < 0 ? "" : target.substring(q + 1));
        if (path.startsWith("/demo/")) path = path.substring(5);
        switch (path) {
            case "/download/store/file/mobile_sign_zayv":
                return new Object[]{200, "application/pdf", IsFrontApi.pdf(Arrays.asList(
                        "Заявление на подключение мобильной подписи",
                        s(bank.bankName),
                        "Клиент (наименование, ИНН): ______________________________",
                        "Пользователь (ФИО): ______________________________",
                        "Логин: ____________________  Телефон: ____________________",
                        "Прошу подключить мобильную подпись для подписания документов",
                        "в мобильном приложении банка.",
                        "Дата: ______________   Подпись: ______________   М.П."))};
            case "/api_xml/bank_payment_template_icon":
                String id = query.get("id");
                for (TemplateCategory cat : bank.bankTemplates) {
                    boolean known = cat.icon != null && id != null && id.equals(cat.icon.id);
                    if (cat.templates != null) for (Template t : cat.templates) known |= t.icon != null && id != null && id.equals(t.icon.id);
                    if (known) return new Object[]{200, "image/png", png(id)};
                }
                return text(404, "Нет такой иконки");
            case "/api_xml/export/statement":
                String sid = query.get("sid");
                if (sid == null) sid = headers.get("x-session-id");
                String cookie = headers.get("cookie");
                if (sid == null && cookie != null) {
                    for (String kv : cookie.split(";")) if (kv.trim().startsWith("JSESSIONID=")) sid = kv.trim().substring(11);
                }
                Session session;
                try {
                    session = bank.session(sid, true);
                } catch (HttpException e) {
                    return text(401, "Сессия завершена. Войдите заново");
                }
                BankServer.Client client = bank.client(session);
                String account = query.get("account");
                if (account == null || bank.account(client, account) == null) return text(403, "Нет доступа к счёту");
                Statement st = IsFrontApi.ofSession(session.id).accountStatement(account, query.get("from"), query.get("to")).toBlocking().first();
                StatementFile f = StatementFile.of(st, client.customer.name, bank.bankName, query.get("from"), query.get("to"), query.get("format"));
                return new Object[]{200, f.contentType, f.body};
            default:
                return text(404, "Not found");
        }
    }

    private static Object[] text(int status, String message) {
        return new Object[]{status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8)};
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static Map<String, String> query(String q) {
        Map<String, String> m = new HashMap<>();
        for (String kv : q.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                try {
                    m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                }
            }
        }
        return m;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != -1 && ch != '\n'; ) if (ch != '\r') b.write(ch);
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void reply(OutputStream out, int status, String type, byte[] body) throws IOException {
        String reason = status == 200 ? "OK" : status == 401 ? "Unauthorized" : status == 403 ? "Forbidden" : status == 404 ? "Not Found" : "Method Not Allowed";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nCache-Control: no-store\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** A 48x48 PNG: a filled circle in a colour taken from the icon id, on a transparent ground. */
    static byte[] png(String id) {
        int size = 48, rgb = 0x404040 | (id.hashCode() & 0x7F7F7F);
        byte[] raw = new byte[size * (size * 4 + 1)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++, i += 4) {
                double dx = x - 23.5, dy = y - 23.5;
                boolean in = dx * dx + dy * dy <= 22 * 22;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
                raw[i + 3] = (byte) (in ? 255 : 0);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!d.finished()) z.write(buf, 0, d.deflate(buf));
        d.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        chunk(png, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 6, 0, 0, 0});
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(png, data.length);
        png.write(t, 0, 4);
        png.write(data, 0, data.length);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
