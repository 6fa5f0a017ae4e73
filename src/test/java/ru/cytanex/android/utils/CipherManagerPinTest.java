/*
 * Saves a mobile key through CipherManager as a bundle encoded with a device id and a PIN, then
 * reads the bundle back. Decoding must return the same bytes when both match, and a wrong PIN or a
 * wrong device must end in GeneralSecurityException.
 */
package ru.cytanex.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.security.GeneralSecurityException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import ru.cytanex.crypto.CipherBundle;
import ru.cytanex.crypto.CryptographyHelper;

/** J13 then J5: the mobile key saved under a PIN opens only with that PIN on that device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CipherManagerPinTest {

    @Test
    public void storedKeyOpensOnlyWithItsPin() throws Exception {
        // The context is the plain Application set by @Config, so the app's own application class
        // is not started here.
        CipherManager manager = new CipherManager(RuntimeEnvironment.getApplication());
        byte[] mobileKey = CryptographyHelper.getPinBytes();
        // encode takes the device, the key and the PIN in that order, while decode takes the PIN,
        // the device and the bundle.
        manager.savePin(new CryptographyHelper().encode("device-1", mobileKey, "1234"));

        CipherBundle stored = manager.getPin();
        assertArrayEquals(mobileKey, CryptographyHelper.decode("1234", "device-1", stored));
        assertRefused("4321", "device-1", stored);
        assertRefused("1234", "device-2", stored);
    }

    private static void assertRefused(String pin, String device, CipherBundle bundle) {
        try {
            CryptographyHelper.decode(pin, device, bundle);
            // fail throws an AssertionError, which the catch for GeneralSecurityException lets
            // through, so a decode that succeeds fails the test.
            fail("decoded with PIN " + pin + " on " + device);
        } catch (GeneralSecurityException expected) {
        }
    }
}
