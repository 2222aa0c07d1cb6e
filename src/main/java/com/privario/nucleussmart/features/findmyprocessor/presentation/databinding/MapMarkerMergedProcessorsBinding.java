/*
 * Wraps an inflated marker layout for merged processors: a ConstraintLayout root with three text
 * views for both, left and right. The inflate overloads build the root from the layout resource
 * and delegate to bind, which finds each child by id and fails fast when one is absent. The
 * constructor is private, so instances exist only once all three children are found.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class MapMarkerMergedProcessorsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView txtBoth;

  @NonNull
  public final TextView txtLeft;

  @NonNull
  public final TextView txtRight;

  private MapMarkerMergedProcessorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView txtBoth, @NonNull TextView txtLeft, @NonNull TextView txtRight) {
    this.rootView = rootView;
    this.txtBoth = txtBoth;
    this.txtLeft = txtLeft;
    this.txtRight = txtRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerMergedProcessorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapMarkerMergedProcessorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.map_marker_merged_processors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapMarkerMergedProcessorsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is not found.
    int id;
    // On any missing child, control breaks out of this block with id still holding that child's
    // id. The checks run both, left, right, so a layout missing left and right reports left.
    missingId: {
      id = R.id.txt_both;
      TextView txtBoth = ViewBindings.findChildViewById(rootView, id);
      if (txtBoth == null) {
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

      // Requires the root to be a ConstraintLayout; another root type fails with
      // ClassCastException.
      return new MapMarkerMergedProcessorsBinding((ConstraintLayout) rootView, txtBoth, txtLeft,
          txtRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
