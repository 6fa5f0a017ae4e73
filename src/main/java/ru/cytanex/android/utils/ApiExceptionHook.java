/*
 * Translates errors from API calls into the app's exception types. HTTP errors are decoded from
 * their XML error body. API and transport failures become a CommonException with a message and a
 * type code, and anything else falls back to a generic message.
 */
package ru.cytanex.android.utils;

import android.os.NetworkOnMainThreadException;

import java.io.IOException;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

import ru.cytanex.api.ExceptionHook;
import ru.cytanex.api.HttpException;
import ru.cytanex.api.IsFrontApiException;
import ru.cytanex.api.http.HttpModel;
import ru.cytanex.api.model.IsFrontApiError;

public class ApiExceptionHook implements ExceptionHook {

    /**
     * Shared Simple XML persister for error bodies. The Format sets indent 1 and a UTF-8 XML
     * prolog.
     */
    private static final Persister BODY_CONVERTER;

    static {
        Format format = new Format(1, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        BODY_CONVERTER = new Persister(format);
    }

    /**
     * Branches are tested in order, so a throwable matching an earlier type never reaches a later
     * branch.
     */
    @Override public Throwable map(Throwable throwable) {
        String errorText = "При обработке запроса произошла ошибка";

        if(throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            try {

                // Если произошла ошибка связанная с протоколом HTTP (когда сервер
                // возвращает ошибку в виде XML)
                HttpModel httpError = BODY_CONVERTER.read(HttpModel.class, exception.getResponse().errorBody().string());
                // A body without a single error element is passed on as an IsFrontApiException
                // with the error list. Otherwise its text, or the default message, and its code
                // become a CommonException.
                if(httpError.error == null) {
                    return new IsFrontApiException(httpError.errors);
                } else {
                    IsFrontApiError error = httpError.error;
                    String text = (error.text != null) ? error.text : errorText;
                    return new CommonException(text, error.code);
                }

            } catch (Exception e) {
                // Any failure while reading or parsing the body, including a missing response or
                // body, ends as XML_PARSE.
                return new CommonException(errorText, CommonException.ErrorType.XML_PARSE.toString());
            }
        } else if(throwable instanceof IsFrontApiException) {
            IsFrontApiException exception = (IsFrontApiException) throwable;
            // Only the first error of the list is reported. With none, the generic message and the
            // XML type are used.
            IsFrontApiError error = exception.getFirstError();
            if(error != null) {
                return new CommonException(error.text, error.code);
            }
            return new CommonException(errorText, CommonException.ErrorType.XML.toString());
        } else if(throwable instanceof IOException) {
            // Any IOException not caught by an earlier branch is reported as no server connection,
            // with the UNKNOWN_HOST type.
            return new CommonException("Нет соединения с сервером", CommonException.ErrorType.UNKNOWN_HOST.toString());
        } else if( throwable instanceof NetworkOnMainThreadException) {
            return new CommonException(errorText, CommonException.ErrorType.NETWORK_ON_MAIN_THREAD.toString());
        } else if( throwable instanceof NullPointerException) {
            return new CommonException("Некорректный параметр", CommonException.ErrorType.OTHER.toString());
        } else {
            return new CommonException(errorText, CommonException.ErrorType.OTHER.toString());
        }
    }
}
