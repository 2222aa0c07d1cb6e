/*
 * Wraps list_item_pill_button, whose root is a PillButtonView. The same object is exposed both
 * through getRoot and through the public pillButton field, because the layout has no children to
 * look up.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.control.PillButtonView;

public final class ListItemPillButtonBinding implements ViewBinding {
  @NonNull
  private final PillButtonView rootView;

  /**
   * Same instance as rootView. bind fills both from one cast.
   */
  @NonNull
  public final PillButtonView pillButton;

  private ListItemPillButtonBinding(@NonNull PillButtonView rootView,
      @NonNull PillButtonView pillButton) {
    this.rootView = rootView;
    this.pillButton = pillButton;
  }

  @Override
  @NonNull
  public PillButtonView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPillButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPillButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView attaches it only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.list_item_pill_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPillButtonBinding bind(@NonNull View rootView) {
    // Gives a NullPointerException naming rootView, even though the parameter is annotated
    // non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a PillButtonView. No id lookup
    // happens because the root is the button itself.
    PillButtonView pillButtonView = (PillButtonView) rootView;

    return new ListItemPillButtonBinding((PillButtonView) rootView, pillButtonView);
  }
}
