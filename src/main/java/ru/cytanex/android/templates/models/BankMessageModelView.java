/*
 * Wraps a bank message for display, computing a formatted date, the subject and a plain-text body
 * once in the constructor.
 */
package ru.cytanex.android.templates.models;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.Html;

import ru.cytanex.android.utils.FormatUtils;
import ru.cytanex.api.model.BankMessage;

public class BankMessageModelView extends ModelView<BankMessage> {

	public final String date;

	public final String title;

	public final String message;


	public BankMessageModelView(BankMessage model) {
		super(model);
		this.date = FormatUtils.timestampToNotStandardDateTime(model.createDate);
		this.title = model.subject;
		// Img tags are stripped with a lazy regex, so <img src="a.png"/> is removed; the rest is
		// flattened from HTML to trimmed text, and a null body yields an empty string.
		this.message = model.content != null ?
				Html.fromHtml(model.content.replaceAll("<img.+?/(img)*?>", ""), new StubImageGetter(), null).toString().trim()
				: "";
	}

	@Override
	public int hashCode() {
		return getModel().id.hashCode();
	}

	/**
	 * Any image left after the regex resolves to one shared empty drawable instead of being
	 * loaded.
	 */
	private static class StubImageGetter implements Html.ImageGetter {

		private static final ShapeDrawable EMPTY_DRAWABLE = new ShapeDrawable();

		@Override
		public Drawable getDrawable(String source) {
			return EMPTY_DRAWABLE;
		}

	}

}
