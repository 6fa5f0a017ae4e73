/*
 * Feeds the group list screen. requestItems triggers a group load in DataManager, then reads the
 * cached groups and wraps each one in GroupModelView.
 */
package ru.cytanex.android.ui.counterparties.presenters;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.ui.counterparties.fragments.GroupsListFragment;
import ru.cytanex.android.ui.counterparties.models.GroupModelView;
import ru.cytanex.android.ui.presenters.AbstractListPresenter;
import ru.cytanex.android.utils.DataManager;

import rx.Observable;

import spike.i.I;

public class GroupsListPresenter extends AbstractListPresenter<GroupsListFragment, GroupModelView> {

    private final DataManager dataManager;

    @Inject
    public GroupsListPresenter(final DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    protected Observable<List<GroupModelView>> requestItems(int offset, int size) {
        return dataManager
                .loadGroups()
                .flatMap(counterparties -> dataManager.counterpartyGroups())
                .map(groups ->
                        I.wrap(groups)
                                .map(GroupModelView::new)
                                .toList());
    }

    @Override
    protected boolean endReached(boolean success) {
        return true;
    }

    @Override
    protected int getDelay() {
        return 0;
    }
}
