/*
 * Exposes the preview screen through an ARouter route behind the PreviewService interface. Callers
 * can either get a ready intent to fill and launch themselves or hand over their own intent to be
 * redirected; init does nothing.
 */
package com.taltalia.qvfun.preview.service

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.PreviewService
import com.taltalia.qvfun.preview.view.PreviewActivity

@Route(path = "/preview/Function")
class PreviewServiceImpl : PreviewService {
    override fun init(context: Context) {
        /* default impl */
    }

    /**
     * Returns a fresh explicit intent with no extras, leaving the caller to add data and start it.
     */
    override fun getPreviewActivityIntent(activity: Activity): Intent {
        return Intent(activity, PreviewActivity::class.java)
    }

    override fun startPreviewActivity(activity: Context, intent: Intent) {
        // The caller's extras survive while the target component is forced to PreviewActivity.
        intent.setClass(activity, PreviewActivity::class.java)
        activity.startActivity(intent)
    }
}
