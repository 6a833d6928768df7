package com.taltalia.cloud.storage;

import android.net.Uri;
import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

public class QvCSHelper {
    private QvCSHelper() {
    }

    private static class SingletonHolder {
        private static final QvCSHelper instance = new QvCSHelper();
    }

    public static QvCSHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 根据图片链接获取云存 ResId（取链接中的 resId 参数）
     *
     * @param url 图片链接
     * @return resId，链接为空或解析失败时返回空字符串
     */
    public String getCloudResId(String url) {
        // An empty or null link returns "" without parsing. A link with no resId parameter also
        // gives "", because getQueryParameter returns null there.
        if (TextUtils.isEmpty(url)) return "";
        String resId = "";
        try {
            Uri uri = Uri.parse(url);
            resId = uri.getQueryParameter("resId");
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return resId == null ? "" : resId;
    }
}
