package ru.cytanex.android.service;

import android.content.Context;

/**
 * Представляет интерфейс для запуска механизма
 * для отслеживания прихода SMS. Используется для запуска отслеживание
 * при канкретном событии.
 */
public interface SmsRetrieverStarter {

    /**
     * Запускает отслеживание прихода SMS.
     *
     * @param context контекст
     */
    void startSmsRetriever(Context context);

}
