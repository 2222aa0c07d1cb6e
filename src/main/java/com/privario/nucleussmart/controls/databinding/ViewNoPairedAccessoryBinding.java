/*
 * Wraps the view hierarchy of the no-paired-accessory layout, which has no child views to look up,
 * so the binding holds only its root.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.controls.R;

public final class ViewNoPairedAccessoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewNoPairedAccessoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoPairedAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the layout's views to parent, so
    // parent itself, not the inflated layout, becomes the binding's root.
    inflater.inflate(R.layout.view_no_paired_accessory, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNoPairedAccessoryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNoPairedAccessoryBinding(rootView);
  }
}
