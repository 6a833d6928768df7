/*
 * Gathers static helpers used across the app: Glide image loading that falls back to a placeholder
 * resource and keys the cache on file modification time, a folder scan that turns images and
 * videos into GridItem entries by parsing underscore-separated file names, conversion between MB
 * counts and localized MB/GB strings, MD5-based disk keys, a root check that runs ls on su
 * binaries, and biometric verification that maps result codes onto a four-method callback. The
 * helpers hold no state of their own. The size, icon and switch helpers read resources from the
 * QvBaseApp singleton, so it must exist before they are called.
 */
package com.taltalia.qvfun.publico.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.signature.ObjectKey;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.core.export.RouterService;
import com.taltalia.qvfun.me.bean.GridItem;
import com.taltalia.qvfun.publico.widget.MyDialog2;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvSystemUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemUtil {

    /**
     * All overloads lead to the five-argument SetImage. Without a context, the ImageView's own is
     * used; without a placeholder, R.drawable.device_cover_default is used, unblurred.
     */
    public static void SetImage(ImageView imageView, String index_url) {
        SetImage(imageView.getContext(), imageView, index_url, false);
    }

    /**
     * The arguments are swapped here: the int index_url becomes the placeholder and error
     * resource, and the String index is the file path.
     */
    public static void SetImage(ImageView imageView, int index_url, String index) {
        SetImage(imageView.getContext(), imageView, index, index_url, false);
    }

    public static void SetImage(Context context, ImageView imageView, String index_url) {
        SetImage(context, imageView, index_url, false);
    }

    public static void SetImage(Context context, ImageView imageView, String index_url, boolean blur) {
        SetImage(context, imageView, index_url, R.drawable.device_cover_default, blur);
    }

    /**
     * index_url is treated as a local file path, not a URL. A missing file shows the resource
     * index instead, and that same resource serves as placeholder and error image.
     * Integer.MIN_VALUE for both override dimensions is Glide's original-size value, so the image
     * is not scaled down to the view.
     */
    public static void SetImage(Context context, ImageView imageView, String index_url, int index, boolean blur) {
        //常规设置
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(index)
                .error(index)
                .override(Integer.MIN_VALUE, Integer.MIN_VALUE);

        // The blur transform goes into the options used on both branches, so a missing file also
        // yields a blurred placeholder.
        if (blur){
            requestOptions.transform(new GaussianBlurTransformation());
        }

        File file = new File(index_url);
        // Returning here skips the signature step, which needs a real file's timestamp.
        if (!file.exists()) {
            Glide.with(context)
                    .load(index)
                    .apply(requestOptions)
                    .into(imageView);
            return;
        }

        //按照文件修改时间签名
        requestOptions.signature(new ObjectKey(file.lastModified()));

        // Because the modification time is part of the cache key, rewriting the file at the same
        // path reloads it instead of showing the cached bitmap.
        Glide.with(context)
                .load(file)
                .apply(requestOptions)
                .into(imageView);

    }

    /**
     * Appends one GridItem per image or video file found directly inside path, without recursion,
     * walking the listFiles result from last to first. Other files are skipped, and a missing or
     * unreadable folder adds nothing. Items are added to result before their fields are filled;
     * this works because the list holds the same object.
     */
    public static void SearchImageAndVideo(String path, List<GridItem> result) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            // One formatter is reused for the whole folder. The English locale keeps the digits
            // ASCII whatever the device language.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            for (int i = files.length - 1; i >= 0; i--) {
                File f = files[i];
                if (f.isFile()) {
                    GridItem bean = new GridItem();
                    String imgPath = f.getAbsolutePath();
                    if (QvSystemUtil.isImageFileUri(imgPath)) {
                        bean.setType(-111);
                        result.add(bean);
                    } else if (QvSystemUtil.isVideoFileUri(imgPath)) {
                        bean.setType(-222);
                        result.add(bean);
                    } else {
                        continue;
                    }
                    bean.setPath(imgPath);
                    Date lastModifiedTime = new Date(f.lastModified());
                    String time;
                    try {
                        time = format.format(lastModifiedTime);
                        bean.setTime(time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The name without its extension is split on underscores, and each part is
                    // matched by prefix. For example, a file named cidX_stream1_nameY.jpg gives
                    // device uid X, stream 1 and encoded name Y.
                    String[] uids = f.getName().substring(0, f.getName().lastIndexOf(".")).split("_");
                    // Names with fewer than two parts keep only type, path and time.
                    if (uids.length >= 2) {
                        bean.setDeviceUid(findInfoFromList(uids, "cid"));

                        String stream = findInfoFromList(uids, "stream");
                        if (!TextUtils.isEmpty(stream)) {
                            try {
                                // A non-numeric stream suffix is logged, and the stream field is
                                // left unset.
                                bean.setSteam(Integer.parseInt(stream));
                            } catch (Exception e) {
                                LogUtil.e(e.toString());
                            }
                        }

                        String name = findInfoFromList(uids, "name");
                        String resultName = QvEncryptKeyStoreUtil.decodeWithAes(name);
                        if (name.equals(resultName)) {//如果之前没有加密过
                            resultName = "";
                        }
                        // The device name is therefore either a decoded value or empty, never the
                        // raw file-name part.
                        bean.setDeviceName(resultName);
                    }
                }
            }
        }
    }

    /**
     * Renders each byte as exactly two lowercase hex digits, padding single digits. For example,
     * 0x0A gives "0a", and -1 gives "ff" because the 0xFF mask drops the sign extension.
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * Runs a command and returns its standard output with the lines joined end to end and no
     * separators. A failure to start or read is logged and returns whatever was read so far,
     * possibly an empty string. Only stdout is read.
     */
    private static String exec(String[] args) {
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        Process process;
        try {
            process = processBuilder.start();
            InputStream is = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            is.close();
            process.destroy();
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns the remainder of the first element that starts with key; for example, key "cid" on
     * "cid123" gives "123". Returns an empty string when nothing matches, so callers test with
     * TextUtils.isEmpty rather than for null.
     */
    public static String findInfoFromList(String[] infos, String key) {
        for (String item : infos) {
            if (item.indexOf(key) == 0) {
                return item.substring(key.length());
            }
        }
        return "";
    }

    /**
     * 生成Log的方法、行号
     *
     * @param caller 堆栈信息
     * @return 方法、行号
     */
    private static String generateTag(StackTraceElement caller) {
        String callerClazzName = caller.getClassName();
        callerClazzName = callerClazzName.substring(callerClazzName.lastIndexOf(".") + 1);
        return String.format("%s.%s(L:%d)", callerClazzName, caller.getMethodName(), caller.getLineNumber());
    }

    /**
     * Index 4 picks a frame at a fixed depth below the top of the stack. Adding or removing a
     * method between the target caller and this one, such as a wrapper around showViewInfo,
     * changes which frame is reported.
     */
    public static StackTraceElement getCallerStackTraceElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    /**
     * Formats a size given in MB. Exact multiples of 1024 become whole GB, other values of 1024 or
     * more become GB with two decimals, and smaller values stay MB. For example, 2048 gives 2 plus
     * the GB label, 1536 gives 1.50 plus the GB label, and 500 gives 500 plus the MB label.
     */
    public static String getSpaceInfo(int sizeMB) {
        String size;
        if (sizeMB >= 1024) {
            if (sizeMB % 1024 == 0) {
                size = sizeMB / 1024 + QvBaseApp.getInstance().getString(R.string.key_gb);
            } else {
                // The GB label is appended into the format pattern itself. Locale.ENGLISH forces a
                // dot as decimal separator, so transSpaceInfoToMb can parse the text back.
                size = String.format(Locale.ENGLISH, "%.2f" + QvBaseApp.getInstance().getString(R.string.key_gb), sizeMB / 1024.0);
            }
        } else {
            size = sizeMB + QvBaseApp.getInstance().getString(R.string.key_mb);
        }
        return size;
    }

    /**
     * Joins two formatted sizes with a slash; for example, 512 and 2048 give the 512 MB text, a
     * slash, then the 2 GB text.
     */
    public static String getSpaceUseInfo(int useSpaceMB, int allSpaceMB) {
        return getSpaceInfo(useSpaceMB) + "/" + getSpaceInfo(allSpaceMB);
    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        // Returns the platform's mini-kind thumbnail, which is null when no frame can be
        // extracted.
        return ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    /*
     * 根据一个网址，生成一个固定的md5 ，作为本地文件名
     */
    public static String hashKeyForDisk(String key) {
        // The same key always gives the same name. MD5 yields 16 bytes, so the result is 32 hex
        // characters. If MD5 is unavailable, the decimal String.hashCode is used instead, which is
        // shorter and can collide. getBytes uses the platform default charset.
        String cacheKey;
        try {
            final MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            cacheKey = bytesToHexString(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    public static boolean isRooted() {
        // Only the first listed su path that exists is examined: the method returns right after
        // it, so later paths are never checked.
        String[] paths = {"/system/xbin/", "/system/bin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        try {
            for (String path : paths) {
                String suPath = path + "su";
                if (new File(suPath).exists()) {
                    String[] args = new String[]{"ls", "-l", suPath};
                    String res = exec(args);
                    LogUtil.e("isRooted=" + res);
                    // Root is reported when ls prints anything for that path. Empty output,
                    // including from a failed exec, counts as not rooted.
                    return !TextUtils.isEmpty(res);
                }
            }
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
            LogUtil.e("error =" + e.getMessage());
        }
        return false;
    }

    public static void restartApp(Activity activity) {
        // The clear-task and new-task flags start the loading screen in a fresh task. It must be
        // launched before killProcess, since nothing after that call runs in this process.
        Intent mStartActivity = new Intent();
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        RouterService.INSTANCE.mCommonActivity().startLoadingActivity(activity, mStartActivity);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    public static void setTextViewEndIcon(TextView view, int drawable) {
        if (view == null) return;
        // Bounds are set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws nothing without them. The icon goes on the left in RTL layouts and on the right
        // otherwise, so it is always at the end of the text.
        Drawable nextDraw = QvBaseApp.getInstance().getResources()
                .getDrawable(drawable);
        nextDraw.setBounds(0, 0, nextDraw.getMinimumWidth(), nextDraw.getMinimumHeight());
        if (RtlUtils.isRTL()) {
            view.setCompoundDrawables(nextDraw, null, null, null);
        } else {
            view.setCompoundDrawables(null, null, nextDraw, null);
        }
    }

    public static void setTextViewSwitchState(TextView view, boolean isOn) {
        if (view == null) return;
        // Uses the same placement as setTextViewEndIcon, choosing the on or off switch image.
        Drawable currentDrawable = QvBaseApp.getInstance().getResources()
                .getDrawable(isOn ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        currentDrawable.setBounds(0, 0, currentDrawable.getMinimumWidth(), currentDrawable.getMinimumHeight());
        if (RtlUtils.isRTL()) {
            view.setCompoundDrawables(currentDrawable, null, null, null);
        } else {
            view.setCompoundDrawables(null, null, currentDrawable, null);
        }
    }

    // 将容量字符串转换为MB
    public static int transSpaceInfoToMb(String space) {
        // Parses text such as 1.50 followed by the GB label into 1536 MB. The MB label is checked
        // first. Text with neither label, or text that fails to parse, gives 0, and fractions are
        // truncated by the final int cast.
        double availableSpace = 0;
        try {
            if (space.contains(QvBaseApp.getInstance().getString(R.string.key_mb))) {
                availableSpace = Double.parseDouble(space.replace(QvBaseApp.getInstance().getString(R.string.key_mb), ""));

            } else if (space.contains(QvBaseApp.getInstance().getString(R.string.key_gb))) {
                availableSpace = Double.parseDouble(space.replace(QvBaseApp.getInstance().getString(R.string.key_gb), "")) * 1024;
            }
        } catch (Exception e) {
            LogUtil.e(e.toString());
        }
        LogUtil.d("space info: " + space + ", result: " + availableSpace);
        return (int) availableSpace;
    }

    public static void showViewInfo(View view) {
        // The tag is built by generateTag from the frame chosen by getCallerStackTraceElement.
        String tag = generateTag(getCallerStackTraceElement());
        LogUtil.i(tag, "View Info:  left = " + view.getLeft()
                + " right = " + view.getRight()
                + " top = " + view.getTop() +
                " bottom = " + view.getBottom() +
                " x = " + view.getX() +
                " y = " + view.getY() +
                " translation x = " + view.getTranslationX() +
                " translation y = " + view.getTranslationY() +
                " width = " + view.getWidth() +
                " height = " + view.getHeight()
        );
    }

    /**
     * isChanges only picks the text of the prompt's secondary button: the unlock-with-password
     * text when true, cancel when false.
     */
    public static void requestBiologicalVerify(QvBiometricUtil biometricUtil, boolean isChanges,
                                               BiometricVerifyCallBack biometricVerifyCallBack) {
        int textRes = isChanges ? R.string.key_unlock_input_password : R.string.key_cancel;
        requestBiologicalVerify(biometricUtil, textRes, biometricVerifyCallBack);
    }

    public static void requestBiologicalVerify(QvBiometricUtil biometricUtil, int textRes,
                                               BiometricVerifyCallBack biometricVerifyCallBack) {
        // The prompt uses the verify hint as its title, an empty second text, and textRes for the
        // secondary button.
        biometricUtil.checkBiometric(biometricUtil.getActivity().getString(R.string.key_biological_verify_hint),
                "", biometricUtil.getActivity().getString(textRes),
                (success, errorCode) -> {
                    if (success) {
                        biometricVerifyCallBack.onSuccess();
                    } else {
                        // Code 13 reports the secondary button press through onTextClick, and 7
                        // becomes onLockout with the too-frequent message. Codes 5 and 10 end with
                        // no callback at all, and 11 shows an info dialog instead of a callback.
                        // Any other code goes to onFail.
                        switch (errorCode) {
                            case 13:
                                biometricVerifyCallBack.onTextClick();
                                break;
                            case 7:
                                biometricVerifyCallBack.onLockout(R.string.key_request_too_frequent);
                                break;
                            case 5:
                                break;
                            case 10:
                                break;
                            case 11://用户没有在设备上注册任何生物识别。
                                MyDialog2.Builder.GenerateInfoDialog(biometricUtil.getActivity(),R.string.key_biological_verify_none_enrolled).show();
                                break;
                            default:
                                // For example, code 9 gives the localized failure text followed by
                                // ": 9".
                                String msg = biometricUtil.getActivity().getString(R.string.key_verify_fail) + ": " + errorCode;
                                biometricVerifyCallBack.onFail(msg);
                                break;
                        }
                    }
                });
    }

    /**
     * Receives the outcome of requestBiologicalVerify. onLockout gets a string resource id, while
     * onFail gets ready-made text.
     */
    public interface BiometricVerifyCallBack {
        void onSuccess();

        void onFail(String error);

        void onLockout(int tipRes);

        void onTextClick();
    }
}
