/*
 * Wraps the fragment_processor_status_bilateral layout under a ConstraintLayout root. It exposes a
 * left and a right copy of each status widget: audio level, combined battery levels, container,
 * hearing aid state, processor status and label text. inflate creates the view tree and delegates
 * to bind, which resolves all twelve children by id. Lookups run in a fixed order and stop at the
 * first missing id. As a result, a returned instance holds every field, and a partly filled
 * binding is never returned.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.status.AudioLevelView;
import com.privario.nucleussmart.controls.ui.view.status.battery.CombinedBatteryLevelsView;
import com.privario.nucleussmart.controls.ui.view.status.hearingaid.HearingAidStateViewContainer;
import com.privario.nucleussmart.controls.ui.view.status.processor.ProcessorStatusViewContainer;

public final class FragmentProcessorStatusBilateralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields come in matching Left/Right pairs. Each pair is bound from ids that differ only in
   * their _left or _right suffix.
   */
  @NonNull
  public final AudioLevelView audioLevelLeft;

  @NonNull
  public final AudioLevelView audioLevelRight;

  @NonNull
  public final CombinedBatteryLevelsView batteryLevelsLeft;

  @NonNull
  public final CombinedBatteryLevelsView batteryLevelsRight;

  @NonNull
  public final LinearLayout containerLeft;

  @NonNull
  public final LinearLayout containerRight;

  @NonNull
  public final HearingAidStateViewContainer hearingAidStatusLeft;

  @NonNull
  public final HearingAidStateViewContainer hearingAidStatusRight;

  @NonNull
  public final ProcessorStatusViewContainer processorStatusLeft;

  @NonNull
  public final ProcessorStatusViewContainer processorStatusRight;

  @NonNull
  public final TextView txtLeft;

  @NonNull
  public final TextView txtRight;

  /**
   * Takes views that bind has already checked. Because the constructor is private, bind is the
   * only way an instance is built, which keeps the non-null promise on the public fields.
   */
  private FragmentProcessorStatusBilateralBinding(@NonNull ConstraintLayout rootView,
      @NonNull AudioLevelView audioLevelLeft, @NonNull AudioLevelView audioLevelRight,
      @NonNull CombinedBatteryLevelsView batteryLevelsLeft,
      @NonNull CombinedBatteryLevelsView batteryLevelsRight, @NonNull LinearLayout containerLeft,
      @NonNull LinearLayout containerRight,
      @NonNull HearingAidStateViewContainer hearingAidStatusLeft,
      @NonNull HearingAidStateViewContainer hearingAidStatusRight,
      @NonNull ProcessorStatusViewContainer processorStatusLeft,
      @NonNull ProcessorStatusViewContainer processorStatusRight, @NonNull TextView txtLeft,
      @NonNull TextView txtRight) {
    this.rootView = rootView;
    this.audioLevelLeft = audioLevelLeft;
    this.audioLevelRight = audioLevelRight;
    this.batteryLevelsLeft = batteryLevelsLeft;
    this.batteryLevelsRight = batteryLevelsRight;
    this.containerLeft = containerLeft;
    this.containerRight = containerRight;
    this.hearingAidStatusLeft = hearingAidStatusLeft;
    this.hearingAidStatusRight = hearingAidStatusRight;
    this.processorStatusLeft = processorStatusLeft;
    this.processorStatusRight = processorStatusRight;
    this.txtLeft = txtLeft;
    this.txtRight = txtRight;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use
   * constraint-specific API on the root directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessorStatusBilateralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent. The root therefore gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessorStatusBilateralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the layout's root layout params, while false keeps
    // the view detached. Attachment then happens only through addView when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_processor_status_bilateral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessorStatusBilateralBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when any check breaks out of this block, id still
    // holds the id that failed. For example, if audio_level_left and audio_level_right are found
    // but battery_levels_left is absent, the third check breaks with id equal to
    // R.id.battery_levels_left and the message names that view.
    missingId: {
      id = R.id.audio_level_left;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. If a view with this id exists but is not an AudioLevelView, the assignment throws
      // ClassCastException before the null check is reached.
      AudioLevelView audioLevelLeft = ViewBindings.findChildViewById(rootView, id);
      if (audioLevelLeft == null) {
        break missingId;
      }

      id = R.id.audio_level_right;
      AudioLevelView audioLevelRight = ViewBindings.findChildViewById(rootView, id);
      if (audioLevelRight == null) {
        break missingId;
      }

      id = R.id.battery_levels_left;
      CombinedBatteryLevelsView batteryLevelsLeft = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelsLeft == null) {
        break missingId;
      }

      id = R.id.battery_levels_right;
      CombinedBatteryLevelsView batteryLevelsRight = ViewBindings.findChildViewById(rootView, id);
      if (batteryLevelsRight == null) {
        break missingId;
      }

      id = R.id.container_left;
      LinearLayout containerLeft = ViewBindings.findChildViewById(rootView, id);
      if (containerLeft == null) {
        break missingId;
      }

      id = R.id.container_right;
      LinearLayout containerRight = ViewBindings.findChildViewById(rootView, id);
      if (containerRight == null) {
        break missingId;
      }

      id = R.id.hearing_aid_status_left;
      HearingAidStateViewContainer hearingAidStatusLeft = ViewBindings.findChildViewById(rootView, id);
      if (hearingAidStatusLeft == null) {
        break missingId;
      }

      id = R.id.hearing_aid_status_right;
      HearingAidStateViewContainer hearingAidStatusRight = ViewBindings.findChildViewById(rootView, id);
      if (hearingAidStatusRight == null) {
        break missingId;
      }

      id = R.id.processor_status_left;
      ProcessorStatusViewContainer processorStatusLeft = ViewBindings.findChildViewById(rootView, id);
      if (processorStatusLeft == null) {
        break missingId;
      }

      id = R.id.processor_status_right;
      ProcessorStatusViewContainer processorStatusRight = ViewBindings.findChildViewById(rootView, id);
      if (processorStatusRight == null) {
        break missingId;
      }

      id = R.id.txt_left;
      TextView txtLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtLeft == null) {
        break missingId;
      }

      id = R.id.txt_right;
      TextView txtRight = ViewBindings.findChildViewById(rootView, id);
      if (txtRight == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires the inflated layout's
      // root to be a ConstraintLayout.
      return new FragmentProcessorStatusBilateralBinding((ConstraintLayout) rootView, audioLevelLeft,
          audioLevelRight, batteryLevelsLeft, batteryLevelsRight, containerLeft, containerRight,
          hearingAidStatusLeft, hearingAidStatusRight, processorStatusLeft, processorStatusRight,
          txtLeft, txtRight);
    }
    // Only the first missing view is reported, because the ids after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
