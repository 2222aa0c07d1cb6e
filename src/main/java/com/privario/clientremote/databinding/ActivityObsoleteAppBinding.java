/*
 * Binds the activity_obsolete_app layout, whose root must be a RoundedCornerLayout, either by
 * inflating it or by wrapping an existing view.
 */
package com.privario.clientremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.clientremote.R;
import com.privario.sabretooth.view.RoundedCornerLayout;

public final class ActivityObsoleteAppBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerLayout rootView;

  private ActivityObsoleteAppBinding(@NonNull RoundedCornerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedCornerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityObsoleteAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityObsoleteAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, which bind
    // needs. Attaching happens below, so a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_obsolete_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityObsoleteAppBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so null is rejected here explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RoundedCornerLayout.
    return new ActivityObsoleteAppBinding((RoundedCornerLayout) rootView);
  }
}
