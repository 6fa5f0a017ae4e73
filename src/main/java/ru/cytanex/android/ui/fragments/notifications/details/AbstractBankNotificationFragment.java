/*
 * Shows the details of one notification. onCreate reads the serialized item from the arguments.
 * onCreateView binds the views, and fillUI fills in the date, time, title and HTML body once the
 * web view has a nonzero width. When the web view reports that its page is visible, the subclass
 * hook setUnread runs, and the result comes back through onUnreadChanged or onReceiveError. Both
 * of those hide the progress indicator, and a success is passed on to a weakly held Listener along
 * with the notification id.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.utils.HtmlUtils;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

/**
 * Each subclass supplies setUnread, its toolbar setup and a newInstance that stores the item under
 * EXTRA_NOTIFICATION.
 */
public abstract class AbstractBankNotificationFragment extends BaseFragment {

    /**
     * This is the argument key shared by onCreate here and by every subclass newInstance.
     */
    protected static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";

    /**
     * Set in onCreate before any view exists, so fillUI and the subclass setUnread methods can
     * read it.
     */
    protected NotificationItem notification;

    protected WeakReference<AbstractBankNotificationFragment.Listener> listener;

    /**
     * These four fields are null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.text_view_date)
    TextView tvDate;

    @BindView(R.id.text_view_time)
    TextView tvTime;

    @BindView(R.id.text_view_title)
    TextView tvTitle;

    @BindView(R.id.web_view_message)
    WebView wvMessage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments, so instances must
        // come from a newInstance factory.
        notification = (NotificationItem) requireArguments().getSerializable(EXTRA_NOTIFICATION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_bank_notification, container, false);
        ButterKnife.bind(this, view);
        // The message layout needs the web view width, so wait for the first layout pass if it is not known yet
        if (wvMessage.getWidth() > 0) {
            fillUI();
        } else {
            // The listener stays registered through layout passes that still report zero width and
            // does nothing in them.
            wvMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    if (wvMessage.getWidth() > 0) {
                        // Removing the listener before fillUI means later layout passes cannot
                        // reload the page or format it a second time.
                        wvMessage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        fillUI();
                    }
                }
            });
        }
        return view;
    }

    private void fillUI() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            // The text must match the pattern exactly up to seconds; any text after the seconds is
            // ignored by parse.
            Date date = sdf.parse(notification.date);
            sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            tvDate.setText(sdf.format(date));
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            tvTime.setText(sdf.format(date));
        } catch (ParseException ex) {
            // On a parse failure the raw text goes into the date view and the time view is left as
            // inflated.
            tvDate.setText(notification.date);
        }

        tvTitle.setText(notification.title);

        HtmlUtils.prepareWebView(wvMessage, new WebViewClient(){
            @TargetApi(Build.VERSION_CODES.P)
            @Override
            public void onPageCommitVisible(@NonNull WebView view, String url) {
                super.onPageCommitVisible(view, url);
                // Posting defers setUnread until after the WebView callback has returned, so the
                // mark-as-read request starts from the view's message queue.
                view.post(AbstractBankNotificationFragment.this::setUnread);
            }
        });
        // A fully transparent ARGB value lets the layout background show behind the HTML.
        wvMessage.setBackgroundColor(0x00000000);
        // toHexString gives the ARGB colour as hex, and substring(2) drops the alpha pair; for
        // example, 0xFF336699 gives "ff336699" and then "336699".
        String replacerHexColor = Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.accent)).substring(2);
        // The current web view width is passed in, which is why fillUI waits until the width is
        // positive.
        String message = HtmlUtils.applySpecialFormatting(notification.message, replacerHexColor, wvMessage.getWidth(), "20px", "#4d4d4d");
        wvMessage.loadDataWithBaseURL(null, message, "text/html", "UTF-8", null);
    }

    protected abstract void setUnread();

    public void setListener(AbstractBankNotificationFragment.Listener listener) {
        // The listener is held weakly, so this fragment does not keep it alive; onUnreadChanged
        // skips it once it has been collected.
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onReceiveError(List<IsFrontApiError> errors) {
        // Hides the progress indicator that a subclass setUnread showed before it made its
        // request.
        hideProgress();
        super.onReceiveError(errors);
    }

    public void onUnreadChanged(boolean success, boolean unread) {
        hideProgress();
        if (success) {
            // Nothing is forwarded on failure, or when no listener is set or it has been
            // collected; the progress indicator is hidden in every case.
            if (listener != null && listener.get() != null) {
                listener.get().onUnreadChanged(notification.id, unread);
            }
        }
    }

    /**
     * Receives the id of the notification and the unread flag reported by the request.
     */
    public interface Listener {
        void onUnreadChanged(Long id, boolean unread);
    }
}
