/*
 * Keeps two strings in private shared preferences, each encrypted with its own RSA key pair held
 * in the Android key store. A store call encrypts the string's UTF-8 bytes with the public key of
 * the pair whose alias equals the preference key, creating that pair on first use, and saves the
 * ciphertext as Base64. A get call reverses this with the private key. The key store is opened
 * lazily on the first encrypt or decrypt and reused after that. If a pair has vanished from the
 * key store, the matching stored value is dropped and its getter returns null.
 */
package ru.cytanex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.security.auth.x500.X500Principal;

/**
 * Хранилище данных
 */
public class EncryptedStore {

    /******************
     *
     * Внутренние
     *
     *******************/
    private static final String PREFS_NAME = "encrypted_store";
    /**
     * Each of these names serves both as the preference key and as the key store alias of the pair
     * that encrypts that value.
     */
    private static final String PREFS_KEY_HEX = "key_hex";
    private static final String PREFS_KEY_HASH = "key_hash";
    private static final Charset PREFS_CHARSET = Charset.forName("UTF-8");

    /**
     * With PKCS#1 v1.5 padding a 2048-bit key encrypts at most 256 - 11 = 245 bytes in one block,
     * which bounds the UTF-8 length of a stored string.
     */
    private static final int KEY_SIZE = 2048; // rsa size
    private static final String CIPHER_ALGORITHM = "RSA";
    private static final String CIPHER_MODE = "NONE"; // None because we use asym.
    private static final String CIPHER_PADDING = "PKCS1Padding";
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * Stays null until init() opens it on the first encrypt or decrypt.
     */
    private KeyStore androidKeyStore;

    public EncryptedStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /******************************
     *
     * Interface methods
     *
     *******************************/
    public void clearPush() {
        // Both removals go into one editor so they are applied together. The key pairs in the key
        // store are left in place, so later stores reuse them.
        SharedPreferences.Editor editor = prefs.edit();
        if (this.prefs.contains(PREFS_KEY_HEX)) {
            editor.remove(PREFS_KEY_HEX);
        }

        if (this.prefs.contains(PREFS_KEY_HASH)) {
            editor.remove(PREFS_KEY_HASH);
        }

        editor.apply();
    }

    public void storeKeyHex(String data) {
        // Worked example: a 64-character hex string is 64 UTF-8 bytes. It encrypts to one 256-byte
        // RSA block and is saved as 344 Base64 characters (86 groups of 4).
        String encrypted = encrypt(PREFS_KEY_HEX, data.getBytes(PREFS_CHARSET));
        prefs.edit().putString(PREFS_KEY_HEX, encrypted).apply();
    }

    public String getKeyHex() {
        String encrypted = prefs.getString(PREFS_KEY_HEX, null);
        // Returns null when nothing was stored, or when decrypt found the key pair gone or
        // unusable.
        if (encrypted == null) return null;
        byte[] decrypted = decrypt(PREFS_KEY_HEX, encrypted);
        if (decrypted == null) return null;
        return new String(decrypted, PREFS_CHARSET);
    }

    public void storeKeyHash(String data) {
        String encrypted = encrypt(PREFS_KEY_HASH, data.getBytes(PREFS_CHARSET));
        prefs.edit().putString(PREFS_KEY_HASH, encrypted).apply();
    }

    public String getKeyHash() {
        String encrypted = prefs.getString(PREFS_KEY_HASH, null);
        if (encrypted == null) return null;
        byte[] decrypted = decrypt(PREFS_KEY_HASH, encrypted);
        if (decrypted == null) return null;
        return new String(decrypted, PREFS_CHARSET);
    }

    /**
     * Шифрование
     */
    private String encrypt(String key, byte[] bytes) {
        // Must run before any key store access, since getPrivateKeyEntry reads androidKeyStore
        // directly.
        init();
        try {
            // On the first store for this key, the pair is created inside getPrivateKeyEntry. Any
            // failure there yields null and is turned into an exception here.
            KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(key);
            if (privateKeyEntry == null) throw new KeyStoreException("No key entry for " + key);
            // Encryption needs only the public key, taken from the entry's certificate.
            PublicKey publicKey = privateKeyEntry.getCertificate().getPublicKey();
            Cipher cipher = getCipher();
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(bytes);
            return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including plaintext too long for one RSA block, reaches the caller as
            // an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Расшифровка
     */
    private byte[] decrypt(String key, String base64) {
        init();
        // Checked before getPrivateKeyEntry so that reading never generates a fresh pair, which
        // could not open the old data anyway.
        if (!isSigningKey(key)) {
            // The key pair is gone, so the stored ciphertext can never be read again.
            prefs.edit().remove(key).apply();
            return null;
        }
        try {
            KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(key);
            // A lookup error, or an entry that holds no private key, also gives null here rather
            // than an exception.
            if (privateKeyEntry == null) return null;

            PrivateKey privateKey = privateKeyEntry.getPrivateKey();
            Cipher cipher = getCipher();
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] encryptedBytes = Base64.decode(base64, Base64.NO_WRAP);
            return cipher.doFinal(encryptedBytes);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the key store once; later calls return at once.
     */
    private void init() {
        if (androidKeyStore != null) return;
        try {
            androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // A key store must be loaded before use; for the Android key store the load parameter
            // is null.
            androidKeyStore.load(null);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Looks up the entry for alias and generates a pair if none exists. It returns the entry only
     * if it holds a private key; every exception is swallowed and reported as null.
     */
    private KeyStore.PrivateKeyEntry getPrivateKeyEntry(String alias) {
        try {
            KeyStore.Entry entry = androidKeyStore.getEntry(alias, null);
            if (entry == null) {
                createKeys(alias);
                entry = androidKeyStore.getEntry(alias, null);
            }
            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return (KeyStore.PrivateKeyEntry) entry;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Generates a pair only if alias is absent. The builder depends on platform level:
     * KeyGenParameterSpec from API 23, KeyPairGeneratorSpec below it.
     */
    private void createKeys(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        if (!isSigningKey(alias)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                createKeysM(alias);
            } else {
                createKeysJBMR2(alias);
            }
        }
    }

    /**
     * Any key store error counts as the alias being absent.
     */
    private boolean isSigningKey(String alias) {
        try {
            return androidKeyStore.containsAlias(alias);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * This path needs a self-signed certificate, so it sets subject CN=alias, a serial number from
     * the alias hash, and a validity from now to 30 years ahead.
     */
    private void createKeysJBMR2(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 30);

        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setKeySize(KEY_SIZE)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + alias))
                .setSerialNumber(BigInteger.valueOf(Math.abs(alias.hashCode())))
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        KeyPairGenerator kpGen = KeyPairGenerator.getInstance(CIPHER_ALGORITHM, "AndroidKeyStore");
        kpGen.initialize(spec);
        kpGen.generateKeyPair();
    }

    static void createKeysM(String alias) throws NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyPairGenerator kpGen = KeyPairGenerator.getInstance(CIPHER_ALGORITHM, "AndroidKeyStore");
        // The pair is limited to encrypt and decrypt with PKCS#1 padding, matching getCipher. It
        // needs no user authentication, so values can be read without a prompt.
        kpGen.initialize(new KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(KEY_SIZE, RSAKeyGenParameterSpec.F4))
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA384, KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(false)
                .build());
        kpGen.generateKeyPair();
    }

    private static Cipher getCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        // Builds "RSA/NONE/PKCS1Padding". A new Cipher is made on each call, so no cipher state is
        // shared between operations.
        String transformation = String.format("%s/%s/%s", CIPHER_ALGORITHM, CIPHER_MODE, CIPHER_PADDING);
        return Cipher.getInstance(transformation);
    }
}
