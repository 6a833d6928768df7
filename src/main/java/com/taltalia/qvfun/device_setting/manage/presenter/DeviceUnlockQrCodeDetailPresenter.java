/*
 * Saves or shares a QR code image by first writing the bitmap to the QR cache directory under a
 * timestamp file name. Saving asks for confirmation in a dialog, then copies the cached file
 * through the model's observable on Android Q and later, or through PasteTaskExecutor on older
 * versions. Sharing wraps the cached file in a FileProvider content URI and hands an ACTION_SEND
 * intent to the view.
 */
package com.taltalia.qvfun.device_setting.manage.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.taltalia.common.base.App;
import com.taltalia.qvfun.device_setting.R;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.publico.base.BaseDevicePresenter;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.task.PasteTaskExecutor;
import com.taltalia.qvfun.publico.util.AlertDialogUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvfun.publico.util.MyObserver;
import com.taltalia.qvlib.util.QvSystemUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceUnlockQrCodeDetailPresenter extends BaseDevicePresenter<DeviceUnlockQrCodeDetailContract.Model, DeviceUnlockQrCodeDetailContract.View> implements DeviceUnlockQrCodeDetailContract.Presenter {

    public DeviceUnlockQrCodeDetailPresenter(DeviceUnlockQrCodeDetailContract.Model model, DeviceUnlockQrCodeDetailContract.View view) {
        super(model, view);
    }

    /**
     * Writes the bitmap as "yyyy-MM-dd HH:mm:ss.jpg" in the cache folder and returns only the file
     * name, or null when ImageUtil reports that the save failed. Two calls within the same second
     * produce the same name.
     */
    private String getFileName(Bitmap bitmap) {
        long time = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(time);
        String path = dateFormat.format(date);
        String name = path + ".jpg";
        if (ImageUtil.saveBitmap(bitmap, AppVariates.qrCodeCachePath, name)) {
            return name;
        }
        return null;
    }

    @Override
    public void saveQrCode(Bitmap bitmap) {
        String fileName = getFileName(bitmap);
        String path = AppVariates.qrCodeCachePath + fileName;
        final List<String> files = new ArrayList<>();
        // The joined path is added only when the save succeeded, so the list holds at most one
        // file.
        if (fileName != null) {
            files.add(path);
        }

        AlertDialogUtil alertDialogUtil = new AlertDialogUtil(mContext);
        // When the save failed, the list is empty and no dialog is shown.
        if (!files.isEmpty()) {
            alertDialogUtil.setDialogPositiveButtonListener(new AlertDialogUtil.DialogPositiveButtonListener() {
                @Override
                public void setDialogPositiveButtonListener() {
                    // On Android Q and later, the copy runs through the model's observable, with
                    // its result delivered on the main thread. Earlier versions use
                    // PasteTaskExecutor, which needs mContext to be an Activity.
                    if (QvSystemUtil.IsAndroidQ()) {
                        getV().showLoading();
                        getM().saveFiles(files)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new MyObserver<Boolean>() {
                                    @Override
                                    public void onMyNext(Boolean success) {
                                        super.onMyNext(success);
                                        if (!isViewAttached()) return;
                                        getV().hideLoading();
                                        getV().showSaveFileResult(success);
                                    }
                                });
                    } else {
                        PasteTaskExecutor mPasteTaskExecutor = new PasteTaskExecutor((Activity) mContext,files);
                        mPasteTaskExecutor.start();
                    }
                }
            });
            alertDialogUtil.showDialog(mContext.getString(R.string.key_album_save_to_phone));
        }
    }

    @Override
    public void shareQrCode(Bitmap bitmap) {
        // Each share call writes a fresh file under a new timestamp name rather than reusing one
        // saved earlier.
        String path = getFileName(bitmap);
        if (path != null) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            File file = new File(AppVariates.qrCodeCachePath, path);

            // If the file is missing, the share stops with the same failure message used when the
            // save failed.
            if(!file.exists())
            {
                getV().showMessage(R.string.key_fail);
                return;
            }
            intent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // The authority is the application id plus ".file_provider"; it must match a
            // FileProvider declared for the app, or getUriForFile throws.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId()+".file_provider",file));
            getV().shareQrCode(intent);
        } else {
            getV().showMessage(R.string.key_fail);
        }
    }
}
