/*
 * Routes preview screens by business type: type 3 goes to the compat LT service, any other type to
 * the preview service, both looked up through RouterService.
 */
package com.taltalia.qvfun.publico.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.taltalia.qvfun.core.export.RouterService
import com.taltalia.qvfun.core.export.service.CompatLtService
import com.taltalia.qvfun.core.export.service.PreviewService

object PreviewHelper {

    // business type 3 is handled by the compat LT module, everything else by the preview module
    fun getPreviewClassIntent(businessType: Int, activity: Activity): Intent? {
        return if (businessType == 3) {
            // The safe call yields null when no service is returned, so callers must handle a null
            // intent.
            RouterService.mCompatLt()?.getPreviewActivityIntent(activity)
        } else {
            RouterService.mPreview()?.getPreviewActivityIntent(activity)
        }
    }

    fun startPreviewClass(businessType: Int, intent: Intent, mContext: Context) {
        if (businessType == 3) {
            // The service arrives through a callback, so the activity starts only when onCall is
            // invoked with it.
            RouterService.mCompatLt(object : RouterService.Callback<CompatLtService> {
                override fun onCall(service: CompatLtService) {
                    service.startPreviewActivity(mContext, intent)
                }
            })
        } else {
            RouterService.mPreview(object : RouterService.Callback<PreviewService> {
                override fun onCall(service: PreviewService) {
                    service.startPreviewActivity(mContext, intent)
                }
            })
        }
    }

}
