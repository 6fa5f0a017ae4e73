/*
 * Lists news items in a vertical RecyclerView with dividers and reports the id and date of a
 * tapped item to the host activity. The presenter is injected once and attached in onAttach. It is
 * asked for news when the view is created and answers through onNewsTitlesReceiveResult, which
 * installs a new adapter each time it runs.
 */
package ru.cytanex.android.ui.fragments;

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
import ru.cytanex.android.ui.adapters.NewsAdapter;
import ru.cytanex.android.ui.presenters.NewsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.model.News;

public class NewsFragment extends BaseFragment {

    @Inject
    public NewsPresenter _presenter;

    @BindView(R.id.news_list)
    public RecyclerView mNewsView;
    /**
     * Set from the host in onAttach; the cast throws ClassCastException if the activity does not
     * implement Callbacks.
     */
    private Callbacks mCallbacks;

    public static NewsFragment newInstance() {
        return new NewsFragment();
    }

    public NewsFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        _presenter.attach(this);

        mCallbacks = (Callbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        ButterKnife.bind(this, view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mNewsView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), R.drawable.divider_horizontal);
        mNewsView.addItemDecoration(dividerItemDecoration);

        startRequest();

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbarView) {

        if (toolbarView != null) {
            toolbarView.setTitle(R.string.toolbar_title_news);

            // The host's class name decides the flags: any class name containing "MainActivity"
            // gets 3, and every other host gets 2.
            if (this.getActivity().getClass().getName().contains("MainActivity")){
                toolbarView.setVisibilityFlags(3);
            } else {
                toolbarView.setVisibilityFlags(2);
            }


        }

    }

    @Override
    public void startRequest() {
        _presenter.loadNews();
    }

    public void onNewsTitlesReceiveResult(List<News> newsList) {

        NewsAdapter mAdapter = new NewsAdapter(R.layout.item_news_list, newsList);
        mNewsView.setAdapter(mAdapter);

        // The lambda captures newsList, so each position maps into the list this adapter was built
        // from.
        mAdapter.setOnItemClickListener((parent, view, position, id) -> {
            if (mCallbacks != null) {
                News news = newsList.get(position);
                mCallbacks.onNewsOpenDetailViewClick(news.id, news.date);
            }
        });
    }


    /**
     * Implemented by the host activity to open the detail view for a news item, given its id and
     * date.
     */
    public interface Callbacks {
        void onNewsOpenDetailViewClick(Long messageId, String messageDate);
    }
}
