/*
 * Shows one FAQ answer: the question title in a TextView and the HTML body in a WebView.
 * newInstance stores the question id in the fragment arguments. onAttach reads it back after
 * getting and attaching the presenter. onCreateView binds the views and sends the id to the
 * presenter through startRequest. onReceiveResult fills both views and hides the progress
 * indicator.
 */
package ru.cytanex.android.ui.fragments.faq;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.presenters.faq.DetailFaqPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.api.http.faq.FaqContentResponse;

public class FaqViewFragment extends BaseFragment
{
    /**
     * Key of the question id in the arguments bundle.
     */
    private static final String EXTRA_ID_LNG = "EXTRA_ID_LNG";

    @Inject
    public DetailFaqPresenter presenter;
    @BindView(R.id.detail_faq_web)
    public WebView content;
    @BindView(R.id.detail_faq_title_text)
    public TextView title;
    /**
     * Stays null when the fragment has no arguments, and null is then what startRequest passes to
     * the presenter.
     */
    private Long mQuestionId;

    public static FaqViewFragment newInstance(Long questionId)
    {
        final Bundle bundle = new Bundle();
        // putLong takes a primitive, so a null questionId throws NullPointerException when it is
        // unboxed here.
        bundle.putLong(EXTRA_ID_LNG, questionId);

        final FaqViewFragment fragment = new FaqViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Injection runs only while the field is null, so a re-attached instance keeps its
        // presenter.
        if (presenter == null)
        {
            App.getPresenterComponent().inject(this);
        }
        presenter.attach(this);
        final Bundle args = getArguments();
        if (args != null)
        {
            // Read in onAttach, before onCreateView calls startRequest, so the id is set before
            // the request; getLong returns 0 if the key is absent.
            mQuestionId = args.getLong(EXTRA_ID_LNG);
        }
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
        final View view = inflater.inflate(R.layout.fragment_faq_view, container, false);
        // Views are bound before the request so onReceiveResult finds them non-null.
        ButterKnife.bind(this, view);

        startRequest();
        return view;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar)
    {
        if (toolbar != null)
        {
            toolbar.setTitle(R.string.toolbar_title_faq);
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
        showProgress();
        presenter.faqContent(mQuestionId);
    }

    public void onReceiveResult(final FaqContentResponse response)
    {
        // Reads response.question.title, so the response must carry a question.
        title.setText(response.question.title);
        content.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        String newString;
        newString = response.text;

        // The response text is loaded as a UTF-8 HTML string, with no base URL and no history URL.
        content.loadDataWithBaseURL(null, newString, "text/html", "UTF-8", null);
        // SINGLE_COLUMN lays the content out in one column the width of the view.
        content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        hideProgress();
    }
}
