/*
 * Push message extended with a local row id and a read flag that starts as unread.
 */
package ru.cytanex.android.ntfs;

import ru.weldavel.push.Message;

public class NotificationMessage extends Message {
    public int id;
    public boolean unread = true;
}
