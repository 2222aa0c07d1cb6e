/*
 * Binds the processor status fragment layout: a coordinator root and an alerts container inside
 * it, typed as GlowingFrameLayout. The inflate overloads build the layout and delegate to bind.
 * bind returns an instance only when the container is found; otherwise it throws with the
 * container's resource name.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.sabretooth.view.GlowingFrameLayout;
import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of fragment_processor_status. Every view listed here is required.
 */
public final class FragmentProcessorStatusBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GlowingFrameLayout containerAlerts;

  private FragmentProcessorStatusBinding(@NonNull CoordinatorLayout rootView, @NonNull GlowingFrameLayout containerAlerts) {
    this.rootView = rootView;
    this.containerAlerts = containerAlerts;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProcessorStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProcessorStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_processor_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProcessorStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_alerts;
      // The view found under this ID must be a GlowingFrameLayout. Any other view with the same ID
      // throws ClassCastException on assignment.
      GlowingFrameLayout containerAlerts = ViewBindings.findChildViewById(rootView, id);
      if (containerAlerts == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentProcessorStatusBinding((CoordinatorLayout) rootView, containerAlerts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
