/*
 * Wraps the fragment_processor_status_unilateral layout, which has a single set of unsuffixed ids
 * under a ConstraintLayout root. It holds one audio level view, one combined battery levels view
 * and one processor status container. inflate produces the view tree and passes it to bind. bind
 * looks up the three children in order and throws on the first one absent, so every instance it
 * returns has all three fields set.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.status.AudioLevelView;
import com.privario.nucleussmart.controls.ui.view.status.battery.CombinedBatteryLevelsView;
import com.privario.nucleussmart.controls.ui.view.status.processor.ProcessorStatusViewContainer;

public final class FragmentProcessorStatusUnilateralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AudioLevelView audioLevel;

  @NonNull
  public final CombinedBatteryLevelsView batteryLevels;

  @NonNull
  public final ProcessorStatusViewContainer processorStatus;

  /**
   * Private, so an instance can only come from bind after all three views were found.
   */
  private FragmentProcessorStatusUnilateralBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioLevelView audioLevel, @NonNull CombinedBatteryLevelsView batteryLevels,
      @NonNull ProcessorStatusViewContainer processorStatus) {
    this.rootView = rootView;
    this.audioLevel = audioLevel;
    this.batteryLevels = batteryLevels;
    this.processorStatus = processorStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessorStatusUnilateralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessorStatusUnilateralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. attachToParent true requires a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_processor_status_unilateral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessorStatusUnilateralBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and leaves id set to the lookup
    // that returned null. For example, a layout without processor_status passes the first two
    // checks and reaches the throw with id equal to R.id.processor_status.
    missingId: {
      id = R.id.audio_level;
      AudioLevelView audioLevel = ViewBindings.findChildViewById(rootView, id);
      if (audioLevel == null) {
        break missingId;
      }

      id = R.id.battery_levels;
      // A view with this id that is not a CombinedBatteryLevelsView makes the assignment throw
      // ClassCastException rather than break.
      CombinedBatteryLevelsView batteryLevels = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevels == null) {
        break missingId;
      }

      id = R.id.processor_status;
      ProcessorStatusViewContainer processorStatus = ViewBindings.findChildViewById(rootView, id);
      if (processorStatus == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails if the root of the given view is another type.
      return new FragmentProcessorStatusUnilateralBinding((ConstraintLayout) rootView, audioLevel,
          batteryLevels, processorStatus);
    }
    // The resource name gives the message a readable id instead of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
