package com.taltalia.qvweb.publico.intercept;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the default locale, as a BCP 47 tag, to every request as Accept-Language.
 */
public class AcceptLanguageHeaderInterceptor implements Interceptor {

    /**
     * For example zh-CN or en-US. The language alone is returned when the locale has no country.
     */
    public static String localeToBcp47Language() {
        return Locale.getDefault().toLanguageTag();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Accept-Language", localeToBcp47Language())
                .build();
        return chain.proceed(request);
    }
}
