/*
 * Turns the sensor's tilt angle into portrait, landscape or reverse-landscape requests on the
 * activity, widening the current orientation's range by TOLERANCE so it does not flip at a
 * boundary. A manual request through setRequestedOrientation or setPortrait overrides the sensor
 * until the device is turned to match it. filter stops sensor-driven changes, autoRotateEnable
 * turns enable and disable into no-ops, and enable also stays off while system auto-rotate is off.
 */
package com.taltalia.qvfun.publico.listener.impl;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.taltalia.qvlib.util.LogUtil;

public class OrientationEventListenerImpl extends OrientationEventListener {

    private Activity activity;
    private boolean isPortrait = true;
    private boolean filter = false;
    private int manualOrientation = -1;
    private boolean autoRotateEnable = true;

    private static final int TOLERANCE = 20;

    public OrientationEventListenerImpl(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public OrientationEventListenerImpl(Activity activity, boolean isPortrait) {
        super(activity);
        this.activity = activity;
        this.isPortrait = isPortrait;
    }

    /**
     * True for any value other than landscape or reverse landscape, so it answers whether an
     * orientation counts as portrait.
     */
    private boolean getOrientation(int orientation) {
        return !(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Example: manual LANDSCAPE, sensor PORTRAIT: portrait-ness differs, so the manual lock holds
     * and nothing is applied; then sensor REVERSE_LANDSCAPE: both landscape, the lock clears and
     * reverse landscape is applied.
     */
    private void setOrientation(int orientation){
        if(manualOrientation != -1){
            if(getOrientation(manualOrientation) == getOrientation(orientation)){
                manualOrientation = -1;
            }
        }

        if(manualOrientation != -1){
            if(manualOrientation == orientation){
                isPortrait = getOrientation(orientation);
                activity.setRequestedOrientation(orientation);
            }
        }else{
            isPortrait = getOrientation(orientation);
            activity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void disable(){
        if(!autoRotateEnable)return;
        super.disable();
    }

    @Override
    public void enable(){
        if(!autoRotateEnable)return;
        try {
            // A value of 0 means system auto-rotate is off, so the listener stays disabled; if the
            // setting is missing it is logged and the listener is enabled anyway.
            int flag = Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
            if(flag == 0){
                return;
            }
        } catch (Settings.SettingNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
        super.enable();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if(filter)return;
        // Example in portrait: 30 stays portrait, 55 and 300 match nothing and keep it, 280 gives
        // landscape; once landscape, 300 stays landscape and portrait needs 335 and up or 0 to 25.
        // Angles 136 to 224 and the unknown value -1 match no range.
        if((orientation >= 0 && orientation <= 45-(isPortrait?0:TOLERANCE)) ||
                orientation >= 315+(isPortrait?0:TOLERANCE)){
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if(orientation >= 225 && orientation <= 315-(isPortrait?TOLERANCE:0)){
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if(orientation >= 45+(isPortrait?TOLERANCE:0) && orientation <= 135){
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    public void setAutoRotateEnable(boolean autoRotateEnable) {
        this.autoRotateEnable = autoRotateEnable;
    }

    /**
     * 开启后忽略方向变化，不再自动改变屏幕方向。
     */
    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setPortrait(boolean portrait) {
        int requestOrientation = portrait?ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        this.setRequestedOrientation(requestOrientation);
    }

    /**
     * The manual request stays in force until the sensor reports an orientation on the same side,
     * portrait or landscape.
     */
    public void setRequestedOrientation(int requestedOrientation) {
        manualOrientation = requestedOrientation;
        isPortrait = getOrientation(requestedOrientation);
        activity.setRequestedOrientation(requestedOrientation);
    }
}
