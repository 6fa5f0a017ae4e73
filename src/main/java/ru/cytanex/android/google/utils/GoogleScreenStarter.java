/*
 * Supplies the ScreenStarter hook by building a NavigatorFragment from the google ui package for
 * the given position, returned as the generic navigator fragment type.
 */
package ru.cytanex.android.google.utils;

import ru.cytanex.android.google.ui.fragments.NavigatorFragment;
import ru.cytanex.android.ui.fragments.AbstractNavigatorFragment;
import ru.cytanex.android.utils.ScreenStarter;

public class GoogleScreenStarter implements ScreenStarter {
    @Override
    public AbstractNavigatorFragment createNavigatorFragment(int position) {
        return NavigatorFragment.newInstance(position);
    }
}
