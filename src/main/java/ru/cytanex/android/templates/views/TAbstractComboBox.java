/*
 * Base for template views that show a choice list. It adds only getSelected, typed by T, on top of
 * the shared model, block and field state.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public abstract class TAbstractComboBox<T> extends TAbstractView {

    public TAbstractComboBox(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
    }

    public abstract T getSelected();
}
