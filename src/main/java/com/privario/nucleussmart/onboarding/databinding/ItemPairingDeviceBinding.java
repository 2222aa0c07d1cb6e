/*
 * Binds the pairing-list row layout, whose ConstraintLayout root contains two PairingDeviceView
 * slots (top and bottom), a divider, a detected-items section and a have-a-hearing-aid container.
 * Callers either inflate the row, which funnels into bind, or bind an existing view. bind checks
 * all five children and throws naming the first missing id, so a returned binding always has every
 * field set.
 */
package com.privario.nucleussmart.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.ui.view.RoundedCornerSection;
import com.privario.nucleussmart.onboarding.R;
import com.privario.nucleussmart.onboarding.ui.view.PairingDeviceView;

public final class ItemPairingDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat containerHaveAHearingAid;

  @NonNull
  public final RoundedCornerSection detectedItemsContainer;

  @NonNull
  public final View divider;

  /**
   * Both device slots share the PairingDeviceView type and differ only by id. Swapping
   * pairing_device_top and pairing_device_bottom in the layout would therefore swap which field
   * each one lands in, with no error.
   */
  @NonNull
  public final PairingDeviceView pairingDeviceBottom;

  @NonNull
  public final PairingDeviceView pairingDeviceTop;

  private ItemPairingDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat containerHaveAHearingAid,
      @NonNull RoundedCornerSection detectedItemsContainer, @NonNull View divider,
      @NonNull PairingDeviceView pairingDeviceBottom, @NonNull PairingDeviceView pairingDeviceTop) {
    this.rootView = rootView;
    this.containerHaveAHearingAid = containerHaveAHearingAid;
    this.detectedItemsContainer = detectedItemsContainer;
    this.divider = divider;
    this.pairingDeviceBottom = pairingDeviceBottom;
    this.pairingDeviceTop = pairingDeviceTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPairingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPairingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself; addView does, and it throws if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.item_pairing_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPairingDeviceBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // findChildViewById searches only under the root and returns null rather than throwing, so
    // each null check decides whether to break. For example, with only pairing_device_top missing,
    // the first four lookups pass and the message names pairing_device_top.
    missingId: {
      id = R.id.container_have_a_hearing_aid;
      LinearLayoutCompat containerHaveAHearingAid = ViewBindings.findChildViewById(rootView, id);
      if (containerHaveAHearingAid == null) {
        break missingId;
      }

      id = R.id.detected_items_container;
      RoundedCornerSection detectedItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detectedItemsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pairing_device_bottom;
      PairingDeviceView pairingDeviceBottom = ViewBindings.findChildViewById(rootView, id);
      if (pairingDeviceBottom == null) {
        break missingId;
      }

      id = R.id.pairing_device_top;
      PairingDeviceView pairingDeviceTop = ViewBindings.findChildViewById(rootView, id);
      if (pairingDeviceTop == null) {
        break missingId;
      }

      // The root is cast, not looked up. It must be a ConstraintLayout or this throws
      // ClassCastException.
      return new ItemPairingDeviceBinding((ConstraintLayout) rootView, containerHaveAHearingAid,
          detectedItemsContainer, divider, pairingDeviceBottom, pairingDeviceTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
