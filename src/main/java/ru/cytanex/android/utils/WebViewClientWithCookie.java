package ru.cytanex.android.utils;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.cytanex.android.App;

/**
 * Sends the given cookie (the API session) with the requests a WebView makes to the bank's own
 * host, so pictures and links of a bank page open in the user's session. Other hosts never get it.
 */
public class WebViewClientWithCookie extends WebViewClient {
    private String mCookie;

    public void setCookie(String name, String value) {
        mCookie = value == null ? null : name + "=" + value;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        String bankHost = Uri.parse(App.getConfig().BASE_URL).getHost();
        if (mCookie != null && bankHost != null && bankHost.equalsIgnoreCase(url.getHost())) {
            CookieManager.getInstance().setCookie(url.toString(), mCookie);
        }
        return null;
    }
}
