/*
 * Concrete operations adapter for history screens; it adds nothing beyond
 * AbstractOperationsAdapter's behaviour.
 */
package ru.cytanex.android.ui.fragments.history.adapters;

import android.content.Context;

import ru.cytanex.android.ui.adapters.AbstractOperationsAdapter;

public class HistoryOperationsAdapter extends AbstractOperationsAdapter {

    public HistoryOperationsAdapter(Context context) {
        super(context);
    }

}
