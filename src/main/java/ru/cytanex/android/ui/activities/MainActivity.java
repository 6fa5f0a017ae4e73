/*
 * Hosts the signed-in area of the app: a navigation drawer, one fragment container, and routing
 * for the callbacks that the hosted fragments raise. Drawer picks and push-message intents go
 * through selectSection. It clears the back stack and shows a section fragment on top of the root
 * menu fragment. Deeper screens are pushed by addFragment, and back presses pop them. At start-up
 * it requests notification permission, and the presenter's push-registration answer then drives
 * PIN and fingerprint set-up dialogs. Payment signing runs in a separate activity, whose result is
 * routed by operationSuccess to the section shown next. Any touch other than a move pings the
 * session manager, and a local broadcast shows a session-timeout warning while the activity is
 * resumed.
 */
package ru.cytanex.android.ui.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.data.ConversionResult;
import ru.cytanex.android.ui.adapters.DrawerAdapter;
import ru.cytanex.android.ui.adapters.DrawerItem;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartiesListFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyGroupViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.CounterpartyViewFragment;
import ru.cytanex.android.ui.counterparties.fragments.GroupsListFragment;
import ru.cytanex.android.ui.counterparties.fragments.MenuCounterpartiesFragment;
import ru.cytanex.android.ui.fragments.AccountBlockagesFragment;
import ru.cytanex.android.ui.fragments.AccountOperationsFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryFragment;
import ru.cytanex.android.ui.fragments.AccountRegistryListFragment;
import ru.cytanex.android.ui.fragments.AccountRequisitesFragment;
import ru.cytanex.android.ui.fragments.AccountStatementFragment;
import ru.cytanex.android.ui.fragments.AccountViewFragment;
import ru.cytanex.android.ui.fragments.B2CTransferFragment;
import ru.cytanex.android.ui.fragments.BankPaymentsFragment;
import ru.cytanex.android.ui.fragments.BaseFragment;
import ru.cytanex.android.ui.fragments.CallbackFragment;
import ru.cytanex.android.ui.fragments.CardLockFragment;
import ru.cytanex.android.ui.fragments.CardRequisitesFragment;
import ru.cytanex.android.ui.fragments.CardStatementFragment;
import ru.cytanex.android.ui.fragments.CardViewFragment;
import ru.cytanex.android.ui.fragments.ChangePasswordFragment;
import ru.cytanex.android.ui.fragments.CreatePetitionChoiceFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcFragment;
import ru.cytanex.android.ui.fragments.CurrencyCalcPagerFragment;
import ru.cytanex.android.ui.fragments.CurrencyExchangeViewFragment;
import ru.cytanex.android.ui.fragments.DepositViewFragment;
import ru.cytanex.android.ui.fragments.InvoiceViewFragment;
import ru.cytanex.android.ui.fragments.InvoicesListFragment;
import ru.cytanex.android.ui.fragments.JsonProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.LoanViewFragment;
import ru.cytanex.android.ui.fragments.MenuClickListener;
import ru.cytanex.android.ui.fragments.MenuFragment;
import ru.cytanex.android.ui.fragments.MenuInvoicesFragment;
import ru.cytanex.android.ui.fragments.MessagingFragment;
import ru.cytanex.android.ui.fragments.MyTemplatesFragment;
import ru.cytanex.android.ui.fragments.NewsFragment;
import ru.cytanex.android.ui.fragments.NewsViewFragment;
import ru.cytanex.android.ui.fragments.OperationViewFragment;
import ru.cytanex.android.ui.fragments.PaymentTemplateCallback;
import ru.cytanex.android.ui.fragments.PetitionsFragment;
import ru.cytanex.android.ui.fragments.PetitionsListFragment;
import ru.cytanex.android.ui.fragments.ProceedPaymentCallbacks;
import ru.cytanex.android.ui.fragments.RatesFragment;
import ru.cytanex.android.ui.fragments.RepeatPaymentCallbacks;
import ru.cytanex.android.ui.fragments.SettingsFragment;
import ru.cytanex.android.ui.fragments.StandardPaymentTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTemplateFragment;
import ru.cytanex.android.ui.fragments.TBankTransferFragment;
import ru.cytanex.android.ui.fragments.TBudgetTransferFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyFragment;
import ru.cytanex.android.ui.fragments.TCounterpartyGroupFragment;
import ru.cytanex.android.ui.fragments.TCurrencyTransferFragment;
import ru.cytanex.android.ui.fragments.TInternalTransferFragment;
import ru.cytanex.android.ui.fragments.TInvoicePresentedFragment;
import ru.cytanex.android.ui.fragments.TSelfTransferFragment;
import ru.cytanex.android.ui.fragments.UserPaymentsFragment;
import ru.cytanex.android.ui.fragments.faq.FaqFragment;
import ru.cytanex.android.ui.fragments.faq.FaqViewFragment;
import ru.cytanex.android.ui.fragments.history.OperationsHistoryFragment;
import ru.cytanex.android.ui.fragments.history.signing.OperationSigningListFragment;
import ru.cytanex.android.ui.fragments.history.tabs.AbstractHistoryFragment;
import ru.cytanex.android.ui.fragments.history.tabs.OperationHistorySigningTabFragment;
import ru.cytanex.android.ui.fragments.notifications.NotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SecurityNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.SmppNotificationsFragment;
import ru.cytanex.android.ui.fragments.notifications.list.TransactionNotificationsFragment;
import ru.cytanex.android.ui.fragments.revoke.RevokeFragment;
import ru.cytanex.android.ui.fragments.revoke.RevokePaymentCallbacks;
import ru.cytanex.android.ui.presenters.MainPresenter;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.utils.ResourceUtils;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.model.Account;
import ru.cytanex.api.model.Card;
import ru.cytanex.api.model.Counterparty;
import ru.cytanex.api.model.CounterpartyGroup;
import ru.cytanex.api.model.CurrencyExchangePayment;
import ru.cytanex.api.model.Deposit;
import ru.cytanex.api.model.InvoicePresented;
import ru.cytanex.api.model.IsFrontApiError;
import ru.cytanex.api.model.Loan;
import ru.cytanex.api.model.Payment;
import ru.cytanex.api.model.Rate;
import ru.cytanex.apijson.sign.dto.SignDocument;

import rx.Observable;
import rx.schedulers.Schedulers;

import spike.views.Singletoast;

/**
 * Each implemented callback interface lets a hosted fragment ask the activity to navigate. Most
 * implementations only build the next fragment and push it with history through addFragment. The
 * rest reuse selectSection, selectMain or operationSuccess.
 */
public class MainActivity extends BaseActivity implements MenuClickListener, RatesFragment.Callbacks, NewsFragment.Callbacks,
    BankPaymentsFragment.Callbacks, ProceedPaymentCallbacks, JsonProceedPaymentCallbacks, AbstractHistoryFragment.Callbacks, OperationHistorySigningTabFragment.Callbacks,
    RepeatPaymentCallbacks, CardViewFragment.Callbacks, AccountViewFragment.Callbacks, StandardPaymentTemplateFragment.CorporatePaymentCallback,
    PaymentTemplateCallback, ChangePasswordFragment.Callback, AccountRegistryListFragment.Callbacks, MenuInvoicesFragment.Callback,
    InvoicesListFragment.Callback, TInvoicePresentedFragment.Callback, InvoiceViewFragment.RepeatInvoiceCallbacks, MenuCounterpartiesFragment.Callback,
    CounterpartiesListFragment.Callbacks, GroupsListFragment.Callbacks, CounterpartyViewFragment.Callbacks, CounterpartyGroupViewFragment.Callbacks,
    TCounterpartyGroupFragment.Callbacks, TCounterpartyFragment.Callbacks, CurrencyCalcFragment.Callbacks, PetitionsFragment.Callback,
    PetitionsListFragment.Callbacks, CreatePetitionChoiceFragment.Callback, OperationViewFragment.Callback, CallbackFragment.Callbacks, FaqFragment.Callbacks,
    RevokePaymentCallbacks, NotificationsFragment.Callback {

  /** Экстра: флаг необходимости показа экрана создания пин-кода */
  private static final String EXTRA_PIN_CREATE_BOOL = "EXTRA_PIN_CREATE_BOOL";

  /** Экстра: флаг необходимости создания отпечатка */
  private static final String EXTRA_FING_CREATE_BOOL = "EXTRA_FING_CREATE_BOOL";

  /**
   * Used in two ways: as an extra in the payment-type start intent, and as the key read from the
   * sign activity's result data in onActivityResult.
   */
  private static final String EXTRA_PAYMENT_TYPE_STR = "EXTRA_PAYMENT_TYPE_STR";

  /** Экстра: флаг сброса отпечатка */
  private static final String EXTRA_RESET_FINGERPRINT = "EXTRA_RESET_FINGERPRINT";

  /** Экстра: идентификатор пуш-сообщения для показа */
  private static final String EXTRA_MESSAGE_ID = "EXTRA_MESSAGE_ID";

  /** Код запроса: создание пин-кода */
  private static final int REQUEST_CODE_PIN = 5;
  /**
   * Request code for SignActivity and DefaultJsonSignActivity. Both use it, so a RESULT_OK from
   * either goes through operationSuccess.
   */
  private static final int REQUEST_CODE_SIGN = 6;

  /** Раздел меню: Главная */
  private static final int SECTION_MAIN = 0;
  /** Раздел меню: Шаблоны пользователя */
  private static final int SECTION_TEMPLATES = 1;
  /** Раздел меню: Курсы валют */
  private static final int SECTION_RATES = 2;
  /** Раздел меню: Банкоматы */
  protected static final int SECTION_ATM = 3;
  /** Раздел меню: Обратная связь */
  private static final int SECTION_CALLBACK = 4;
  /** Раздел меню: Новости */
  private static final int SECTION_NEWS = 5;
  /** Раздел меню: Отделения */
  protected static final int SECTION_BRANCHES = 6;
  /** Раздел меню: Платежи */
  private static final int SECTION_PAYMENTS = 7;
  /** Раздел меню: Настройки */
  private static final int SECTION_SETTINGS = 8;
  /** Раздел меню: Выход */
  private static final int SECTION_EXIT = 9;
  /** Раздел меню: История операций */
  private static final int SECTION_OPERATIONS = 10;
  /** Раздел меню: Конвертация валюты */
  private static final int SECTION_CURRENCY = 11;
  /** Раздел меню: Условия и документы */
  private static final int SECTION_TERMS = 12;
  /** Раздел меню: Смена пароля */
  private static final int SECTION_CHANGE = 14;
  /** Раздел меню: Счета */
  private static final int SECTION_INVOICES = 15;
  /** Раздел меню: Контрагенты */
  private static final int SECTION_COUNTERPARTIES = 16;
  /** Раздел меню: Курсы валют корпоративные */
  private static final int SECTION_CURRENCY_RATES = 17;
  /** Раздел меню: Заявления */
  private static final int SECTION_PETITIONS = 18;
  /** Раздел меню: Правила безопасности */
  private static final int SECTION_SAFETY_RULES = 19;
  /** Раздел меню: Справочник FAQ */
  private static final int SECTION_FAQ = 20;
  /** Раздел меню: Список уведомлений */
  private static final int SECTION_NOTIFICATIONS = 21;

  /** Презентер */
  @Inject
  public MainPresenter _presenter;
  /**
   * Pinged on non-move touches, after each fragment push, and when the session warning is
   * acknowledged.
   */
  @Inject
  public SessionManager _sessionManager;

  @BindView(R.id.drawer)
  public DrawerLayout mDrawer;
  @BindView(R.id.drawer_list)
  public ListView mDrawerList;
  /**
   * Created anew in each onResume and unregistered and nulled in onPause, so it only listens while
   * the activity is in the foreground.
   */
  private BroadcastReceiver mSessionWarningReceiver;
  /**
   * Built in setupDrawer. It is rebuilt when onMenuDownload calls setupDrawer again, so badge and
   * selection calls always act on the latest list.
   */
  private DrawerAdapter mDrawerAdapter;
  /** Отпечаток нужно создать после успешного создания пин-кода */
  private boolean fingEnrollPending;
  /**
   * Cached in onCreate before any selectSection call, because every navigation method uses it.
   */
  private FragmentManager mFragmentManager;
  /**
   * Holds the section id shown from the drawer. It is -1 after a back press has popped an entry,
   * so a later drawer click on any section, even the same one, is handled again.
   */
  private int mSelectedSection = SECTION_MAIN;
  private InputMethodManager _imm;
  /**
   * Kept so that onPause can dismiss the warning dialog if it is still showing.
   */
  private ExtendedDialogView mSessionWarningDialog;

  /**
   * Same as the four-argument form with no message id, so no push message is opened on start.
   */
  public static Intent getStartIntent(Context context, boolean isCreatePin, boolean resetFingerprint) {
    return getStartIntent(context, isCreatePin, resetFingerprint, null);
  }

  /**
   * The message id is only added when non-null. showPushMessage treats a missing extra as -1 and
   * then does nothing.
   */
  public static Intent getStartIntent(Context context, boolean isCreatePin, boolean resetFingerprint, Long messageId) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(EXTRA_PIN_CREATE_BOOL, isCreatePin);
    intent.putExtra(EXTRA_RESET_FINGERPRINT, resetFingerprint);
    if (messageId != null) {
      intent.putExtra(EXTRA_MESSAGE_ID, messageId);
    }
    return intent;
  }

  /**
   * Starts the activity with only a payment type. The PIN, fingerprint and message flags are then
   * read as their defaults, false or -1.
   */
  public static Intent getStartIntent(Context context, String paymentType) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(EXTRA_PAYMENT_TYPE_STR, paymentType);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Must come before selectSection and setupDrawer, which both use the fragment manager.
    mFragmentManager = getSupportFragmentManager();
    // Injection has to happen before attach and setupDrawer, since both dereference _presenter.
    App.getPresenterComponent().inject(this);
    _presenter.attach(this);
    // Reads presenter and config flags to decide which drawer items exist, and subscribes to the
    // unread counters.
    setupDrawer();
    _imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
    if (getIntent() != null) {
      // Places the menu fragment without history, using replace. It becomes the root of the
      // container, which stays beneath every section added later with back-stack entries.
      selectSection(SECTION_MAIN, false, null);
    }
    // Drawer width is the screen width minus 56 dp, capped at 320 dp. For example, if dpToPx gives
    // 168 and 960 on a 1080-pixel-wide screen, the width is min(912, 960) = 912 pixels.
    int width = Math.min(getResources().getDisplayMetrics().widthPixels - ResourceUtils.dpToPx(56, this), ResourceUtils.dpToPx(320, this));
    ViewGroup.LayoutParams p = mDrawerList.getLayoutParams();
    p.width = width;
    mDrawerList.setLayoutParams(p);

    // In demo mode no permission request and no push registration take place, so the PIN and
    // fingerprint flow tied to onPushRegistered never runs.
    if (!App.isDemo()) {
      checkNtfsPermissionAndApi33();
    }
  }


  /**
   * On Android 13 and above, registration waits for POST_NOTIFICATIONS to be granted. On older
   * versions it registers at once. Either way the presenter later reports back through
   * onPushRegistered or onPushRegistrationError.
   */
  protected void checkNtfsPermissionAndApi33() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      // Запрос имеет смысл только с 13 версии, на более старых пуши доступны для отображения
      if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        // Request code 101 is matched in onRequestPermissionsResult, which starts registration or
        // reports the refusal as a registration error.
        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
      } else {
        _presenter.pushRegistration();
      }
    } else {
      _presenter.pushRegistration();
    }
  }

  /**
   * Called with the presenter's registration outcome. When isFirst is true, the PIN and
   * fingerprint step is deferred until the confirmation dialog is dismissed, so only one dialog at
   * a time is in front of the user. Otherwise it runs at once, and only when the IF_ISFRONT_LOGIN
   * config flag is set.
   */
  public void onPushRegistered(boolean isFirst) {
    if (isFirst) {
      ExtendedDialogView regDialog = new ExtendedDialogView.MessageDialogBuilder(this)
          .setTitle(R.string.push_registered_title)
          .setMessage(getString(R.string.push_registered_message))
          .setPositiveButton(R.string.ok, null)
          .Build();
      // A null positive-button handler still dismisses the dialog, and this dismiss listener then
      // continues the auth set-up.
      regDialog.setOnDismissListener(dialogInterface -> {
        if (App.getConfig().IF_ISFRONT_LOGIN) {
          pinFingProcessed(getIntent());
        }
      });
      regDialog.show();
    } else {
      if (App.getConfig().IF_ISFRONT_LOGIN) {
        pinFingProcessed(getIntent());
      }
    }
    // Opens the notification named by a push message, if the launch intent carries one. This runs
    // whether or not registration was the first one.
    showPushMessage(getIntent());
  }

  /**
   * A registration failure, including a refused notification permission, still goes on to PIN and
   * fingerprint set-up once the error dialog is dismissed, so losing pushes does not skip auth
   * set-up.
   */
  public void onPushRegistrationError(String error) {
    ExtendedDialogView regDialog = new ExtendedDialogView.MessageDialogBuilder(this)
                                           .setTitle(R.string.push_registered_title)
                                           .setMessage(error)
                                           .setPositiveButton(R.string.ok, null)
                                           .Build();
    // Mirrors the first-registration branch of onPushRegistered: set-up waits for dismissal and
    // depends on the same config flag.
    regDialog.setOnDismissListener(dialogInterface -> {
      if (App.getConfig().IF_ISFRONT_LOGIN) {
        pinFingProcessed(getIntent());
      }
    });
    regDialog.show();
    showPushMessage(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A new intent reaching the existing activity only opens a push message. PIN and fingerprint
    // flags in it are not acted on here.
    showPushMessage(intent);
  }

  /**
   * Показывает уведомление, о котором сообщил пуш, если он был открыт
   */
  private void showPushMessage(Intent intent) {
    // The message id is read as a long with -1 as default, so an intent without EXTRA_MESSAGE_ID
    // returns without navigating.
    if (App.isDemo()) return;
    long messageId = intent.getLongExtra(EXTRA_MESSAGE_ID, -1);
    if (messageId == -1) return;
    Bundle extras = new Bundle();
    // Passes the id on under the same key, so the notifications fragment can tell which message to
    // show.
    extras.putLong(EXTRA_MESSAGE_ID, messageId);
    selectSection(SECTION_NOTIFICATIONS, true, extras);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Move events are skipped, so the session is pinged once per tap or gesture boundary and not
    // on every movement sample.
    if (ev.getAction() != MotionEvent.ACTION_MOVE) _sessionManager.ping();
    return super.dispatchTouchEvent(ev);
  }

  // Конфирм запроса на сброс отпечатка
  private void showFpResetDialog() {
    (new ExtendedDialogView.MessageDialogBuilder(getContext())).setTitle(R.string.title_info)
        .setMessage(getResources().getString(R.string.fp_is_reset))
        .setPositiveButton(R.string.fp_is_reset_yes, (dialog) -> {
          // Confirming removes the stored fingerprint and marks it for recreation. needRecreate
          // then returns true on the next pass through the fingerprint checks.
          _presenter.cleanFing();
          _presenter.setRecreateFlag(true);
        }).setNegativeButton(R.string.fp_is_reset_no, null).Build().show();
  }

  /**
   * Инициализация методов авторизации по пин-коду и отпечатку.
   */
  private void pinFingProcessed(Intent intent) {
    // Read before createPin runs. createPin is called unconditionally because it has side effects:
    // it may launch PinActivity or enroll a fingerprint, even when firstSuccessAuth is already
    // true.
    boolean firstSuccessAuth = _presenter.isFirstSuccessAuth();
    boolean pinCreated = createPin(intent);
    if (firstSuccessAuth || pinCreated) {
      // extended login was called or pin activity was called
      if (intent.getBooleanExtra(EXTRA_RESET_FINGERPRINT, false) || _presenter.needRecreate()) {
        // When a reset is requested or pending, an existing fingerprint leads to the reset
        // confirmation. Otherwise the user is offered fingerprint-only set-up.
        if (_presenter.fingAuthCreated())
          showFpResetDialog();
        else {
          // Clearing the flag stops needRecreate from sending the user back to this branch on the
          // next pass.
          _presenter.setRecreateFlag(false); // не создавали раньше - пересоздание не нужно
          chooseAuthMethod(false, true);
        }
        // все остальные случаи не имеют значения
      }
    } else {
      // Reached when no first successful auth happened and nothing was launched. The user is
      // offered PIN, plus fingerprint if the device supports it.
      chooseAuthMethod(true, _presenter.isSystemSupportFing());
    }
  }

  /**
   * Fills the three placeholders of title_pin_masked_use from the two flags. For example, (true,
   * false) gives the PIN text, "?" and an empty string. (false, true) leaves the first two empty
   * and adds the fingerprint text. (false, false) leaves msg as the empty string. Callers here
   * only pass (false, true) or (true, device support). OK opens Settings.
   */
  private void chooseAuthMethod(boolean usePin, boolean useFp) {
    String msg = "";
    if (usePin) {
      if (useFp) {
        msg = getString(R.string.title_pin_masked_use, getString(R.string.title_pin_use), getString(R.string.title_or_use),
            getString(R.string.or_fing_use));
      } else {
        msg = getString(R.string.title_pin_masked_use, getString(R.string.title_pin_use), "?", "");
      }
    } else {
      if (useFp) {
        msg = getString(R.string.title_pin_masked_use, "", "", getString(R.string.or_fing_use));
      }
    }
    (new ExtendedDialogView.MessageDialogBuilder(getContext())).setTitle(R.string.title_info).setMessage(msg)
        .setPositiveButton(R.string.ok, (dialog) -> {
          // Auth methods are set up in the Settings section, added with history so that back
          // returns to the previous screen.
          selectSection(SECTION_SETTINGS, true, null);
        }).setNegativeButton(R.string.cancel, null).Build().show();
  }

  /**
   * Если указан соответствующий параметр и пин-код не установлен, запускает Activity для его создания.
   * <br/>
   * Если при этом требуется и создание отпечатка, устанавливает поле fingEnrollPending в {@code true}.
   * Если пин-код не создаётся, но требуется отпечаток, которого ещё нет, создаёт отпечаток.
   * @param intent Параметры запуска Activity
   * @return {@code true}, если запущено создание пин-кода или отпечатка, {@code false} в противном случае.
   */
  private boolean createPin(Intent intent) {
    // Both flags default to false. The PIN flag is removed from the intent in onPause, so it is
    // acted on only during the visit that received it.
    boolean pinCreate = intent.getBooleanExtra(EXTRA_PIN_CREATE_BOOL, false);
    boolean fingCreate = intent.getBooleanExtra(EXTRA_FING_CREATE_BOOL, false);
    if (pinCreate && !_presenter.pinAuthCreated()) {
      // The fingerprint is not enrolled here. It is deferred via fingEnrollPending until
      // onActivityResult sees RESULT_OK for REQUEST_CODE_PIN, so a cancelled PIN creation never
      // enrolls a fingerprint.
      startActivityForResult(PinActivity.getStartIntent(getApplicationContext(), true), REQUEST_CODE_PIN);
      if (fingCreate) {
        fingEnrollPending = true;
      }
      return true;
    }
    // Если пин-код не создаётся, а отпечатка нет и требуется его создание - делаем его.
    if (fingCreate && !_presenter.fingAuthCreated()) {
      // Reached only when no PIN creation was launched. The fingerprint is enrolled at once
      // because no PIN result has to be awaited.
      _presenter.createFing();
      return true;
    }
    return false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);

    // The dialog cannot be cancelled, so OK is the only way to close it. OK pings the session
    // manager and so restarts the inactivity countdown.
    mSessionWarningReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Each broadcast builds and shows a new dialog and overwrites the stored reference. Only
        // the latest one is dismissed in onPause.
        mSessionWarningDialog =
            new ExtendedDialogView.MessageDialogBuilder(MainActivity.this).setTitle("Обратите внимание!").setMessage(
                "Через одну минуту приложение будет закрыто автоматически.\n\nИзменить продолжительность работы приложения Вы можете в настройках.").setPositiveButton(
                R.string.ok, dialog -> _sessionManager.ping()).setCancelable(false).Build();
        mSessionWarningDialog.show();
      }
    };
    // The action string must match the one used by the broadcast sender, or the warning never
    // appears.
    IntentFilter sessionWarningFilter = new IntentFilter("action.session.warning");
    localBroadcastManager.registerReceiver(mSessionWarningReceiver, sessionWarningFilter);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pairs with the registration in onResume. Nulling the field means a new receiver is always
    // built on the next resume.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(mSessionWarningReceiver);
    mSessionWarningReceiver = null;
    if (mSessionWarningDialog != null && mSessionWarningDialog.isShowing()) {
      mSessionWarningDialog.dismiss();
      mSessionWarningDialog = null;
    }

    // Clearing these extras means later reads of getIntent(), for example in pinFingProcessed or
    // showPushMessage after a push callback, see defaults. A PIN launch or message display is then
    // not repeated. EXTRA_RESET_FINGERPRINT is not removed here.
    getIntent().removeExtra(EXTRA_PIN_CREATE_BOOL);
    getIntent().removeExtra(EXTRA_PAYMENT_TYPE_STR);
    getIntent().removeExtra(EXTRA_MESSAGE_ID);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches the view attached in onCreate, so presenter callbacks do not reach a destroyed
    // activity.
    _presenter.detach();
  }

  private void setupDrawer() {
    // Items are added in display order. Several depend on state: Payments needs
    // isPaymentsAvailable, Terms needs a non-empty MP_TERMS_AND_DOCUMENTS, and Change password is
    // left out in demo mode.
    List<DrawerItem> drawerItems = new ArrayList<>(0);
    drawerItems.add(new DrawerItem(SECTION_MAIN, getString(R.string.menu_title_main), R.drawable.ic_menu_main));
    if (_presenter.isPaymentsAvailable()) {
      drawerItems.add(new DrawerItem(SECTION_PAYMENTS, getString(R.string.menu_title_payments), R.drawable.ic_menu_payment));
    }
    drawerItems.add(new DrawerItem(SECTION_OPERATIONS, getString(R.string.menu_title_operations), R.drawable.ic_menu_operation));
    drawerItems.add(new DrawerItem(SECTION_TEMPLATES, getString(R.string.menu_title_user_templates), R.drawable.my_templates));
    drawerItems.add(new DrawerItem(SECTION_INVOICES, getString(R.string.menu_invoices), R.drawable.ic_menu_invoice));
    drawerItems.add(new DrawerItem(SECTION_PETITIONS, getString(R.string.menu_petitions), R.drawable.ic_menu_invoice));
    drawerItems.add(new DrawerItem(SECTION_NEWS, getString(R.string.menu_title_news), R.drawable.ic_menu_news));
    drawerItems.add(
        new DrawerItem(SECTION_NOTIFICATIONS, getString(R.string.menu_title_notifications), R.drawable.ic_menu_notification));
    drawerItems.add(new DrawerItem(SECTION_CURRENCY_RATES, getString(R.string.title_rates), R.drawable.menu_rates));
    drawerItems.add(new DrawerItem(SECTION_ATM, getString(R.string.menu_title_atm), R.drawable.ic_menu_atm));
    drawerItems.add(new DrawerItem(SECTION_BRANCHES, getString(R.string.menu_title_branches), R.drawable.ic_menu_branches));
    drawerItems.add(new DrawerItem(SECTION_CALLBACK, getString(R.string.menu_title_callback), R.drawable.ic_menu_callback));

    // Both null and empty values hide the Terms item, which matches SECTION_TERMS parsing this
    // value as a URI.
    if (App.getConfig().MP_TERMS_AND_DOCUMENTS != null && !App.getConfig().MP_TERMS_AND_DOCUMENTS.isEmpty()) {
      drawerItems.add(new DrawerItem(SECTION_TERMS, getString(R.string.menu_title_terms), R.drawable.ic_menu_terms));
    }
    drawerItems.add(new DrawerItem(SECTION_COUNTERPARTIES, getString(R.string.menu_title_counterparties), R.drawable.ic_counterparty_menu));
    drawerItems.add(new DrawerItem(SECTION_SETTINGS, getString(R.string.menu_title_settings), R.drawable.ic_menu_settings));
    drawerItems.add(new DrawerItem(SECTION_SAFETY_RULES, getString(R.string.menu_title_safety_rules), R.drawable.ic_safety_rules));
    if (!App.isDemo()) {
      drawerItems.add(new DrawerItem(SECTION_CHANGE, getString(R.string.menu_change), R.drawable.ic_menu_change));
    }
    drawerItems.add(new DrawerItem(SECTION_FAQ, getString(R.string.menu_title_faq), R.drawable.ic_faq));
    drawerItems.add(new DrawerItem(SECTION_EXIT, getString(R.string.menu_title_exit), R.drawable.ic_menu_exit));

    mDrawerAdapter = new DrawerAdapter(this, drawerItems);
    mDrawerList.setAdapter(mDrawerAdapter);
    // The handler treats the item id as a section number. Exit logs out. A section that is already
    // selected, with nothing on the back stack, is ignored.
    mDrawerList.setOnItemClickListener((parent, view, position, id) -> {
      mDrawer.closeDrawers();

      if (id == SECTION_EXIT) {
        logout();
      } else if (mSelectedSection != id || mFragmentManager.getBackStackEntryCount() > 0) {
        // Refreshes the message badge on every navigation except to Callback.
        if (id != SECTION_CALLBACK) _presenter.updateUnreadMessagesCount();

        // Main is handled by selectMain, which pops back to the existing root fragment instead of
        // adding a new menu fragment.
        if (id != SECTION_MAIN) {
          selectSection((int)id, true, null);
        } else {
          selectMain();
        }
      }
    });
    // Hides the keyboard before opening the drawer, so the keyboard does not cover it.
    getToolbar().setOnMenuClickListener(view -> {
      _imm.hideSoftInputFromWindow(mDrawer.getWindowToken(), 0);
      mDrawer.openDrawer(mDrawerList);
    });
    getToolbar().setOnBackClickListener(view -> {
      onBackPressed();
    });
    mDrawer.setScrimColor(ContextCompat.getColor(getApplicationContext(), R.color.drawer_scrim));
    // Subscriptions are set up before the first update, so the counts requested next reach
    // onUpdateMessagesCount and onUpdateNotificationsCount. This runs again whenever
    // onMenuDownload rebuilds the drawer.
    _presenter.subscribeForUnreadMessages();
    _presenter.updateUnreadMessagesCount();
    _presenter.subscribeForUnreadNotifications();
    _presenter.updateUnreadNotificationsCount();
  }

  private void selectMain() {
    // Updates the section state first. The popped fragments would otherwise leave the old section
    // highlighted.
    mSelectedSection = SECTION_MAIN;
    mDrawerAdapter.setSelectedById(SECTION_MAIN);
    // Inclusive pop with a null name removes every back-stack entry, which leaves only the root
    // fragment placed without history in onCreate. That fragment then redraws the toolbar.
    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentById(R.id.container);
    if (fragment != null) fragment.onUpdateToolbar(getToolbar());
  }

  @Override
  public void onBackPressed() {
    // Back has three outcomes: it closes an open drawer, opens the drawer when only the root
    // fragment is left (so back never leaves the activity from here), or asks the top fragment and
    // pops it.
    if (mDrawer.isDrawerOpen(mDrawerList)) {
      mDrawer.closeDrawers();
    } else if (mFragmentManager.getBackStackEntryCount() == 0) {
      // With an empty back stack, back opens the drawer instead of finishing the activity.
      _imm.hideSoftInputFromWindow(mDrawer.getWindowToken(), 0);
      mDrawer.openDrawer(mDrawerList);
    } else {
      BaseFragment fragment = (BaseFragment)mFragmentManager.findFragmentById(R.id.container);
      // A fragment returns false from onBackPressed to consume the press itself. A missing
      // fragment or a true result pops one entry.
      if (fragment == null || fragment.onBackPressed()) {
        mFragmentManager.popBackStackImmediate();
        // After popping, the shown screen no longer matches any drawer section. -1 lets the next
        // drawer click on any section proceed.
        mSelectedSection = -1;
        fragment = (BaseFragment)mFragmentManager.findFragmentById(R.id.container);
        if (fragment != null) fragment.onUpdateToolbar(getToolbar());
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Forwards every permission result to the current fragment first, so fragment-level requests
    // are answered, and then handles the notification request itself.
    Fragment fragment = mFragmentManager.findFragmentById(R.id.container);
    if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty grantResults array, which comes with a cancelled request, is ignored, so push
    // registration neither starts nor reports an error in that case.
    if (requestCode == 101 && grantResults.length > 0) {
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
        _presenter.pushRegistration();
      else {
        onPushRegistrationError("Необходимо разрешить приложению отправку уведомлений");
      }
    }
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  /**
   * Maps a section id to a fragment, or handles it directly. Sections that open an external link,
   * and those refused for managers, return before the selection state changes. For any other
   * section, including an unknown id, the drawer highlight moves to it. A fragment is shown only
   * when one was built.
   */
  protected void selectSection(int section, boolean history, Bundle extras) {
    BaseFragment fragment = null;
    switch (section) {
      case SECTION_MAIN:
        fragment = MenuFragment.newInstance();
        break;
      case SECTION_RATES:
        fragment = RatesFragment.newInstance("physical", null, null, true);
        break;
      case SECTION_CALLBACK:
        fragment = CallbackFragment.newInstance();
        break;
      case SECTION_NEWS:
        fragment = NewsFragment.newInstance();
        break;
      case SECTION_ATM:
        // The navigator fragment comes from mScreenStarter with a different argument for ATM and
        // for Branches.
        fragment = mScreenStarter.createNavigatorFragment(2);
        break;
      case SECTION_BRANCHES:
        fragment = mScreenStarter.createNavigatorFragment(3);
        break;
      case SECTION_PAYMENTS:
        fragment = StandardPaymentTemplateFragment.newInstance(null);
        break;
      case SECTION_SETTINGS:
        fragment = SettingsFragment.newInstance();
        break;
      case SECTION_OPERATIONS:
        fragment = OperationsHistoryFragment.newInstance(null);
        break;
      case SECTION_TEMPLATES:
        // A manager role is refused templates, currency exchange, terms, invoices, counterparties
        // and petitions. A toast is shown and nothing else changes, because of the early return.
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        fragment = MyTemplatesFragment.newInstance(null);
        break;
      case SECTION_CURRENCY:
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        fragment = TCurrencyTransferFragment.newInstance(null, null);
        break;
      case SECTION_TERMS:
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        // The terms item exists only when MP_TERMS_AND_DOCUMENTS is non-empty. Its value is opened
        // as a URI with the system viewer.
        Intent termsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getConfig().MP_TERMS_AND_DOCUMENTS));
        try {
          startActivity(termsIntent);
        } catch (ActivityNotFoundException ignored) {
          List<IsFrontApiError> errors = new ArrayList<>();
          errors.add(new IsFrontApiError(getString(R.string.error_no_available_apps)));
          // With no app to open the link, the failure is reported through the common error path as
          // a single API-style error.
          onReceiveError(errors);
        }
        return;
      case SECTION_CHANGE:
        fragment = ChangePasswordFragment.newInstance(false);
        break;
      case SECTION_INVOICES:
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        fragment = MenuInvoicesFragment.newInstance();
        break;
      case SECTION_COUNTERPARTIES:
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        fragment = MenuCounterpartiesFragment.newInstance();
        break;
      case SECTION_CURRENCY_RATES:
        fragment = RatesFragment.newInstance("corporate", null, null, true);
        break;
      case SECTION_PETITIONS:
        if (_presenter.isManager()) {
          Singletoast.show(MainActivity.this, R.string.role_access_error);
          return;
        }
        fragment = PetitionsFragment.newInstance(extras);
        break;
      case SECTION_SAFETY_RULES:
        // Opens an external URL. If no app can handle it, the ActivityNotFoundException is
        // swallowed and nothing is shown.
        Intent safetyRulesIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(App.getConfig().PARAM_SAFITY_RULES_URL));
        try {
          startActivity(safetyRulesIntent);
        } catch (ActivityNotFoundException ignored) {
        }
        return;
      case SECTION_FAQ:
        fragment = FaqFragment.newInstance();
        break;
      case SECTION_NOTIFICATIONS:
        fragment = NotificationsFragment.newInstance(extras);
        break;
    }
    // Reached only by sections that built a fragment, or by an id that matched no case. In that
    // second case the highlight still moves but no fragment is added.
    mSelectedSection = section;
    mDrawerAdapter.setSelectedById(section);
    if (fragment != null) {
      // Clears all pushed screens so that the new section sits directly on the root fragment. Back
      // from it then returns to the root.
      if (mFragmentManager.getBackStackEntryCount() > 0) {
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      }
      addFragment(fragment, history);
    }
  }


  private void addFragment(Fragment fragment, boolean history) {
    // Applied before every push, so each new screen starts with the same toolbar visibility flags.
    getToolbar().setVisibilityFlags(1);
    FragmentTransaction ft = mFragmentManager.beginTransaction();
    // With history, the fragment is added on top of the current one and can be popped by back. The
    // fragment below stays in the container.
    if (history) {
      ft.add(R.id.container, fragment);
      ft.addToBackStack(null);
    } else {
      // Without history, all back-stack entries are popped and the container content is replaced,
      // which makes this fragment the new root.
      mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
      ft.replace(R.id.container, fragment);
    }
    // Allows the commit even after the state has been saved. Callbacks such as dialog buttons or
    // sign results can arrive late, and a plain commit would throw then. Losing this transaction
    // on restore is accepted.
    ft.commitAllowingStateLoss();
    // Every screen change counts as user activity for the session timeout.
    _sessionManager.ping();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent inData) {
    // super is called exactly once for any request code: here for the PIN and sign codes, and in
    // the default branch for all others.
    if (requestCode == REQUEST_CODE_PIN || requestCode == REQUEST_CODE_SIGN) super.onActivityResult(requestCode, resultCode, inData);
    switch (requestCode) {
      case REQUEST_CODE_PIN: {
        // Completes the fingerprint enrolment deferred by createPin, only when the PIN was
        // actually created. The flag is cleared first, so a repeated result cannot enroll twice.
        if (resultCode == RESULT_OK && fingEnrollPending) {
          fingEnrollPending = false;
          _presenter.createFing();
        }
        // Same reset and recreate check as in pinFingProcessed, run after PIN creation has
        // finished. Other combinations need no dialog.
        if (getIntent().getBooleanExtra(EXTRA_RESET_FINGERPRINT, false) || _presenter.needRecreate()) {
          if (_presenter.fingAuthCreated())
            showFpResetDialog();
          else {
            _presenter.setRecreateFlag(false); // не создавали раньше - пересоздание не нужно
            chooseAuthMethod(false, true);
          }
        }
        // all another - doesnt matter
        break;
      }
      case REQUEST_CODE_SIGN: {
        if (resultCode == RESULT_OK) {
          // The sign activity returns the payment type under EXTRA_PAYMENT_TYPE_STR. A missing
          // value gives null, and operationSuccess ignores it.
          operationSuccess(inData.getStringExtra(EXTRA_PAYMENT_TYPE_STR), LocalBroadcastManager.getInstance(this));
        }
        break;
      }
      default: {
        super.onActivityResult(requestCode, resultCode, inData);
      }
    }
  }

  private void operationSuccess(String extra, LocalBroadcastManager bcMngr) {
    // A null type does nothing. Types with no matching case fall back to opening operation
    // history.
    if (extra == null) return;

    int section = SECTION_OPERATIONS;
    Bundle bundle = null;

    switch (extra) {
      // A card-locking petition returns to the root and refreshes the menu fragment once, at once,
      // without opening a section or scheduling a later refresh.
      case "card_locking_petition":
        mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        bcMngr.sendBroadcast(new Intent("action_update_menu_fragment"));
        return;
      case "currency_exchange_request":
        // Currency exchange requests open Petitions with AUTO_SHOW_LIST set, so the petitions
        // fragment can go straight to its list.
        section = SECTION_PETITIONS;
        bundle = new Bundle();
        bundle.putBoolean("AUTO_SHOW_LIST", true);
        break;
      default:
        break;
    }

    // Clears pushed screens before selectSection adds the result section with history. Back from
    // it then returns to the root.
    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    selectSection(section, true, bundle);

    // Sends the menu refresh broadcast again after 15 seconds on the computation scheduler. The
    // subscription is not kept, so it cannot be cancelled if the activity goes away.
    Observable.timer(15, TimeUnit.SECONDS, Schedulers.computation()).subscribe(aLong -> {
      bcMngr.sendBroadcast(new Intent("action_update_menu_fragment"));
    });
  }

  /***
   * Обновление количества непрочитанных сообщений
   */
  public void onUpdateMessagesCount(int count) {
    // The unread-message badge sits on the Callback item. If that item is not in the list, the
    // update is dropped.
    DrawerItem messagesDrawerItem = mDrawerAdapter.findById(SECTION_CALLBACK);
    if (messagesDrawerItem != null) {
      messagesDrawerItem.setBadge(count);
      mDrawerAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Обновление количества непрочитанных уведомлений
   */
  public void onUpdateNotificationsCount(Integer unreadCount) {
    // A null count from the presenter is ignored, so the badge keeps its last value.
    if (unreadCount == null) return;
    DrawerItem messagesDrawerItem = mDrawerAdapter.findById(SECTION_NOTIFICATIONS);
    if (messagesDrawerItem != null) {
      messagesDrawerItem.setBadge(unreadCount);
      mDrawerAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCardClick(Card card) {
    // Each detail callback from here on pushes a new fragment with history. Back pops it and shows
    // the fragment below, which is still in the container.
    addFragment(CardViewFragment.newInstance(card), true);
  }

  @Override
  public void onAccountClick(Account account) {
    addFragment(AccountViewFragment.newInstance(account), true);
  }

  @Override
  public void onDepositClick(Deposit deposit) {
    addFragment(DepositViewFragment.newInstance(deposit), true);
  }

  @Override
  public void onLoanClick(Loan loan) {
    addFragment(LoanViewFragment.newInstance(loan), true);
  }

  @Override
  public void onMenuDownload() {
    // Rebuilds the drawer list and repeats the badge subscriptions and refreshes, so items that
    // depend on presenter state can change after the menu loads.
    setupDrawer();
  }

  @Override
  public void onRatesOpenConverterClick(List<Rate> rates, HashSet<String> checkedCurrencies) {
    addFragment(CurrencyCalcPagerFragment.newInstance(rates, checkedCurrencies), true);
  }

  @Override
  public void onNewsOpenDetailViewClick(Long newsId, String title) {
    addFragment(NewsViewFragment.newInstance(newsId, title), true);
  }

  @Override
  public void onBankPaymentCategoryClick(String id, String name, Bundle paymentCallResult) {
    addFragment(BankPaymentsFragment.newInstance(id, name, paymentCallResult), true);
  }

  @Override
  public void onBankPaymentTemplateClick(String id, String title, Bundle paymentCallResult) {
    addFragment(TBankTemplateFragment.newInstance(id, title, null, paymentCallResult), true);
  }

  @Override
  public void onPaymentTemplate(Bundle paymentCallResult) {
    addFragment(BankPaymentsFragment.newInstance(null, null, paymentCallResult), true);
  }

  @Override
  public void onCalcOpenCurrencyTransferClick(String currencyCode, double amount, List<ConversionResult> conversionResults, boolean isBuy) {
    // Same manager-role refusal as in selectSection, applied when the transfer is reached from the
    // calculator.
    if (_presenter.isManager()) {
      Singletoast.show(MainActivity.this, R.string.role_access_error);
      return;
    }
    addFragment(TCurrencyTransferFragment.newInstance(currencyCode, amount, conversionResults, isBuy), true);
  }

  @Override
  public void onProceedPayment(String payerAccount, String payeeAccount, String payeeAccountCurrency, String amount, String comment,
      String paymentId, Counterparty counterparty) {
    if (!App.isDemo()) {
      // Outside demo mode the payment is signed in SignActivity, and the result returns through
      // REQUEST_CODE_SIGN to operationSuccess.
      startActivityForResult(
          SignActivity.getStartIntent(this, payerAccount, payeeAccount, payeeAccountCurrency, amount, comment, paymentId, counterparty),
          REQUEST_CODE_SIGN);
    } else {
      // Demo mode skips signing. The presenter is expected to answer through onDemoPaymentSuccess.
      _presenter.demoSignOperation(amount, payeeAccount, payerAccount);
    }
  }

  /** Прохождение оплаты с json-документами для подписи **/
  @Override
  public void onJsonProceedPayment(String payerAccount, String payeeAccount, String payeeAccountCurrency, String amount, String comment,
      String paymentId, Counterparty counterparty, ArrayList<SignDocument> signDocumentArrayList) {
    if (!App.isDemo()) {
      startActivityForResult(
          DefaultJsonSignActivity.getStartIntent(this, payerAccount, payeeAccount, payeeAccountCurrency, amount, comment, paymentId, counterparty,
              signDocumentArrayList), REQUEST_CODE_SIGN);
    } else {
      _presenter.demoSignOperation(amount, payeeAccount, payerAccount);
    }
  }

  /**
   * Runs the same post-payment navigation as a real signature, but only after OK on a dialog that
   * cannot be cancelled.
   */
  public void onDemoPaymentSuccess(String paymentType) {
    (new ExtendedDialogView.MessageDialogBuilder(getContext())).setTitle(R.string.title_info)
        .setMessage(getString(R.string.msg_payment_complete))
        .setCancelable(false)
        .setPositiveButton(R.string.ok, (d) -> operationSuccess(paymentType, LocalBroadcastManager.getInstance(this)))
        .Build()
        .show();
  }

  @Override
  public void onOperationItemClick(Payment item) {
    // Currency exchange payments get their own view fragment. Every other Payment goes to the
    // generic operation view.
    addFragment(item instanceof CurrencyExchangePayment ? CurrencyExchangeViewFragment.newInstance((CurrencyExchangePayment)item)
        : OperationViewFragment.newInstance(item), true);
  }

  @Override
  public void onSignClick(ArrayList<Payment> mSelectedDocuments) {
    addFragment(OperationSigningListFragment.newInstance(mSelectedDocuments), true);
  }

  @Override
  public void onRepeatPayment(Payment payment, Bundle bundle, boolean closeParentFragment) {
    // The presenter decides which fragment repeats the payment and hands it back through
    // onReceiveRepeatPaymentFragment.
    _presenter.repeatPayment(payment, bundle, closeParentFragment);
  }

  /**
   * Pushes the repeat fragment built by the presenter. The close-parent choice passed earlier is
   * handled by the presenter, not here.
   */
  public void onReceiveRepeatPaymentFragment(Fragment fragment) {
    addFragment(fragment, true);
  }

  @Override
  public void onCardStatementClick(Card card) {
    addFragment(CardStatementFragment.newInstance(card), true);
  }

  @Override
  public void onCardRequisitesClick(Card card) {
    addFragment(CardRequisitesFragment.newInstance(card), true);
  }

  @Override
  public void onCardLockClick(String id) {
    addFragment(CardLockFragment.newInstance(id), true);
  }

  @Override
  public void onAccountViewRequisites(String accId) {
    addFragment(AccountRequisitesFragment.newInstance(accId), true);
  }

  @Override
  public void onAccountViewRegistry(String accId, String regId) {
    addFragment(AccountRegistryFragment.newInstance(accId, regId), true);
  }

  @Override
  public void onAccountViewOperations(String accId) {
    addFragment(AccountOperationsFragment.newInstance(accId), true);
  }

  @Override
  public void onAccountViewBlockages(String accId) {
    addFragment(AccountBlockagesFragment.newInstance(accId), true);
  }

  @Override
  public void onAccountViewRegistryList(String accId) {
    addFragment(AccountRegistryListFragment.newInstance(accId), true);
  }

  @Override
  public void onAccountViewStatement(String accId) {
    addFragment(AccountStatementFragment.newInstance(accId), true);
  }

  @Override
  public void onBankPaymentView(Bundle data) {
    addFragment(StandardPaymentTemplateFragment.newInstance(data), true);
  }

  @Override
  public void onInternalTransfer(Bundle data) {
    addFragment(TInternalTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onExternalTransfer(Bundle data) {
    addFragment(TBankTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onMyselfTransfer(Bundle data) {
    addFragment(TSelfTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onBudgetTransfer(Bundle data) {
    addFragment(TBudgetTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onUserPaymentTemplate(Bundle data) {
    addFragment(UserPaymentsFragment.newInstance(data), true);
  }

  @Override
  public void onCurrencyExchange(Bundle data) {
    if (_presenter.isManager()) {
      Singletoast.show(MainActivity.this, R.string.role_access_error);
      return;
    }
    addFragment(TCurrencyTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onB2C(Bundle data) {
    addFragment(B2CTransferFragment.newInstance(null, data), true);
  }

  @Override
  public void onMessaging() {
    addFragment(MessagingFragment.newInstance(0), true);
  }

  @Override
  public void onChangeSuccess() {
    selectMain();
  }

  @Override
  public void onTemplateEdited() {
    new ExtendedDialogView.MessageDialogBuilder(getContext()).setTitle(R.string.title_info)
        .setMessage(getString(R.string.msg_payment_complete))
        .setCancelable(false)
        .setPositiveButton(R.string.ok, (d) -> addFragment(MyTemplatesFragment.newInstance(null), true))
        .Build()
        .show();
  }

  @Override
  public void onCreateInvoiceClick(InvoicePresented copyPresented, Bundle edit) {
    addFragment(TInvoicePresentedFragment.newInstance(copyPresented, edit), true);
  }

  @Override
  public void onInvoiceListClick() {
    addFragment(InvoicesListFragment.newInstance(), true);
  }

  @Override
  public void onInvoiceItemClick(InvoicePresented invoice) {
    addFragment(InvoiceViewFragment.newInstance(invoice), true);
  }

  @Override
  public void invoiceSaved() {
    // Clears the whole back stack before showing the invoice list, so back from the list returns
    // to the root and not to the invoice form.
    mFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    onInvoiceListClick();
  }

  @Override
  public void repeatCalled(InvoicePresented copyPresented) {
    // Repeating an invoice opens the creation form prefilled with the copy and with no edit
    // bundle.
    onCreateInvoiceClick(copyPresented, null);
  }

  @Override
  public void onCreateCounterpartyClick() {
    // Creating a counterparty uses the edit form with a null counterparty and isCopy false.
    editCounterparty(null, false);
  }

  @Override
  public void onCounterpartiesListClick() {
    addFragment(CounterpartiesListFragment.newInstance(false, false, false), true);
  }

  @Override
  public void onCounterpartiesGroupsListClick() {
    addFragment(GroupsListFragment.newInstance(), true);
  }

  @Override
  public void showCounterparty(Counterparty counterparty) {
    addFragment(CounterpartyViewFragment.newInstance(counterparty), true);
  }

  @Override
  public void showCounterpartyGroup(CounterpartyGroup group) {
    addFragment(CounterpartyGroupViewFragment.newInstance(group), true);
  }

  @Override
  public void editCounterparty(Counterparty counterparty, boolean isCopy) {
    addFragment(TCounterpartyFragment.newInstance(counterparty, null, isCopy), true);
  }

  @Override
  public void createPayment(Payment payment) {
    // A payment built from a counterparty goes through the presenter's repeat-payment flow with no
    // bundle, and the parent fragment is kept.
    onRepeatPayment(payment, null, false);
  }

  @Override
  public void editGroup(CounterpartyGroup group) {
    addFragment(TCounterpartyGroupFragment.newInstance(group, null), true);
  }

  @Override
  public void groupSaved(CounterpartyGroup group) {
    // After a save, the saved object's view is pushed on top, and the edit screen stays below it
    // on the back stack.
    showCounterpartyGroup(group);
  }

  @Override
  public void counterpartySaved(Counterparty counterparty) {
    showCounterparty(counterparty);
  }

  @Override
  public void onPetitionsList() {
    addFragment(PetitionsListFragment.newInstance(), true);
  }

  @Override
  public void onCreatePetitionChoice() {
    addFragment(CreatePetitionChoiceFragment.newInstance(), true);
  }

  @Override
  public void onDocumentClick(CurrencyExchangePayment payment) {
    addFragment(CurrencyExchangeViewFragment.newInstance(payment), true);
  }

  @Override
  public void onPaymentConfirmed() {
    // These three results use type strings that operationSuccess does not match, so each one opens
    // operation history and refreshes the menu 15 seconds later.
    operationSuccess("confirmed", LocalBroadcastManager.getInstance(this));
  }

  @Override
  public void onPaymentDeleted() {
    operationSuccess("deleted", LocalBroadcastManager.getInstance(this));
  }

  @Override
  public void onPaymentCanceled() {
    operationSuccess("canceledStanding", LocalBroadcastManager.getInstance(this));
  }

  @Override
  public void onFaqOpenDetailViewClick(Long id) {
    addFragment(FaqViewFragment.newInstance(id), true);
  }

  @Override
  public void onRevokePayment(Payment payment, Bundle extras) {
    // The payment and its extras go straight to RevokeFragment, which then reports back through
    // the revoke callbacks.
    addFragment(RevokeFragment.newInstance(payment, extras), true);
  }

  @Override
  public void onCustomerNotificationsClick() {
    // Each notification category opens its own list fragment, pushed with history above the
    // notifications screen.
    addFragment(TransactionNotificationsFragment.newInstance(), true);
  }

  @Override
  public void onUserNotificationsClick() {
    addFragment(SecurityNotificationsFragment.newInstance(), true);
  }

  @Override
  public void onSmppNotificationsClick() {
    addFragment(SmppNotificationsFragment.newInstance(), true);
  }
}
