/*
 * Turns a CustomerMessage into fields ready for display: a formatted creation date, the HTML
 * content reduced to plain text, flags for editability and attachments, and a state description
 * resource. Instances hash by message id.
 */
package ru.cytanex.android.templates.models;

import android.text.Html;

import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.api.model.CustomerMessage;

public class CustomerMessageModelView extends ModelView<CustomerMessage> {
    private static final String MESSAGE_STATE_EDITABLE = "EDITABLE";

    public final String date;
    public final String title;
    public final String message;
    public final String messageId;
    public final boolean isEditable;
    public final Boolean hasExtra;
    public final int stateDesc;
    public final String state;

    public CustomerMessageModelView(CustomerMessage data) {
        super(data);

        date = FormatUtils.timestampToNotStandardDateTime(data.createDate);
        title = data.subject;
        message = data.content != null
                ? Html.fromHtml(data.content).toString()
                : null;
        messageId = data.id;
        // Only the exact, case-sensitive state string EDITABLE marks a message editable; a null
        // state is not editable.
        isEditable = MESSAGE_STATE_EDITABLE.equals(data.state);
        hasExtra = data.attachments != null && !data.attachments.isEmpty();
        state = data.state;
        stateDesc = ResourceUtils.getMessageStateDescription(data.state);
    }

    @Override
    public int hashCode() {
        return messageId.hashCode();
    }
}
