/*
 * Loads a device configuration list from JSON, converts it into a DeviceConfigListInfo tree and
 * keeps it in a process-wide singleton. A downloaded copy in app storage is read in preference to
 * a bundled asset. Loading runs on an io thread and delivers on the main thread; it stores the
 * file's version in SpUtil and prefixes picture urls with a stored base url. After each delivery,
 * checkConfigList compares the held version with the one from AppVersionManager, and a higher
 * remote version triggers a download followed by a forced reload. Alias lookups walk the held tree
 * and memoize hits in a map that each delivered reload clears.
 */
package com.taltalia.qvfun.publico.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.taltalia.publico.common.LoadListener;
import com.taltalia.publico.common.SimpleLoadListener;
import com.taltalia.publico.entity.QvResult;
import com.taltalia.publico.utils.QvDeviceHelper;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.SimpleObserver;
import com.taltalia.qvfun.publico.entity.DeviceConfigInfo;
import com.taltalia.qvfun.publico.entity.DeviceConfigListInfo;
import com.taltalia.qvfun.publico.entity.bean.DeviceConfigListBean;
import com.taltalia.qvfun.publico.version.AppVersionManager;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances come only from getInstance, so every field below is shared by all callers and changes
 * made by one load are seen by every later lookup.
 */
public class DeviceTypeUtil {
    /**
     * Parsed list; it stays null until the first load succeeds, and every lookup that reads it
     * returns null or false until then.
     */
    private DeviceConfigListInfo mDeviceConfigListInfo;
    /**
     * Remote config info captured during the last load; checkConfigList compares its version with
     * the held list's version.
     */
    private AppVersionManager.ConfigInfo configInfo;
    /**
     * Alias to DeviceConfigInfo memo, created on the first alias hit and set back to null when a
     * new list is delivered, so entries built from an older list are not returned after a reload.
     */
    private Map<String, DeviceConfigInfo> cacheDeviceConfigInfo;
    private String jsonFileName;
    private String versionFilePath;
    private DeviceTypeUtil() {
        mDeviceConfigListInfo = null;
        jsonFileName = "config.json";
        // The directory path ends in a separator so jsonFileName can be appended directly;
        // updateConfigList downloads into this same path and the loader reads it first.
        versionFilePath = QvBaseApp.getInstance().getFilesDir() + File.separator + "device_add_config" + File.separator;
    }

    /**
     * Holder-class idiom: the instance is created when SingletonHolder is first accessed, and JVM
     * class initialisation makes that happen once.
     */
    public static DeviceTypeUtil getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Reuses the held list when there is one; see the two-argument overload.
     */
    public void getDeviceConfigListInfo(LoadListener<DeviceConfigListInfo> listener) {
        getDeviceConfigListInfo(false, listener);
    }

    /**
     * forceReload forces a reload from file even when a parsed list is held. Without it, the held list is
     * returned at once on the caller's thread.
     */
    public void getDeviceConfigListInfo(boolean forceReload, LoadListener<DeviceConfigListInfo> listener) {
        // Even on the cached path checkConfigList runs, so a newer remote version can still start
        // a download; the listener is then called synchronously before this method returns.
        if (mDeviceConfigListInfo != null && !forceReload) {
            checkConfigList();
            listener.onResult(new QvResult<>(mDeviceConfigListInfo));
            return;
        }
        // Any exception thrown in this body, such as a missing asset or malformed JSON, reaches
        // onError below and is reported as result code -1.
        Observable.<DeviceConfigListInfo>create(emitter -> {
            // A downloaded config file takes precedence over the bundled asset
            File jsonFile = new File(versionFilePath + jsonFileName);
            InputStream is;
            if (jsonFile.exists()) {
                is = new FileInputStream(jsonFile);
            } else {
                is = QvBaseApp.getInstance().getAssets().open("config/device_list.json");
            }
            // With no charset given, InputStreamReader decodes with the platform default charset.
            InputStreamReader isr = new InputStreamReader(is);
            Gson gson = new Gson();
            DeviceConfigListBean deviceConfigListBean;
            // The finally closes both streams even when Gson throws, and that exception then ends
            // in onError.
            try {
                deviceConfigListBean = gson.fromJson(isr, DeviceConfigListBean.class);
            } finally {
                isr.close();
                is.close();
            }
            // The version is stored before the urls are rewritten; getConfigVersion reads it back
            // from SpUtil.
            SpUtil.getInstance().setAppDeviceConfigVersion(deviceConfigListBean.getConfig_version());

            // Prefix relative picture urls with the stored picture base url
            String deviceConfigVersion = SpUtil.getInstance().getAppDeviceConfigPictureUrl();
            if (!TextUtils.isEmpty(deviceConfigVersion)) {
                List<DeviceConfigListBean.ListBean> listBeans = deviceConfigListBean.getList();
                // A null list at any of the four levels throws inside the emitter and ends in
                // onError.
                for (DeviceConfigListBean.ListBean listBean : listBeans) {
                    List<DeviceConfigListBean.ListBean.TypeBean> typeBeans = listBean.getType();
                    for (DeviceConfigListBean.ListBean.TypeBean typeBean : typeBeans) {
                        List<DeviceConfigListBean.ListBean.TypeBean.ModelBean> modelBeans = typeBean.getModel();
                        for (DeviceConfigListBean.ListBean.TypeBean.ModelBean modelBean : modelBeans) {
                            List<DeviceConfigListBean.ListBean.TypeBean.ModelBean.ExtelBean> extelBeans = modelBean.getExtel();
                            for (DeviceConfigListBean.ListBean.TypeBean.ModelBean.ExtelBean extelBean : extelBeans) {
                                if (!TextUtils.isEmpty(extelBean.getUrl())) {
                                    extelBean.setUrl(deviceConfigVersion + extelBean.getUrl());
                                }
                            }
                        }
                    }
                }
            }
            LogUtil.i("current version: " + deviceConfigListBean.getConfig_version());
            // The captured config info is stored in the shared field so that checkConfigList,
            // which runs later on the main thread, can compare it with the new list.
            configInfo = AppVersionManager.getInstance().getConfigInfo();
            if (configInfo != null && !TextUtils.isEmpty(deviceConfigVersion)) {
                LogUtil.i("last version: " + configInfo.getVersion());
            }
            // The conversion into the Info tree also runs on the io thread; only the delivery
            // below runs on the main thread.
            emitter.onNext(generateConfigListInfo(deviceConfigListBean));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<DeviceConfigListInfo>() {
                    @Override
                    public void onNext(@NonNull DeviceConfigListInfo deviceConfigListInfo) {
                        // The held list is replaced and the memo dropped before checkConfigList
                        // runs, because that check may start a download that ends in another
                        // forced load.
                        mDeviceConfigListInfo = deviceConfigListInfo;
                        cacheDeviceConfigInfo = null;
                        checkConfigList();
                        listener.onResult(new QvResult<>(deviceConfigListInfo));
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        // On failure the held list and memo are left unchanged and the listener
                        // receives result code -1.
                        listener.onResult(new QvResult<>(-1));
                    }
                });

    }

    /**
     * Synchronous accessor; it returns null until a load has completed.
     */
    public DeviceConfigListInfo getDeviceConfigListInfo() {
        return mDeviceConfigListInfo;
    }


    /**
     * Builds a new DeviceConfigInfo from fixed per-category settings without reading the loaded
     * list. For example, category 12 gets support flag 1, config default 1, the box alias and
     * model 1, while a category not listed falls to the default branch with flags 2 and 4, config
     * default 0 and model 2.
     */
    public DeviceConfigInfo getDeviceConfigInfo(int deviceCategory) {
        DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo();
        deviceConfigInfo.setCategory(deviceCategory);
        switch (deviceCategory) {
            // Categories 2 and -100 share one set of settings.
            case 2:
            case -100:
                deviceConfigInfo.setSupport(20, true);
                deviceConfigInfo.setSupport(2, true);
                deviceConfigInfo.setSupport(1, true);
                deviceConfigInfo.setSupport(4, true);
                deviceConfigInfo.setConfigDefault(0);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ids));
                deviceConfigInfo.setModel(1);
                break;
            case 12:
                deviceConfigInfo.setSupport(1, true);
                deviceConfigInfo.setConfigDefault(1);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_box));
                deviceConfigInfo.setModel(1);
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                deviceConfigInfo.setConfigDefault(20);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ipc));
                deviceConfigInfo.setModel(3);
                break;
            case 5:
            case 11:
                deviceConfigInfo.setConfigDefault(20);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_xvr));
                deviceConfigInfo.setModel(3);
                break;
            case 13:
                deviceConfigInfo.setSupport(1, true);
                deviceConfigInfo.setSupport(3, true);
                deviceConfigInfo.setConfigDefault(0);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_ods));
                deviceConfigInfo.setModel(1);
                break;
            default:
                deviceConfigInfo.setSupport(2, true);
                deviceConfigInfo.setSupport(4, true);
                deviceConfigInfo.setConfigDefault(0);
                deviceConfigInfo.setAlias(QvBaseApp.getInstance().getString(R.string.key_device_type_pt));
                deviceConfigInfo.setModel(2);
                break;
        }
        return deviceConfigInfo;
    }


    /**
     * A download starts only when both versions are positive and the remote one is strictly
     * higher. For example, with a held version of 3, a remote 5 triggers updateConfigList, while a
     * remote 3 or 0 does nothing.
     */
    private void checkConfigList() {
        if (configInfo == null || mDeviceConfigListInfo == null) return;
        if (configInfo.getVersion() <= 0 || mDeviceConfigListInfo.getVersionCode() <= 0) return;
        if (configInfo.getVersion() <= mDeviceConfigListInfo.getVersionCode()) return;
        updateConfigList(configInfo);
    }

    /**
     * The search runs in model, category, type, extend order and returns the first extend whose
     * alias matches, so a later duplicate alias is never reached. Hits are memoized; misses are
     * not, so an unknown alias rescans the tree on every call.
     */
    public DeviceConfigInfo getDeviceConfigInfo(String deviceAlias) {
        LogUtil.i("getDeviceConfigInfo: " + deviceAlias);
        if (mDeviceConfigListInfo == null || TextUtils.isEmpty(deviceAlias)) {
            LogUtil.i("mDeviceConfigListInfo or input is null");
            return null;
        }
        if (cacheDeviceConfigInfo != null) {
            DeviceConfigInfo deviceConfigInfo = cacheDeviceConfigInfo.get(deviceAlias);
            if (deviceConfigInfo != null) {
                LogUtil.i("find cache: " + deviceConfigInfo.toString());
                return deviceConfigInfo;
            }
        }
        for (DeviceConfigListInfo.Model model : mDeviceConfigListInfo.getModelList()) {
            for (DeviceConfigListInfo.Model.Category category : model.getCategoryList()) {
                for (DeviceConfigListInfo.Model.Category.Type type : category.getTypeList()) {
                    for (DeviceConfigListInfo.Model.Category.Type.Extend extend : type.getExtendList()) {
                        if (extend.getAlias().equals(deviceAlias)) {
                            if (cacheDeviceConfigInfo == null) {
                               cacheDeviceConfigInfo = new HashMap<>();
                            }
                            // "A" -> 2, "B" -> 1, other letters -> 0, no value -> 20
                            int configDefault;
                            if (!TextUtils.isEmpty(extend.getConfigDefault())) {
                                switch (extend.getConfigDefault()) {
                                    case "A":
                                        configDefault = 2;
                                        break;
                                    case "B":
                                        configDefault = 1;
                                        break;
                                    default:
                                        configDefault = 0;
                                        break;
                                }
                            } else {
                                configDefault = 20;
                            }
                            // Model and category codes come from generateConfigListInfo; type
                            // name, alias and url are copied from the matched entry.
                            DeviceConfigInfo deviceConfigInfo = new DeviceConfigInfo(model.getCode(), category.getCode(), type.getName(),
                                    extend.getAlias(), extend.getUrl(), configDefault);
                            // Support flag 2 follows a letter A and flag 1 a letter B anywhere in
                            // the support string, so "AB" sets both; a null support string would
                            // throw here.
                            deviceConfigInfo.setSupport(2, extend.getConfigSupport().contains("A"));
                            deviceConfigInfo.setSupport(1, extend.getConfigSupport().contains("B"));
                            cacheDeviceConfigInfo.put(deviceAlias, deviceConfigInfo);
                            LogUtil.i("find device: " + deviceConfigInfo.toString());
                            return deviceConfigInfo;
                        }
                    }
                }
            }
        }
        LogUtil.i("not found device");
        return null;
    }

    /**
     * Copies the bean tree into the Info tree level by level, keeping list order. Model codes are
     * 1, 2 or 3 only for VDP, IOT and VSU written in all upper or all lower case, so "Vdp" gets
     * -1. Category codes come from QvDeviceHelper for each type name.
     */
    private DeviceConfigListInfo generateConfigListInfo(DeviceConfigListBean deviceConfigListBean) {
        DeviceConfigListInfo deviceConfigListInfo = new DeviceConfigListInfo();
        deviceConfigListInfo.setVersionCode(deviceConfigListBean.getConfig_version());
        deviceConfigListInfo.setOemId(deviceConfigListBean.getOem());
        List<DeviceConfigListInfo.Model> modelList = new ArrayList<>(deviceConfigListBean.getList().size());
        for (DeviceConfigListBean.ListBean listBean : deviceConfigListBean.getList()) {
            DeviceConfigListInfo.Model model = new DeviceConfigListInfo.Model();
            model.setName(listBean.getName());
            // A switch on a null String throws NullPointerException, which inside the loader ends
            // in onError.
            switch (listBean.getName()) {
                case "VDP":
                case "vdp":
                    model.setCode(1);
                    break;
                case "IOT":
                case "iot":
                    model.setCode(2);
                    break;
                case "VSU":
                case "vsu":
                    model.setCode(3);
                    break;
                default:
                    model.setCode(-1);
                    break;
            }
            List<DeviceConfigListInfo.Model.Category> categoryList = new ArrayList<>(listBean.getType().size());
            for (DeviceConfigListBean.ListBean.TypeBean typeBean : listBean.getType()) {
                DeviceConfigListInfo.Model.Category category = new DeviceConfigListInfo.Model.Category();
                category.setName(typeBean.getName());
                category.setCode(QvDeviceHelper.getInstance().getDeviceCategory(typeBean.getName()));
                List<DeviceConfigListInfo.Model.Category.Type> typeList = new ArrayList<>(typeBean.getModel().size());
                for (DeviceConfigListBean.ListBean.TypeBean.ModelBean modelBean : typeBean.getModel()) {
                    DeviceConfigListInfo.Model.Category.Type type = new DeviceConfigListInfo.Model.Category.Type();
                    type.setName(modelBean.getName());
                    List<DeviceConfigListInfo.Model.Category.Type.Extend> extendList = new ArrayList<>(modelBean.getExtel().size());
                    for (DeviceConfigListBean.ListBean.TypeBean.ModelBean.ExtelBean extelBean : modelBean.getExtel()) {
                        DeviceConfigListInfo.Model.Category.Type.Extend extend = new DeviceConfigListInfo.Model.Category.Type.Extend();
                        extend.setAlias(extelBean.getAlias());
                        extend.setUrl(extelBean.getUrl());
                        extend.setConfigDefault(extelBean.getConfig_default());
                        extend.setConfigSupport(extelBean.getConfig_support());
                        extendList.add(extend);
                    }
                    type.setExtendList(extendList);
                    typeList.add(type);
                }
                category.setTypeList(typeList);
                categoryList.add(category);
            }
            model.setCategoryList(categoryList);
            modelList.add(model);
        }

        deviceConfigListInfo.setModelList(modelList);
        return deviceConfigListInfo;
    }

    /**
     * Downloads the remote file to the same path the loader reads first. The picture base url is
     * stored only after success, so the forced reload that follows prefixes urls with the new
     * base; its empty listener means the reload only updates the held state. On failure the error
     * is only logged and the held list stays.
     */
    private void updateConfigList(AppVersionManager.ConfigInfo configInfo) {
        LogUtil.i("updateConfigList");
        NetUtil.getInstance()
                .downLoadFile(configInfo.getUrl(), versionFilePath + jsonFileName)
                .subscribe(new SimpleObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {
                        LogUtil.i("download success");
                        SpUtil.getInstance().setAppDeviceConfigPictureUrl(configInfo.getPictureUrl());
                        getDeviceConfigListInfo(true,deviceConfigListInfoQvResult -> {});
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtil.printStackTrace(e);
                    }
                });

    }

    /**
     * Uses the same rule as checkConfigList, but compares with the version stored in SpUtil
     * instead of the held list, so it works before any list has been loaded.
     */
    public void checkConfigFileVersion() {
        AppVersionManager.ConfigInfo configInfo = AppVersionManager.getInstance().getConfigInfo();
        if (configInfo == null) return;
        getConfigVersion(version -> {
            int lastVersion = configInfo.getVersion();
            LogUtil.i("current = " + version + " last = " + lastVersion);
            if (version > 0 && lastVersion > 0 && lastVersion > version) {
                updateConfigList(configInfo);
            }
        });
    }

    /**
     * Holds the single instance; see getInstance.
     */
    private static class SingletonHolder {
        private static final DeviceTypeUtil instance = new DeviceTypeUtil();
    }

    /**
     * Returns false before a list is loaded and when no model contains a category with this code.
     */
    public boolean containsCategory(int category) {
        return getCategory(category) != null;
    }

    /**
     * Returns the first category with a matching code in model order, or null.
     */
    public DeviceConfigListInfo.Model.Category getCategory(int category) {
        if (mDeviceConfigListInfo == null) {
            return null;
        }
        List<DeviceConfigListInfo.Model> modelList = mDeviceConfigListInfo.getModelList();
        for (DeviceConfigListInfo.Model model : modelList) {
            List<DeviceConfigListInfo.Model.Category> categoryList = model.getCategoryList();
            for (DeviceConfigListInfo.Model.Category category2 : categoryList) {
                if (category2.getCode() == category) {
                    return category2;
                }
            }
        }
        return null;
    }

    /**
     * A negative stored version makes it load the list first, which stores the version, and then
     * report whatever SpUtil holds. The callback then clears the held list, so the next
     * getDeviceConfigListInfo call reads the file again.
     */
    public void getConfigVersion(SimpleLoadListener listener) {
        int version = SpUtil.getInstance().getAppDeviceConfigVersion();
        if (version < 0) {
            getDeviceConfigListInfo(deviceConfigListInfoQvResult -> {
                mDeviceConfigListInfo = null;
                listener.onResult(SpUtil.getInstance().getAppDeviceConfigVersion());
            });
        } else {
            // When a version is already stored, the listener is called synchronously.
            listener.onResult(version);
        }
    }
}
