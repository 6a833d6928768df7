/*
 * Generates QR code bitmaps from text and decodes a QR code from an image Uri using the HMS scan
 * kit. Decoding runs on an IO thread through RxJava and reports back on the main thread through a
 * QvResult callback, with code -1 on any failure.
 */
package com.taltalia.qvfun.publico.util

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase
import com.taltalia.common.base.logE
import com.taltalia.publico.entity.QvResult
import com.taltalia.qvlib.util.EmitterUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object QrCodeUtil {

    fun createQRImage(url: String?, width: Int, height: Int): Bitmap? {
        var qrCodeBitmap: Bitmap? = null
        try {
            // Null or empty text returns null before any bitmap is built; a failure inside the
            // build is logged and also gives null.
            if (url == null || url == "" || url.isEmpty()) {
                return null
            }
            //build bitmap generate options.
            val options = HmsBuildBitmapOption.Creator()
                .setBitmapMargin(3)
                .create()
            qrCodeBitmap =
                ScanUtil.buildBitmap(url, HmsScanBase.QRCODE_SCAN_TYPE, width, height, options)
        } catch (e: Exception) {
            logE(e)
        }
        return qrCodeBitmap
    }

    fun scanLocalPicture(activity: Activity, filePath: Uri, callback: (QvResult<String>) -> Unit) {
        // An exception thrown in this block, such as getBitmap failing to read the Uri, is routed
        // by Observable.create to onError below.
        Observable.create<String> { emitter ->
            val bitmap = MediaStore.Images.Media.getBitmap(activity.contentResolver, filePath)
            val hmsScans = ScanUtil.decodeWithBitmap(
                activity,
                bitmap,
                HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).setPhotoMode(true)
                    .create()
            )
            if (hmsScans != null && hmsScans.isNotEmpty()) {
                // Only the first decoded code is used; a null original value becomes an empty
                // string.
                emitter.onNext(hmsScans[0].originalValue ?: "")
                emitter.onComplete()
            } else {
                // Finding no code is signalled as an error with code -1.
                EmitterUtils.onError(emitter, -1)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<String> {

                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                    logE(e)
                    // Every error reaches the caller as QvResult(-1), whatever its cause.
                    callback.invoke(QvResult(-1))
                }


                override fun onNext(t: String) {
                    callback.invoke(QvResult(t))
                }

                override fun onComplete() {
                }


            })

    }
}
