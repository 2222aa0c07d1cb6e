/*
 * Wraps the scanning row layout, whose root is itself the TextView. The binding therefore needs no
 * id lookups and exposes that one view twice, as the root and as txtScanning.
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

public final class ItemPairingDeviceScanningBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtScanning;

  private ItemPairingDeviceScanningBinding(@NonNull TextView rootView,
      @NonNull TextView txtScanning) {
    this.rootView = rootView;
    this.txtScanning = txtScanning;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairingDeviceScanningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairingDeviceScanningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView, so the same bind path runs either way. A null parent with
    // attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_pairing_device_scanning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairingDeviceScanningBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would pass the casts below
    // unnoticed and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView txtScanning = (TextView) rootView;

    return new ItemPairingDeviceScanningBinding((TextView) rootView, txtScanning);
  }
}
