/*
 * Shows a QR code and a shareable link for one device. processLogic takes the device uid, URL and
 * DeviceShareInfo from the intent and passes them to the presenter, which calls back showQRCode,
 * showTextUrl and one of the two time hints. The share button sends whatever link showTextUrl last
 * stored, so it depends on that callback having run.
 */
package com.taltalia.qvfun.common.activity.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.taltalia.qvfun.common.activity.databinding.MaActivityShareMoreBinding;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;
import com.taltalia.qvfun.common.activity.ui.presenter.ShareMorePresenter;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.base.TitlebarBaseActivity;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.share.ShareUtil;
import com.taltalia.qvfun.publico.util.ImageUtil;
import com.taltalia.qvlib.util.QvTextUtil;
import com.taltalia.qvlib.util.ScreenUtil;

public class ShareMoreActivity extends TitlebarBaseActivity<MaActivityShareMoreBinding, ShareMorePresenter> implements ShareMoreContract.View {

    private String cid;
    /**
     * Set only by showTextUrl. It stays null until the presenter calls that, so a share sent
     * before then carries no text.
     */
    private String mUrl;

    @Override
    public ShareMorePresenter createPresenter() {
        return new ShareMorePresenter(this);
    }

    @Override
    protected MaActivityShareMoreBinding getViewBinding() {
        return MaActivityShareMoreBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The same screen serves a sign-up invite when the boolean extra is set, and that extra
        // only changes the title.
        int title = getIntent().getBooleanExtra("intent_is_invite_sign_up", false) ? R.string
                .key_register_invite : R.string.key_share_more;
        setTitlebar(getString(title));
        String appName = getString(R.string.app_name);
        // Builds the scan hint with a single ClickBlock for the app name, coloured with
        // R.color.link.
        QvTextUtil.ClickBlock cb = new QvTextUtil.ClickBlock(appName, false, R.color.link, null);
        QvTextUtil.setClickText2(binding.tvShareHint, getString(R.string.key_share_scan_qr_code),
                new QvTextUtil.ClickBlock[]{cb});
    }

    @Override
    public void processLogic() {
        cid = getIntent().getStringExtra("intent_device_uid");
        // The uid is the only extra checked here. Without it the screen closes and the presenter
        // is never given share info.
        if (TextUtils.isEmpty(cid)) {
            finish();
            return;
        }
        DeviceShareInfo paramsData = getIntent().getParcelableExtra("intent_device_share_info");
        getP().setShareInfo(cid, getIntent().getStringExtra("intent_url"), paramsData);
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btShareLink.setOnClickListener(v -> {
            // 分享链接
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The link goes out as plain text in an ACTION_SEND intent, and ShareUtil handles
            // showing the share choice.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, mUrl);
            ShareUtil.getInstance().shareFile(shareIntent, this);
        });
    }

    @Override
    public void showQRCode(String url) {
        // The QR image is 180 dp square, converted to pixels for the current screen density.
        binding.ivQrCode.setImageBitmap(ImageUtil.createQRImage(url, ScreenUtil.dip2px(180), ScreenUtil.dip2px(180)));
    }

    @Override
    public void showTextUrl(String url) {
        mUrl = url;
    }

    @Override
    public void showTimeHint(boolean needHide, String dateTime) {
        // Both time hints write to the same tvCodeDesc, so whichever is called last decides its
        // text. A true flag fills the text and shows it, and false hides it.
        if (needHide) {
            String time = String.format(getString(R.string.key_available_before), dateTime);
            binding.tvCodeDesc.setText(time);
            binding.tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvCodeDesc.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTimeoutHint(boolean needHide, String dateTime) {
        // This works like showTimeHint but uses the link-validity wording for the date.
        if (needHide) {
            String time = String.format(getString(R.string.key_share_link_validity), dateTime);
            binding.tvCodeDesc.setText(time);
            binding.tvCodeDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvCodeDesc.setVisibility(View.GONE);
        }
    }
}
