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
        // model.group must be non-null, or construction throws.
        groupName = model.group.name;
        name = model.name;
        shortName = model.shortName;
    }

    @Override
    public int hashCode() { return getModel().id.hashCode(); }
}
