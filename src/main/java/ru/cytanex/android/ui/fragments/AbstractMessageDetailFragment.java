/*
 * Base screen for one message: it shows the date, the title, an HTML body in a WebView and
 * downloadable attachments, with data supplied by subclass getters and downloads done by the
 * presenter. Rendering starts in onViewCreated, and the body is loaded only once the WebView has a
 * positive width, because that width sets the content width used for HTML formatting. When the
 * page becomes visible, the attachment rows are added and the content container is revealed. A tap
 * on an attachment may go through a storage permission request, with the chosen id kept in
 * selectedAttachmentId until the result arrives.
 */
package ru.cytanex.android.ui.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.AbstractMessageDetailPresenter;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.android.utils.PermissionUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.MessageAttachment;

public abstract class AbstractMessageDetailFragment extends BaseFragment {

    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances suit use from the main
     * thread only; the locale is fixed when the class loads.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault());
    private static final DateFormat HUMAN_DATE_FORMAT = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());

    @BindView(R.id.web_content)
    WebView content;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.text_date)
    TextView date;
    @BindView(R.id.btn_mark_unread)
    Button btnMarkUnread;
    @BindView(R.id.layout_attachments)
    LinearLayout layoutAttachments;
    @BindView(R.id.btn_answer)
    Button btnAnswer;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;

    /**
     * Kept from onCreateView so attachment rows can be inflated later, after the page commits.
     */
    private LayoutInflater inflater;
    /**
     * Id of the attachment whose download waits for the storage permission; cleared after the
     * permission result either way.
     */
    private String selectedAttachmentId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_bank_message_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        renderMessage();
    }

    @Override
    public void onDestroyView() {
        // A WebView must be removed from the view hierarchy before destroy(); the field is nulled
        // only after super so the teardown above can still reach it.
        contentContainer.removeView(content);
        content.destroyDrawingCache();
        content.destroy();
        super.onDestroyView();
        content = null;
    }

    @Override
    public void onUpdateToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.toolbar_title_messaging);
            toolbar.setVisibilityFlags(3);
        }
    }

    @OnClick(R.id.btn_mark_unread)
    public void onMarkUnreadClick() {

    }

    @OnClick(R.id.btn_answer)
    public void onAnswerClick() {

    }

    private void renderMessage() {
        String createDate = getCreateDate();
        // An empty date leaves the date view untouched; an unparseable one is shown as received
        // rather than dropped.
        if (!TextUtils.isEmpty(createDate)) {
            try {
                Date d = DATE_FORMAT.parse(createDate);
                date.setText(HUMAN_DATE_FORMAT.format(d));
            } catch (ParseException e) {
                date.setText(createDate);
            }
        }

        title.setText(getTitle());
        HtmlUtils.prepareWebView(content, new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // обрабатываем вложения до появления контента
                processAttachments(getAttachments());
                // Posting defers revealing the container and hiding progress until after the
                // attachment rows just added are queued for layout.
                contentContainer.post(() -> {
                    contentContainer.setVisibility(View.VISIBLE);
                    hideProgress();
                });
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link tapped in the body is handed to an external app, and returning true
                // keeps the WebView from navigating itself, even when no app accepts the link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this link
                }
                return true;
            }
        });

        // A width of 0 means the view is not laid out yet; the global-layout listener waits for
        // the first positive width, then removes itself so the body loads once.
        if (content.getWidth() > 0) {
            loadMessageContent(getContent(), content.getWidth());
        } else {
            content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = content.getWidth();
                    if (width > 0) {
                        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        loadMessageContent(getContent(), width);
                    }
                }
            });
        }
    }

    private void loadMessageContent(String source, int contentWidth) {
        // Relative links and resources in the body resolve against the demo or regular base
        // address, depending on App.isDemo().
        String baseUrl = App.isDemo() ? App.getConfig().DEMO_ADDRESS : App.getConfig().BASE_URL;
        content.setBackgroundColor(Color.TRANSPARENT);
        // toHexString of the ARGB color gives eight digits when alpha is opaque, and substring(2)
        // drops the alpha byte, e.g. 0xFF3F51B5 gives ff3f51b5, then 3f51b5.
        String accent = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.accent)).substring(2);
        // The formatting width is 95% of the view width, truncated: 1000 px gives 950.
        content.loadDataWithBaseURL(baseUrl, HtmlUtils.applySpecialFormatting(source, accent, (int) (contentWidth * 0.95f)), "text/html", "utf-8", null);
    }

    private void processAttachments(List<MessageAttachment> attachments) {
        // A null or empty list leaves the attachments section hidden or as the layout set it.
        if (attachments == null || attachments.isEmpty()) {
            return;
        }

        layoutAttachments.setVisibility(View.VISIBLE);
        for (MessageAttachment attachment : attachments) {
            addAttachmentView(attachment);
        }
    }

    private void addAttachmentView(MessageAttachment attachment) {
        View view = inflater.inflate(R.layout.item_attachment, layoutAttachments, false);
        TextView titleView = view.findViewById(R.id.text_title);
        String filename = attachment.filename;
        if (TextUtils.isEmpty(filename)) {
            filename = "";
        }

        // Splits only at the last dot that has text after it: report.final.pdf gives
        // [report.final, pdf]. A name with no dot, or one ending in a dot, stays one part and gets
        // no extension suffix, and an empty name shows an empty title.
        String[] parts = filename.split("\\.(?=[^\\.]+$)");
        titleView.setText(parts[0]);
        TextView sizeView = view.findViewById(R.id.size_and_ext);
        String ext = parts.length > 1 ? String.format(Locale.getDefault(), " (.%s)", parts[1]) : "";
        // The byte size is shown in kilobytes with two decimals in the default locale: 2048 with
        // pdf gives "2.00 KB (.pdf)". A null size shows 0.00 KB.
        float size = attachment.size == null ? 0 : attachment.size.intValue();
        sizeView.setText(String.format(Locale.getDefault(), "%.2f KB%s", size / 1024, ext));

        view.findViewById(R.id.main_layout).setOnClickListener(v -> {
            // From Android 10 (Q) on, the download starts without a storage check. On older
            // versions it starts only if the permission is held; otherwise the id is saved and
            // permission is requested, and onRequestPermissionsResult finishes the request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                getPresenter().downloadAttachment(attachment.id);
            } else {
                if (PermissionUtils.checkExternalStorage(getActivity())) {
                    getPresenter().downloadAttachment(attachment.id);
                } else {
                    selectedAttachmentId = attachment.id;
                    PermissionUtils.checkAndRequestExternalStorage(getActivity());
                }
            }
        });
        layoutAttachments.addView(view);
    }

    /**
     * Called once a download has finished; the chooser intent carries read and write URI grants so
     * the picked app can open the file.
     */
    public void onAttachmentDownloaded(Uri uri, String type) {
        hideProgress();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.setDataAndType(uri, type);
        startActivity(Intent.createChooser(i, getString(R.string.intent_chooser_open_in)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // requestCode is not checked. Any grant among the results starts the download of the saved
        // id; otherwise one error goes through onReceiveError.
        if (PermissionUtils.permissionsGrantedCount(grantResults) > 0) {
            getPresenter().downloadAttachment(selectedAttachmentId);
        } else {
            ArrayList<IsFrontApiError> errors = new ArrayList<>();
            errors.add(new IsFrontApiError(getString(R.string.error_permission_external_storage)));
            onReceiveError(errors);
        }
        selectedAttachmentId = null;
    }

    protected abstract AbstractMessageDetailPresenter getPresenter();

    protected abstract String getCreateDate();

    protected abstract String getTitle();

    protected abstract String getContent();

    protected abstract List<MessageAttachment> getAttachments();
}
