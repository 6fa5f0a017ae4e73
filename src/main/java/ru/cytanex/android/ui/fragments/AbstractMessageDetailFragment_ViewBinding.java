/*
 * Connects a message-detail fragment's seven view fields to its inflated view and routes taps on
 * the mark-unread and answer buttons to the fragment's handlers. The two button views are kept so
 * that unbind can detach their listeners. unbind nulls every field, clears the target and throws
 * if it is called again.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AbstractMessageDetailFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings as already released.
     */
    private AbstractMessageDetailFragment target;

    /**
     * Kept only so unbind can remove the click listener set on this button.
     */
    private View viewMarkUnread;
    private View viewAnswer;

    public AbstractMessageDetailFragment_ViewBinding(final AbstractMessageDetailFragment target, View source) {
        this.target = target;
        target.content = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'content'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'date'", TextView.class);
        View view;
        // The button is looked up once as a plain View, which serves both the click listener and
        // the typed field; castView throws if the view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_mark_unread, "field 'btnMarkUnread' and method 'onMarkUnreadClick'");
        target.btnMarkUnread = Utils.castView(view, R.id.btn_mark_unread, "field 'btnMarkUnread'", Button.class);
        viewMarkUnread = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has run its
        // re-enable step, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMarkUnreadClick();
            }
        });
        // Lookups run in a fixed order; a missing id throws at that point, and fields assigned
        // earlier stay set on the fragment.
        target.layoutAttachments = Utils.findRequiredViewAsType(source, R.id.layout_attachments, "field 'layoutAttachments'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_answer, "field 'btnAnswer' and method 'onAnswerClick'");
        target.btnAnswer = Utils.castView(view, R.id.btn_answer, "field 'btnAnswer'", Button.class);
        viewAnswer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAnswerClick();
            }
        });
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        AbstractMessageDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled before listeners are detached; the button views are still held here,
        // so the order does not matter for the listener removal.
        target.content = null;
        target.title = null;
        target.date = null;
        target.btnMarkUnread = null;
        target.layoutAttachments = null;
        target.btnAnswer = null;
        target.contentContainer = null;

        // Removing the listeners means the button views no longer reach the fragment through their
        // click callbacks after unbind.
        viewMarkUnread.setOnClickListener(null);
        viewMarkUnread = null;
        viewAnswer.setOnClickListener(null);
        viewAnswer = null;
    }
}
