package com.taltalia.qvfun.publico.sdk.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.c;
import com.bumptech.glide.d_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.j_2;
import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.InputStream;

import r.h_2;

import x.a_2;

public class OkHttpAppGlideModule extends a_2 {
    @Override
    public void applyOptions(@NonNull Context context, @NonNull d_2 builder) {
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull c glide, @NonNull j_2 registry) {
        // Loads of h_2 models to InputStream go through the client from
        // OkHttpUtil.getGlideFileTransInstance(), so that client's settings apply to these
        // fetches.
        registry.r(h_2.class, InputStream.class,new b_2.a_2(OkHttpUtil.getGlideFileTransInstance()));
    }
}
