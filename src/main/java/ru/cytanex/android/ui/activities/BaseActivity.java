/*
 * Base for the app's screens. onCreate fetches the session manager and screen starter.
 * setContentView binds views, wires an optional toolbar and pings the session. A single progress
 * dialog is kept in mProgress. Results and permission replies for callers that pass a listener are
 * routed through two maps, keyed by the caller's code shifted left by eight bits, which keeps them
 * apart from the unshifted login code. A login result reruns startRequest on success and otherwise
 * sends the user to the landing screen.
 */
package ru.cytanex.android.ui.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.cytanex.android.App;
import ru.cytanex.android.R;
import ru.cytanex.android.ui.presenters.Presentable;
import ru.cytanex.android.ui.widgets.ExtendedDialogView;
import ru.cytanex.android.ui.widgets.ProgressView;
import ru.cytanex.android.ui.widgets.Toolbar;
import ru.cytanex.android.utils.ScreenStarter;
import ru.cytanex.android.utils.SessionManager;
import ru.cytanex.api.model.IsFrontApiError;

public abstract class BaseActivity
    extends AppCompatActivity
    implements Presentable, RequestPermissions, ActivityResult
{
    /**
     * Caller request codes fill the mask's eight bits and are stored shifted by
     * REQUEST_CODE_SHIFT, e.g. code 3 becomes 768 and is shifted back to 3 on delivery.
     */
    public static final int
        REQUEST_CODE_MASK   = 0xFF,
        REQUEST_CODE_SHIFT  = 8;

    /**
     * This value is below 256, so it can never equal a shifted caller code, which is always a
     * multiple of 256.
     */
    private static final int REQUEST_CODE_LOGIN = 0x19;

    public Dialog mProgress;
    private Toolbar mToolbar;
    /** Сессия текущего пользователя. */
    private SessionManager mSessionManager;
    /** Обработчик событий открытия экранов. */
    protected ScreenStarter mScreenStarter;

    /** Хранилище обработчиков результата запроса разрешений. */
    private final Map<Integer, RequestPermissions.Listener> mRequestPermissionsListeners = new HashMap<>();

    /** Хранилище обработчиков результата активити. */
    private final Map<Integer, ActivityResult.Listener> mActivityResultListeners = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Both must be set before a subclass calls setContentView, which pings the session.
        mSessionManager = App.getBaseComponent().getSessionManager();
        mScreenStarter = App.getBaseComponent().getScreenStarter();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);

        mToolbar = findViewById(R.id.toolbar);
        // Layouts without a toolbar id are allowed, and mToolbar then stays null.
        if (mToolbar != null) setupToolbar(mToolbar);
        mSessionManager.ping();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // On an ordinary pause the dialog stays up; it is dismissed only when the activity is
        // closing.
        if (isFinishing()) hideProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_LOGIN) {
            // After a successful login the screen's request is retried; any other result opens the
            // landing screen and closes this one.
            if (resultCode == RESULT_OK) startRequest();
            else {
                mScreenStarter.startLandingActivity(this);
                finish();
            }
        } else {
            deliverActivityResult(requestCode, resultCode, data);
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Настройка тулбара.
     * Вызывается методом {@link #setContentView(int)} автоматически.
     */
    public void setupToolbar(Toolbar toolbar) {
        toolbar.bind(this);
        toolbar.setOnQuitClickListener(v -> logout());
    }

    private boolean openDeveloperActivity(View view) {
        Intent intent = new Intent(this, DeveloperActivity.class);
        startActivity(intent);
        finish();
        return true;
    }

    /**
     * Завершение сессии:
     * <ol>
     *     <li>выход из сессии;</li>
     *     <li>открытие начальной активити (см. {@link ScreenStarter#startLandingActivity(ru.cytanex.android.ui.activities.BaseActivity)});</li>
     *     <li>завершение текущей активити.</li>
     * </ol>
     */
    public void logout()
    {
        App.getBaseComponent()
            .getSessionManager()
            .logout(false);

        mScreenStarter.startLandingActivity(this);
        finish();
    }

    public void setToolbarTitle(int stringId) {
        // Needs a toolbar found by setContentView, whereas the String overload below skips the
        // call when there is none.
        mToolbar.setTitle(stringId);
    }
    public void setToolbarTitle(String title) {
        if (mToolbar != null) mToolbar.setTitle(title);
    }
    protected final void log(String text, Object... args) {
        log(String.format(text, args));
    }
    protected final void log(String text) { log(text, false); }
    protected final void log(String text, boolean withDate) {}

    protected SessionManager getSessionManager() {
        return mSessionManager;
    }

    /**
     * Возвращает тэг для логгирования.
     */
    protected String getLogTag() {
        return getClass().getSimpleName();
    }

    /**
     * Метод для запуска процедуры выполнения запроса.
     */
    public void startRequest() {
        // Subclasses override this, and the default only logs. It is also called again after a
        // successful login result.
        log("%s: вызов непереопределенного метода startRequest()", getClass().getSimpleName());
    }

    /**
     * Отображение ошибки сервера.
     * В стандартной реализации выводится диалог ошибки {@link ExtendedDialogView} с текстом первой ошибки и кнопкой "OK".
     *
     * @param error Список ошибок.
     */
    @Override
    public void onReceiveError(List<IsFrontApiError> error) {
        new ExtendedDialogView.MessageDialogBuilder(getContext())
            .setTitle(R.string.title_error)
            .setMessage(error.get(0).text)
            .setSingleButton(R.string.ok, null)
            .setCancelable(true)
            .setErrorDialog()
            .Build()
            .show();
    }

    /**
     * Показать окно с блокировкой действий пользователя.
     */
    @Override
    public void showProgress() {
        showProgress(true);
    }

    /**
     * Показать окно с блокировкой действий пользователя.
     */
    public void showProgress(boolean switchCancelable) {
        // Any dialog already showing is dismissed first, so only one progress window is on screen.
        if ((mProgress != null) && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = getProgressWindow();
        // In the cancelable mode, back or a touch outside cancels the dialog, and the listener
        // then finishes the activity.
        if (switchCancelable) {
            mProgress.setCancelable(true);
            mProgress.setCanceledOnTouchOutside(true);
            mProgress.setOnCancelListener(dialog -> finish());
        } else {
            mProgress.setCancelable(false);
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgress.show();

    }

    @Override
    public Context getContext() { return this; }

    /**
     * Показывает окно прогресса с заданным обработчиком отмены.
     * @param onCancel обработчик вызова отмены.
     */
    public void showOperationProgress(DialogInterface.OnCancelListener onCancel) {
        if ((mProgress != null) && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = getProgressWindow();
        // Cancelability is left as the new window has it, and the caller's listener takes the
        // place of finish-on-cancel.
        mProgress.setOnCancelListener(onCancel);
        mProgress.show();
    }

    /**
     * Создает новое окно прогресса и сохраняет его в {@link #mProgress}.
     * @return диалоговое окно со стандартным прогрессом.
     */
    protected Dialog getProgressWindow() {
        return mProgress = new ProgressView(this);
    }

    /**
     * Скрыть окно с блокировкой выполнения действий пользователя.
     */
    @Override
    public void hideProgress() {
        if (mProgress != null) {
            mProgress.dismiss();
        }
    }


    //region: RequestPermissions
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (mRequestPermissionsListeners.containsKey(requestCode)) {
            // remove returns and deletes the listener in one step, so each listener runs once. It
            // receives the caller's original code, e.g. 768 becomes 3.
            mRequestPermissionsListeners.remove(requestCode).onRequestPermissionsResult(requestCode >> REQUEST_CODE_SHIFT, permissions, grantResults);
        } else {
            // Codes with no stored listener fall through to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    //endregion


    //region: ActivityResult interface
    @Override
    public void startActivityForResult(Intent intent, int requestCode, ActivityResult.Listener listener)
    {
        // Codes outside 1 to 255 throw before anything is stored.
        checkRequestCode(requestCode);

        requestCode <<= REQUEST_CODE_SHIFT;
        // A second request with the same code replaces the earlier listener. The maps live only in
        // this instance, so a recreated activity starts with them empty and such results go to the
        // default handling.
        mActivityResultListeners.put(requestCode, listener);
        // The largest shifted code, 255 << 8 = 65280, still fits in the 16 bits that androidx
        // activities accept.
        startActivityForResult(intent, requestCode);
    }

    private void deliverActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mActivityResultListeners.containsKey(requestCode)) {
            mActivityResultListeners.remove(requestCode).onActivityResult(requestCode >> REQUEST_CODE_SHIFT, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    //endregion


    @Override
    public void requestPermissions(int requestCode, String[] permissions, RequestPermissions.Listener listener)
    {
        checkRequestCode(requestCode);

        requestCode <<= REQUEST_CODE_SHIFT;
        mRequestPermissionsListeners.put(requestCode, listener);
        // Uses the same shifting as activity results, so permission replies are matched the same
        // way.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    private void checkRequestCode(int requestCode)
    {
        // The mask test rejects any bit above the low eight, e.g. 256 & ~0xFF = 256 throws, as do
        // zero and negative codes.
        if ((requestCode <= 0) || ((requestCode & ~REQUEST_CODE_MASK) != 0)) {
            throw new IllegalArgumentException("requestCode должен быть в пределах [1,255]: " + requestCode);
        }
    }
}
