/*
 * Shows one unlock QR code. It looks the code up in the shared static list by the info string from
 * the intent, draws that string as a QR bitmap, and fills the time and count texts through the
 * adapter's static helpers. The share and save buttons hand the bitmap to the presenter, which
 * answers through shareQrCode and showSaveFileResult. The edit button opens the add screen with
 * the same info string.
 */
package com.taltalia.qvfun.device_setting.manage.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.device_setting.databinding.ActivityDeviceUnlockQrCodeDetailBinding;
import com.taltalia.qvfun.device_setting.manage.adapter.DeviceUnlockQrCodeAdapter;
import com.taltalia.qvfun.device_setting.manage.contract.DeviceUnlockQrCodeDetailContract;
import com.taltalia.qvfun.device_setting.manage.model.DeviceUnlockQrCodeDetailModel;
import com.taltalia.qvfun.device_setting.manage.presenter.DeviceUnlockQrCodeDetailPresenter;
import com.taltalia.qvfun.publico.base.BaseDeviceActivity;
import com.taltalia.qvfun.publico.entity.UnlockQrCodeList;
import com.taltalia.qvfun.publico.share.ShareUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.ScreenUtil;
import com.taltalia.qvweb.device.entity.QvDeviceUnlockQrCodeInfo;

public class DeviceUnlockQrCodeDetailActivity extends BaseDeviceActivity<ActivityDeviceUnlockQrCodeDetailBinding, DeviceUnlockQrCodeDetailContract.Presenter> implements DeviceUnlockQrCodeDetailContract.View {
    /**
     * Set by showQRCodeInfo and sent to the presenter for sharing and saving.
     */
    private Bitmap bitmap;
    private QvDeviceUnlockQrCodeInfo.QrCode qrCode;

    private String qrcodeId;

    @Override
    public DeviceUnlockQrCodeDetailContract.Presenter createPresenter() {
        return new DeviceUnlockQrCodeDetailPresenter(new DeviceUnlockQrCodeDetailModel(), this);
    }

    @Override
    protected ActivityDeviceUnlockQrCodeDetailBinding getViewBinding() {
        return ActivityDeviceUnlockQrCodeDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void processLogic() {
        super.processLogic();
        // If no code in the shared list matches the extra, the screen logs this and closes before
        // anything is drawn or titled.
        qrCode = UnlockQrCodeList.getQvDeviceUnlockQrCode(getIntent().getStringExtra("intent_unlock_qr_code_info"));
        if (qrCode == null) {
            LogUtil.i("qr code is null");
            finish();
            return;
        }
        showQRCodeInfo(qrCode);
        qrcodeId = qrCode.getQrCodeInfo();
        setTitlebar(qrCode.getQrCodeName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is read again on each resume from the held QrCode object. If that object's
        // name was changed elsewhere, the new name appears when the screen returns.
        setTitlebar(qrCode.getQrCodeName());
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.ivShare.setOnClickListener(v -> getP().shareQrCode(bitmap));
        binding.ivEdit.setOnClickListener(v -> startActivity(DeviceAddUnlockQrCodeActivity.class, intent -> intent.putExtra("intent_unlock_qr_code_info", qrCode.getQrCodeInfo())));
        binding.ivSave.setOnClickListener(v -> getP().saveQrCode(bitmap));
    }

    public void showQRCodeInfo(QvDeviceUnlockQrCodeInfo.QrCode qrCode) {
        // The bitmap encodes the info string as a 140dp square, converted to pixels for the
        // current screen density.
        this.bitmap = ImageUtil.createQRImage(
                qrCode.getQrCodeInfo(),
                ScreenUtil.dip2px(140.0F),
                ScreenUtil.dip2px(140.0F)
        );
        binding.ivQrCode.setImageBitmap(bitmap);
        binding.tvTime.setText(DeviceUnlockQrCodeAdapter.getUnlockQrCodeTime(
                this,
                qrCode
        ));
        binding.tvTimes.setText(DeviceUnlockQrCodeAdapter.getUnlockQrCodeTimes(
                this,
                qrCode
        ));

    }

    @Override
    public void shareQrCode(Intent shareIntent) {
        // The presenter has already built the share intent, and here it is only passed on to
        // ShareUtil.
        ShareUtil.getInstance().shareFile(shareIntent, this);
    }

    @Override
    public void showSaveFileResult(boolean success) {
        showMessage(success ? R.string.key_save_success : R.string.key_save_fail);
    }
}
