/*
 * Glide module that leaves the default builder options unchanged and switches Glide's URL image
 * loading to an OkHttp-backed loader, which uses the client returned by
 * OkHttpUtil.getGlideFileTransInstance().
 */
package com.taltalia.qvfun.publico.sdk.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.Registry;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;

import com.bumptech.glide.module.AppGlideModule;

public class OkHttpAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Adds no options of its own, so Glide's defaults stay in effect.
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Loads of GlideUrl models to InputStream go through the client from
        // OkHttpUtil.getGlideFileTransInstance(), so that client's settings apply to these
        // fetches.
        registry.replace(GlideUrl.class, InputStream.class,new OkHttpUrlLoader.Factory(OkHttpUtil.getGlideFileTransInstance()));
    }
}
