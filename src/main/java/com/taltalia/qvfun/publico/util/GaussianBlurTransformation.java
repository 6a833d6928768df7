/*
 * A Glide transformation that blurs each image with QvEasyBlur at radius 10 and scale 8 using its
 * fast policy. Because these settings are fixed, equality, hash code and disk cache key all depend
 * only on the class, so Glide treats every instance as the same transformation and can reuse
 * cached results.
 */
package com.taltalia.qvfun.publico.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.QvEasyBlur;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class GaussianBlurTransformation extends BitmapTransformation {

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if(toTransform == null){
            return null;
        }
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
        // The class name, encoded in Glide's key charset, is the whole key, so changing the blur
        // settings without changing this key would let older cached results be reused.
        messageDigest.update(GaussianBlurTransformation.class.getName().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof GaussianBlurTransformation;
    }

    @Override
    public int hashCode() {
        return GaussianBlurTransformation.class.getName().hashCode();
    }
}
