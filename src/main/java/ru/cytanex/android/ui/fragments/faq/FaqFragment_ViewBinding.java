/*
 * Looks up the FAQ list view in an inflated layout, stores it in the fragment's mfaqView, and
 * clears it again on unbind.
 */
package ru.cytanex.android.ui.fragments.faq;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class FaqFragment_ViewBinding implements Unbinder
{
    private FaqFragment target;

    public FaqFragment_ViewBinding(FaqFragment target, View source)
    {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView.
        target.mfaqView = Utils.findRequiredViewAsType(source, R.id.faq_list, "field 'mfaqView'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        FaqFragment target = this.target;
        // A second unbind call fails here, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mfaqView = null;
    }
}
