/*
 * Behaves exactly as TComboBox, except that its spinner and search-dialog adapters are
 * ComboBoxNoDescAdapter instances.
 */
package ru.cytanex.android.templates.views;

import android.content.Context;

import ru.cytanex.android.templates.TemplateModel;
import ru.cytanex.android.templates.TemplateViewBlock;
import ru.cytanex.api.model.TemplateField;

public class TComboBoxNoDesc extends TComboBox {

    public static final String TYPE = "combo_no_desc";

    public TComboBoxNoDesc(Context context, TemplateModel model, TemplateViewBlock block, TemplateField field) {
        super(context, model, block, field);
    }

    /**
     * Called from the TComboBox constructor and again each time the search dialog opens.
     */
    @Override
    protected ComboBoxAdapter createAdapter(){
        return new ComboBoxNoDescAdapter(getContext());
    }
}
