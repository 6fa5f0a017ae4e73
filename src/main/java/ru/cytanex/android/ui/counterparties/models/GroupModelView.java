/*
 * Wraps a CounterpartyGroup for list display and copies its id, name and description into final
 * fields at construction.
 */
package ru.cytanex.android.ui.counterparties.models;

import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.api.model.CounterpartyGroup;

public class GroupModelView extends ModelView<CounterpartyGroup> {

    public final String id;
    public final String name;
    public final String description;

    public GroupModelView(CounterpartyGroup model) {
        super(model);

        id = model.id;
        name = model.name;
        description = model.description;
    }

    /**
     * The hash comes from the wrapped model's id.
     */
    @Override
    public int hashCode() {
        return getModel().id.hashCode();
    }
}
