/*
 * Describes the form for creating or editing a counterparty group and turns its values back into a
 * CounterpartyGroup. The form is one block holding two edit-text fields, name and description, and
 * both carry the same not-empty rule. The Bundle factory builds a blank or prefilled form. The
 * group factory prefills it from an existing group and passes that group's id to setPaymentId.
 * getPaymentObject builds the group from the two current field values and mDocumentId.
 */
package ru.cytanex.android.ui.counterparties.models;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import ru.cytanex.android.R;
import ru.cytanex.android.templates.TemplateBuilder;
import ru.cytanex.android.templates.models.BaseTemplateModel;
import ru.cytanex.api.IsFrontApi;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.TemplateBlock;
import ru.cytanex.api.model.TemplateField;

public class CounterpatyGroupModel extends BaseTemplateModel {

    /**
     * These keys name the form fields and also the Bundle entries used to prefill them, so each
     * must be the same string in both places.
     */
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";

    private static final String ID = "id";

    public static CounterpatyGroupModel create(Context context, IsFrontApi api, Bundle formValues) {
        // One rule list is shared by both fields, so an empty name or an empty description both
        // fail with the same error text.
        final List<TemplateField.ValidationRule> rules = rulesMerge(
                ruleNotEmpty(context.getString(R.string.error_empty))
        );
        final TemplateBuilder builder = new TemplateBuilder()
                .addBlock(1)
                .addEditText(NAME, context.getString(R.string.group),
                        "edit", null, rules)
                .addEditText(DESCRIPTION, context.getString(R.string.counterparty_comment),
                        "edit", null, rules)
                .buildBlock();

        // build() runs before getFields and getBlocks are read.
        builder.build();
        return new CounterpatyGroupModel(context, api, builder.getFields(), builder.getBlocks(), formValues);
    }

    public static CounterpatyGroupModel create(Context context, IsFrontApi api, CounterpartyGroup group) {
        // Both values come from the group as they are; a null value is simply stored as null in
        // the Bundle.
        final Bundle formValues = new Bundle();
        formValues.putString(DESCRIPTION, group.description);
        formValues.putString(NAME, group.name);

        final CounterpatyGroupModel groupModel = create(context, api, formValues);
        groupModel.setPaymentId(group.id, "editable");
        return groupModel;
    }

    private CounterpatyGroupModel(Context context,
                                  IsFrontApi api,
                                  List<TemplateField> fields,
                                  List<TemplateBlock> blocks,
                                  Bundle formValues) {
        super(context, api, new ArrayList<>(), fields, blocks, formValues);
    }

    @Override
    public CounterpartyGroup getPaymentObject() {
        CounterpartyGroup group = new CounterpartyGroup();
        group.name = getFieldValue(NAME);
        group.description = getFieldValue(DESCRIPTION);
        group.id = mDocumentId;
        return group;
    }

    @Override
    protected boolean shouldAddMissingFields() {
        return false;
    }
}
