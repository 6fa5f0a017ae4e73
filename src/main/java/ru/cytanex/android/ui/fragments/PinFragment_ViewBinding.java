/*
 * ButterKnife binding for PinFragment: the constructor looks up four views by ID and assigns them
 * to the fragment's fields, and unbind sets those fields back to null.
 */
package ru.cytanex.android.ui.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class PinFragment_ViewBinding implements Unbinder {
    private PinFragment target;

    @UiThread
    public PinFragment_ViewBinding(PinFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the view is missing or
        // of another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.pin_fragment_title, "field 'title'", TextView.class);
        target.layoutPointsEnroll = Utils.findRequiredViewAsType(source, R.id.pin_layout_points_enroll, "field 'layoutPointsEnroll'", LinearLayout.class);
        target.layoutPointsConfirm = Utils.findRequiredViewAsType(source, R.id.pin_layout_points_confirm, "field 'layoutPointsConfirm'", LinearLayout.class);
        target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.pin_layout_buttons, "field 'layoutButtons'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PinFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.layoutPointsEnroll = null;
        target.layoutPointsConfirm = null;
        target.layoutButtons = null;
    }
}
