package ru.cytanex.android.service;

import java.util.regex.Matcher;

/**
 * Делает доступ к данным SMS сообщений
 * нормальным и читабельным способом
 */
public class SmsReceiverData {

    /**
     * собственно сам код из SMS
     */
    public final String codeNumber;

    /**
     * цифра или слово после кода, которое проверяет пользователь,
     * с ним ли все еще происходит работа
     */
    public final String value;

    /**
     * Создает экземпляр с данными об SMS сообщении.
     * @param smsMessageText - результат сопоставления шаблона с текстом SMS
     */
    public SmsReceiverData(Matcher smsMessageText) {
        // Groups 1 and 2 must exist in the pattern, and the matcher must already have matched, or
        // Matcher.group throws IllegalStateException.
        this.codeNumber = smsMessageText.group(1);
        this.value  = smsMessageText.group(2);
    }

}
