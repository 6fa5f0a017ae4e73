/*
 * Holds one string constant that names the default wake type.
 */
package ru.cytanex.android.ntfs;

public final class Push {
    public static final String WAKE_TYPE_DEFAULT = "0";
}
