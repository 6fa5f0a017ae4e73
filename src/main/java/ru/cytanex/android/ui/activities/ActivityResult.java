package ru.cytanex.android.ui.activities;

import android.content.Intent;

/**
 * Запуск активити с получением результата через обработчик.
 * <p>Реализуется в {@link BaseActivity}.</p>
 */
public interface ActivityResult {

    /**
     * The requestCode passed back is the caller's own code in [1,255], not the shifted one.
     */
    interface Listener {

        /**
         * Обработчик результата активити.
         * @param requestCode Код запроса. В диапазоне [1,255].
         * @param resultCode Код результата.
         * @param data Данные результата.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * requestCode outside [1,255] is rejected with IllegalArgumentException.
     */
    void startActivityForResult(Intent intent, int requestCode, Listener listener);
}
