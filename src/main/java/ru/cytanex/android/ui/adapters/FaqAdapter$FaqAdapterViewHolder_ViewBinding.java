/*
 * Attaches the FAQ holder's title TextView, found by id in the source view, and detaches it again
 * on unbind.
 */
package ru.cytanex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class FaqAdapter$FaqAdapterViewHolder_ViewBinding implements Unbinder {
	private FaqAdapter.FaqAdapterViewHolder target;

	public FaqAdapter$FaqAdapterViewHolder_ViewBinding(FaqAdapter.FaqAdapterViewHolder target, View source) {
		this.target = target;

		target.title = Utils.findRequiredViewAsType(source, R.id.item_faq_title_text, "field 'title'", TextView.class);
	}

	@Override
	public void unbind() {
		FaqAdapter.FaqAdapterViewHolder target = this.target;
		// The target is nulled on the first unbind, so a second call throws instead of clearing
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
	}
}
