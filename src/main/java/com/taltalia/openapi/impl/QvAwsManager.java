/*
 * Wraps the AWS Mobile Client (Cognito user pool) and several Retrofit JSON APIs behind one shared
 * instance, reporting outcomes to listeners. Account operations such as sign-up, confirmation,
 * password change or reset, attribute reads and sign-out go straight to AWSMobileClient. Panel and
 * account-deletion requests go through RetrofitUtil with assToken as the credential and are
 * observed on the Android main thread. userLoginAws is the login entry: it reuses a stored service
 * JWT while its exp claim lies in the future, hands an expired one to TokenRefreshCallback, and
 * with no stored token signs out and signs in by password through SignInCallback. Those callbacks
 * write assToken and userId back into this object, so the panel requests carry real credentials
 * only once a login has finished.
 */
package com.taltalia.openapi.impl;

import android.text.TextUtils;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobile.client.Callback;
import com.amazonaws.mobile.client.SignOutOptions;
import com.amazonaws.mobile.client.results.ForgotPasswordResult;
import com.amazonaws.mobile.client.results.SignUpResult;
import com.amazonaws.mobile.client.results.UserCodeDeliveryDetails;
import com.amazonaws.services.cognitoidentityprovider.model.AuthFlowType;
import com.taltalia.core.QvAlarmCore;
import com.taltalia.core.QvCore;
import com.taltalia.core.QvUserAuthCore;
import com.taltalia.openapi.QvDeviceSDK;
import com.taltalia.openapi.QvOpenSDK;
import com.taltalia.openapi.QvUserHelper;
import com.taltalia.openapi.QvVariates;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvLanguageUtil;
import com.taltalia.qvweb.publico.entity.QvAccountInfo;
import com.taltalia.qvweb.publico.entity.QvUser;
import com.taltalia.qvweb.publico.utils.RetrofitUtil;
import com.taltalia.qvweb.publico.utils.SpUtil;
import com.taltalia.qvweb.userauth.QvLocationManager;
import com.taltalia.qvweb.userauth.api.UserJsonApi;
import com.taltalia.qvweb.userauth.bean.json.request.AcceptCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsManagerContent;
import com.taltalia.qvweb.userauth.bean.json.request.AwsQvMigrateContent;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceAlarmListResponse;
import com.taltalia.qvweb.userauth.bean.json.request.CrowDeviceListContent;
import com.taltalia.qvweb.userauth.bean.json.request.DeleteCrowDeviceContent;
import com.taltalia.qvweb.userauth.bean.json.request.StartUpConfig;
import com.taltalia.qvweb.userauth.bean.json.response.AwsJwtToQvJwtResponse;
import com.taltalia.qvweb.userauth.bean.json.response.AwsQvMigrateResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Created once, lazily, when getInstance first loads the holder class; the JVM's
 * class-initialization locking keeps concurrent first calls from building two instances.
 */
public class QvAwsManager {
    private static class SingletonHolder {
        private static final QvAwsManager instance = new QvAwsManager();
    }

    /**
     * This is the same object the sign-in callbacks receive as manager; they assign its
     * package-visible assToken and userId fields directly.
     */
    public static QvAwsManager getInstance() {
        return QvAwsManager.SingletonHolder.instance;
    }

    /**
     * Credential passed to each panel request and to deleteAccount. It starts empty and login sets
     * it to the Cognito id token: the sign-in and refresh callbacks assign it directly, and the
     * stored-token branch of userLoginAws copies it from the refresh-token slot, where those
     * callbacks put the same id token.
     */
    String assToken = "";
    /**
     * Cognito user sub from the latest login, read by deleteAccount to build its path; while still
     * empty, that path becomes /v1/users//.
     */
    String userId = "";
    // 注册成功
    public static final int RET_SUCCESS = 0;
    // 用户名已存在，您必须选择一个不同的用户名。
    public static final int RET_UsernameExistsException = 1;
    // 密码无效，必须至少包含一个特殊字符、数字和大写字符。
    public static final int RET_InvalidPasswordException = 2;
    // 参数无效错误。检查值和输入并再次运行请求。
    public static final int RET_InvalidParameterException = 3;
    // 该电子邮件帐户已超出尝试限制。稍后再次尝试。
    public static final int RET_LimitExceededException = 4;
    // 登录信息不正确
    public static final int RET_NotAuthorizedException = 5;
    // 账户未被验证
    public static final int RET_UserNotConfirmedException = 6;
    // 用户名或密码错误。
    public static final int RET_UserNotFoundException = 7;
    // 此请求要求更改用户密码。
    public static final int RET_PasswordResetRequiredException = 8;
    // 验证码发送失败，你可以取消并稍后再试一次。
    public static final int RET_CodeDeliveryFailureException = 9;
    /**
     * Values run from 0 to 11 in declaration order, one per Cognito exception name; 0 doubles as
     * the success code the listeners below receive.
     */
    public static final int RET_ResourceNotFoundException = 10;
    // 验证失败
    public static final int RET_CodeMismatchException = 11;

    /**
     * Starts the alarm-server login and only logs the emitted value or the error; no listener
     * hears about it, and the login flows call it just before reporting success without waiting
     * for its outcome. The Disposable is dropped, so the subscription cannot be cancelled here.
     */
    final void loginAlarm() {
        QvAlarmCore.getInstance().loginAlarm().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Integer integer) {
                LogUtil.i("报警服务器初始化成功 " + integer);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtil.i("报警服务器初始化失败: " + e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Sends the panel uid and the accept flag to the assignment-request endpoint with assToken and
     * the app language. The listener gets 0 on HTTP 200, the raw status for any other reply, and
     * -1 when the request fails before a response arrives.
     */
    public void acceptCrowDevice(String uid, boolean accept, SimpleLoadListener loadListener) {
        // The API object itself comes as an Observable, hence flatMap; assToken is read when the
        // lambda runs, not when this method is entered.
        RetrofitUtil.getUserDeleteJsonApi().flatMap((Function<UserJsonApi, Observable<Response<ResponseBody>>>) api -> {
            AcceptCrowDeviceContent awsDeleteModel = new AcceptCrowDeviceContent(uid, accept);
            return api.acceptCrowDevice("/v1/users/panels/assign_request", assToken, awsDeleteModel, QvLanguageUtil.getAppCurrentLanguage());
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<ResponseBody> responseBodyResponse) {
                        // 在主线程收到数据
                        if (responseBodyResponse.code() == 200) {
                            loadListener.onResult(0);
                        } else {
                            // Any other status passes through unchanged, including other 2xx
                            // codes: a 204 reply reaches the listener as 204, not 0.
                            loadListener.onResult(responseBodyResponse.code());
                        }
                    }

                    // -1 is never an HTTP status, so the listener can tell transport or parsing
                    // failures apart from server replies.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Registers a Cognito user. countryCode serves as both the username and the email attribute,
     * nickName becomes given_name, userName becomes family_name, and the two consent strings go
     * into custom attributes as passed. The listener gets 0 on success or -1 on any error; the
     * exception is not forwarded.
     */
    public void accountRegisterByAwsEmail(String userName, String nickName, String countryCode, String pwd, String tcResult, String eimaiResult, String phone, SimpleLoadListener loadListener) {

        Map<String, String> userAttributes = new HashMap<>();
        userAttributes.put("email", countryCode);
        userAttributes.put("given_name", nickName);
        userAttributes.put("family_name", userName);
        userAttributes.put("custom:PrivacyConsent", tcResult);
        userAttributes.put("custom:MarketingConsent", eimaiResult);

        // The SignUpResult is ignored, so an account that still awaits its confirmation code also
        // reports 0; confirmRegistration completes it and accountRegisterSendByAws resends the
        // code.
        AWSMobileClient.getInstance().signUp(countryCode, pwd, userAttributes, null, new Callback<SignUpResult>() {
            @Override
            public void onResult(final SignUpResult signUpResult) {
                // 处理结果
                loadListener.onResult(0);
            }

            @Override
            public void onError(final Exception e) {
                // 处理错误
                loadListener.onResult(-1);
            }
        });

    }

    /**
     * Asks Cognito to resend the sign-up confirmation code for account; the listener gets 0 or -1,
     * with no error detail.
     */
    public void accountRegisterSendByAws(String account, String countryCode, SimpleLoadListener loadListener) {
        AWSMobileClient.getInstance().resendSignUp(account, new Callback<SignUpResult>() {
            @Override
            public void onResult(final SignUpResult signUpResult) {
                // 处理结果
                loadListener.onResult(0);
            }

            @Override
            public void onError(final Exception e) {
                // 处理错误
                loadListener.onResult(-1);
            }
        });
    }

    /**
     * Changes the password of the user currently signed in to the client, so a Cognito session
     * must exist; failures report -1 and only the message is logged.
     */
    public void changePassword(String oldPwd, String newPwd, SimpleLoadListener loadListener) {
        AWSMobileClient.getInstance().changePassword(oldPwd, newPwd, new Callback<Void>() {
            @Override
            public void onResult(Void aVoid) {
                // 密码修改成功后的处理
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                // 密码修改失败后的处理
                loadListener.onResult(-1);
                LogUtil.e("密码修改过程中出现错误: " + e.getMessage());
            }
        });
    }

    /**
     * Finishes the flow begun by requestPasswordReset, using the code Cognito sent then; 0 on
     * success, -1 with the error logged.
     */
    public void confirmPasswordReset(String account, String code, String pwd, SimpleLoadListener loadListener) {
        // AWSMobileClient takes the new password before the code, the reverse of this method's
        // parameter order.
        AWSMobileClient.getInstance().confirmForgotPassword(account, pwd, code, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult forgotPasswordResult) {
                LogUtil.e("密码重置成功");
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                loadListener.onResult(-1);
                LogUtil.e("确认重置密码时出现错误: " + e.getMessage());
            }
        });
    }

    /**
     * Confirms a pending sign-up with the code Cognito sent; once it reports 0, the account can
     * log in through userLoginAws.
     */
    public void confirmRegistration(String account, String code, SimpleLoadListener loadListener) {

        AWSMobileClient.getInstance().confirmSignUp(account, code, new Callback<SignUpResult>() {
            @Override
            public void onResult(SignUpResult signUpResult) {
                LogUtil.e("注册成功" + signUpResult);
                // 注册成功后的处理
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("确认注册时出错" + e.getMessage());
                // 错误处理
                loadListener.onResult(-1);
            }
        });
    }

    /**
     * Deletes the account at /v1/users/<userId>/ with assToken, so a finished login must have
     * filled both. On HTTP 200 both stored tokens are emptied, which sends the next userLoginAws
     * down the password sign-in branch. Other statuses pass through unchanged and transport
     * failures give -1.
     */
    public void deleteAccount(SimpleLoadListener loadListener) {
        RetrofitUtil.getUserDeleteJsonApi().flatMap((Function<UserJsonApi, Observable<Response<ResponseBody>>>) api -> {
            // With userId abc the path is /v1/users/abc/; the trailing slash is part of the path
            // sent.
            return api.deleteAccount("/v1/users/" + getInstance().getUserId() + "/", assToken, QvLanguageUtil.getAppCurrentLanguage());
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<ResponseBody> responseBodyResponse) {
                        // 在主线程收到数据
                        if (responseBodyResponse.code() == 200) {
                            // These are the same three stored values loginOUtByAws resets after
                            // its sign-out: the flag set to true and both token slots emptied.
                            SpUtil.getInstance().setIsQvAccountLogin(true);
                            SpUtil.getInstance().setAccessToken("");
                            SpUtil.getInstance().setRefreshToken("");
                            loadListener.onResult(0);
                        } else {
                            loadListener.onResult(responseBodyResponse.code());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    public void deleteCrowDevice(String uid, SimpleLoadListener loadListener) {
        RetrofitUtil.getUserDeleteJsonApi().flatMap((Function<UserJsonApi, Observable<Response<ResponseBody>>>) api -> {
            DeleteCrowDeviceContent awsDeleteModel = new DeleteCrowDeviceContent(uid);
            return api.deleteCrowDevice("/v1/users/panels/unassign_request", assToken, awsDeleteModel, QvLanguageUtil.getAppCurrentLanguage());
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Response<ResponseBody> responseBodyResponse) {
                        // 在主线程收到数据
                        if (responseBodyResponse.code() == 200) {
                            loadListener.onResult(0);
                        } else {
                            loadListener.onResult(responseBodyResponse.code());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(-1);
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Reads the signed-in user's attributes from Cognito. The listener gets code 0 with the
     * attribute map, or code -1 with no result; on success each entry is then printed to standard
     * output.
     */
    public void getAccountInfo(LoadListener<Map<String, String>> loadListener) {
        AWSMobileClient.getInstance().getUserAttributes(new Callback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> attributes) {
                // 获取属性后的处理
                loadListener.onResult(new QvResult<>(0,attributes));
                // 遍历并打印所有属性
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    System.out.println(entry.getKey() + ": " + entry.getValue());
                }
            }

            @Override
            public void onError(Exception e) {
                loadListener.onResult(new QvResult<>(-1));
                // 获取属性失败后的处理
                LogUtil.e("获取账号信息失败: " + e.getMessage());
            }
        });

    }

    /**
     * pageSize and page go out as the query of the panel's events path. For example, page "2" and
     * pageSize "20" give "/events/?page_size=20&page=2" after the panel path.
     */
    public void getCrowDeviceAlarmList(String uid, String pageSize, String page, LoadListener<CrowDeviceAlarmListResponse> loadListener) {
        // Only the panel path is built here; a null uid concatenates as the text null, giving a
        // path ending in /panels/null.
        RetrofitUtil.getUserDeleteJsonApi().flatMap((Function<UserJsonApi, Observable<CrowDeviceAlarmListResponse>>) api ->
                api.getCrowDeviceAlarmList("/v1/vultech/crow/panels/" + uid, assToken, pageSize, page, QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CrowDeviceAlarmListResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CrowDeviceAlarmListResponse response) {
                        // This typed body has no status check: with Retrofit's RxJava adapter a
                        // non-2xx reply arrives through onError instead, so the listener sees -1
                        // for it.
                        loadListener.onResult(new QvResult<>(0, response));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Lists the panels assigned to the signed-in user. The listener gets code 0 with the parsed
     * body, or -1 on any failure, including a non-2xx reply under the same adapter rule as the
     * alarm list.
     */
    public void getCrowDeviceList(LoadListener<CrowDeviceListContent> loadListener) {

        RetrofitUtil.getUserDeleteJsonApi()
                .flatMap((Function<UserJsonApi, Observable<CrowDeviceListContent>>) api -> api.
                        getCrowDeviceList("/v1/users/panels/", assToken, QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CrowDeviceListContent>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull CrowDeviceListContent content) {
                        loadListener.onResult(new QvResult<>(0, content));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Sends username to the migration API with the app language but carries no assToken. The
     * listener gets code 0 with the response's status string, or -1.
     */
    public void getQvMigrate(String username, LoadListener<String> loadListener) {
        RetrofitUtil.getQvMigrateApi().flatMap(
                api -> api.getQvMigrate(new AwsQvMigrateContent(username), QvLanguageUtil.getAppCurrentLanguage()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AwsQvMigrateResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AwsQvMigrateResponse response) {

                        loadListener.onResult(new QvResult<>(0, response.getStatus()));

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Fetches the start-up configuration without token or language parameters and passes the
     * parsed object on with code 0, or -1 on failure.
     */
    public void getQvStartUpConfig(LoadListener<StartUpConfig> loadListener) {
        RetrofitUtil.getQvStartUpConfigApi().
                flatMap(api ->
                        api.getStartUpConfigNew())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StartUpConfig>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull StartUpConfig startUpConfig) {
                        loadListener.onResult(new QvResult<>(0, startUpConfig));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Exchanges the Cognito id token for the service JWT. The body carries sessionId (the sign-in
     * callbacks pass ALARM_CLIENT_ID), the SDK client type and app id as strings, the OEM id, and
     * the current SESSION_ID, which those callbacks set to the id token just before calling.
     */
    public void getQvToken(String sessionId, LoadListener<AwsJwtToQvJwtResponse> loadListener) {
        RetrofitUtil.getUserSsoJsonApi().flatMap(
                api -> api.getAwsJwtToQvJwt(new AwsManagerContent(sessionId, String.valueOf(SDKVariates.CLIENT_TYPE), SDKVariates.OEM_ID, String.valueOf(SDKVariates.APP_ID), SDKVariates.SESSION_ID)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AwsJwtToQvJwtResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull AwsJwtToQvJwtResponse response) {

                        // Wrapped with the one-argument QvResult, unlike the -1 error path.
                        // Callers therefore check retSuccess() and then the body's own result
                        // field, requiring 0, before using the token.
                        loadListener.onResult(new QvResult<>(response));

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 在主线程收到异常
                        loadListener.onResult(new QvResult<>(-1));
                    }

                    @Override
                    public void onComplete() {
                        // 在主线程中收到complete事件
                    }
                });
    }

    /**
     * Cognito user sub from the last login, or empty before one.
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Signs out locally: signOutGlobally(false) ends this device's session without revoking tokens
     * held elsewhere. On success it clears user, device and variable state across the SDK cores,
     * empties both stored tokens and reports 0; on failure it reports -1 and leaves that state in
     * place.
     */
    public void loginOUtByAws(SimpleLoadListener listener) {
        SignOutOptions options = SignOutOptions.builder()
                .signOutGlobally(false)
                .build();
        AWSMobileClient.getInstance().signOut(options, new Callback<Void>() {
            @Override
            public void onResult(Void aVoid) {
                // The SDK logout's own result only goes to the log.
                QvOpenSDK.getInstance().loginOut(i -> LogUtil.e("exit  alarm" + i));
                SpUtil.getInstance().setIsQvAccountLogin(true);
                QvUserAuthCore.getInstance().cleanQvUser();
                QvAuthManager.getInstance().cleanQvUser();
                QvVariates.cleanAll();
                SDKVariates.clearCheckedDevUidList();

                QvUserHelper.getInstance().setLogoutRet();
                QvCore.getInstance().clearDevStateQuery();
                QvDeviceSDK.getInstance().clean();
                // With both slots empty, the next userLoginAws skips the stored-token checks and
                // signs in by password.
                SpUtil.getInstance().setAccessToken("");
                SpUtil.getInstance().setRefreshToken("");
                listener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                listener.onResult(-1);
            }
        });
    }

    /**
     * Decodes the header and payload of a JWT with the URL-safe Base64 alphabet, logs both, and
     * returns the payload as JSON. A token with fewer than two dot-separated parts throws
     * ArrayIndexOutOfBoundsException, bad Base64 throws IllegalArgumentException, and non-JSON
     * text becomes a RuntimeException. All of these are unchecked, so callers' JSONException
     * handlers do not catch them. java.util.Base64 requires Android API level 26 or later.
     */
    public JSONObject parseJWT(String jwt) {
        // split takes a regex, hence the escaped dot; a token shaped h.p.s yields three parts, of
        // which only the first two are decoded.
        String[] parts = jwt.split("\\.");
        Base64.Decoder decoder = Base64.getUrlDecoder();

// Decode header
        String headerJson = new String(decoder.decode(parts[0]));
        JSONObject header;
        try {
            header = new JSONObject(headerJson);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        LogUtil.i("Header: " + header.toString());

// Decode payload
        String payloadJson = new String(decoder.decode(parts[1]));
        JSONObject payload;
        try {
            payload = new JSONObject(payloadJson);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        LogUtil.i("Payload: " + payload.toString());
        return payload;
    }

    /**
     * Starts Cognito's forgot-password flow for account; the code it sends is what
     * confirmPasswordReset expects. The listener gets 0 on success, or -1 with the error logged.
     */
    public void requestPasswordReset(String account, SimpleLoadListener loadListener) {
        AWSMobileClient.getInstance().forgotPassword(account, new Callback<ForgotPasswordResult>() {
            @Override
            public void onResult(ForgotPasswordResult forgotPasswordResult) {
                // 请求成功后的处理
                LogUtil.e("重置密码验证码已发送，请检查您的邮箱或手机");
                loadListener.onResult(0);
            }

            @Override
            public void onError(Exception e) {
                LogUtil.e("请求重置密码时出现错误: " + e.getMessage());
                // 请求失败后的处理
                loadListener.onResult(-1);
            }
        });
    }

    /**
     * The login paths assign userId directly rather than through this setter, so a value set here
     * is overwritten by the next login.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Sends attribute name-to-value pairs, for example given_name mapped to a new nickname, to
     * Cognito. The returned delivery details, which list verification codes sent for changed
     * attributes such as email, are discarded; the listener gets 0 or -1.
     */
    public void updateAccountInfo(Map<String, String> updateMap, SimpleLoadListener loadListener) {
        AWSMobileClient.getInstance().updateUserAttributes(updateMap,
                new Callback<List<UserCodeDeliveryDetails>>() {
                    @Override
                    public void onResult(List<UserCodeDeliveryDetails> userCodeDeliveryDetails) {
                        // 更新成功后的处理
                        LogUtil.e("账号信息修改成功");
                        loadListener.onResult(0);
                    }

                    @Override
                    public void onError(Exception e) {
                        // 更新失败后的处理
                        LogUtil.e("账号信息修改失败: " + e.getMessage());
                        loadListener.onResult(-1);
                    }
                });
    }

    /**
     * Logs in by one of three routes, each ending in the listener with the same QvResult. If the
     * access-token slot holds a service JWT whose exp is still ahead, state is restored locally
     * from its claims with no Cognito sign-in. If that JWT has expired, TokenRefreshCallback asks
     * the client for current tokens and exchanges them. If the slot is empty, the client is signed
     * out and a password sign-in runs through SignInCallback.
     */
    public void userLoginAws(String account, String pwd, int clientType, LoadListener<QvUser> loadListener) {
        QvUser qvUser = new QvUser();
        qvUser.setAccount(account);
        qvUser.setPwd(pwd);
        qvUser.setAuthCode("");
        qvUser.setType(clientType);
        qvUser.setEmail(account);

        // The user record is published before any check, so it holds account, password and type
        // even if login later fails.
        QvVariates.updateUser(qvUser);
        // The access-token slot holds the service JWT stored by the sign-in and refresh callbacks,
        // and the refresh-token slot holds the Cognito id token; only whether each is empty gets
        // logged.
        String loginAccessToken = SpUtil.getInstance().getAccessToken();
        String refreshToken = SpUtil.getInstance().getRefreshToken();
        LogUtil.i("aws====login==loginAccessToken==" + !TextUtils.isEmpty(loginAccessToken));
        LogUtil.i("aws====login==refreshToken==" + !TextUtils.isEmpty(refreshToken));
        // Created empty and handed to whichever route runs, which fills in the code and user
        // before reporting.
        QvResult<QvUser> qvResult = new QvResult<>();
        if (!TextUtils.isEmpty(loginAccessToken)) {

            // parseJWT is not inside a try block here, so a malformed stored token throws its
            // unchecked exception out of this method.
            JSONObject jsonObject = parseJWT(loginAccessToken);
            // Region group from the qv-rgn claim; if the claim is missing, the stack trace is
            // printed and group 1 is used.
            int groupId = 1;
            try {
                groupId = jsonObject.getInt("qv-rgn");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // JWT exp is in seconds since the epoch, hence the division. A missing exp leaves 0,
            // which is not ahead of the clock, so the refresh route runs. For example, exp 1000
            // against a current 999 keeps the stored token, while exp 999 against 999 refreshes.
            long currentTimeInSeconds = System.currentTimeMillis() / 1000;
            // 获取过期时间
            long exp = 0;
            try {
                exp = jsonObject.getLong("exp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (exp > currentTimeInSeconds) {
                LogUtil.e("aws====weiguoqi");
                // Both login flags are raised and the account-login flag is cleared, the same
                // states the callbacks set after a successful exchange.
                QvAuthManager.getInstance().isLogin = true;
                QvUserAuthCore.getInstance().islogined = true;
                SpUtil.getInstance().setIsQvAccountLogin(false);

                QvAuthManager.getInstance().setQvUser(qvUser);

                QvAccountInfo qvAccountInfo = new QvAccountInfo();
                qvAccountInfo.setAccount(qvUser.getAccount());
                qvAccountInfo.setGroupId(groupId);
                SpUtil.getInstance().setAccountInfo(qvAccountInfo);
                // Stores the account with its region group and switches the location manager to
                // that group.
                QvLocationManager.getInstance().switchToTargetGroup(groupId);

                SDKVariates.thirdPartyAccountTag = "sys,vultech";
                // SESSION_ID becomes the stored service JWT while assToken takes the stored id
                // token; panel requests send assToken, and getQvToken sends SESSION_ID.
                SDKVariates.SESSION_ID = loginAccessToken;
                assToken = refreshToken;
                qvUser.setToken(loginAccessToken);
                userId = AWSMobileClient.getInstance().getUserSub();
                LogUtil.i("aws====userId=" + userId);


                // Unlike qv-rgn and exp, a missing qv-uid has no fallback; the listener gets -1.
                String qvUid = "";
                try {
                    qvUid = jsonObject.getString("qv-uid");
                } catch (JSONException e) {
                    loadListener.onResult(new QvResult<>(-1));
                    return;
                }
                // An empty qv-uid leaves ACCOUNT_ID at its previous value, yet the user's id is
                // still set to the empty string.
                if (!TextUtils.isEmpty(qvUid)) {
                    SDKVariates.ACCOUNT_ID = qvUid;
                }
                qvUser.setId(qvUid);

                QvVariates.updateUser(qvUser);
                // Alarm login starts here and runs on its own; the listener below does not wait
                // for it.
                loginAlarm();
                qvResult.setCode(0);
                qvResult.setResult(qvUser);
                // The helper records the login result before the caller's listener receives it.
                QvUserHelper.getInstance().setLoginRet(account, qvResult);
                loadListener.onResult(qvResult);
            } else {
                // The password is passed along so that, if fetching tokens fails, the callback can
                // sign in again by password.
                TokenRefreshCallback tokenrefreshcallback = new TokenRefreshCallback(this,qvUser,account,qvResult,loadListener,pwd);
                AWSMobileClient.getInstance().getTokens(tokenrefreshcallback);
            }


        } else {
            LogUtil.i("aws====login==获取token失败==");
            // The refresh-token slot may still hold an id token; it is emptied along with the
            // access slot before signing out.
            SpUtil.getInstance().setRefreshToken("");
            SpUtil.getInstance().setAccessToken("");
            // Asynchronous sign-out that invalidates the cached tokens. The password sign-in runs
            // after it, also when the sign-out fails.
            AWSMobileClient.getInstance().signOut(SignOutOptions.builder()
                    .invalidateTokens(true)
                    .build(), new Callback<Void>() {
                @Override
                public void onResult(Void aVoid) {
                    // The flags drop to false before the sign-in; SignInCallback raises them again
                    // only after a successful token exchange.
                    QvAuthManager.getInstance().isLogin = false;
                    QvUserAuthCore.getInstance().islogined = false;
                    SignInCallback callback = new SignInCallback(QvAwsManager.this,qvUser,account,qvResult,loadListener);
                    // USER_PASSWORD_AUTH sends the password itself to Cognito rather than using
                    // the SRP exchange, so the user pool's app client has to allow that flow.
                    AWSMobileClient.getInstance().signIn(account, pwd, null,
                            null, AuthFlowType.fromValue("USER_PASSWORD_AUTH"), callback);
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.e("aws====signOut failed: " + e.getMessage());
                    onResult(null);
                }
            });

        }



    }
}
