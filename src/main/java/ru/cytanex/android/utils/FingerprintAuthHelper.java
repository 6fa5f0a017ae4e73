/*
 * Encrypts or decrypts a byte array with an AES/CBC/PKCS7 key held in the Android keystore, and a
 * fingerprint scan unlocks the cipher. Callers set callbacks and a cancellation signal first.
 * performCreate then encrypts data and stores the result, and performLogin decrypts the stored
 * result. Both run initCrypto, fetch the key under one fixed alias, initialize the shared cipher
 * and pass it to FingerprintManager.authenticate with a Simplifier that runs the cipher on
 * success. In create mode a SaverProxy sits between Simplifier and the caller, so the bundle is
 * saved before onSuccess.
 */
package ru.cytanex.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import ru.cytanex.crypto.CipherBundle;

public class FingerprintAuthHelper {

    /**
     * fatal is true for framework errors and cipher failures, and false for the help and
     * not-recognised reports that Simplifier forwards.
     */
    public interface Callbacks {
        void onSuccess(CipherBundle cipherBundle);
        void onError(boolean fatal, String error);
    }

    private static final String TAG = FingerprintAuthHelper.class.getSimpleName();
    private static final String MANY_TRIES = "Слишком много попыток.";
    private static final String KEY_NAME = "KEY_NAME";

    private final Context mContext;
    private CancellationSignal mCancellationSignal;
    private Callbacks mCallbacks;

    private FingerprintManager mFingManager;
    private KeyStore mKeyStore;
    private KeyGenerator mKeyGenerator;
    private Cipher mCipher;

    /**
     * Lets performCreate delete and recreate an invalidated key once. It is only ever set to true,
     * so a second invalidation during this helper's life ends in a fatal onError.
     */
    private boolean requestedTwice = false;

    public FingerprintAuthHelper(Context context) {
        mContext = context;
    }

    /**
     * Returns true only on API 23 or later, when the hardware is present and at least one
     * fingerprint is enrolled. Any exception from the manager counts as unavailable.
     */
    public boolean isFingerprintAvailable() {
        boolean avail = false;
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            FingerprintManager manager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            try {
                if (manager.isHardwareDetected() && manager.hasEnrolledFingerprints())
                    avail = true;
            } catch (Exception ignored) {
            }
        }
        return avail;
    }

    public Callbacks getCallbacks() {
        return mCallbacks;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setCancellationSignal(CancellationSignal cancellationSignal) {
        mCancellationSignal = cancellationSignal;
    }

    /**
     * The null checks sit outside the try, so they throw IllegalArgumentException to the caller.
     * Later setup failures go to onError instead of being thrown.
     */
    public void performCreate(byte[] data) throws GeneralSecurityException, IOException {
        if (mCancellationSignal == null)
            throw new IllegalArgumentException("mCancellationSignal не может быть null");

        if (mCallbacks == null)
            throw new IllegalArgumentException("mCallbacks не может быть null");

        try {

            initCrypto();

            // An existing key under KEY_NAME is reused. Otherwise generateKey creates one with the
            // spec set in initCrypto and stores it under the same alias.
            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
            if (key == null) {
                log("ключ не найден создаем новый");
                key = mKeyGenerator.generateKey();
            }
            // No IV is passed in encrypt mode, so the cipher picks one. Simplifier reads it back
            // with getIV, and login needs it to decrypt.
            mCipher.init(Cipher.ENCRYPT_MODE, key);

            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(mCipher);

            // A null handler makes the framework deliver callbacks on the main looper. Results
            // flow Simplifier, then SaverProxy, then the caller's callbacks.
            mFingManager.authenticate(cryptoObject, mCancellationSignal, 0,
                    new Simplifier(data, new SaverProxy(mCallbacks, mContext)), null);

        } catch (KeyPermanentlyInvalidatedException e) {
            // Ключ стал недействительным: удаляем его и пробуем ещё раз один раз
            if (mKeyStore != null && !requestedTwice) {
                // The flag is set before the recursive call so the retry cannot repeat. Deleting
                // the entry makes the retry generate a fresh key.
                requestedTwice = true;
                mKeyStore.deleteEntry(KEY_NAME);
                performCreate(data);
            } else {
                e.printStackTrace();
                mCallbacks.onError(true, "Невозможно использовать отпечаток пальца");
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallbacks.onError(true, "Невозможно использовать отпечаток пальца");
        }

    }

    /**
     * Decrypts the bundle saved by an earlier performCreate after a successful scan and passes the
     * plain bytes to onSuccess without saving anything. The stored IV must be the one used for
     * encryption, because CBC with another IV garbles the first block.
     */
    @SuppressLint("WrongConstant")
    public void performLogin() throws GeneralSecurityException, IOException {
        if (mCancellationSignal == null)
            throw new IllegalArgumentException("mCancellationSignal не может быть null");

        if (mCallbacks == null)
            throw new IllegalArgumentException("mCallbacks не может быть null");

        try {

            initCrypto();

            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME, null);
            if (key == null) {
                log("ключ не найден при дешифровке fingerprint");
                // No key means nothing was saved. The caller is told through a fatal error.
                mCallbacks.onError(true, "Невозможно использовать отпечаток");
                return;
            }

            // Reads the bundle that SaverProxy saved. Its iv sets the decrypt IV, and its data is
            // what Simplifier decrypts.
            CipherBundle cb = new CipherManager(mContext).getFing();

            mCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(cb.iv));
            FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(mCipher);
            mFingManager.authenticate(cryptoObject, mCancellationSignal, 0, new Simplifier(cb.data, mCallbacks), null);

        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            mCallbacks.onError(true, "Ошибка получения отпечатка");
        } catch (Exception e) {
            e.printStackTrace();
            mCallbacks.onError(true, "Невозможно использовать отпечаток");
        }
    }

    /**
     * Rebuilds the manager, keystore, generator and cipher on every call, so each perform method
     * starts with an uninitialized cipher. The generator spec is used only if generateKey runs. It
     * allows both directions and requires user authentication, which is why doFinal works only
     * after the scan unlocks the cipher.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void initCrypto() throws GeneralSecurityException, IOException {

        mFingManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);

        mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        // The keystore must be loaded before getKey or deleteEntry; the Android keystore takes
        // null here.
        mKeyStore.load(null);

        mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

        mKeyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(
                        KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .build());

        mCipher = Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7);
    }

    /**
     * Saves the bundle through CipherManager, then forwards onSuccess. If saving throws, the
     * wrapped callbacks receive only onError.
     */
    private static class SaverProxy implements Callbacks {
        private final Callbacks mCallbacks;
        private final Context mContext;

        public SaverProxy(Callbacks callbacks, Context context) {
            mCallbacks = callbacks;
            mContext = context;
        }

        @Override
        public void onSuccess(CipherBundle cipherBundle) {
            CipherManager cm = new CipherManager(mContext);
            try {
                cm.saveFing(cipherBundle);
            } catch (IOException e) {
                e.printStackTrace();
                onError(true, "Ошибка получения отпечатка");
                return;
            }
            mCallbacks.onSuccess(cipherBundle);
        }

        @Override
        public void onError(boolean fatal, String error) {
            mCallbacks.onError(fatal, error);
        }
    }

    /**
     * Maps every framework event to onSuccess or onError. data is what the unlocked cipher
     * transforms: plain bytes for create and ciphertext for login.
     */
    private static class Simplifier extends FingerprintManager.AuthenticationCallback {

        private final byte[] data;
        private final Callbacks mCallbacks;

        public Simplifier(byte[] data, Callbacks callbacks) {
            this.data = data;
            mCallbacks = callbacks;
        }

        @Override
        public final void onAuthenticationError(int errMsgId, CharSequence errString) {
            // Codes 9 and 7 get the fixed MANY_TRIES text. Every other error passes the
            // framework's own text. Both cases are fatal.
            if (errMsgId == 9 || errMsgId == 7)
                mCallbacks.onError(true, MANY_TRIES);
            else
                mCallbacks.onError(true, (String) errString);
        }

        @Override
        public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            // Help and failed-match reports are non-fatal.
            mCallbacks.onError(false, (String) helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            // The cipher is the one given to authenticate, now unlocked. doFinal encrypts or
            // decrypts according to the mode set by the perform method. getIV returns the IV in
            // use, which create must save. The bundle's first field is always null here.
            Cipher cipher = result.getCryptoObject().getCipher();
            if (cipher != null) {
                try {
                    byte[] data = cipher.doFinal(this.data);
                    byte[] iv = cipher.getIV();
                    CipherBundle cb = new CipherBundle(null, data, iv);
                    mCallbacks.onSuccess(cb);
                } catch (Exception e) {
                    // Cipher failures, such as bad padding on decrypt, are reported as fatal with
                    // the exception's message.
                    mCallbacks.onError(true, e.getMessage());
                }
            } else {
                mCallbacks.onError(true, "Ошибка, отпечаток не принят");
            }
        }

        @Override
        public final void onAuthenticationFailed() {
            mCallbacks.onError(false, "Отпечаток не распознан. Попробуйте снова");
        }
    }

    private void log(String message) {
    }
}
