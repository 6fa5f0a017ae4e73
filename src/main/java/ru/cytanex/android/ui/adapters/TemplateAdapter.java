/*
 * Shows payment template categories followed by templates in one list, each row an icon and a
 * name. The constructor injects the image loader and merges both lists into a single data list,
 * categories first. getView reuses row views through a holder kept in the view's tag. It hands the
 * icon to loadLogo, which requests the image from the server by icon id.
 */
package ru.cytanex.android.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.api.http.BankPaymentTemplatesResponse;
import ru.cytanex.api.model.AbstractTemplate;
import ru.cytanex.api.model.Template;
import ru.cytanex.api.model.TemplateCategory;

public class TemplateAdapter extends BaseAdapter {
	/**
	 * Filled by App.getBaseComponent().inject in the constructor; loadLogo relies on it being set.
	 */
	@Inject public ImageLoader loader;

	private LayoutInflater layoutInflater;
	private List<AbstractTemplate> data;

	public TemplateAdapter(Context context, BankPaymentTemplatesResponse response) {
		// Unpacks the response; response.templates must be non-null here, though the list inside
		// it may be null.
		this(context, response.categories, response.templates.templates);
	}

	public TemplateAdapter(Context context, List<TemplateCategory> categories, List<Template> templates) {
		App.getBaseComponent().inject(this);
		layoutInflater = LayoutInflater.from(context);

		// Either list may be null and is then skipped, and with both null the adapter is empty.
		// For example, 2 categories and 3 templates give categories at positions 0–1 and templates
		// at 2–4.
		data = new ArrayList<>(0);
		if (categories != null) {
			data.addAll(categories);
		}
		if (templates != null) {
			data.addAll(templates);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public AbstractTemplate getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row stores its holder as the tag. A recycled row reuses that holder and skips
		// the findViewById calls.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_payment, parent, false);
			holder = new ViewHolder();
			holder.image = convertView.findViewById(R.id.item_payments_logo_image);
			holder.text = convertView.findViewById(R.id.item_payments_title_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AbstractTemplate t = getItem(position);
		if (t != null) {
			holder.text.setText(t.name);
			loadLogo(t.icon, holder.image);
		}

		return convertView;
	}

	private void loadLogo(AbstractTemplate.Icon icon, ImageView target) {
		// Cleared first so a recycled row never keeps the previous item's icon, either while the
		// new one loads or when the item has no icon id.
		target.setImageDrawable(null);
		if (icon != null && !TextUtils.isEmpty(icon.id)) {
			String baseURL = App.getConfig().BASE_URL;
			// For example, icon id 42 yields BASE_URL followed by
			// bank_payment_template_icon?id=42.
			String url = baseURL + "bank_payment_template_icon?id=" + icon.id;
			loader.displayImage(url, target);
		}
	}

	private static class ViewHolder {
		ImageView image;
		TextView text;
	}
}
