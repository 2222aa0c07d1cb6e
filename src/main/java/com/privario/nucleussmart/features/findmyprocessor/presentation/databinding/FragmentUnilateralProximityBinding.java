/*
 * Binds the fragment_unilateral_proximity layout, a FrameLayout root with one signal-strength
 * sub-layout and a moving-too-fast TextView. bind locates the sub-layout by id, wraps it with
 * LayoutSignalStrengthBinding.bind, then finds the TextView. It throws a NullPointerException
 * naming the first missing id.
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

public final class FragmentUnilateralProximityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the view with id container, giving access to the checkbox, marker, signal
   * view and out-of-range text inside it.
   */
  @NonNull
  public final LayoutSignalStrengthBinding container;

  @NonNull
  public final TextView txtMovingTooFast;

  private FragmentUnilateralProximityBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutSignalStrengthBinding container, @NonNull TextView txtMovingTooFast) {
    this.rootView = rootView;
    this.container = container;
    this.txtMovingTooFast = txtMovingTooFast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnilateralProximityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnilateralProximityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, is what bind receives.
    // addView then attaches when asked and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_unilateral_proximity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnilateralProximityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      View container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }
      // A missing view inside the sub-layout throws from the nested bind with that inner id,
      // before txt_moving_too_fast is checked.
      LayoutSignalStrengthBinding binding_container = LayoutSignalStrengthBinding.bind(container);

      id = R.id.txt_moving_too_fast;
      TextView txtMovingTooFast = ViewBindings.findChildViewById(rootView, id);
      if (txtMovingTooFast == null) {
        break missingId;
      }

      return new FragmentUnilateralProximityBinding((FrameLayout) rootView, binding_container,
          txtMovingTooFast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
