/*
 * Stand-in for com.yanzhenjie.permission.Setting of AndPermission 2.0.0 (not served for AndroidX).
 * The AndroidX build used here, com.yanzhenjie.permission:x 2.0.1, has no such type; the code only
 * needs its come-back callback type, which QvPermissionUtils hands to AndPermission's bridge.
 */
package com.yanzhenjie.permission;

public interface Setting {

    /**
     * Called when the user comes back from the settings page.
     */
    interface Action {
        void onAction();
    }
}
