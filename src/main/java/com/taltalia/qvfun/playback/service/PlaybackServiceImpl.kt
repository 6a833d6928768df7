/*
 * Exposes the playback screen through an ARouter route, so callers holding only the
 * PlaybackService interface can open PlaybackActivity; init does nothing.
 */
package com.taltalia.qvfun.playback.service

import android.content.Context
import android.content.Intent

import com.alibaba.android.arouter.facade.annotation.Route
import com.taltalia.qvfun.core.export.service.PlaybackService
import com.taltalia.qvfun.playback.view.PlaybackActivity

@Route(path = "/playback/Function")
class PlaybackServiceImpl : PlaybackService {
    override fun init(context: Context) {
        /* default impl */
    }

    override fun startPlaybackActivity(activity: Context, intent: Intent) {
        // setClass replaces any component already on the caller's intent but keeps its extras and
        // flags, so the target is always PlaybackActivity.
        intent.setClass(activity, PlaybackActivity::class.java)
        activity.startActivity(intent)
    }
}
