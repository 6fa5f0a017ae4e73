/*
 * Shows one push notification in a PushNotificationFragment and reports whether its unread state
 * changed. The item comes from the intent on first launch, or from saved state after recreation,
 * since the intent extra is removed once read. A result intent carrying the item's type is
 * prepared up front. The result stays cancelled until the fragment reports an unread change, which
 * switches it to OK.
 */
package ru.cytanex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ru.cytanex.android.R;
import ru.cytanex.android.ui.fragments.notifications.details.AbstractBankNotificationFragment;
import ru.cytanex.android.ui.fragments.notifications.details.PushNotificationFragment;
import ru.cytanex.apijson.push.lists.dto.NotificationItem;

public class NtfsDetailsActivity extends BaseActivity implements AbstractBankNotificationFragment.Listener {
  private static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";
  private static final String EXTRA_MESSAGE_TYPE = "EXTRA_MESSAGE_TYPE";

  /**
   * Same Intent object for both cancelled and OK results, so the type extra is present either way.
   */
  private Intent result;
  private NotificationItem notification;

  public static Intent getStartIntent(Context context, NotificationItem item) {
    Intent i = new Intent(context, NtfsDetailsActivity.class);
    i.putExtra(EXTRA_NOTIFICATION, item);
    return i;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_container);

    NotificationItem item = (NotificationItem)getIntent().getSerializableExtra(EXTRA_NOTIFICATION);
    // Removing the extra means a recreated activity finds none in the intent and must use the
    // saved-instance copy below.
    getIntent().removeExtra(EXTRA_NOTIFICATION);
    if(item == null && savedInstanceState != null)
      item = (NotificationItem)savedInstanceState.getSerializable(EXTRA_NOTIFICATION);
    notification = item;

    result = new Intent();
    // The type extra is added only when the type is non-empty.
    if(!TextUtils.isEmpty(item.type))
      result.putExtra(EXTRA_MESSAGE_TYPE, item.type);
    setResult(RESULT_CANCELED, result);

    FragmentManager fm = getSupportFragmentManager();
    // A recreated activity keeps the restored fragment and listens to it again.
    if(fm.findFragmentById(R.id.container) instanceof PushNotificationFragment) {
      ((PushNotificationFragment)fm.findFragmentById(R.id.container)).setListener(this);
      // Returning here skips creating a second fragment on recreation.
      return;
    }
    // First creation: the fragment gets the item and this activity as listener before it is added.
    PushNotificationFragment fragment = PushNotificationFragment.newInstance(item);
    fragment.setListener(this);
    FragmentTransaction fragmentTransaction = fm.beginTransaction();
    fragmentTransaction.add(R.id.container, fragment)
      .commit();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the item because the intent extra was removed in onCreate and cannot supply it again.
    outState.putSerializable(EXTRA_NOTIFICATION, notification);
  }

  @Override public void onUnreadChanged(Long id, boolean isUnread) {
    // Any unread change, in either direction and for any id, turns the result into OK.
    setResult(RESULT_OK, result);
  }
}
