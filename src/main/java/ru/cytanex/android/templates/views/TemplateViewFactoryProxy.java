/*
 * Implements TemplateViewFactory by passing each of its three calls, with unchanged arguments, to
 * a DefaultTemplateViewFactory. It therefore builds exactly the blocks, views and payer views the
 * default factory builds.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateView;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.android.templates.TemplateViewFactory;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class TemplateViewFactoryProxy implements TemplateViewFactory {
	
	/**
	 * Created once per proxy and reused for every call. The field is final, so the delegate cannot
	 * be swapped after construction.
	 */
	private final TemplateViewFactory mDefaultFactory = new DefaultTemplateViewFactory();

	@Override
	public TemplateViewBlock createBlock(Context context, TemplateModel templateModel, TemplateBlock block) {
			return mDefaultFactory.createBlock(context, templateModel, block);
	}

	@Override
	public TemplateView createView(Context context, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
		return mDefaultFactory.createView(context, templateModel, block, field);
	}

	@Override
	public TemplateView createPayerView(Context context, TemplateModel templateModel, TemplateViewBlock block, TemplateField field) {
		return mDefaultFactory.createPayerView(context, templateModel, block, field);
	}
}
