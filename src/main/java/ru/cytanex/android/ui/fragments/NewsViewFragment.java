/*
 * Shows one news item: its date from the arguments, its title and its HTML body in a WebView. The
 * id and date come from the newInstance arguments and are read in onAttach, so both are set before
 * onCreateView asks the presenter for the content. The presenter answers through onReceiveResult
 * with the content and a session id, and the session id is given to the WebView client as a
 * JSESSIONID cookie.
 */
package ru.cytanex.android.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.DetailNewsPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.WebViewClientWithCookie;
import ru.cytanex.api.http.NewsContentResponse;

public class NewsViewFragment extends BaseFragment {

    @Inject
    public DetailNewsPresenter _presenter;

    private static final String EXTRA_DATE_STR = "EXTRA_DATE_STR";
    private static final String EXTRA_ID_LNG = "EXTRA_ID_LNG";

    private Long mMessageId;
    private String mMessageDate;

    @BindView(R.id.detail_news_web)
    public WebView content;
    @BindView(R.id.detail_news_title_text)
    public TextView desc;
    @BindView(R.id.detail_news_date_text)
    public TextView date;


    public static NewsViewFragment newInstance(Long messageId, String messageDate) {
        Bundle arguments = new Bundle();
        // putLong takes a primitive, so a null messageId throws NullPointerException on unboxing.
        arguments.putLong(EXTRA_ID_LNG, messageId);
        arguments.putString(EXTRA_DATE_STR, messageDate);
        NewsViewFragment fragment = new NewsViewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public NewsViewFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (_presenter == null) {
            App.getPresenterComponent().inject(this);
        }

        _presenter.attach(this);

        Bundle args = getArguments();
        if (args != null) {
            mMessageDate = args.getString(EXTRA_DATE_STR);
            // getLong returns 0 when the key is absent, so mMessageId is non-null whenever
            // arguments exist.
            mMessageId = args.getLong(EXTRA_ID_LNG);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        _presenter.detach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_view, container, false);

        ButterKnife.bind(this, view);

        startRequest();

        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbarView) {

        if (toolbarView != null) {
            toolbarView.setTitle(R.string.toolbar_title_news);

            if (this.getActivity().getClass().getName().contains("MainActivity")){
                toolbarView.setVisibilityFlags(3);
            } else {
                toolbarView.setVisibilityFlags(2);
            }


        }

    }

    @Override
    public void startRequest() {
        // Depends on onAttach having run first; when there were no arguments, mMessageId is still
        // null here.
        _presenter.newsContent(mMessageId);
    }

    public void onReceiveResult(NewsContentResponse newsContent, String sessionId) {

        // The date shown is the string passed to newInstance, not a value from the response.
        date.setText(mMessageDate);
        desc.setText(newsContent.title);

        // The session id is registered under the cookie name JSESSIONID on the client that the
        // WebView then uses.
        WebViewClientWithCookie webViewClientWithCookie = new WebViewClientWithCookie();
        webViewClientWithCookie.setCookie("JSESSIONID", sessionId);
        content.setWebViewClient(webViewClientWithCookie);
        content.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        content.getSettings().setLoadsImagesAutomatically(true);
        content.loadDataWithBaseURL(null, newsContent.content, "text/html", "UTF-8", null);
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }
}
