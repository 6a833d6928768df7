/*
 * Glide's hook for the app's generated module. The constructor makes one OkHttpAppGlideModule, and
 * the option, manifest and registration calls all go to that same instance. Registration first
 * runs a new OkHttpLibraryGlideModule and then the app module on the same registry.
 */
package com.bumptech.glide;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.taltalia.qvfun.publico.sdk.glide.OkHttpAppGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's module as Glide looks it up by name: the OkHttp library module first, then the app's
 * {@link OkHttpAppGlideModule}, and the factory that makes {@code GlideRequests}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final OkHttpAppGlideModule appGlideModule;

  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new OkHttpAppGlideModule();
    // The discovery lines are logged only when the "Glide" tag is loggable at DEBUG. The context
    // argument is not used.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.taltalia.qvfun.publico.sdk.glide.OkHttpAppGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // A new library module is made on each call and runs before the app module, so the app module
    // registers after it.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no module is excluded.
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory is made on each call; it keeps no state of its own.
    return new GeneratedRequestManagerFactory();
  }
}
