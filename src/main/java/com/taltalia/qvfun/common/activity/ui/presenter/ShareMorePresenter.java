/*
 * Builds the share screen for a device. setShareInfo either wraps a cid and url into a new
 * DeviceShareInfo filled with the current user and the app version, or uses the given share, which
 * is then changed in place. Both routes set the share OEM id, ask DeviceHelper for two URLs built
 * from the same share, one tagged for the QR code and one for messages, and show them along with
 * an expiry hint. copy puts text on the system clipboard and confirms with a message.
 */
package com.taltalia.qvfun.common.activity.ui.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.velvelix.mvpart.mvp.BasePresenter;
import com.taltalia.common.base.App;
import com.taltalia.qvfun.common.activity.ui.contract.ShareMoreContract;
import com.taltalia.qvfun.common.activity.ui.model.ShareMoreModel;
import com.taltalia.qvfun.common.activity.ui.view.ShareMoreActivity;
import com.taltalia.qvfun.core.R;
import com.taltalia.qvfun.publico.common.AppConfig;
import com.taltalia.qvfun.publico.common.AppVariates;
import com.taltalia.qvfun.publico.entity.DeviceShareInfo;
import com.taltalia.qvfun.publico.sdk.DeviceHelper;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDateUtil;

public class ShareMorePresenter extends BasePresenter<ShareMoreModel, ShareMoreActivity> implements ShareMoreContract.Presenter {

    public ShareMorePresenter(ShareMoreActivity shareMoreActivity) {
        super(new ShareMoreModel(),shareMoreActivity);
    }

    @Override
    public void setShareInfo(String cid, String url, DeviceShareInfo shareType) {
        // A non-empty url takes priority; the third argument is used only when url is null or
        // empty.
        if (!TextUtils.isEmpty(url)) {
            getShareInfo(cid, url);
        } else {
            getShareInfo(shareType);
        }
    }

    @Override
    public void copy(String info) {
        // getSystemService can return null, in which case the copy is only logged and no message
        // is shown.
        ClipboardManager clipboardManager = (ClipboardManager) getV().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager == null) {
            LogUtil.e("clipboard manager is null!");
            return;
        }
        // A plain-text clip with no label replaces whatever is on the clipboard.
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, info));
        getV().showMessage(R.string.key_share_copy_success);
    }

    private void getShareInfo(String cid, String url) {
        DeviceShareInfo shareType = new DeviceShareInfo();
        shareType.setUid(cid);
        // A share built from a url is tagged as a message invite and owned by the current user
        // from AppVariates.
        shareType.setFrom("MsgInvite");
        shareType.setAppVersion(App.Companion.getInstance().getAppInfo().getVersionName());
        shareType.setOwnerId(AppVariates.getUser().getId());
        shareType.setUrl(url);
        getShareInfo(shareType);
    }

    private void getShareInfo(DeviceShareInfo shareType) {
        // Changes the caller's object, so a share passed to setShareInfo keeps this OEM id
        // afterwards.
        shareType.setOemId(AppConfig.SHARE_OEM_ID);
        getV().showQRCode(DeviceHelper.getInstance().generateShareUrl(shareType, "QrInvite"));
        getV().showTextUrl(DeviceHelper.getInstance().generateShareUrl(shareType, "MsgInvite"));
        // An absolute expiry time wins over a minute count: it is parsed as UTC and reformatted
        // for display; with neither, the time hint is hidden.
        if (!TextUtils.isEmpty(shareType.getExpireTime())) {
            String timeString = QvDateUtil.getDateToString(QvDateUtil.getStringToUtcDate(shareType.getExpireTime()));
            getV().showTimeHint(true, timeString);
        } else if (!TextUtils.isEmpty(shareType.getExpireMinutes())) {
            getV().showTimeoutHint(true, shareType.getExpireMinutes());
        } else {
            getV().showTimeHint(false, "");
        }
    }
}
