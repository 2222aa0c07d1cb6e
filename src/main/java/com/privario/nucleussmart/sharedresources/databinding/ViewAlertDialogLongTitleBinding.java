/*
 * Binds a layout whose root view is itself the title text, so the binding's root and txtTitle are
 * the same AppCompatTextView. inflate builds the view, and bind wraps it without searching for
 * children.
 */
package com.privario.nucleussmart.sharedresources.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.sharedresources.R;

public final class ViewAlertDialogLongTitleBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ViewAlertDialogLongTitleBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAlertDialogLongTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertDialogLongTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Adding the view to it happens
    // separately, when attachToParent is true.
    View root = inflater.inflate(R.layout.view_alert_dialog_long_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertDialogLongTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the title is the root. A root that is not an
    // AppCompatTextView throws ClassCastException here.
    AppCompatTextView txtTitle = (AppCompatTextView) rootView;

    return new ViewAlertDialogLongTitleBinding((AppCompatTextView) rootView, txtTitle);
  }
}
