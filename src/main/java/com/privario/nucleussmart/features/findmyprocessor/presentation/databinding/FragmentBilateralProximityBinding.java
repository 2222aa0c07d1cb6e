/*
 * Binds the fragment_bilateral_proximity layout, a FrameLayout holding two signal-strength
 * sub-layouts and a moving-too-fast TextView. For each sub-layout, bind finds its root by id and
 * delegates to LayoutSignalStrengthBinding.bind. The left and right sides therefore each get their
 * own nested binding, with its own CheckBox, MarkerView, SignalStrengthView and out-of-range
 * TextView.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class FragmentBilateralProximityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the view with id container_left; its own fields reach the views inside
   * that sub-layout.
   */
  @NonNull
  public final LayoutSignalStrengthBinding containerLeft;

  @NonNull
  public final LayoutSignalStrengthBinding containerRight;

  @NonNull
  public final TextView txtMovingTooFast;

  private FragmentBilateralProximityBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutSignalStrengthBinding containerLeft,
      @NonNull LayoutSignalStrengthBinding containerRight,
      @NonNull TextView txtMovingTooFast) {
    this.rootView = rootView;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.txtMovingTooFast = txtMovingTooFast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBilateralProximityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBilateralProximityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bilateral_proximity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBilateralProximityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_left;
      View containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }
      // The nested bind runs before container_right is looked up. A missing child inside the left
      // sub-layout therefore throws from LayoutSignalStrengthBinding.bind, naming that child's id
      // rather than any outer id.
      LayoutSignalStrengthBinding binding_containerLeft = LayoutSignalStrengthBinding.bind(containerLeft);

      id = R.id.container_right;
      View containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }
      // Same delegation for the right side; the nested bind searches only beneath containerRight,
      // so the matching child ids inside the left sub-layout are not picked up.
      LayoutSignalStrengthBinding binding_containerRight = LayoutSignalStrengthBinding.bind(containerRight);

      id = R.id.txt_moving_too_fast;
      TextView txtMovingTooFast = ViewBindings.findChildViewById(rootView, id);
      if (txtMovingTooFast == null) {
        break missingId;
      }

      return new FragmentBilateralProximityBinding((FrameLayout) rootView, binding_containerLeft,
          binding_containerRight, txtMovingTooFast);
    }
    // Reached only by a break, with id naming whichever outer view was absent:
    // txt_moving_too_fast, for example, when both containers were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
