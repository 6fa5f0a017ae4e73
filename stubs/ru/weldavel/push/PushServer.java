// Stands in for the push server (ru.weldavel.push): devices, challenges and message queues, in-process.
package ru.weldavel.push;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import ru.cytanex.apijson.BankLink;

/** Devices are kept per bank state (BankLink), so a reset of the bank forgets them too. */
public class PushServer {
    static class Device {
        String customerId, token, keyHex, challenge;
        PushApiClient.DeviceType type;
        final List<Message> queue = new ArrayList<>();
    }

    private static final Map<BankLink, Map<String, Device>> BY_BANK = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Asks the bank before taking the push server's lock: a call of the bank's holds its lock while it posts here. */
    static String register(String sessionId, String token, PushApiClient.DeviceType type, String keyHex) {
        BankLink bank = BankLink.get();
        String customerId = bank.customerOfSession(sessionId);
        if (customerId == null) throw new HttpException(401, "Unauthorized");
        if (keyHex == null || keyHex.length() < 32 || !keyHex.matches("[0-9a-fA-F]+"))
            throw new HttpException(400, "Bad key");
        Device d = new Device();
        d.customerId = customerId;
        d.token = token;
        d.type = type;
        d.keyHex = keyHex;
        d.queue.addAll(bank.pushMessages(customerId, bank.loginOfSession(sessionId)));
        String hash = sha256Hex(keyHex);
        synchronized (PushServer.class) {
            devices().put(hash, d);
        }
        return hash;
    }

    static synchronized String challenge(String deviceHashId) {
        Device d = devices().get(deviceHashId);
        if (d == null) throw new HttpException(404, "Unknown device");
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        d.challenge = PushApiUtils.toHex(b);
        return d.challenge;
    }

    /** The undelivered messages of the device; the challenge is used up whatever the outcome. */
    static synchronized List<Message> messages(String deviceHashId, String hmac) {
        Device d = devices().get(deviceHashId);
        if (d == null) throw new HttpException(404, "Unknown device");
        String challenge = d.challenge;
        d.challenge = null;
        if (challenge == null) throw new HttpException(401, "No challenge");
        String expected = PushApiUtils.hmacSha1(challenge, d.keyHex);
        if (hmac == null || !MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8),
                hmac.toLowerCase().getBytes(StandardCharsets.UTF_8))) {
            throw new HttpException(403, "Forbidden");
        }
        if (d.queue.isEmpty()) throw new HttpException(304, "Not Modified");
        List<Message> out = new ArrayList<>(d.queue);
        d.queue.clear();
        return out;
    }

    /** Queues a message for every device of the customer; false when the customer has none. */
    public static synchronized boolean post(String customerId, Message m) {
        boolean any = false;
        for (Device d : devices().values()) {
            if (d.customerId.equals(customerId)) {
                d.queue.add(m);
                any = true;
            }
        }
        return any;
    }

    private static Map<String, Device> devices() {
        return BY_BANK.computeIfAbsent(BankLink.get(), b -> new HashMap<>());
    }

    static String sha256Hex(String s) {
        try {
            return PushApiUtils.toHex(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
