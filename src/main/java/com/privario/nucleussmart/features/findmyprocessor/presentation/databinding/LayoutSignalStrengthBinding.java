/*
 * Binds the layout_signal_strength layout, a ConstraintLayout holding a CheckBox, a MarkerView, a
 * SignalStrengthView and an out-of-range TextView. It is used on its own through inflate, or
 * nested, where the proximity bindings pass the root of a sub-layout to bind. bind checks the four
 * ids in order and throws a NullPointerException naming the first one missing.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view.MarkerView;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.view.SignalStrengthView;

public final class LayoutSignalStrengthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkSignalStrengthToggler;

  @NonNull
  public final MarkerView marker;

  @NonNull
  public final SignalStrengthView signalStrength;

  @NonNull
  public final TextView txtOutOfRange;

  private LayoutSignalStrengthBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkSignalStrengthToggler, @NonNull MarkerView marker,
      @NonNull SignalStrengthView signalStrength, @NonNull TextView txtOutOfRange) {
    this.rootView = rootView;
    this.checkSignalStrengthToggler = checkSignalStrengthToggler;
    this.marker = marker;
    this.signalStrength = signalStrength;
    this.txtOutOfRange = txtOutOfRange;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSignalStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSignalStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's LayoutParams come from parent when one is given, but attachment is left to
    // addView so that the ConstraintLayout itself reaches bind.
    View root = inflater.inflate(R.layout.layout_signal_strength, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSignalStrengthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup searches only beneath rootView. When rootView is a sub-layout inside a larger
    // layout, the same ids elsewhere in that layout are not picked up.
    missingId: {
      id = R.id.check_signal_strength_toggler;
      CheckBox checkSignalStrengthToggler = ViewBindings.findChildViewById(rootView, id);
      if (checkSignalStrengthToggler == null) {
        break missingId;
      }

      id = R.id.marker;
      MarkerView marker = ViewBindings.findChildViewById(rootView, id);
      if (marker == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      SignalStrengthView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      // If the first three views exist but this one does not, the break leaves id as
      // txt_out_of_range, and the exception reads Missing required view with ID: followed by its
      // resource name.
      id = R.id.txt_out_of_range;
      TextView txtOutOfRange = ViewBindings.findChildViewById(rootView, id);
      if (txtOutOfRange == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, so callers binding a nested copy must pass that
      // copy's root view, not its parent.
      return new LayoutSignalStrengthBinding((ConstraintLayout) rootView,
          checkSignalStrengthToggler, marker, signalStrength, txtOutOfRange);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
