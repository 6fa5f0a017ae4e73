package ru.cytanex.android.ui.presenters;

import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.api.IsFrontApi;

/**
 * Presenter of the card screen. The card's data comes with the card itself, so the screen asks
 * nothing of the server.
 */
public class CardViewPresenter extends Presenter<CardViewFragment> {

    private final IsFrontApi mClient;

    public CardViewPresenter(IsFrontApi client) {
        mClient = client;
    }
}
