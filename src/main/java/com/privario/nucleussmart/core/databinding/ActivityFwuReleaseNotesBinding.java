/*
 * Holds typed references to the views of the activity_fwu_release_notes layout: a LinearLayout
 * root, a ComposeView and a FrameLayout. The inflate overloads build the view tree and pass its
 * root to bind, which looks up each required child by ID. If a child is missing, bind throws
 * instead of returning a partial binding, so every field of an instance is non-null and set once.
 */
package com.privario.nucleussmart.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.R;

public final class ActivityFwuReleaseNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView fwuComposeView;

  @NonNull
  public final FrameLayout fwuFragmentContainer;

  private ActivityFwuReleaseNotesBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeView fwuComposeView, @NonNull FrameLayout fwuFragmentContainer) {
    this.rootView = rootView;
    this.fwuComposeView = fwuComposeView;
    this.fwuFragmentContainer = fwuFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFwuReleaseNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached with no parent, so it is measured without any parent's layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFwuReleaseNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that root is the layout's own LinearLayout rather than parent,
    // which bind needs for its cast; attaching is then done by hand. If attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fwu_release_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFwuReleaseNotesBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required child that is missing, for the error message.
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's ID;
    // only a run that finds every view reaches the return.
    missingId: {
      id = R.id.fwu_compose_view;
      ComposeView fwuComposeView = ViewBindings.findChildViewById(rootView, id);
      if (fwuComposeView == null) {
        break missingId;
      }

      id = R.id.fwu_fragment_container;
      FrameLayout fwuFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fwuFragmentContainer == null) {
        break missingId;
      }

      // The cast assumes rootView is the layout's LinearLayout, so binding any other kind of view
      // throws ClassCastException.
      return new ActivityFwuReleaseNotesBinding((LinearLayout) rootView, fwuComposeView,
          fwuFragmentContainer);
    }
    // Turns the numeric ID into its full resource name (package:id/name) so the error names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
