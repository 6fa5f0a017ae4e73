/*
 * Persists protection key bundles as Java-serialized files in a crypto subdirectory of the app's
 * private files directory. The PIN bundle and the fingerprint bundle each have one fixed file
 * name. Each public save, get and delete call resolves that directory first, creating it when
 * missing, then works on its own file. A get for a file never saved fails with
 * FileNotFoundException.
 */
package ru.cytanex.android.utils;

import android.content.Context;

import java.io.Externalizable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import ru.cytanex.crypto.CipherBundle;

/**
 * Класс для сериализации и десериализации ключей защиты (пин код, отпечаток пальца и так далее)
 */
public class CipherManager {

    private static final String INTERNAL_DIR = "crypto";
    private static final String PIN_FILENAME = "pin.bin";
    private static final String FING_FILENAME = "fing.bin";

    private Context mContext;

    public CipherManager(Context ctx) {
        mContext = ctx;
    }

    public void savePin(CipherBundle bundle) throws IOException {
        saveMkey(bundle, PIN_FILENAME);
    }

    public CipherBundle getPin() throws IOException, ClassNotFoundException {
        return getMkey(PIN_FILENAME);
    }

    public boolean deletePin() throws FileNotFoundException {
        return deleteMkey(PIN_FILENAME);
    }

    public void saveFing(CipherBundle bundle) throws IOException {
        saveMkey(bundle, FING_FILENAME);
    }

    public CipherBundle getFing() throws IOException, ClassNotFoundException {
        return getMkey(FING_FILENAME);
    }

    public boolean deleteFing() throws FileNotFoundException {
        return deleteMkey(FING_FILENAME);
    }

    /**
     * Returns the crypto directory, creating it on first use. If it is absent and cannot be
     * created, FileNotFoundException is thrown, so every caller fails before touching a key file.
     */
    private File checkInternalDir() throws FileNotFoundException {
        File f = new File(mContext.getFilesDir().getPath(), INTERNAL_DIR);
        if(!f.exists() && !f.mkdir()) {
            throw new FileNotFoundException("TODO");
        }
        return f;
    }

    private void saveMkey(CipherBundle bundle, String filename) throws IOException {
        File f = checkInternalDir();
        save(bundle, new File(f, filename));
    }

    private CipherBundle getMkey(String filename) throws IOException, ClassNotFoundException {
        File f = checkInternalDir();
        return (CipherBundle) get(new File(f, filename));
    }

    private boolean deleteMkey(String filename) throws FileNotFoundException {
        File f = checkInternalDir();
        // File.delete returns false when the file does not exist, so deleting an unsaved key
        // reports false rather than throwing.
        return new File(f, filename).delete();
    }

    /**
     * Opens with append false, so each save replaces the previous bundle in that file instead of
     * adding a second object.
     */
    private void save(Externalizable obj, File file) throws IOException {
        FileOutputStream fos = new FileOutputStream(file, false);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(obj);
            oos.flush();
            oos.close();
        } finally {
            fos.close();
        }
    }

    /**
     * Reads exactly one object. A stored object that is not Externalizable, or not a CipherBundle
     * in getMkey, ends in ClassCastException.
     */
    private Externalizable get(File file) throws IOException, ClassNotFoundException {
        FileInputStream fis = new FileInputStream(file);
        try {
            ObjectInput in = new ObjectInputStream(fis);
            Externalizable ext = (Externalizable) in.readObject();
            in.close();
            return ext;
        } finally {
            fis.close();
        }
    }

}
