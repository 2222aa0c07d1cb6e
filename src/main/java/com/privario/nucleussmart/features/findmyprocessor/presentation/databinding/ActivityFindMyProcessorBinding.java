/*
 * Holds typed references to the three child views of the activity_find_my_processor layout under a
 * FrameLayout root: a ComposeView, a FrameLayout container and a mode-switch Button. Both inflate
 * overloads end in bind. bind looks up each child by id and then either builds the binding or
 * throws a NullPointerException naming the first absent id, so a returned instance has every field
 * set.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class ActivityFindMyProcessorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button switchMode;

  private ActivityFindMyProcessorBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeView, @NonNull FrameLayout container,
      @NonNull Button switchMode) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.container = container;
    this.switchMode = switchMode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindMyProcessorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindMyProcessorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so parent only supplies layout parameters.
    // Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_find_my_processor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindMyProcessorBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. id keeps the
    // last id tried, so the message names the first missing view: compose_view, for example, when
    // none of the three exist.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      Button switchMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMode == null) {
        break missingId;
      }

      return new ActivityFindMyProcessorBinding((FrameLayout) rootView, composeView, container,
          switchMode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
