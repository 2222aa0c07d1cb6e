/*
 * Inflates the weekly-row layout and gathers its root and three child views into one object, so
 * callers reach each view through a field instead of looking it up by id. Both inflate overloads
 * end in bind, which also serves a view that was inflated elsewhere. A binding exists only when
 * every view was found; otherwise bind throws and no partial binding is returned.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;
import com.privario.sabretooth.view.ProgressBarView;

/**
 * Binds one weekly row of the tracker detail list: its name, value and progress bar. The root must be a LinearLayout.
 */
public final class ItemHearingTrackerDetailBinding implements ViewBinding {
  /**
   * Private and typed as LinearLayout; getRoot hands it out with that narrower type, so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBarView progress;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtValue;

  /**
   * Private, so bind is the only way to build one, and every field it sets is non-null.
   */
  private ItemHearingTrackerDetailBinding(@NonNull LinearLayout rootView, @NonNull ProgressBarView progress, @NonNull TextView txtName, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.progress = progress;
    this.txtName = txtName;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // what bind needs; the parent still supplies the root's layout params. Attaching is then done
    // here, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_hearing_tracker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up among the root's descendants, in field order. The first id not found stops
   * the search, so the error names only that view.
   */
  @NonNull
  public static ItemHearingTrackerDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBarView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ItemHearingTrackerDetailBinding((LinearLayout) rootView, progress, txtName, txtValue);
    }
    // Reached only through a break, with id still holding the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
