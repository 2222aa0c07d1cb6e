/*
 * Wraps the previous-weeks header item, whose layout is a single TextView root with no other bound
 * views, so the binding exposes nothing but getRoot. inflate builds the view and bind casts it.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.hearingtracker.R;

public final class ItemHearingTrackerPreviousWeeksHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHearingTrackerPreviousWeeksHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerPreviousWeeksHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerPreviousWeeksHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the TextView itself, and not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.item_hearing_tracker_previous_weeks_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHearingTrackerPreviousWeeksHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the layout's shape: a root that is not a TextView throws
    // ClassCastException.
    return new ItemHearingTrackerPreviousWeeksHeaderBinding((TextView) rootView);
  }
}
