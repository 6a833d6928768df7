// Stands in for the app-lifecycle library's manager (not served): the Application hands its
// callbacks on to each registered @AppLifecycle class, highest priority first.
package com.hm.lifecycle.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ApplicationLifecycleManager {

    private static final List<IApplicationLifecycleCallbacks> CALLBACKS = new ArrayList<>();

    /**
     * The registration that the library's build plugin writes: one call per @AppLifecycle class
     * of the app. A class whose module is not in the build is passed over.
     */
    private static void loadAppLifecycle() {
        register("com.taltalia.qvfun.core.init.CoreApplication");
        register("com.taltalia.qvfun.my.init.MeApplication");
        register("com.taltalia.qvfun.account.init.AccountApplication");
        register("com.taltalia.qvfun.alarm.init.AlarmListApplication");
        register("com.taltalia.qvfun.device_add.init.DeviceAddApplication");
        register("com.taltalia.qvfun.device_list.init.DeviceListApplication");
        register("com.taltalia.qvfun.device_setting.init.DeviceSettingApplication");
    }

    private static void register(String className) {
        try {
            CALLBACKS.add((IApplicationLifecycleCallbacks) Class.forName(className).getConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            // module not in this build
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    /**
     * Makes the callbacks anew, so each Application instance gets its own.
     */
    public static synchronized void init() {
        CALLBACKS.clear();
        loadAppLifecycle();
        CALLBACKS.sort(Comparator.comparingInt(IApplicationLifecycleCallbacks::getPriority).reversed());
    }

    public static void onCreate(Context context) {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onCreate(context);
        }
    }

    public static void onTerminate() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTerminate();
        }
    }

    public static void onLowMemory() {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onLowMemory();
        }
    }

    public static void onTrimMemory(int level) {
        for (IApplicationLifecycleCallbacks callbacks : CALLBACKS) {
            callbacks.onTrimMemory(level);
        }
    }
}
