/*
 * Looks up the four views of the notification layout by id and assigns them to the fragment's
 * fields when the fragment binds, and clears those fields again in unbind.
 */
package ru.cytanex.android.ui.fragments.notifications.details;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.cytanex.android.R;

public class AbstractBankNotificationFragment_ViewBinding implements Unbinder {
  private AbstractBankNotificationFragment target;

  public AbstractBankNotificationFragment_ViewBinding(AbstractBankNotificationFragment target,
      View source) {
    this.target = target;

    // This throws if the id is missing from the view tree or the view has another class; the
    // message names the field involved.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.text_view_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_view_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'tvTitle'", TextView.class);
    target.wvMessage = Utils.findRequiredViewAsType(source, R.id.web_view_message, "field 'wvMessage'", WebView.class);
  }

  @Override
  public void unbind() {
    AbstractBankNotificationFragment target = this.target;
    // A second unbind call is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are reset is what makes any later call reach the check
    // above.
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.wvMessage = null;
  }
}
