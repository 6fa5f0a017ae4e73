/*
 * Cleans HTML fragments with regular expressions and wraps them in an inline stylesheet for
 * display in a WebView. It also configures a WebView for single-column display without drag
 * scrolling. applyAll chains the cleaners in a fixed order and then adds the styles. All four
 * cleaners assign the one static Matcher field on each call.
 */
package ru.cytanex.android.utils;

import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtils {

    /**
     * Reduces each opening tag to its name, so <p class='x'> becomes <p> and <br/> becomes <br>.
     * The lookaheads are tested at the '<', so <img and any tag beginning with <a, such as <a or
     * <abbr, keep their attributes. Closing tags never match because a word character must follow
     * '<'.
     */
    private static final Pattern RE_REMOVE_PARAMS = Pattern.compile("(?!<img)(?!<a)(<\\w++)[^>]*");
    /**
     * The backreference requires the closing tag to name the same element, as in <p>&nbsp;</p>.
     */
    private static final Pattern RE_REMOVE_NBSP = Pattern.compile("<(\\w++)>&nbsp;</\\1>");
    /**
     * Runs one pass, so a parent emptied by a removal stays: <div><p></p></div> becomes
     * <div></div>.
     */
    private static final Pattern RE_REMOVE_EMPTY_TAGS = Pattern.compile("<(\\w++)>\\s*+</\\1>");
    /**
     * A line of spaces or tabs is removed along with its newline. A single empty line survives,
     * because \s+ must consume a character before the final \n, so "a\n\nb" is unchanged.
     */
    private static final Pattern RE_REMOVE_EMPTY_LINES = Pattern.compile("(?m)^\\s+\n");
    private static Matcher m;

    public static String removeTagAttributes(String body) {
        m = RE_REMOVE_PARAMS.matcher(body);
        return m.replaceAll("$1");
    }

    public static String removeNbsp(String body) {
        m = RE_REMOVE_NBSP.matcher(body);
        return m.replaceAll("");
    }

    public static String removeEmptyTags(String body) {
        m = RE_REMOVE_EMPTY_TAGS.matcher(body);
        return m.replaceAll("");
    }

    public static String removeEmptyLines(String body) {
        m = RE_REMOVE_EMPTY_LINES.matcher(body);
        return m.replaceAll("");
    }

    /**
     * Defaults to 18px black text.
     */
    public static String applySpecialFormatting(String body, String linkColor, int width) {
        return applySpecialFormatting(body, linkColor, width, "18px", "#000000");
    }

    /**
     * linkColor is hex digits without '#', since the format adds it, so '1a73e8' gives
     * color:#1a73e8. width becomes a width attribute on the wrapper div, not a CSS width.
     */
    public static String applySpecialFormatting(String body, String linkColor, int width, String fontSize, String fontColor) {
        return "<style type='text/css'>" +
                String.format("* {line-height:1.28;font-size:%1$s !important;color:%2$s !important;}", fontSize, fontColor) +
                "body {margin:0;padding:0;}" +
                String.format("a {color:#%1$s !important;}", linkColor) +
                "img {max-width:100%;height:auto;margin-bottom:8px !important;}" +
                "iframe {display:none;}" +
                "#maindiv {font-family:'font_normal' !important;}" +
                "#maindiv strong {font-family:'font_bold' !important;}</style>" +
                String.format("<div id='maindiv' width='%1$s'>%2$s</div>", width, body);
    }

    /**
     * Order matters. Attributes go first so that <p class='x'>&nbsp;</p> becomes <p>&nbsp;</p>,
     * which the next two patterns can match. Empty lines go last because the removals leave blank
     * lines.
     */
    public static String applyAll(String body, String linkColor, int width) {
        body = removeTagAttributes(body);
        body = removeNbsp(body);
        body = removeEmptyTags(body);
        body = removeEmptyLines(body);
        body = applySpecialFormatting(body, linkColor, width);
        return body;
    }

    /**
     * Set minimum font size and disable horizontal scroll.
     *
     * @param webView WebView instance to setup.
     */
    public static void setupWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setMinimumFontSize(14);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Returning true for ACTION_MOVE consumes drags so the WebView does not scroll. Other
        // events, such as taps, still reach it.
        View.OnTouchListener lockScrollListener = (v, event) -> event.getAction() == MotionEvent.ACTION_MOVE;
        webView.setOnTouchListener(lockScrollListener);
    }

    /**
     * Prepare WebView with arguments.
     *
     * @param webView      WebView instance to setup.
     * @param webViewClient WebViewClient instance to set.
     */
    public static void prepareWebView(WebView webView, WebViewClient webViewClient) {
        WebSettings settings = webView.getSettings();
        // Text zoom is a percentage, so text is drawn at 77% of normal size. Unlike setupWebView,
        // no minimum font size is set.
        settings.setTextZoom(77);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        View.OnTouchListener lockScrollListener = (v, event) -> event.getAction() == MotionEvent.ACTION_MOVE;
        webView.setOnTouchListener(lockScrollListener);

        // A null client leaves the WebView's current client in place.
        if (webViewClient != null)
            webView.setWebViewClient(webViewClient);
    }
}
