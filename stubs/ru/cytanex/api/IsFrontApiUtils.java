// Stands in for the bank's XML API library (and server): hashing and the mobile-key signature of a login challenge.
package ru.cytanex.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class IsFrontApiUtils {

    public static String sha256(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** HMAC of the challenge under the mobile key (HmacSHA256 unless another algorithm is named), hex. */
    public static String generateMobileKeySignature(String challenge, byte[] mobileKey, String algorithm) {
        String alg = algorithm == null ? "HmacSHA256" : algorithm;
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(mobileKey, alg));
            return hex(mac.doFinal(challenge.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
