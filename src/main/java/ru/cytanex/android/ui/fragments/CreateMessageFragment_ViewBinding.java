/*
 * ButterKnife binding for CreateMessageFragment. The constructor looks up every required view in
 * the inflated layout, assigns the annotated fields, and wires the three click handlers through
 * DebouncingOnClickListener, which drops rapid repeat taps. unbind reverses this by nulling the
 * fields and detaching the listeners, and it may be called only once.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.PmEditField;
import ru.cytanex.android.ui.widgets.PmSpinner;

public class CreateMessageFragment_ViewBinding implements Unbinder {
    private CreateMessageFragment target;

    private View imageButtonAttachmentView;
    private View btnRemoveView;
    private View btnContinueView;

    public CreateMessageFragment_ViewBinding(final CreateMessageFragment target, View source) {
        this.target = target;

        // The lookup throws when the id is missing or the view has the wrong type; the quoted
        // string names the field in that error.
        target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerCategory'", PmSpinner.class);
        target.spinnerAccount = Utils.findRequiredViewAsType(source, R.id.spinner_account, "field 'spinnerAccount'", PmSpinner.class);
        target.editFieldTheme = Utils.findRequiredViewAsType(source, R.id.edit_field_theme, "field 'editFieldTheme'", PmEditField.class);
        target.editFieldMessage = Utils.findRequiredViewAsType(source, R.id.edit_field_message, "field 'editFieldMessage'", PmEditField.class);
        target.linearLayoutAttachments = Utils.findRequiredViewAsType(source, R.id.linear_layout_attachments, "field 'linearLayoutAttachments'", LinearLayout.class);
        // The attachment button is both a field and a click source, so the raw View is kept for
        // unbinding while the field receives the cast ImageButton.
        target.imageButtonAttachments = Utils.castView(
                imageButtonAttachmentView = Utils.findRequiredView(source, R.id.image_button_attachment, "field 'imageButtonAttachments' and method 'onAttachmentsClick'"),
                R.id.image_button_attachment, "field 'imageButtonAttachments'", ImageButton.class);
        imageButtonAttachmentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachmentsClick();
            }
        });
        target.btnRemove = Utils.castView(
                btnRemoveView = Utils.findRequiredView(source, R.id.btn_remove, "field 'btnRemove' and method 'onRemoveClick'"),
                R.id.btn_remove, "field 'btnRemove'", Button.class);
        btnRemoveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveClick();
            }
        });

        // Continue has a handler but no field, so only its View is kept.
        btnContinueView = Utils.findRequiredView(source, R.id.btn_continue, "method 'onContinueClick'");
        btnContinueView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueClick();
            }
        });
    }

    @Override
    public void unbind() {
        CreateMessageFragment target = this.target;
        // A second call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.spinnerCategory = null;
        target.spinnerAccount = null;
        target.editFieldTheme = null;
        target.editFieldMessage = null;
        target.linearLayoutAttachments = null;
        target.imageButtonAttachments = null;
        target.btnRemove = null;

        imageButtonAttachmentView.setOnClickListener(null);
        imageButtonAttachmentView = null;

        btnRemoveView.setOnClickListener(null);
        btnRemoveView = null;

        btnContinueView.setOnClickListener(null);
        btnContinueView = null;
    }
}
