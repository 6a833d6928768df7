/*
 * Exercises QvOAuthManager.getAccessToken against a LocalHttpServer registered as service 4 in
 * SpUtil. setUp fills in the SDK globals and logs in user u1 with password secret, then clears
 * that user's cached tokens. The tests then seed tokens with chosen expiries through QvOAuthSpUtil
 * and check which grant, if any, reaches the server. jwt() builds tokens in which only the exp
 * claim varies, and the last test only checks the type of object ApiFactory returns for a URL.
 */
package com.taltalia.qvweb.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.taltalia.common.base.TestApp;
import com.taltalia.oauth2.base.ApiFactory;
import com.taltalia.oauth2.base.QvBaseOAuth2Manager;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.qvweb.LocalHttpServer;
import com.taltalia.qvweb.openapitdk.api.QvOpenApiTdkApi;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import retrofit2.HttpException;

/**
 * The OAuth token a logged-in user gets, with the token server (service 4) on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class QvOAuthManagerTest {
    /**
     * The same id that jwt() writes as the token subject.
     */
    private static final String USER_ID = "u1";

    private LocalHttpServer tokenServer;

    @Before
    public void setUp() throws Exception {
        SDKVariates.applicationContext = RuntimeEnvironment.getApplication();
        // The SDK encryption key is set before init and before any token is stored.
        QvOpenSDK.getInstance().setEncryptKey("test-key".getBytes());
        // set by the SDK's start-up
        SDKVariates.OEM_ID = "oem";
        SDKVariates.ALARM_CLIENT_ID = "003-1-test";
        tokenServer = new LocalHttpServer();
        // Token requests go to the local server's address, registered as service 4.
        SpUtil.getInstance().setServiceUrl(0, 4, tokenServer.url(), 0);
        QvOAuthManager.getInstance().init();
        QvUser user = new QvUser();
        user.setId(USER_ID);
        user.setPwd("secret");
        QvVariates.updateUser(user);
        QvUserHelper.getInstance().setLoginRet("me@example.com", new QvResult<>(user));
        // Cached tokens are cleared, so each test starts with none, whatever ran before it.
        QvOAuthSpUtil.getInstance().clearAccountInfo(USER_ID);
    }

    @After
    public void tearDown() {
        tokenServer.close();
    }

    @Test
    public void tokenIsTakenFromCacheRefreshedOrFetchedByItsExpiry() {
        // Seconds since the epoch, the unit of the exp claim.
        long now = System.currentTimeMillis() / 1000;
        String valid = jwt(now + 3600);
        QvOAuthSpUtil.getInstance().setAccountInfo(USER_ID, "me@example.com", "secret", valid, jwt(now + 86400));
        // An hour left: the cached token comes back and the server gets no request.
        assertEquals(valid, QvOAuthManager.getInstance().getAccessToken().blockingFirst());
        assertEquals(0, tokenServer.requests.size());

        // Less than five minutes left: the refresh token buys a new pair, which is kept encrypted.
        String refresh = jwt(now + 86400);
        String newAccess = jwt(now + 7200);
        // 240 seconds left is under the five-minute margin of 300 seconds, so the refresh grant is
        // used.
        QvOAuthSpUtil.getInstance().setAccountInfo(USER_ID, "me@example.com", "secret", jwt(now + 240), refresh);
        tokenServer.reply(200, tokenReply(newAccess, jwt(now + 90000)));
        assertEquals(newAccess, QvOAuthManager.getInstance().getAccessToken().blockingFirst());
        assertEquals("/oauth/token", tokenServer.paths.get(0));
        assertTrue(tokenServer.requests.get(0), tokenServer.requests.get(0).contains("grant_type=refresh_token"));
        assertTrue(tokenServer.requests.get(0), tokenServer.requests.get(0).contains("refresh_token=" + refresh));
        assertEquals(newAccess, QvOAuthSpUtil.getInstance().getAuthAccessToken(USER_ID));
        // The raw preference under "aat_u1" differs from the token, so the token is stored
        // encrypted.
        assertNotEquals(newAccess, QvOAuthSpUtil.getInstance().getValue("aat_" + USER_ID));

        // Both tokens near their end: the account and password are sent.
        String fetched = jwt(now + 3600);
        // Both tokens have only 60 seconds left, so the refresh token cannot be used either.
        QvOAuthSpUtil.getInstance().setAccountInfo(USER_ID, "me@example.com", "secret", jwt(now + 60), jwt(now + 60));
        tokenServer.reply(200, tokenReply(fetched, jwt(now + 86400)));
        assertEquals(fetched, QvOAuthManager.getInstance().getAccessToken().blockingFirst());
        // Index 1, because the cache hit sent nothing and the refresh was request 0.
        String passwordGrant = tokenServer.requests.get(1);
        assertTrue(passwordGrant, passwordGrant.contains("grant_type=password"));
        // The form encoding turns the "@" in the account into %40.
        assertTrue(passwordGrant, passwordGrant.contains("usr=me%40example.com") && passwordGrant.contains("pwd=secret"));
    }

    @Test
    public void aRefusalIsReportedOnceAndTheNextCallAsksAgain() {
        tokenServer.reply(403, "");
        try {
            // The queued 403 with an empty body is the server's only answer to this call.
            QvOAuthManager.getInstance().getAccessToken().blockingFirst();
            fail("a refused token request must fail");
        } catch (RuntimeException e) {
            // blockingFirst may throw the HttpException itself or wrap it, so both are accepted.
            assertTrue(String.valueOf(e), e instanceof HttpException || e.getCause() instanceof HttpException);
        }
        // One request only: the refusal is not retried.
        assertEquals(1, tokenServer.requests.size());

        String token = jwt(System.currentTimeMillis() / 1000 + 3600);
        tokenServer.reply(200, tokenReply(token, token));
        assertEquals(token, QvOAuthManager.getInstance().getAccessToken().blockingFirst());
        // The second call contacts the server again, so the refusal was not cached.
        assertEquals(2, tokenServer.requests.size());
    }

    @Test
    public void theApiFactoryYieldsTheOpenApiForANewBaseUrl() {
        // invoke takes a base URL and a string; only the type of the returned API object is
        // checked.
        Object api = new ApiFactory(false, new QvBaseOAuth2Manager(), 8).invoke(tokenServer.url(), "t");
        assertTrue(String.valueOf(api), api instanceof QvOpenApiTdkApi);
    }

    /**
     * Base64url header and payload, the payload carrying the given exp, joined with a fixed third
     * segment.
     */
    private static String jwt(long exp) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        return enc.encodeToString("{\"alg\":\"HS256\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(("{\"sub\":\"u1\",\"exp\":" + exp + "}").getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    private static String tokenReply(String access, String refresh) {
        // A JSON body holding both tokens, the form the manager reads from the token server.
        return "{\"access_token\":\"" + access + "\",\"refresh_token\":\"" + refresh + "\"}";
    }
}
