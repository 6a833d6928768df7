/*
 * Bridges permission requests to callbacks. requestPermission stores the callback in a static map
 * under a new id and starts this activity, passing the permissions and the id as extras. The
 * activity asks the system once. When the answer comes, it removes the callback by that id, calls
 * it and finishes without an animation. The map is shared between calls and guarded by
 * synchronizing on it.
 */
package com.taltalia.qvlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A see-through activity that asks the system for permissions and hands the answer to the
 * caller's callback, then finishes. Declared in the manifest.
 */
public class QvPermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_CALLBACK_ID = "callback_id";
    private static final int REQUEST_CODE = 1;

    /**
     * Ids start at 1, so the 0 that a missing extra gives never matches a stored callback.
     */
    private static final AtomicInteger nextId = new AtomicInteger();
    /**
     * Holds each callback until its result arrives; only onRequestPermissionsResult removes
     * entries.
     */
    private static final Map<Integer, PermissionCallBack> callBacks = new HashMap<>();

    private int callbackId;

    public interface PermissionCallBack {
        /**
         * grantResults[i] is the answer for permissions[i].
         */
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }

    public static void requestPermission(Context context, String[] permissions, PermissionCallBack callBack) {
        int id = nextId.incrementAndGet();
        synchronized (callBacks) {
            callBacks.put(id, callBack);
        }
        Intent intent = new Intent(context, QvPermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_CALLBACK_ID, id);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackId = getIntent().getIntExtra(EXTRA_CALLBACK_ID, 0);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Recreated after a configuration change: the request is already on screen.
        if (savedInstanceState == null) {
            // A missing permissions extra is sent as an empty array.
            requestPermissions(permissions == null ? new String[0] : permissions, REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallBack callBack;
        synchronized (callBacks) {
            // Removing the entry means each callback runs at most once.
            callBack = callBacks.remove(callbackId);
        }
        if (callBack != null) {
            callBack.onRequestPermissionsResult(permissions, grantResults);
        }
        finish();
        // No closing animation, so the see-through screen goes away with no visible transition.
        overridePendingTransition(0, 0);
    }
}
