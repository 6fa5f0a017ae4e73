// Stand-in for the bank's crypto library class ru.cytanex.crypto.CipherBundle (library not available).
package ru.cytanex.crypto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Encrypted data with what decrypting it needs besides the secret: the key-derivation salt (null
 * when the key is kept elsewhere, e.g. in a key store) and the cipher IV. Saved by CipherManager.
 */
public class CipherBundle implements Externalizable {

    public byte[] salt;
    public byte[] data;
    public byte[] iv;

    /** For deserialization. */
    public CipherBundle() {
    }

    public CipherBundle(byte[] salt, byte[] data, byte[] iv) {
        this.salt = salt;
        this.data = data;
        this.iv = iv;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        writeBytes(out, salt);
        writeBytes(out, data);
        writeBytes(out, iv);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        salt = readBytes(in);
        data = readBytes(in);
        iv = readBytes(in);
    }

    private static void writeBytes(ObjectOutput out, byte[] bytes) throws IOException {
        out.writeInt(bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            out.write(bytes);
        }
    }

    private static byte[] readBytes(ObjectInput in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return bytes;
    }

    /** Sizes only, so that logging a bundle shows no secret material. */
    @Override
    public String toString() {
        return "CipherBundle{salt=" + length(salt) + "B, data=" + length(data) + "B, iv=" + length(iv) + "B}";
    }

    private static String length(byte[] bytes) {
        return bytes == null ? "null" : String.valueOf(bytes.length);
    }
}
