/*
 * Keeps the app's update check in one process-wide instance. init supplies the Application, app id
 * and version. getVersion fetches a version-check XML from a server and caches the raw response in
 * SharedPreferences, and checkNewVersion and getConfigInfo later parse that cached XML on demand.
 * checkShowNewVersionDialog and upgradeWithPlay present the result and open the update link or
 * store page. Network results are only written to preferences, so readers see them on their next
 * call, and init must run before any preference access.
 */
package com.taltalia.qvfun.publico.version;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.databinding.NewAppVersionDialogBinding;
import com.taltalia.qvfun.publico.util.DeviceTypeUtil;
import com.taltalia.qvfun.publico.util.NetUtil;
import com.taltalia.qvfun.publico.util.SpUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvweb.report.QvReportManager;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.simpleframework.xml.core.Persister;

public class AppVersionManager {

    /**
     * These are keys in the private "version" preferences file: the version seen at the last
     * getVersion, the raw response XML, and the time of the last successful query.
     */
    private static final String SP_NAME = "version";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_INFO_VERSION = "info_version";
    private static final String KEY_QUERY_TIME = "KQT";
    private String version;
    private Application context;
    private boolean debugMode = false;
    private SharedPreferences sp;
    /**
     * One editor is cached and shared. saveCurrent and setQueryTime only stage values, which reach
     * storage when saveInfo commits through the same editor.
     */
    private SharedPreferences.Editor editor;
    /**
     * Stays 0 until init; getVersion skips the network request for any value below 1.
     */
    private int appId = 0;
    /**
     * Compared directly with a difference of System.currentTimeMillis values, so the unit is
     * milliseconds: ten minutes.
     */
    private int queryInterval = 10 * 60 * 1000;

    private AppVersionManager() {
    }

    /**
     * The holder class loads on first access, giving a lazily created single instance without
     * locking.
     */
    public static AppVersionManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Strips one trailing slash, so a/b/ gives a/b. Null and empty input come back unchanged.
     */
    private static String getUrl(String url) {
        if (url != null) {
            int len = url.length();
            if (len >= 1) {
                int lastIndex = url.lastIndexOf("/");
                if (lastIndex == len - 1) { // 如果最后一个为"/"，则去除最后一个
                    url = url.substring(0, len - 1);
                }
            }
        }
        return url;
    }

    private String getCurrent() {
        return getSP().getString(KEY_CURRENT, "");
    }

    private SharedPreferences.Editor getEditor() {
        if (editor == null) {
            editor = getSP().edit();
        }
        return editor;
    }

    private String getInfo() {
        return getSP().getString(KEY_INFO_VERSION, "");
    }

    private long getQueryTime() {
        return getSP().getLong(KEY_QUERY_TIME, 0);
    }

    /**
     * Opened lazily from the Application passed to init, so init has to run first.
     */
    private SharedPreferences getSP() {
        if (sp == null) {
            sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /**
     * Priority decides which buttons show and the fallback text when the server gave no
     * description. Priority 1 hides cancel and never-prompt, 2 hides never-prompt, and 3 keeps all
     * buttons; 1 to 3 fall back to the reminder text plus the version. Priority 4 uses the
     * internal-testing text. Any other value shows an empty message even if a description was
     * supplied.
     */
    private void initDialogView(Activity context, NewAppVersionDialogBinding bind, int priority, String description, String version) {
        switch (priority) {
            case 1:
                bind.btCancel.setVisibility(View.GONE);
                bind.btNeverPrompt.setVisibility(View.GONE);
                description = TextUtils.isEmpty(description) ? context.getString(R.string.key_update_remind_content) + version : description;
                break;
            case 2:
                bind.btNeverPrompt.setVisibility(View.GONE);
                description = TextUtils.isEmpty(description) ? context.getString(R.string.key_update_remind_content) + version : description;
                break;
            case 3:
                description = TextUtils.isEmpty(description) ? context.getString(R.string.key_update_remind_content) + version : description;
                break;
            case 4:
                description = TextUtils.isEmpty(description) ? context.getString(R.string.key_update_internal_testing_content) : description;
                break;
            default:
                description = "";
                break;
        }
        bind.tvMessage.setText(description);
    }

    /**
     * Writes only after setDebugMode(true).
     */
    final void log(String msg) {
        if (debugMode) {
            LogUtil.i("AppVersionManager", msg);
        }
    }

    private void saveCurrent(String current) {
        getEditor()
                .putString(KEY_CURRENT, current);
    }

    /**
     * commit writes synchronously and also flushes anything staged earlier by saveCurrent or
     * setQueryTime.
     */
    final void saveInfo(String info) {
        getEditor()
                .putString(KEY_INFO_VERSION, info)
                .commit();
    }

    /**
     * Staged only, so the time is persisted together with the info written by the following
     * saveInfo commit.
     */
    final void setQueryTime(long time) {
        getEditor()
                .putLong(KEY_QUERY_TIME, time);
    }

    /**
     * Works only from the cached response, never the network. The callback runs synchronously,
     * once, and only when the stored XML parses into a VersionResp with header and content and a
     * non-zero priority; otherwise nothing is called.
     */
    public void checkNewVersion(final VersionCallBack callBack) {
        log("checkNewVersion");
        String info = getInfo();
        if (!TextUtils.isEmpty(info)) {
            log("checkNewVersion: info = " + info);
            Persister persister = new Persister();
            VersionResp versionResp = null;
            try {
                versionResp = persister.read(VersionResp.class, info);
            }catch (Exception e){
                e.printStackTrace();
            }
            if (versionResp != null && versionResp.getContent() != null && versionResp.getHeader() != null) {
                int priority = versionResp.getContent().getPriority();
                if (priority != 0) {
                    callBack.onNewVersionAvailable(priority, versionResp.getContent().getVersion()
                            , versionResp.getContent().getDescription()
                            , versionResp.getContent().getUrl());
                }
            }
        }
    }

    public void checkShowNewVersionDialog(Activity context, int priority, String description,
                                          String url, String version) {
        // A stored never-prompt flag of the form priority,version suppresses the dialog only for
        // that exact pair. For example, 2,v hides offers with priority 2 and version v, but a new
        // version or priority shows the dialog again.
        String updateFlag = SpUtil.getInstance().getAppUpdateVersion();
        if (!TextUtils.isEmpty(updateFlag)) {
            String currentFlag = priority + "," + version;
            if (currentFlag.equals(updateFlag)) {
                LogUtil.i("never prompt:" + currentFlag);
                return;
            }
        }

        NewAppVersionDialogBinding bind = NewAppVersionDialogBinding.inflate(LayoutInflater.from(context), null, false);
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        initDialogView(context, bind, priority, description, version);
        // With priority 1 the process exits after the upgrade is launched, so the app cannot
        // continue on the old version from this dialog.
        bind.btYes.setOnClickListener(view -> {
            dialog.dismiss();
            AppVersionManager.getInstance().upgradeWithPlay(context, url);
            if (priority == 1) {
                System.exit(0);
            }
        });
        bind.btCancel.setOnClickListener(view -> dialog.dismiss());
        bind.btNeverPrompt.setOnClickListener(view -> {
            SpUtil.getInstance().setAppUpdateVersion(priority + "," + version);
            dialog.dismiss();
        });
        dialog.setContentView(bind.getRoot());
        // Back presses and outside touches cannot close the dialog, so one of its buttons must;
        // with priority 1 only the upgrade button is visible.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Returns null when nothing is cached, the XML fails to parse, or the response has no config
     * section. The config paths are appended directly to the app-info base URL after its trailing
     * slash is removed.
     */
    public ConfigInfo getConfigInfo() {
        String info = getInfo();
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        ConfigInfo configInfo = null;
        Persister persister = new Persister();
        VersionResp versionResp = null;
        try {
            versionResp = persister.read(VersionResp.class, info);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (versionResp != null && versionResp.getContent() != null
                && versionResp.getHeader() != null && versionResp.getContent().getConfig() != null) {
            String baseUrl = getUrl(QvReportManager.getInstance().directGetAppInfoUrl());
            configInfo = new ConfigInfo(versionResp.getContent().getConfig().getVersion(), baseUrl + versionResp.getContent().getConfig().getUrl(),
                    baseUrl + versionResp.getContent().getConfig().getPictureUrl());
        }
        return configInfo;
    }

    /**
     * When the version from init differs from the stored one, the cached response of the old
     * version is cleared and committed at once; then the current version is staged.
     */
    public void getVersion() {
        log("getVersion");
        if(version != null && !version.equals(getCurrent())){
            log("clean version info: " + version + " " + getCurrent());
            saveInfo("");
        }
        saveCurrent(version);
        QvReportManager.getInstance().getAppInfoUrl(result -> {
            if (result.retSuccess()) {
                String baseUrl = result.getResult();
                // The request needs a successful, non-empty base URL, an appId of at least 1 and a
                // non-empty version.
                if (!TextUtils.isEmpty(baseUrl) && appId >= 1 && !TextUtils.isEmpty(version)) {
                    // The last query time is only updated on success. With the default ten
                    // minutes, a query five minutes ago gives 300000 < 600000, and the check stops
                    // here.
                    if ((System.currentTimeMillis() - getQueryTime()) < queryInterval) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        log("time filter: last time = " + format.format(new Date(getQueryTime())) + " current time = " + format.format(new Date(System.currentTimeMillis())));
                        return;
                    }
                    DeviceTypeUtil.getInstance().getConfigVersion(configVersion -> {
                        // Unlike in getConfigInfo, the base URL is used as returned, without
                        // trailing-slash removal.
                        String url = baseUrl + "webs/version/app/version_check.jsp?os=android&appid=" + appId + "&version=" + version + "&config_version=" + configVersion + "&clientid=" + SDKVariates.ALARM_CLIENT_ID;
                        log(url);
                        Request request = new Request.Builder()
                                .url(url)
                                .addHeader("Accept-Language", NetUtil.getInstance().localeToBcp47Language(Locale.getDefault()))
                                .build();
                        NetUtil.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                log(e.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                log("response code : " + response.code());
                                // Only a 200 with a body updates state: the query time is staged,
                                // saveInfo commits it together with the response, then the config
                                // file version check runs. Failures and other codes leave the time
                                // unchanged, so the next getVersion retries without waiting.
                                if (response.code() == 200) {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        String resp = body.string();
                                        log("response: " + resp);
                                        setQueryTime(System.currentTimeMillis());
                                        saveInfo(resp);
                                        DeviceTypeUtil.getInstance().checkConfigFileVersion();
                                    }
                                }
                                response.close();
                            }
                        });
                    });
                }
            }
        });
    }

    /**
     * Only stores values; nothing is fetched until getVersion. The log line here appears only if
     * setDebugMode(true) ran before init.
     */
    public void init(Application context, int appId, String version) {
        log("init");
        this.context = context;
        this.appId = appId;
        this.version = version;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * The value is in milliseconds and is compared against the time since the last successful
     * query.
     */
    public void setQueryInterval(int queryInterval) {
        this.queryInterval = queryInterval;
    }

    /**
     * A non-empty url is opened as given. Otherwise a market link restricted to the Play Store app
     * is tried, then the web store page if no app resolves it. Any exception retries the web store
     * page once, and a second failure is only logged.
     */
    public void upgradeWithPlay(Activity context, String url) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            if(!TextUtils.isEmpty(url)){
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } else {
                intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
                intent.setPackage("com.android.vending");
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                } else {
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            log(e.getMessage());
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                context.startActivity(intent);
            } catch (Exception exception) {
                log(exception.getMessage());
            }
        }
    }

    private static class SingletonHolder {
        private static final AppVersionManager instance = new AppVersionManager();
    }

    public interface VersionCallBack {
        public void onNewVersionAvailable(int priority, String version, String description, String url);
    }

    /**
     * Holds the config version and the two full URLs built by getConfigInfo.
     */
    public static class ConfigInfo {
        private int version;
        private String url;
        private String pictureUrl;

        public ConfigInfo(int version, String url, String pictureUrl) {
            this.version = version;
            this.url = url;
            this.pictureUrl = pictureUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getVersion() {
            return version;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }
}
