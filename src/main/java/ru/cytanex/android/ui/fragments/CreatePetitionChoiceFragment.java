/*
 * Choice screen with a single option, the currency exchange petition, which it passes on to the
 * host activity's Callback. The host is cast to Callback in onAttach and dropped in onDetach, and
 * the click handler does nothing while it is null. onUpdateToolbar sets the petitions title and
 * returns early when no toolbar is given.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

/**
 * The kinds of petition that can be created; the one offered is the currency exchange petition.
 */
public class CreatePetitionChoiceFragment extends BaseFragment {

    private Callback mCallback;

    public static CreatePetitionChoiceFragment newInstance() {
        return new CreatePetitionChoiceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement Callback fails here with ClassCastException.
        mCallback = (Callback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallback = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_petition_choice, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar == null) return;
        toolbar.setTitle(getString(R.string.menu_petitions));
        toolbar.setVisibilityFlags(3);
    }

    void onCreatePetitionClick(View view) {
        // An empty exchange form, with no default values.
        if (mCallback != null) mCallback.onCurrencyExchange(null);
    }

    /**
     * Implemented by the host activity. onCurrencyExchange is the only action this screen offers.
     */
    public interface Callback {
        void onCurrencyExchange(Bundle data);
    }
}
