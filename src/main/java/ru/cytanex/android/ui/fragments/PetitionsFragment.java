/*
 * Shows two actions, creating a petition and opening the petitions list, and forwards each click
 * to the hosting context through the nested Callback, which is cast in onAttach and cleared in
 * onDetach. Passing AUTO_SHOW_LIST as true in the arguments makes onViewCreated fire the list
 * action at once.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.widgets.Toolbar;

public class PetitionsFragment extends BaseFragment {
    public static final String AUTO_SHOW_LIST = "AUTO_SHOW_LIST";

    private Callback mCallbacks;

    @BindView(R.id.petitionsList) TextView petitionsList;

    public static PetitionsFragment newInstance(Bundle bundle)
    {
        Bundle args = new Bundle();
        // Copies the caller's extras into a new Bundle so the arguments are never null; a null
        // input gives empty arguments and no auto-show.
        if (bundle != null) args.putAll(bundle);
        PetitionsFragment fragment = new PetitionsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_petitions, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // onAttach runs before onViewCreated, so mCallbacks is already set when the auto-show
        // fires.
        if (bundle != null && bundle.getBoolean(AUTO_SHOW_LIST, false)) onPetitionsListClick();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement Callback; otherwise this cast throws ClassCastException while
        // attaching.
        mCallbacks = (Callback) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar == null) return;
        toolbar.setTitle(getString(R.string.menu_petitions));
        toolbar.setVisibilityFlags(3);
    }

    @OnClick(R.id.createPetition)
    public void onCreatePetitionClick()
    {
        // The null check keeps clicks that arrive after onDetach from reaching a released host.
        if (mCallbacks != null) mCallbacks.onCreatePetitionChoice();
    }

    @OnClick(R.id.petitionsList)
    public void onPetitionsListClick()
    {
        if (mCallbacks != null) mCallbacks.onPetitionsList();
    }


    public interface Callback {
        void onCreatePetitionChoice();
        void onPetitionsList();
    }

}
