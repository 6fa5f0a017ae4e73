/*
 * Wraps a Counterparty with the name, short name and group name a list row shows, all copied once
 * in the constructor.
 */
package ru.cytanex.android.ui.counterparties.models;

import ru.cytanex.android.templates.models.ModelView;
import ru.cytanex.api.model.Counterparty;

/**
 * Вьюшная модель Counterparty
 */
public class CounterpartyModelView extends ModelView<Counterparty> {

    public final String name;
    public final String shortName;
    public final String groupName;

    public CounterpartyModelView(Counterparty model) {
        super(model);
        // model.group may be null; groupName is then null.
        groupName = model.group != null ? model.group.name : null;
        name = model.name;
        shortName = model.shortName;
    }

    /**
     * The hash depends only on the model's id, which therefore must be non-null; equals is not
     * overridden in this class.
     */
    @Override
    public int hashCode() { return getModel().id.hashCode(); }
}
