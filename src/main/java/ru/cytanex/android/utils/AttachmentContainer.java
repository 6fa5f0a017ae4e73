/*
 * Parcelable wrapper that carries a list of message attachments between components. The content of
 * every attachment is cleared first, so only the remaining fields are written to the Parcel.
 */
package ru.cytanex.android.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.List;

import ru.cytanex.api.model.MessageAttachment;

public class AttachmentContainer implements Parcelable {

    private List<MessageAttachment> attachmentList;

    public AttachmentContainer(List<MessageAttachment> list) {
        this.attachmentList = prepare(list);
    }

    /**
     * Nulls content on the caller's own objects and returns that same list, so the caller's
     * attachments lose their content too. A null list throws NullPointerException.
     */
    private List<MessageAttachment> prepare(List<MessageAttachment> list) {
        Iterator<MessageAttachment> iterator = list.iterator();
        while(iterator.hasNext()) {
            iterator.next().content = null; // Очищаем контент вложения
        }
        return list;
    }


    private AttachmentContainer(Parcel p) {
        // Must read in the order writeToParcel writes, which is a single list.
        attachmentList = p.readArrayList(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeList(attachmentList);
    }

    public static final Creator<AttachmentContainer> CREATOR = new Creator<AttachmentContainer>() {

        @Override
        public AttachmentContainer createFromParcel(Parcel source) {
            return new AttachmentContainer(source);
        }

        @Override
        public AttachmentContainer[] newArray(int size) {
            return new AttachmentContainer[size];
        }
    };

    public List<MessageAttachment> getAttachments() {
        return attachmentList;
    }
}
