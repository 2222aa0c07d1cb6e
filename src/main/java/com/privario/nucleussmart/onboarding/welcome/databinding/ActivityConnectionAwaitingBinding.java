/*
 * Gives typed access to the views of the activity_connection_awaiting layout. The two inflate
 * methods inflate it, optionally add it to a parent, and hand the result to bind. bind finds the
 * ProgressView with id progress and builds the binding around the LinearLayout root. When that
 * view is absent, bind throws a NullPointerException naming the missing resource, so no
 * half-filled binding is made.
 */
package com.privario.nucleussmart.onboarding.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.welcome.R;
import com.privario.sabretooth.view.ProgressView;

public final class ActivityConnectionAwaitingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressView progress;

  /**
   * Private, so instances only come from bind once every required view was found.
   */
  private ActivityConnectionAwaitingBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressView progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionAwaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionAwaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own top view rather than parent, and
    // that top view is what bind casts.
    View root = inflater.inflate(R.layout.activity_connection_awaiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionAwaitingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityConnectionAwaitingBinding((LinearLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
