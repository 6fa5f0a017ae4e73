/*
 * Callbacks a view exposes so presenters can reach its context, toggle progress, start activities
 * and report API errors.
 */
package ru.cytanex.android.ui.presenters;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import ru.cytanex.api.model.IsFrontApiError;

public interface Presentable {
    Context getContext();

    void hideProgress();

    void showProgress();

    void startActivity(Intent starter);

    void onReceiveError(List<IsFrontApiError> errors);

}
