/*
 * Wraps the hint row layout, whose root is a single TextView, so there is nothing to look up by
 * id.
 */
package com.privario.nucleussmart.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.onboarding.R;

public final class ItemPairingDeviceHintBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtHeader;

  private ItemPairingDeviceHintBinding(@NonNull TextView rootView, @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairingDeviceHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairingDeviceHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pairing_device_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairingDeviceHintBinding bind(@NonNull View rootView) {
    // bind does no child lookup that would fail on null. This explicit check is what rejects a
    // null root, instead of building a binding that holds nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // txtHeader and the root are the same object. The cast throws ClassCastException if the
    // inflated root is not a TextView.
    TextView txtHeader = (TextView) rootView;

    return new ItemPairingDeviceHintBinding((TextView) rootView, txtHeader);
  }
}
