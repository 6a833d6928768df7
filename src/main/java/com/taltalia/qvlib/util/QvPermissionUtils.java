/*
 * Requests and checks Android runtime permissions for bluetooth, location, media, phone state,
 * SMS, storage, camera, audio and notifications, and reports each result through
 * RequestPermission. The permission set is picked with QvSystemUtil checks. The request is then
 * sent through one of three routes: AndPermission (the Context-based requestPermission overloads),
 * RxPermissions (the overload taking an RxPermissions), or QvPermissionActivity (startCheck). The
 * CheckCallBack overloads wrap the caller in SimpleRequestPermission, so any failure turns into a
 * settings dialog. All dialogs read five string resource ids that init stores in static fields.
 * Until all five are nonzero, the rationale and settings dialogs silently do nothing.
 */
package com.taltalia.qvlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.Setting;
import com.yanzhenjie.permission.bridge.BridgeRequest;
import com.yanzhenjie.permission.bridge.RequestManager;
import com.yanzhenjie.permission.source.ContextSource;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QvPermissionUtils {

    /**
     * Lowercased once when the class loads, so setPermission can match it against a lowercase
     * substring.
     */
    private static final String MANUFACTURER = Build.MANUFACTURER.toLowerCase();

    /**
     * String resource ids for the dialog title, message, retry, cancel and settings buttons. Zero
     * means init has not supplied it, and checkId treats any zero as "dialogs disabled".
     */
    private static int idPermissionTitle = 0;
    private static int idPermissionMessage = 0;
    private static int idPermissionResume = 0;
    private static int idPermissionCancel = 0;
    private static int idPermissionSetting = 0;

    /**
     * Kept only so that a second showSettingDialog call made while this dialog is still showing
     * returns instead of stacking another one.
     */
    private static AlertDialog alertDialogSetting;


    /**
     * The class holds only static members, and the constructor throws so that even reflective
     * instantiation fails.
     */
    private QvPermissionUtils(){
        throw new IllegalStateException("you can't instantiate AndPermissionUtils!");
    }

    /** 检测权限是否都已授予
     * @param context 上下文
     * @param permissions 要检查的权限，可以同时检查多个权限
     */
    public static boolean arePermissionsGranted(Context context, String[] permissions){
        // A null context cannot be checked, so it counts as not granted.
        if(context == null) return false;
        // With nothing to check nothing is missing, so this returns true.
        if(permissions == null || permissions.length == 0) return true;
        for (String permission : permissions) {
            int hasPermission = ContextCompat.checkSelfPermission(context, permission);
            // Stops at the first permission not granted. For example, with {FINE, COARSE} where
            // only COARSE is held, FINE fails first and COARSE is never checked.
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when init has set all five ids. Every dialog method returns early otherwise, so
     * failures then produce no visible prompt.
     */
    private static boolean checkId(){
        return !(idPermissionTitle == 0 || idPermissionMessage == 0 ||
                idPermissionResume == 0 || idPermissionCancel == 0 ||
                idPermissionSetting == 0);
    }

    /** 检测定位权限 以及蓝牙权限
     * @param context 上下文
     */
    public static boolean checkLocationBlueTooth(Context context) {
        String[] locationPermissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
        };
        String[] bluetoothPermissions = new String[]{
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_ADVERTISE",
        };

        // Only checks, and never requests. On the isUpAndroid12 branch the three bluetooth
        // permissions are added to the two location ones.
        if (QvSystemUtil.isUpAndroid12()) {
            return arePermissionsGranted(context, bluetoothPermissions);
        } else {
            return arePermissionsGranted(context, locationPermissions);
        }
    }

    /**
     * 初始化弹框
     *
     * @param idTitle     标题id
     * @param idMessage   消息id
     * @param idResume    再次尝试id
     * @param idCancel    取消id
     * @param idToSetting 跳转到设置界面id
     */
    public static void init(int idTitle, int idMessage, int idResume, int idCancel, int idToSetting) {
        // Plain assignment with no validation. Calling init again replaces all five ids, and
        // passing any zero disables every dialog.
        idPermissionTitle = idTitle;
        idPermissionMessage = idMessage;
        idPermissionResume = idResume;
        idPermissionCancel = idCancel;
        idPermissionSetting = idToSetting;
    }

    /**
     * 锁住屏幕判断蓝牙权限和定位权限
     *
     * @param context 上下文
     */
    public static void bluetooth(Context context, CheckCallBack callBack) {
        // Only success reaches the CheckCallBack. Both failure kinds go to
        // SimpleRequestPermission, which shows the settings dialog.
        bluetooth(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 锁住屏幕判断蓝牙权限和定位权限
     *
     * @param context 上下文
     */
    public static void bluetooth(Context context, RequestPermission requestPermission) {
        // On the isUpAndroid12 branch only the three bluetooth permissions are requested, through
        // QvPermissionActivity. Otherwise the location pair goes through AndPermission. The two
        // branches therefore differ in rationale dialog and in failure callbacks.
        if (QvSystemUtil.isUpAndroid12()) {
            startCheck(context, requestPermission,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE);
        } else {
            requestPermission(context,
                    requestPermission,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 判断媒体文件读取权限
     *
     * @param context 上下文
     */
    public static void readMediaVideoState(Context context, CheckCallBack callBack) {
        readMediaVideoState(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 判断媒体文件读取权限
     *
     * @param context 上下文
     */
    public static void readMediaVideoState(Context context, RequestPermission requestPermission) {
        // Three media permissions on the isUpAndroid13 branch, READ_EXTERNAL_STORAGE otherwise,
        // both through startCheck.
        if (QvSystemUtil.isUpAndroid13()) {
            startCheck(context, requestPermission,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            startCheck(context, requestPermission,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 判断电话状态、蓝牙连接和通知权限
     *
     * @param context 上下文
     */
    public static void readPhoneState(Context context, CheckCallBack callBack) {
        readPhoneState(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 判断电话状态、蓝牙连接和通知权限
     *
     * @param context 上下文
     */
    public static void readPhoneState(Context context, RequestPermission requestPermission) {
        // The set grows by branch: isUpAndroid13 adds POST_NOTIFICATIONS to the phone-state and
        // bluetooth-connect pair.
        if (QvSystemUtil.isUpAndroid13()) {
            startCheck(context, requestPermission,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.POST_NOTIFICATIONS);
        } else if (QvSystemUtil.isUpAndroid12()) {
            startCheck(context, requestPermission,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BLUETOOTH_CONNECT);
        } else {
            // On the remaining branch nothing is checked or requested, and success is reported at
            // once.
            requestPermission.onRequestPermissionSuccess();
        }
    }


    /**
     * 录音权限检测
     *
     * @param activity 上下文
     */
    public static void recordAudio(final Activity activity, CheckCallBack callBack) {
        recordAudio(activity, new SimpleRequestPermission(activity) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 录音权限检测
     *
     * @param activity 上下文
     */
    public static void recordAudio(final Activity activity, RequestPermission requestPermission) {
        // A new RxPermissions is built from the activity on every call and passed to the
        // RxPermissions-based overload.
        requestPermission(requestPermission,
                new RxPermissions(activity),
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 录音权限检测（AndPermission方式）
     *
     * @param activity 上下文
     */
    public static void recordAudioCompatible(final Activity activity, CheckCallBack callBack) {
        recordAudioCompatible(activity, new SimpleRequestPermission(activity) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 录音权限检测（AndPermission方式）
     *
     * @param activity 上下文
     */
    public static void recordAudioCompatible(final Activity activity, RequestPermission requestPermission) {
        // Same permission as recordAudio, but routed through AndPermission, so a denial can go
        // through the RuntimeRationale dialog.
        requestPermission(activity,
                requestPermission,
                Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 发送短信权限检测
     *
     * @param context 上下文
     */
    public static void sendSms(Context context, CheckCallBack callBack) {
        sendSms(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 发送短信权限检测
     *
     * @param context 上下文
     */
    public static void sendSms(Context context, RequestPermission requestPermission) {
        // Both SMS permissions go in one request, and success needs both.
        requestPermission(context,
                requestPermission,
                Manifest.permission.SEND_SMS,
                Manifest.permission.RECEIVE_SMS);
    }

    /**
     * 判断SD卡读写权限
     *
     * @param context 上下文
     */
    public static void externalStorage(Context context, CheckCallBack callBack) {
        externalStorage(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 判断SD卡读写权限
     *
     * @param context 上下文
     */
    public static void externalStorage(Context context, RequestPermission requestPermission) {
        // When IsAndroidQ holds, success is reported with no check or request. Otherwise the whole
        // STORAGE group is requested.
        if (QvSystemUtil.IsAndroidQ()) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            requestPermission(context, requestPermission, Permission.Group.STORAGE);
        }
    }

    /**
     * 打开摄像头权限检测
     *
     * @param context 上下文
     */
    public static void launchCamera(Context context, CheckCallBack callBack) {
        launchCamera(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 打开摄像头权限检测
     *
     * @param context 上下文
     */
    public static void launchCamera(Context context, RequestPermission requestPermission) {
        // The same CAMERA group is used either way. Only the request route changes.
        if(QvSystemUtil.isUpAndroid12()){
            startCheck(context, requestPermission, Permission.Group.CAMERA);
        }else{
            requestPermission(context, requestPermission, Permission.Group.CAMERA);
        }
    }

    /**
     * 选择音频文件权限检测
     *
     * @param context 上下文
     */
    public static void selectAudioFile(Context context, CheckCallBack callBack) {
        selectAudioFile(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 选择音频文件权限检测
     *
     * @param context 上下文
     */
    public static void selectAudioFile(Context context, RequestPermission requestPermission) {
        if (QvSystemUtil.isUpAndroid13()) {
            startCheck(context, requestPermission, Manifest.permission.READ_MEDIA_AUDIO);
        } else {
            startCheck(context, requestPermission, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 弹出通知权限检测
     *
     * @param context 上下文
     */
    public static void postNotification(Context context, RequestPermission requestPermission) {
        // Below the isUpAndroid13 branch nothing is requested and success is reported immediately.
        if (QvSystemUtil.isUpAndroid13()) {
            startCheck(context, requestPermission,
                    Manifest.permission.POST_NOTIFICATIONS);
        } else {
            requestPermission.onRequestPermissionSuccess();
        }
    }

    /**
     * 锁住屏幕判断定位权限
     *
     * @param context 上下文
     */
    public static void location(Context context, CheckCallBack callBack) {
        location(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 锁住屏幕判断定位权限
     *
     * @param context 上下文
     */
    public static void location(Context context, RequestPermission requestPermission) {
        // The retrying path starts with haveRetry false, so it retries at most once.
        if(QvSystemUtil.isUpAndroid12()){
            locationUp12(context, requestPermission, false);
        }else{
            locationDown12(context, requestPermission);
        }
    }

    /** 锁住屏幕判断位置权限
     * @param context 上下文
     * @param requestPermission 权限结果
     */
    public static void locationDown12(Context context, RequestPermission requestPermission) {
        LogUtil.i("locationDown12");
        requestPermission(context,
                requestPermission,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** 锁住屏幕判断位置权限 12版本适配
     * @param context 上下文
     * @param requestPermission 权限结果
     * @param haveRetry 是否已经重试过一次
     */
    public static void locationUp12(Context context, RequestPermission requestPermission, boolean haveRetry) {
        // Read before the request, so the failure handlers know whether COARSE was already held
        // when this attempt began.
        final boolean haveCoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LogUtil.i("locationUp12 haveCoarseLocation: " + haveCoarseLocation);
        startCheck(context,
                new RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        requestPermission.onRequestPermissionSuccess();
                    }
                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        LogUtil.i("onRequestPermissionFailure: " + permissions);
                        // Retries only when FINE alone failed, COARSE was not held before this
                        // attempt, and no retry has happened yet. Example: the user grants only
                        // approximate location, so the list is [ACCESS_FINE_LOCATION],
                        // haveCoarseLocation is false and haveRetry is false. A second request
                        // then runs after 800 ms with haveRetry true, and that request reports any
                        // failure directly.
                        if (permissions.size() == 1
                                && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                                && !haveCoarseLocation
                                && !haveRetry) {
                            // The retry is delayed through QvRxJavaUtils.Wait. Passing true keeps
                            // this branch from firing a second time.
                            QvRxJavaUtils.Wait(800L, () -> {
                                locationUp12(context, requestPermission, true);
                            });
                        } else {
                            requestPermission.onRequestPermissionFailure(permissions);
                        }
                    }
                    @Override
                    public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                        LogUtil.i("onRequestPermissionFailureWithNeverAskAgain: " + permissions);
                        // Same retry rule as the plain-failure handler, but here the retry starts
                        // immediately with no delay.
                        if (permissions.size() == 1
                                && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                                && !haveCoarseLocation
                                && !haveRetry) {
                            locationUp12(context, requestPermission, true);
                        } else {
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(permissions);
                        }
                    }
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 锁住屏幕判断定位权限和蓝牙权限
     *
     * @param context 上下文
     */
    public static void locationBlueTooth(Context context, CheckCallBack callBack) {
        locationBlueTooth(context, new SimpleRequestPermission(context) {
            @Override
            public void onRequestPermissionSuccess() {
                callBack.onRequestSuccess();
            }
        });
    }

    /**
     * 锁住屏幕判断定位权限和蓝牙权限
     *
     * @param context 上下文
     */
    public static void locationBlueTooth(Context context, RequestPermission requestPermission) {
        if (QvSystemUtil.isUpAndroid12()) {
            locationBlueToothUp12(context, requestPermission, false);
        } else {
            locationDown12(context, requestPermission);
        }
    }

    /** 锁住屏幕判断位置权限和蓝牙权限 12版本适配
     * @param context 上下文
     * @param requestPermission 权限结果
     * @param haveRetry 是否已经重试过一次
     */
    public static void locationBlueToothUp12(Context context, RequestPermission requestPermission, boolean haveRetry) {
        // Captured before the request, as in locationUp12, to drive the retry decision.
        final boolean haveCoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        LogUtil.i("locationUp12 haveCoarseLocation: " + haveCoarseLocation);
        // startCheck sends all five permissions whenever any one of them is missing.
        startCheck(context,
                new RequestPermission() {
                    @Override
                    public void onRequestPermissionSuccess() {
                        requestPermission.onRequestPermissionSuccess();
                    }
                    @Override
                    public void onRequestPermissionFailure(List<String> permissions) {
                        LogUtil.i("onRequestPermissionFailure: " + permissions);
                        if (permissions.size() == 1
                                && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                                && !haveCoarseLocation
                                && !haveRetry) {
                            // 仅精确定位被拒绝，蓝牙权限已授予，只需重试定位权限
                            QvRxJavaUtils.Wait(800L, () -> {
                                // The retry goes to locationUp12, which requests only the two
                                // location permissions. The bluetooth permissions are not asked
                                // for again, and haveRetry true stops further retries.
                                locationUp12(context, requestPermission, true);
                            });
                        } else {
                            requestPermission.onRequestPermissionFailure(permissions);
                        }
                    }
                    @Override
                    public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissions) {
                        LogUtil.i("onRequestPermissionFailureWithNeverAskAgain: " + permissions);
                        if (permissions.size() == 1
                                && Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permissions.get(0))
                                && !haveCoarseLocation
                                && !haveRetry) {
                            // Immediate retry through locationUp12, with the location pair only.
                            locationUp12(context, requestPermission, true);
                        } else {
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(permissions);
                        }
                    }
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                "android.permission.BLUETOOTH_SCAN",
                "android.permission.BLUETOOTH_CONNECT",
                "android.permission.BLUETOOTH_ADVERTISE");
    }


    /**
     * AndPermission route. A grant calls success. A denial calls never-ask-again when
     * AndPermission reports any denied permission as always denied, and plain failure otherwise.
     * Before re-asking, the library may show the shared RuntimeRationale dialog.
     */
    public static void requestPermission(Context context,
                                         RequestPermission requestPermission,
                                         String... permissions) {
        // Null or empty input returns without calling any callback, so the caller never gets a
        // result.
        if (context == null || permissions == null || permissions.length == 0) {
            return;
        }
        LogUtil.i("start requestPermission");
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .rationale(RuntimeRationale.getInstance())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        LogUtil.i("onRequestPermissionSuccess");
                        requestPermission.onRequestPermissionSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    // The list received here shadows the method's own permissions argument. It is
                    // the denied set, and it is what the callbacks receive.
                    @Override
                    public void onAction(List<String> permissions) {
                        // 判断用户是否点了不再提示并且是否有权限被禁止了
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            LogUtil.i("onRequestPermissionFailureWithNeverAskAgain");
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(permissions);
                        } else {
                            LogUtil.i("onRequestPermissionFailure");
                            requestPermission.onRequestPermissionFailure(permissions);
                        }
                    }
                }).start();
    }

    /**
     * Same flow for whole permission groups, each given as a String[], without the logging.
     */
    public static void requestPermission(Context context,
                                         RequestPermission requestPermission,
                                         String[]... permissionGroups) {
        if (context == null || permissionGroups == null || permissionGroups.length == 0) {
            return;
        }
        AndPermission.with(context)
                .runtime()
                .permission(permissionGroups)
                .rationale(RuntimeRationale.getInstance())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        requestPermission.onRequestPermissionSuccess();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // 判断用户是否点了不再提示并且是否有权限被禁止了
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            requestPermission.onRequestPermissionFailureWithNeverAskAgain(permissions);
                        } else {
                            requestPermission.onRequestPermissionFailure(permissions);
                        }
                    }
                }).start();
    }


    /**
     * rxPermissions库的权限检测
     *
     * @param requestPermission 权限检测结果回调
     * @param rxPermissions     RxPermissions引用
     */
    public static void requestPermission(RequestPermission requestPermission,
                                         RxPermissions rxPermissions,
                                         String... permissions) {
        // Empty input returns with no callback.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Only permissions not yet granted are requested. If none remain, success is reported
        // without any prompt.
        List<String> ungrantedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                ungrantedPermissions.add(permission);
            }
        }
        if (ungrantedPermissions.isEmpty()) {
            requestPermission.onRequestPermissionSuccess();
        } else {
            // requestEach emits one Permission per requested name, and buffer groups them so
            // onNext sees a batch.
            rxPermissions
                    .requestEach(ungrantedPermissions.toArray(new String[ungrantedPermissions.size()]))
                    .buffer(permissions.length)
                    .subscribe(new Observer<List<com.tbruyelle.rxpermissions2.Permission>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(List<com.tbruyelle.rxpermissions2.Permission> permission) {
                            boolean isSuccess = true;
                            // Stops at the first denial and reports only that name as a
                            // one-element list. The rest of the batch is not examined.
                            for (com.tbruyelle.rxpermissions2.Permission per : permission) {
                                if (!per.granted) {
                                    isSuccess = false;
                                    if (per.shouldShowRequestPermissionRationale) {
                                        // Denied permission without ask never again
                                        LogUtil.i("Request permissions failure");
                                        requestPermission.onRequestPermissionFailure(Arrays.asList(per.name));
                                    } else {
                                        // Denied permission with ask never again
                                        // Need to go to the settings
                                        LogUtil.i("Request permissions failure with ask never again");
                                        requestPermission.onRequestPermissionFailureWithNeverAskAgain(Arrays.asList(per.name));
                                    }
                                    break;
                                }
                            }
                            if (isSuccess) {
                                LogUtil.i("Request permissions success");
                                requestPermission.onRequestPermissionSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged, and no RequestPermission callback is
                            // invoked.
                            LogUtil.printStackTrace(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        }
    }




    /**
     * 另一种检查权限的方法，功能确较少
     *
     * @param mContext   上下文
     * @param permission 检查的权限
     */
    public static void startCheck(Context mContext, RequestPermission requestPermission, String... permission) {
        // Walks the list until it finds a permission that is not granted. It then hands the whole
        // list, granted ones included, to QvPermissionActivity and returns. For example, {COARSE,
        // FINE} with COARSE held still requests both. Success is reported directly only when every
        // permission is already held, which includes an empty list. This route reports only
        // success or plain failure.
        for (String s : permission) {
            if (ContextCompat.checkSelfPermission(mContext, s) != PackageManager.PERMISSION_GRANTED) {
                QvPermissionActivity.requestPermission(mContext, permission, (permissions, grantResults) -> {
                    LogUtil.i("permissions: " + Arrays.toString(permission) + " ,grant: " + Arrays.toString(grantResults));

                    // Assumes grantResults matches permissions index for index. Every non-granted
                    // entry is collected, so the failure list can hold several names.
                    List<String> permissionFailed = new ArrayList<>(permissions.length);
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            // 没有授权
                            permissionFailed.add(permissions[i]);
                        }
                    }
                    if (permissionFailed.isEmpty()) {
                        requestPermission.onRequestPermissionSuccess();
                    } else {
                        requestPermission.onRequestPermissionFailure(permissionFailed);
                    }
                });
                // Returns so the request is made once, not once per missing permission.
                return;
            }
        }
        requestPermission.onRequestPermissionSuccess();
    }

    private static void openSystemSettingPermission(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        // NEW_TASK lets startActivity run from a non-activity context such as the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    //====================================其他工具方法====================================//

    /**
     * 跳转到权限设置页面，小米设备直接跳转到系统应用详情页
     *
     * @param context 上下文
     */
    private static void setPermission(Context context, Setting.Action callback) {
        // For the manufacturer matched here, the details page opens directly and callback is never
        // invoked on this path.
        if (MANUFACTURER.contains("xiaomi")) {
            openSystemSettingPermission(context);
        } else {
            // AndPermission's bridge opens the app details page and calls back on return.
            BridgeRequest request = new BridgeRequest(new ContextSource(context));
            request.setType(BridgeRequest.TYPE_APP_DETAILS);
            request.setCallback(() -> {
                // Null check needed because SimpleRequestPermission passes a null callback.
                if (callback != null) callback.onAction();
            });
            RequestManager.get().add(request);
        }
    }

    /**
     * 显示跳转到设置界面的对话框
     *
     * @param context 上下文
     * @param callback 跳转到设置界面（或者也有可能是系统设置界面）在返回到应用时出发的回调
     */
    public static void showSettingDialog(Context context, Setting.Action callback) {
        // Does nothing if init has not set all ids, or if this method's previous dialog is still
        // on screen. Repeated failures therefore show one dialog.
        if (!checkId() || (alertDialogSetting != null && alertDialogSetting.isShowing())) {
            return;
        }
        alertDialogSetting =
                new AlertDialog.Builder(context)
                        .setTitle(idPermissionTitle)
                        .setMessage(idPermissionMessage)
                        .setPositiveButton(idPermissionSetting, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                setPermission(context, callback);
                            }
                        })
                        .setNegativeButton(idPermissionCancel, new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog. callback can run only through the
                            // settings button.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .create();
        alertDialogSetting.show();
    }

    /**
     * Unlike showSettingDialog, this dialog cannot be cancelled, has no cancel button and is not
     * tracked in alertDialogSetting. It is returned so the caller can dismiss it, and null is
     * returned when the ids are unset.
     */
    public static AlertDialog showSettingDialog2(Context context, Setting.Action callback) {
        if (!checkId()) {
            return null;
        }
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(idPermissionTitle)
                .setMessage(idPermissionMessage)
                .setPositiveButton(idPermissionSetting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setPermission(context, callback);
                    }
                })
                .show();
    }


    /**
     * AndPermission's rationale step. The retry button resumes the pending request through
     * execute, and the cancel button ends it through cancel.
     */
    public static final class RuntimeRationale implements Rationale<List<String>> {

        /**
         * Holder idiom: the instance is created on the first getInstance call, and class
         * initialization rules make that thread-safe.
         */
        private static class SingletonHolder {
            private static final RuntimeRationale instance = new RuntimeRationale();
        }

        public static RuntimeRationale getInstance() {
            return SingletonHolder.instance;
        }

        /**
         * One field shared by every request, because the class is a singleton. It is used only to
         * avoid opening a second rationale dialog over a visible one.
         */
        private AlertDialog dialog;

        private RuntimeRationale() {
        }

        @Override
        public void showRationale(Context context, List<String> data, RequestExecutor executor) {
            // With the ids unset, or with a dialog already showing, this returns without calling
            // execute or cancel on this executor.
            if (!checkId()) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(idPermissionTitle)
                    .setMessage(idPermissionMessage)
                    .setPositiveButton(idPermissionResume, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            executor.execute();
                        }
                    })
                    .setNegativeButton(idPermissionCancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            executor.cancel();
                        }
                    })
                    .show();
        }
    }


    /**
     * Result callbacks shared by all three request routes. startCheck never calls the
     * never-ask-again method, while the AndPermission and RxPermissions routes can call any of the
     * three.
     */
    public interface RequestPermission {
        /**
         * 授予了
         */
        void onRequestPermissionSuccess();

        /**
         * 授予失败了
         *
         * @param permissionsFailure 授予失败的权限
         */
        void onRequestPermissionFailure(List<String> permissionsFailure);

        /**
         * 授予失败了，并且用户点击了“不再询问”
         *
         * @param permissionsFailureWithAskNeverAgain 授予失败的权限
         */
        void onRequestPermissionFailureWithNeverAskAgain(List<String> permissionsFailureWithAskNeverAgain);
    }

    /**
     * Success-only callback used by the convenience overloads. Failures are handled for the caller
     * by SimpleRequestPermission.
     */
    public interface CheckCallBack {
        /**
         * 授予了
         */
        void onRequestSuccess();
    }

    /**
     * Base class for callers that only implement success. Both failure kinds show the settings
     * dialog on the stored context, with no return callback.
     */
    public abstract static class SimpleRequestPermission implements RequestPermission{

        private Context mContext;

        public SimpleRequestPermission(Context context) {
            this.mContext = context;
        }

        @Override
        public void onRequestPermissionFailure(List<String> permissionsFailure) {
            showSettingDialog(mContext, null);
        }

        @Override
        public void onRequestPermissionFailureWithNeverAskAgain(List<String> permissionsFailureWithAskNeverAgain) {
            showSettingDialog(mContext, null);
        }
    }
}
