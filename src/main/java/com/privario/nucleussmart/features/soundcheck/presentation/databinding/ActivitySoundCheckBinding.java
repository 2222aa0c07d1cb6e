/*
 * Wraps the activity_sound_check root so the activity gets it through the common ViewBinding
 * interface; inflate builds the tree and bind only checks and casts the root, as there are no
 * children to look up.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.features.soundcheck.presentation.R;

/**
 * Typed view references for the activity_sound_check layout, whose root is the FrameLayout that holds the fragments (id container). It binds no child views.
 */
public final class ActivitySoundCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivitySoundCheckBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it here.
    View root = inflater.inflate(R.layout.activity_sound_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundCheckBinding bind(@NonNull View rootView) {
    // This null check is the only validation; a root that is not a FrameLayout fails in the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivitySoundCheckBinding((FrameLayout) rootView);
  }
}
