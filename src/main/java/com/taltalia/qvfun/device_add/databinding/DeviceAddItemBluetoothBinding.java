/*
 * Binds the Bluetooth list item layout, whose root is itself a MyOptionView and has no child
 * lookups. inflate loads R.layout.device_add_item_bluetooth without attaching it and hands the
 * root to bind. bind only casts the root, so the missing-id error used by the other bindings
 * cannot occur here.
 */
package com.taltalia.qvfun.device_add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taltalia.qvfun.device_add.R;
import com.taltalia.qvfun.publico.widget.item.MyOptionView;

public final class DeviceAddItemBluetoothBinding implements ViewBinding {
  @NonNull
  private final MyOptionView rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final MyOptionView ovBluetoothDevice;

  private DeviceAddItemBluetoothBinding(@NonNull MyOptionView rootView,
      @NonNull MyOptionView ovBluetoothDevice) {
    this.rootView = rootView;
    this.ovBluetoothDevice = ovBluetoothDevice;
  }

  @Override
  @NonNull
  public MyOptionView getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAddItemBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAddItemBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The root is added below when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.device_add_item_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAddItemBluetoothBinding bind(@NonNull View rootView) {
    // Null is checked explicitly despite @NonNull, so a null root fails with the message
    // "rootView" rather than at a later dereference.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a MyOptionView.
    MyOptionView ovBluetoothDevice = (MyOptionView) rootView;

    return new DeviceAddItemBluetoothBinding((MyOptionView) rootView, ovBluetoothDevice);
  }
}
