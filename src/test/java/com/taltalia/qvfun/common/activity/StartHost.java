package com.taltalia.qvfun.common.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.taltalia.qvfun.publico.Hosts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the program, as a phone would: not a test (its name is outside surefire's
 * test patterns), run by `mvn -Dtest=StartHost test` (README).
 * <p>
 * It does the host's part only: the Application comes from the manifest (ExportApp; the phone's
 * key store is AppTestEnvironment's), the launcher's intent from the package manager; the user
 * allows the permissions the manifest asks for; each activity or service that the app starts is
 * brought up in turn (the one below is paused and stopped, a finished one destroyed), the main
 * looper runs, and each screen reached is written as a PNG to qv.start.out (default
 * target/start). It stops when nothing new has been started for qv.start.quiet seconds (default
 * 20) or after qv.start.seconds (default 120). The stand-ins run in-process (Hosts: the cloud,
 * mosquitto and the device cam-1, in the LAN at 127.0.0.2:443) unless -Dqv.stub.service.address
 * points at ones already running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartHost {

    private final File out = new File(System.getProperty("qv.start.out", "target/start"));
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<Activity> captured = Collections.newSetFromMap(new IdentityHashMap<>());
    private int screens;

    @Test
    public void start() throws Exception {
        // the app's log goes to the console, as logcat would show it
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowApp.grantPermissions(info.requestedPermissions);
        }
        out.mkdirs();
        // the stand-ins in-process (cloud, mosquitto, device cam-1), unless the README's commands started them
        try (Hosts hosts = System.getProperty("qv.stub.service.address") == null ? Hosts.start("cam-1") : null) {
            run(app, shadowApp);
        }
    }

    private void run(Application app, ShadowApplication shadowApp) throws Exception {
        bringUp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long end = System.currentTimeMillis() + Long.getLong("qv.start.seconds", 120) * 1000;
        long quiet = Long.getLong("qv.start.quiet", 20) * 1000;
        long lastStart = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - lastStart < quiet) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            boolean started = false;
            Intent intent;
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                started |= bringUp(intent);
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                started |= startService(intent);
            }
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                ServiceController<? extends Service> service = services.remove(intent.getComponent());
                if (service != null) service.destroy();
            }
            if (started) lastStart = System.currentTimeMillis();
            dropFinished();
        }
        ActivityController<? extends Activity> top = top();
        if (top != null) screenshot(top.get());
    }

    /** Brings up an activity of this app, after a screenshot of the screen it covers. */
    private boolean bringUp(Intent intent) throws IOException {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (resolved == null || !resolved.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("StartHost: not this app's screen: " + intent);
            return false;
        }
        ActivityInfo target = resolved.activityInfo;
        ActivityController<? extends Activity> below = top();
        if (below != null) {
            screenshot(below.get());
            if (!below.get().isFinishing()) below.pause().stop();
        }
        System.out.println("StartHost: start " + target.name);
        intent.setComponent(new ComponentName(target.packageName, target.name));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass(target.name), intent);
        activities.add(controller);
        controller.setup();
        return true;
    }

    private boolean startService(Intent intent) {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        if (resolved == null) return false;
        ServiceInfo target = resolved.serviceInfo;
        ComponentName name = new ComponentName(target.packageName, target.name);
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            System.out.println("StartHost: service " + target.name);
            controller = Robolectric.buildService(serviceClass(target.name), intent).create();
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, services.size());
        return true;
    }

    /** Finished activities are destroyed, and the one that comes back on top is resumed. */
    private void dropFinished() throws IOException {
        boolean dropped = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                screenshot(controller.get());
                controller.pause().stop().destroy();
                activities.remove(i);
                dropped = true;
            }
        }
        ActivityController<? extends Activity> top = top();
        if (dropped && top != null && !top.get().isFinishing()) {
            top.restart().resume();
        }
    }

    private ActivityController<? extends Activity> top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Once per activity: the screen as it is when it is left, or at the end. */
    private void screenshot(Activity activity) throws IOException {
        if (!captured.add(activity)) return;
        View root = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(out, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("StartHost: screen " + file);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(String name) {
        try {
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names a missing activity: " + name, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("the manifest names a missing service: " + name, e);
        }
    }
}
