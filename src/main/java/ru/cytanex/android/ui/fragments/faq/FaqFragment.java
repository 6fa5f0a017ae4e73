/*
 * Shows a vertical list of FAQ questions and passes a tapped question's id to the hosting
 * activity. onAttach gets a presenter, attaches this fragment to it and keeps the host as
 * Callbacks. onCreateView binds the RecyclerView, gives it a vertical layout manager and a
 * divider, then starts loading. onFaqTitlesReceiveResult takes the loaded list, installs an
 * adapter for it and maps a tapped position back to that question. The presenter stays attached
 * from onAttach until onDetach.
 */
package ru.cytanex.android.ui.fragments.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.adapters.DividerItemDecoration;
import ru.cytanex.android.ui.adapters.FaqAdapter;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.presenters.faq.FaqPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.Question;

public class FaqFragment extends BaseFragment
{
    @Inject
    public FaqPresenter presenter;
    @BindView(R.id.faq_list)
    public RecyclerView mfaqView;
    /**
     * Host activity taken from the context in onAttach; the click handler checks it for null
     * before calling it.
     */
    private Callbacks mCallbacks;

    /**
     * Implemented by the hosting activity to open the detail screen for one question id.
     */
    public interface Callbacks
    {
        void onFaqOpenDetailViewClick(Long id);
    }

    public static FaqFragment newInstance()
    {
        return new FaqFragment();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Injection runs only while the field is still null, so re-attaching the same instance
        // keeps its existing presenter.
        if (presenter == null)
        {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
        // The cast throws ClassCastException if the host activity does not implement Callbacks.
        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);
        // Binding must come first: mfaqView stays null until ButterKnife assigns it.
        ButterKnife.bind(this, view);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mfaqView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), R.drawable.divider_horizontal);
        mfaqView.addItemDecoration(dividerItemDecoration);
        // Runs on every view creation, so the list is reloaded whenever the view is recreated.
        startRequest();
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar != null)
        {
            toolbar.setTitle(R.string.toolbar_title_faq);
            // The flag value depends only on whether the host activity's class name contains
            // MainActivity: 3 if it does, 2 otherwise.
            if (getActivity().getClass().getName().contains("MainActivity"))
            {
                toolbar.setVisibilityFlags(3);
            }
            else
            {
                toolbar.setVisibilityFlags(2);
            }
        }
    }

    @Override
    public void startRequest()
    {
        // Progress stays visible until onFaqTitlesReceiveResult hides it.
        showProgress();
        presenter.loadFaq();
    }

    public void onFaqTitlesReceiveResult(final List<Question> response)
    {
        // Each result gets a new adapter, which replaces the previous one on the list.
        final FaqAdapter adapter = new FaqAdapter(R.layout.item_faq_list, response);
        mfaqView.setAdapter(adapter);
        hideProgress();
        adapter.setOnItemClickListener((parent, view, position, id) ->
        {
            if (mCallbacks != null)
            {
                // The position indexes the same list the adapter was built from, so row and
                // question match.
                Question question = response.get(position);
                mCallbacks.onFaqOpenDetailViewClick(question.id);
            }
        });
    }
}
