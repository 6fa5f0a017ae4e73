// Stands in for the device's key store ("AndroidKeyStore"), part of the Android host that Robolectric does not provide.
package ru.cytanex.android.jobs;

import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * AES keys and RSA key pairs kept in memory by alias: KeyStore, KeyGenerator and KeyPairGenerator (with a
 * KeyGenParameterSpec or KeyPairGeneratorSpec) of "AndroidKeyStore".
 */
public final class DeviceKeyStore extends Provider {
    /**
     * AES keys by alias. The map is static, so the generators and every Store instance in the
     * sandbox share one set of keys. Generator and engineSetKeyEntry add to it, and install clears
     * it.
     */
    static final Map<String, SecretKey> KEYS = new HashMap<>();
    /**
     * Key pairs by alias, each with a one-certificate chain. For an alias found in both maps, the
     * lookups answer from this map first.
     */
    static final Map<String, KeyStore.PrivateKeyEntry> PAIRS = new HashMap<>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", "1.0", "device key store stand-in");
        // Maps the JCA service names to the nested classes by name, so getInstance with
        // "AndroidKeyStore" creates Store, Generator or PairGenerator.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("KeyPairGenerator.RSA", PairGenerator.class.getName());
    }

    /** Registers the provider of this class loader (the test's sandbox) with an empty store. */
    public static void install() {
        KEYS.clear();
        PAIRS.clear();
        // Security.addProvider does nothing when a provider with that name is already installed.
        // Removing it first lets this class loader's instance replace an earlier one.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        /**
         * The random source and requested size are ignored; engineGenerateKey always makes a
         * 256-bit key.
         */
        @Override protected void engineInit(SecureRandom random) {
        }

        @Override protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Only the alias is taken. A spec of another type fails the cast with
            // ClassCastException.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override protected void engineInit(int keysize, SecureRandom random) {
        }

        /**
         * Builds the key with SunJCE's AES. It is stored only when a spec gave an alias; otherwise
         * the key is returned but kept nowhere. Any failure comes out as IllegalStateException.
         */
        @Override protected SecretKey engineGenerateKey() {
            try {
                KeyGenerator aes = KeyGenerator.getInstance("AES", "SunJCE");
                aes.init(256);
                SecretKey key = aes.generateKey();
                if (alias != null) KEYS.put(alias, key);
                return key;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Only its public key is read: the stand-in of the self-signed certificate of a key pair. */
    static final class Cert extends Certificate {
        private final PublicKey key;

        Cert(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        /**
         * Returns the public key's own encoding, since only that key is carried.
         */
        @Override public byte[] getEncoded() {
            return key.getEncoded();
        }

        /**
         * Both verify methods return without checking, so no caller ever sees a verification
         * failure.
         */
        @Override public void verify(PublicKey k) {
        }

        @Override public void verify(PublicKey k, String sigProvider) {
        }

        @Override public String toString() {
            return "Cert[" + key.getAlgorithm() + "]";
        }

        @Override public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class PairGenerator extends KeyPairGeneratorSpi {
        private String alias;
        /**
         * Used when no initialize call gives a positive size.
         */
        private int size = 2048;

        @Override public void initialize(int keysize, SecureRandom random) {
            size = keysize;
        }

        @Override public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
            // n stays -1 for other spec types, and a size the spec leaves non-positive also keeps
            // the current one. For example, an unset size keeps 2048.
            int n = -1;
            if (params instanceof KeyGenParameterSpec) {
                alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
                n = ((KeyGenParameterSpec) params).getKeySize();
            } else if (params instanceof KeyPairGeneratorSpec) {
                alias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
                n = ((KeyPairGeneratorSpec) params).getKeySize();
            }
            if (n > 0) size = n;
        }

        @Override public KeyPair generateKeyPair() {
            try {
                // Generates with SunRsaSign. With an alias set, the pair is kept as a private key
                // entry whose chain is the single Cert of the public key.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(size);
                KeyPair pair = rsa.generateKeyPair();
                if (alias != null) PAIRS.put(alias, new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[]{new Cert(pair.getPublic())}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Holds no state of its own: each method reads the static maps. Several KeyStore objects
     * therefore see the same entries.
     */
    public static final class Store extends KeyStoreSpi {
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            // Returns a pair's stored entry, or a secret key wrapped in a new SecretKeyEntry; an
            // unknown alias gives null.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias)
                    : KEYS.containsKey(alias) ? new KeyStore.SecretKeyEntry(KEYS.get(alias)) : null;
        }

        @Override public Key engineGetKey(String alias, char[] password) {
            // The password is ignored. For an unknown alias, HashMap.get returns null.
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getPrivateKey() : KEYS.get(alias);
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getCertificateChain() : null;
        }

        @Override public Certificate engineGetCertificate(String alias) {
            return PAIRS.containsKey(alias) ? PAIRS.get(alias).getCertificate() : null;
        }

        @Override public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only secret keys can be set here; the password and chain are dropped.
            KEYS.put(alias, (SecretKey) key);
        }

        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override public void engineDeleteEntry(String alias) {
            // Removes the alias from both maps, whichever one holds it.
            KEYS.remove(alias);
            PAIRS.remove(alias);
        }

        @Override public Enumeration<String> engineAliases() {
            // A set, so an alias present in both maps is listed once.
            java.util.Set<String> all = new java.util.HashSet<>(KEYS.keySet());
            all.addAll(PAIRS.keySet());
            return Collections.enumeration(all);
        }

        @Override public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias) || PAIRS.containsKey(alias);
        }

        @Override public int engineSize() {
            return KEYS.size() + PAIRS.size();
        }

        @Override public boolean engineIsKeyEntry(String alias) {
            // Every entry counts as a key entry, and none as a certificate entry.
            return engineContainsAlias(alias);
        }

        @Override public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override public void engineStore(OutputStream stream, char[] password) {
        }

        /**
         * Loading and storing do nothing: entries live only in the static maps until the next
         * install.
         */
        @Override public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
