/*
 * Checks that UserJsonApi's paged alarm-list call, built with Gson and RxJava2 adapters, becomes
 * the expected request path and query. An OkHttp interceptor records each outgoing URL and answers
 * the request itself with an empty JSON object, so no request leaves the process.
 */
package com.taltalia.qvweb.userauth.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The account server's REST calls as UserJsonApi puts them on the wire (the Retrofit set-up of
 * RetrofitUtil.getAwsAuthJsonRetrofit), each answered by the client itself.
 */
public class UserJsonApiTest {

    @Test
    public void aPanelsAlarmPageIsAskedForWithItsPagingQuery() {
        AtomicReference<HttpUrl> sent = new AtomicReference<>();
        // The interceptor never calls chain.proceed, so the request stops here after its URL is
        // kept in sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            sent.set(chain.request().url());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("{}", MediaType.get("application/json"))).build();
        }).build();
        UserJsonApi api = new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(UserJsonApi.class);

        // blockingFirst waits for the reply, so sent is filled before the asserts read it.
        api.getCrowDeviceAlarmList("/v1/vultech/crow/panels/p1", "token", "20", "2", "en").blockingFirst();

        // "/events/" is appended to the passed path; "20" and "2" become page_size and page, while
        // "token" and "en" appear in neither path nor query.
        assertEquals("/v1/vultech/crow/panels/p1/events/", sent.get().encodedPath());
        assertEquals("page_size=20&page=2", sent.get().encodedQuery());
    }
}
