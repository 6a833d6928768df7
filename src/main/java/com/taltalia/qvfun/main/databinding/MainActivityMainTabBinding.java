/*
 * Holds typed references to the views of the main tab layout: a LinearLayout root with an edit
 * text, a content FrameLayout, three TextView tab entries and a nested LinearLayout tab menu. Both
 * inflate overloads go through bind, which finds each child by id and hands all six to the private
 * constructor. A missing id stops binding with a NullPointerException.
 */
package com.taltalia.qvfun.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltalia.qvfun.main.R;

public final class MainActivityMainTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etTest;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView mainIvCallLog;

  @NonNull
  public final TextView mainIvDevice;

  @NonNull
  public final TextView mainIvMe;

  /**
   * A child LinearLayout separate from the root, which is also a LinearLayout; getRoot returns the
   * outer one.
   */
  @NonNull
  public final LinearLayout tabMenu;

  @NonNull
  public static MainActivityMainTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is never attached and its layout parameters are not resolved against
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityMainTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; when attachToParent is true the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.main_activity_main_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private MainActivityMainTabBinding(@NonNull LinearLayout rootView, @NonNull EditText etTest,
      @NonNull FrameLayout mainContent, @NonNull TextView mainIvCallLog,
      @NonNull TextView mainIvDevice, @NonNull TextView mainIvMe,
      @NonNull LinearLayout tabMenu) {
    this.rootView = rootView;
    this.etTest = etTest;
    this.mainContent = mainContent;
    this.mainIvCallLog = mainIvCallLog;
    this.mainIvDevice = mainIvDevice;
    this.mainIvMe = mainIvMe;
    this.tabMenu = tabMenu;
  }

  @NonNull
  public static MainActivityMainTabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, et_test first and tab_menu last; the first that returns null
    // breaks out with id naming it, so only one missing view is ever reported.
    missingId: {
      id = R.id.et_test;
      EditText etTest = ViewBindings.findChildViewById(rootView, id);
      if (etTest == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.main_iv_callLog;
      TextView mainIvCallLog = ViewBindings.findChildViewById(rootView, id);
      if (mainIvCallLog == null) {
        break missingId;
      }

      id = R.id.main_iv_device;
      TextView mainIvDevice = ViewBindings.findChildViewById(rootView, id);
      if (mainIvDevice == null) {
        break missingId;
      }

      id = R.id.main_iv_me;
      TextView mainIvMe = ViewBindings.findChildViewById(rootView, id);
      if (mainIvMe == null) {
        break missingId;
      }

      id = R.id.tab_menu;
      LinearLayout tabMenu = ViewBindings.findChildViewById(rootView, id);
      if (tabMenu == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the bound view is the layout's root; any other root type
      // throws ClassCastException.
      return new MainActivityMainTabBinding((LinearLayout) rootView, etTest, mainContent,
          mainIvCallLog, mainIvDevice, mainIvMe, tabMenu);
    }
    // getResourceName gives the id's full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
