/*
 * Creates what TemplateModel.requestLayout places in the layout: one container per block, then one
 * view per field. createPayerView is used only for the field named payer.account.
 */
package ru.cytanex.android.templates;

import android.content.Context;

import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public interface TemplateViewFactory {

    TemplateViewBlock createBlock(Context context, TemplateModel model, TemplateBlock block);

    TemplateView createPayerView(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field);

    TemplateView createView(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field);

}
