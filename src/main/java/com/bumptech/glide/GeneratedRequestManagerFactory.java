/*
 * Glide gets this factory from GeneratedAppGlideModuleImpl.getRequestManagerFactory. Each build
 * call passes all four arguments unchanged to a new GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.taltalia.qvfun.publico.sdk.glide.GlideRequests;

/**
 * Makes the app's {@link GlideRequests} wherever Glide makes a request manager.
 */
final class GeneratedRequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {
  @Override
  @NonNull
  public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    // Nothing is cached, so every call builds a new GlideRequests.
    return new GlideRequests(glide, lifecycle, treeNode, context);
  }
}
