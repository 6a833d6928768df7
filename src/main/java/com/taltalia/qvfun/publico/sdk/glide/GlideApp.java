package com.taltalia.qvfun.publico.sdk.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.c;
import com.bumptech.glide.d_2;

import java.io.File;

/**
 * Static facade over the image library's entry class. Every method forwards to one static call.
 */
public final class GlideApp {
  private GlideApp() {
    // Utility class
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void enableHardwareBitmaps() {
    c.c();
  }

  @NonNull
  public static c get(@NonNull Context context) {
    return c.d(context);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    c.v();
  }

  /**
   * Deprecated; prefer the Context and builder overload.
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(c glide) {
    c.q(glide);
  }

  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull d_2 builder) {
    c.p(context, builder);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return c.k(context);
  }

  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return c.l(context, cacheName);
  }

  /**
   * Each with(...) casts the returned request manager. If it is not a GlideRequests, a
   * ClassCastException is thrown.
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    return (GlideRequests) c.B(context);
  }

  /**
   * The Activity and android.app.Fragment overloads are deprecated; prefer the FragmentActivity
   * and androidx Fragment ones.
   */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) c.z(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) c.E(activity);
  }

  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) c.D(fragment);
  }

  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) c.A(fragment);
  }

  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) c.C(view);
  }
}
