/*
 * Builds the sound check intro screen's binding from its layout: a ConstraintLayout root holding a
 * button and a LinearLayout. bind checks both ids in turn and returns a binding only if both are
 * found; otherwise it throws, naming the missing id. The inflate overloads only create the view
 * tree and pass it to bind.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;

/**
 * Typed view references for the fragment_sound_check_intro layout, whose root must be a ConstraintLayout. Both child views are required.
 */
public final class FragmentSoundCheckIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final LinearLayout layout;

  /**
   * Private, so bind is the only way to get an instance.
   */
  private FragmentSoundCheckIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGetStarted, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundCheckIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundCheckIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so a true value
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_sound_check_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundCheckIntroBinding bind(@NonNull View rootView) {
    int id;
    // A missing btn_get_started breaks out before layout is searched, so only the first missing id
    // is reported.
    missingId: {
      id = R.id.btn_get_started;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a ConstraintLayout.
      return new FragmentSoundCheckIntroBinding((ConstraintLayout) rootView, btnGetStarted, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
