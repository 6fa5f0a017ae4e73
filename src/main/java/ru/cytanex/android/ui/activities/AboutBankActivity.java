/*
 * Shows bank information in a WebView. The bundled asset page loads first. The presenter is then
 * asked for HTML tinted with the accent color and fitted to the screen width, and that HTML
 * replaces the page. On an error, a dialog appears whose only button closes the screen.
 */
package ru.cytanex.android.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AboutBankPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.api.model.IsFrontApiError;

public class AboutBankActivity extends BaseActivity {

    @Inject
    public AboutBankPresenter _presenter;

    @BindView(R.id.web_view)
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.getPresenterComponent().inject(this);
        _presenter.attach(this);
        setContentView(R.layout.activity_about_bank);
        ButterKnife.bind(this);
        populateFromAnyUrl();
        startRequest();
    }

    @Override
    public void startRequest() {
        showProgress();
        // Two margins are subtracted from the screen width, e.g. a 1080 px screen with a 16 px
        // margin gives 1048 px.
        int padding = getResources().getDimensionPixelSize(R.dimen.margin) * 2;
        int widthPx = getResources().getDisplayMetrics().widthPixels - padding;
        int primaryDarkColor = ContextCompat.getColor(this, R.color.accent);
        String colorHtml = Integer.toHexString(primaryDarkColor);
        // toHexString of an opaque color yields eight hex digits with the alpha byte first, so
        // dropping two leaves the RGB part, e.g. ff1e88e5 becomes 1e88e5.
        colorHtml = colorHtml.substring(2);
        _presenter.loadBankInfo(colorHtml, widthPx);
    }

    public void onReceiveResult(String html) {
        hideProgress();
        // The asset base URL lets relative references in the returned HTML resolve to files in the
        // app's assets.
        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8", null);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> error) {
        hideProgress();
        new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_error)
            .setMessage(error.get(0).text)
            .setSingleButton(R.string.ok, this::finish)
            .setErrorDialog()
            .Build()
            .show();
    }

    private void populateFromAnyUrl() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if ("file:///android_asset/about_bank.html" .equals(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.loadUrl("file:///android_asset/about_bank.html");
    }
}
