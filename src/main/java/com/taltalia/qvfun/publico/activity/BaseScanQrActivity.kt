/*
 * Base activity that embeds an HMS RemoteView QR scanner inside a subclass-provided FrameLayout,
 * limited to the bounds of a subclass-provided target view. The scanner is created only after
 * layout, and the activity's lifecycle callbacks are forwarded to it. A successful read vibrates,
 * pauses scanning and passes the text to onDecode. Subclasses resume scanning with
 * restartPreviewAfterDelay.
 */
package com.taltalia.qvfun.publico.activity

import android.graphics.Rect
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout

import androidx.viewbinding.ViewBinding

import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.ml.scan.HmsScanBase
import com.velvelix.mvpart.mvp.IPresenter
import com.taltalia.qvfun.publico.ktx.base.BaseKtxTitlebarActivity

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

abstract class BaseScanQrActivity<T : ViewBinding, P : IPresenter> : BaseKtxTitlebarActivity<T, P>() {
    private var remoteView: RemoteView? = null
    private val vibrator by lazy { getSystemService(VIBRATOR_SERVICE) as Vibrator }

    /**
     * Reports false while the scanner has not been created yet.
     */
    protected fun isLightShow() = remoteView?.lightStatus == true

    protected fun switchLightShow() {
        remoteView?.switchLight()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Posting waits for layout, so targetView has real bounds. By then the activity's own
        // onStart and onResume have already run with remoteView null.
        frameLayout.post {
            val target = targetView
            // Left, top, right and bottom are relative to the target's parent and become the scan
            // bounding box.
            val rect = Rect(target.left, target.top, target.right, target.bottom)
            val view = RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                .build()
                .also {
                    remoteView = it
                }
            view.onCreate(savedInstanceState)
            remoteView?.setOnResultCallback { result ->
                if (result != null && result.isNotEmpty() && result[0] != null && !TextUtils.isEmpty(result[0].originalValue)) {
                    vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
                    // Scanning stays paused after a hit until restartPreviewAfterDelay resumes it,
                    // which prevents repeated decodes of the same code.
                    view.pauseContinuouslyScan()
                    val resultStr = result[0].getOriginalValue()
                    onDecode(resultStr ?: "")
                }
            }
            // -1 is MATCH_PARENT for both dimensions.
            val params = FrameLayout.LayoutParams(-1, -1)
            frameLayout.addView(view, params)
            // These calls make up for the activity lifecycle callbacks that ran before the view
            // existed.
            view.onStart()
            view.onResume()
        }
    }

    /**
     * Emits once after delay ms, delivered on the main thread. Scanning resumes only if
     * isViewAttached is true then.
     */
    protected fun restartPreviewAfterDelay(delay: Long) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Long> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(aLong: Long) {
                    if (isViewAttached()) {
                        remoteView?.resumeContinuouslyScan()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
    }

    /**
     * Called on the main thread with the first code's text, while scanning is paused.
     */
    abstract fun onDecode(result: String)

    abstract val frameLayout: FrameLayout

    abstract val targetView: View

    /**
     * Forwarding is null-safe, so callbacks before the posted setup simply do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        remoteView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        remoteView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        remoteView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        remoteView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        remoteView?.onStop()
    }
}
