/*
 * Derives a 32-byte key from inputKey by HKDF with HMAC-SHA256, no salt, and UTF-8 info as
 * context.
 */
package ru.cytanex.android.gcm;

import at.favre.lib.crypto.HKDF;

import java.nio.charset.StandardCharsets;

public class HkdfUtils {

    public static byte[] getDerivedKey(final byte[] inputKey, final String info) {
        final HKDF hkdf = HKDF.fromHmacSha256();
        return hkdf.extractAndExpand((byte[]) null, inputKey, info.getBytes(StandardCharsets.UTF_8), 32);
    }

}
