/*
 * Reads the selected device uid and the user id from the launching intent, looks up the user, and
 * picks that user's device whose cid matches the uid. The same two extras are copied into each
 * intent built by createIntent. super.onCreate runs even when the user or the device was not
 * found.
 */
package com.taltalia.qvfun.publico.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.qvfun.publico.entity.Device;
import com.taltalia.qvfun.publico.entity.User;
import com.taltalia.qvfun.publico.entity.UserList;

public abstract class TitlebarBaseUserActivity<T extends ViewBinding, P extends IPresenter>
        extends TitlebarBaseActivity<T, P> {

    protected String selectUid;
    protected String userId;
    protected User user;
    protected Device device;

    public interface CallBack {
        void onStart(Intent intent);
    }

    @Override
    public void startActivity(Class clazz) {
        startActivity(createIntent(clazz));
    }

    /**
     * The callback gets the built intent before it is started, so a caller can add extras
     * alongside the uid and user id.
     */
    public void startActivity(Class clazz, CallBack callBack) {
        Intent intent = createIntent(clazz);
        callBack.onStart(intent);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Class clazz, int requestCode) {
        startActivityForResult(createIntent(clazz), requestCode);
    }

    @Override
    protected Intent createIntent(Class clazz) {
        Intent intent = new Intent(this, clazz);
        // The uid taken from the intent is forwarded unchanged, even when no matching device was
        // found.
        intent.putExtra("intent_device_uid", selectUid);
        intent.putExtra("userId", userId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selectUid = getIntent().getStringExtra("intent_device_uid");
        userId = getIntent().getStringExtra("userId");
        user = UserList.getUser(userId);
        if (user != null) {
            // The loop has no break, so if several devices share the uid, the last one wins. A
            // null selectUid never matches, and device then stays null.
            for (Device deviceX : user.getDeviceList()) {
                if (deviceX.getCid().equals(selectUid)) {
                    device = deviceX;
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
}
