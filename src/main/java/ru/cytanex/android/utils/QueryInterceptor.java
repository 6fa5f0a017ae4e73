/*
 * OkHttp interceptor that calls poke on the session manager for requests carrying a session,
 * either an X-SESSION-ID header or a URL containing sid=, then forwards the request unchanged.
 */
package ru.cytanex.android.utils;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import ru.cytanex.android.App;

/**
 * Очисный класс, перехватывает запросы и вызывает метод poke(), таким образом продлеваем сессию.
 */

public class QueryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String query = request.headers().get("X-SESSION-ID");
        String url = request.url().toString();


        // Обновляем последнее время запроса
        if((!TextUtils.isEmpty(query) || url.matches("http.*sid=.*")) &&
                !url.matches("http.*/(ping|logout)\\?*.*")) {
            // String.matches must match the whole URL, so any URL containing /ping or /logout is
            // excluded from extending the session.
            App.getBaseComponent().getSessionManager().poke();
        }

        return chain.proceed(request);
    }

}
