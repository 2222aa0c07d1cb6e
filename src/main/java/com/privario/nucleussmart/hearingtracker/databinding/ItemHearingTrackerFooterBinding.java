/*
 * Wraps the footer item layout, whose root is one progress view that serves both as getRoot and as
 * progressHearingTrackerBatch. inflate builds the tree and bind only casts the root, with no id
 * lookups, so any layout whose root has this type binds.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.hearingtracker.R;
import com.privario.sabretooth.view.ProgressView;

public final class ItemHearingTrackerFooterBinding implements ViewBinding {
  @NonNull
  private final ProgressView rootView;

  @NonNull
  public final ProgressView progressHearingTrackerBatch;

  private ItemHearingTrackerFooterBinding(@NonNull ProgressView rootView,
      @NonNull ProgressView progressHearingTrackerBatch) {
    this.rootView = rootView;
    this.progressHearingTrackerBatch = progressHearingTrackerBatch;
  }

  @Override
  @NonNull
  public ProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the progress view itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.item_hearing_tracker_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHearingTrackerFooterBinding bind(@NonNull View rootView) {
    // No child lookup runs here to fail first on a null root, so this check throws with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast to ProgressView gives the only bound field; a root of any other type throws
    // ClassCastException.
    ProgressView progressHearingTrackerBatch = (ProgressView) rootView;

    return new ItemHearingTrackerFooterBinding((ProgressView) rootView,
        progressHearingTrackerBatch);
  }
}
