/*
 * Lets the user set or delete a custom thumbnail for a device, stored as a JPEG named after the
 * device's cid in the thumbnail directory. The browse button checks storage permission and opens
 * the photo picker. handlePicture then sends the chosen image to UCrop, which writes into a temp
 * file in the face cache directory. When the crop returns, onActivityResult copies the temp file
 * over the thumbnail, reloads it and deletes the temp file. The camera, album and system-crop
 * paths share the same result handling through request codes.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityThumbnailSettingBinding;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceThumbnailSettingContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceThumbnailSettingModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceThumbnailSettingPresenter;
import com.taltalia.qvfun.publico.activity.UCrop;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.qvlib.util.QvToastUtil;

import java.io.File;
import java.io.IOException;

public class DeviceThumbnailSettingActivity extends BaseDeviceActivity<ActivityThumbnailSettingBinding, DeviceThumbnailSettingContract.Presenter> implements DeviceThumbnailSettingContract.View {

    /**
     * Request codes that onActivityResult matches for the camera, album and system-crop flows.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;
    public static final int REQUEST_CROP = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    /**
     * mImageFile is the stored thumbnail path, set in processLogic; tempFile is the crop output,
     * set anew on each pick.
     */
    private File mImageFile;
    private File tempFile;

    @Override
    public DeviceThumbnailSettingContract.Presenter createPresenter() {
        return new DeviceThumbnailSettingPresenter(new DeviceThumbnailSettingModel(), this);
    }

    @Override
    protected ActivityThumbnailSettingBinding getViewBinding() {
        return ActivityThumbnailSettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitlebar(getString(R.string.key_thumbnail_setting));
    }

    /**
     * Points mImageFile at the thumbnail path and makes sure the file exists. An existing file is
     * kept as is, and an I/O failure only logs and shows a toast, so callers check exists()
     * themselves.
     */
    private void createImageFile() {
        mImageFile = new File(AppVariates.deviceThumbnailDir, device.getCid() + ".jpg");
        LogUtil.i(mImageFile.getAbsolutePath());
        try {
            mImageFile.createNewFile();
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            QvToastUtil.showL(R.string.key_get_picture_error);
        }
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // The thumbnail is shown only if one was saved earlier; otherwise the layout's own image
        // stays.
        mImageFile = new File(AppVariates.deviceThumbnailDir, device.getCid() + ".jpg");
        if (mImageFile.exists()) {
            loadImage();
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btDelete.setOnClickListener(view -> {
            // Delete does nothing if no thumbnail exists or the delete fails; on success the
            // default cover replaces the image.
            if (mImageFile.exists()) {
                if (mImageFile.delete()) {
                    QvToastUtil.showL(R.string.key_thumbnail_delete_success);
                    Glide.with(this).load(R.drawable.device_cover_default).into(binding.ivThumb);
                }
            }
        });
        // AndroidX needs registerForActivityResult to run before the activity is started. The
        // launcher is made once here and used by the browse button after the storage permission
        // check.
        ActivityResultLauncher<PickVisualMediaRequest> pickMedia = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::handlePicture);
        binding.btBrowse.setOnClickListener(view -> QvPermissionUtils.externalStorage(this, () -> pickMedia.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build())));
    }

    /**
     * Asks a system crop activity for a 3:2 crop written straight into mImageFile through its file
     * Uri, with return-data off so no bitmap comes back in the result. HUAWEI devices are given a
     * different aspectX and aspectY pair.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        if (Build.MANUFACTURER.equals("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 6666);
        } else {
            intent.putExtra("aspectX", 3);
            intent.putExtra("aspectY", 2);
        }
        intent.putExtra("noFaceDetection", true);
        LogUtil.i("crop path:" + mImageFile.getAbsolutePath());
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Returns true only when the temp file could not be created, in which case no crop starts. A
     * null Uri (picker closed) and a started crop both return false.
     */
    private boolean handlePicture(Uri uri) {
        if (uri != null) {
            // The temp file name is the cid plus "_temp.jpg", so a new pick reuses the same file
            // as the last one.
            tempFile = new File(AppVariates.faceCachePath, device.getCid() + "_temp.jpg");
            LogUtil.i(tempFile.getAbsolutePath());
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
                QvToastUtil.showL(R.string.key_get_picture_error);
            }
            if (!tempFile.exists()) {
                return true;
            }
            LogUtil.i(uri.toString());
            UCrop.Options options = new UCrop.Options();
            options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
            options.setShowCropGrid(true);
            options.setToolbarCancelDrawable(R.drawable.publico_btn_back_n);
            options.setToolbarCropDrawable(R.drawable.ucrop_save_btn);
            options.setToolbarTitle(getString(R.string.key_thumbnail_setting));
            options.setHideBottomControls(true);
            options.setCropFrameColor(getResources().getColor(R.color.colorPrimary));
            options.setRootViewBackgroundColor(getResources().getColor(R.color.black));
            // UCrop crops the source to 2:1, caps the result at 1080 by 540 pixels and writes it
            // to tempFile.
            UCrop.of(uri, Uri.fromFile(tempFile))
                    .withAspectRatio(2, 1)
                    .withMaxResultSize(1080, 540)
                    .withOptions(options)
                    .start(this);
        }
        return false;
    }

    private void loadImage() {
        // Both Glide caches are skipped because the thumbnail is always rewritten at the same
        // path, and a cached copy would show the old image.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this)
                .load(mImageFile)
                .apply(options)
                .into(binding.ivThumb);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled camera, picker or crop leaves the thumbnail as
        // it was.
        if (Activity.RESULT_OK == resultCode) {
            try {
                switch (requestCode) {
                    case REQUEST_CAMERA:
                        // The camera wrote into mImageFile, so that same file goes on to the
                        // system crop through the app's FileProvider.
                        Uri uri = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() + ".file_provider", mImageFile);
                        cropImage(uri);
                        break;
                    case REQUEST_ALBUM:
                        // With a null data Intent this line throws, and the catch below turns that
                        // into the failure message.
                        Uri srcUri = data.getData();
                        handlePicture(srcUri);
                        break;
                    case REQUEST_CROP:
                    // result of the UCrop screen
                    case 69:
                        // Both crop paths finish the same way: the temp file replaces the
                        // thumbnail and is then deleted. If no temp file exists, the failure
                        // message shows.
                        if (tempFile != null && tempFile.exists()) {
                            QvFileUtils.copyFile(tempFile, mImageFile);
                            loadImage();
                            tempFile.delete();
                        } else {
                            showMessage(R.string.key_thumbnail_setting_failed);
                        }
                        break;
                }
            } catch (Exception e) {
                showMessage(R.string.key_thumbnail_setting_failed);
                LogUtil.printStackTrace(e);
            }
        }
    }

    private void selectAlbum() {
        // opens the system image picker
        Intent intent;
        // Android 13 and above use the photo-picker action; older versions pick from the external
        // images collection. Either way the result arrives as REQUEST_ALBUM.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            intent.setType(IMAGE_UNSPECIFIED);
        } else {
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
        }
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void selectCamera() {
        // The camera writes into the thumbnail file through a FileProvider Uri, so the file must
        // exist first; if it could not be made, nothing is launched.
        createImageFile();
        if (!mImageFile.exists()) return;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri saveUri = FileProvider.getUriForFile(mContext, App.Companion.getInstance().getApplicationId() + ".file_provider", mImageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }
}
