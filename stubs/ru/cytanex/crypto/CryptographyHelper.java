// Stand-in for the bank's crypto library class ru.cytanex.crypto.CryptographyHelper (library not available).
package ru.cytanex.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protects the mobile key with the user's PIN: an AES-256 key is derived from the PIN by PBKDF2
 * over a random salt joined with the device id, and the mobile key is sealed with AES/GCM. GCM
 * authenticates, so decoding with another PIN or on another device throws instead of returning
 * wrong bytes.
 */
public class CryptographyHelper {

    private static final int MOBILE_KEY_BYTES = 32;
    private static final int SALT_BYTES = 16;
    private static final int IV_BYTES = 12;
    private static final int KEY_BITS = 256;
    private static final int TAG_BITS = 128;
    private static final int ITERATIONS = 10000;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** A new random mobile key. */
    public static byte[] getPinBytes() {
        return random(MOBILE_KEY_BYTES);
    }

    /** Seals mobileKey under pin on the device deviceId. */
    public CipherBundle encode(String deviceId, byte[] mobileKey, String pin) throws GeneralSecurityException {
        byte[] salt = random(SALT_BYTES);
        byte[] iv = random(IV_BYTES);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, deriveKey(pin, deviceId, salt), new GCMParameterSpec(TAG_BITS, iv));
        return new CipherBundle(salt, cipher.doFinal(mobileKey), iv);
    }

    /** The mobile key sealed in bundle; throws when pin or deviceId differ from encode's. */
    public static byte[] decode(String pin, String deviceId, CipherBundle bundle) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, deriveKey(pin, deviceId, bundle.salt), new GCMParameterSpec(TAG_BITS, bundle.iv));
        return cipher.doFinal(bundle.data);
    }

    private static SecretKeySpec deriveKey(String pin, String deviceId, byte[] salt) throws GeneralSecurityException {
        // A missing device id (no ANDROID_ID) counts as empty on both sides.
        byte[] device = (deviceId == null ? "" : deviceId).getBytes(StandardCharsets.UTF_8);
        byte[] fullSalt = new byte[salt.length + device.length];
        System.arraycopy(salt, 0, fullSalt, 0, salt.length);
        System.arraycopy(device, 0, fullSalt, salt.length, device.length);
        PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), fullSalt, ITERATIONS, KEY_BITS);
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new SecretKeySpec(key, "AES");
        } finally {
            spec.clearPassword();
        }
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
