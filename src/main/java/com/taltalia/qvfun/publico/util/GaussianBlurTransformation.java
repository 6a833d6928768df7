package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.g_2;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvEasyBlur;

import java.security.MessageDigest;

import o.d_2;

public class GaussianBlurTransformation extends g_2 {

    @Override
    protected Bitmap transform(d_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null bitmap passes through as null.
        if(toTransform == null){
            return null;
        }
        // Blurs at scale 8 with radius 10. outWidth and outHeight are not used, so the output size
        // comes from QvEasyBlur.
        return QvEasyBlur
                .with(QvBaseApp.getInstance())
                .bitmap(toTransform)
                .radius(10)
                .scale(8)
                .policy(QvEasyBlur.BlurPolicy.FAST_BLUR)
                .blur();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * All instances compare equal because the blur has no parameters.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof GaussianBlurTransformation;
    }
}
