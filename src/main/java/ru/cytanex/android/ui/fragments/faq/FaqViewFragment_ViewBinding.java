/*
 * Finds the detail screen's WebView and title TextView in an inflated layout and assigns them to
 * the fragment. unbind nulls both fields again and may run only once per binding.
 */
package ru.cytanex.android.ui.fragments.faq;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class FaqViewFragment_ViewBinding implements Unbinder
{
    private FaqViewFragment target;

    public FaqViewFragment_ViewBinding(FaqViewFragment target, View source)
    {
        this.target = target;

        // Both lookups are required: a missing id or a wrong view type throws, so the layout must
        // contain both views.
        target.content = Utils.findRequiredViewAsType(source, R.id.detail_faq_web, "field 'content'", WebView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.detail_faq_title_text, "field 'title'", TextView.class);
    }

    @Override
    public void unbind()
    {
        FaqViewFragment target = this.target;
        // The target is cleared first, so a repeated unbind is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.title = null;
    }
}
