/*
 * Turns the view_control_blind layout into typed fields. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each child by ID and builds the binding only when all
 * six are found. The first missing view ends the search and throws with that view's resource name,
 * so a built binding never holds a null field.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.ui.view.control.ControlIndicatorView;
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer;
import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of view_control_blind. Every view listed here is required.
 */
public final class ViewControlBlindBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is LinearLayout because bind casts the
   * given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticallyCenteredContainer containerContent;

  @NonNull
  public final LinearLayout containerTitle;

  @NonNull
  public final View dividerValue;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ControlIndicatorView valueLeft;

  @NonNull
  public final ControlIndicatorView valueRight;

  /**
   * Private, so an instance exists only after bind has found every view.
   */
  private ViewControlBlindBinding(@NonNull LinearLayout rootView, @NonNull VerticallyCenteredContainer containerContent, @NonNull LinearLayout containerTitle, @NonNull View dividerValue, @NonNull TextView txtTitle, @NonNull ControlIndicatorView valueLeft, @NonNull ControlIndicatorView valueRight) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerTitle = containerTitle;
    this.dividerValue = dividerValue;
    this.txtTitle = txtTitle;
    this.valueLeft = valueLeft;
    this.valueRight = valueRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlBlindBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes have nothing to resolve against, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlBlindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent still supplies layout params, and
    // attaching happens separately, so bind always gets the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_control_blind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlBlindBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress, so a break names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.container_content;
      VerticallyCenteredContainer containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.container_title;
      LinearLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.divider_value;
      View dividerValue = ViewBindings.findChildViewById(rootView, id);
      if (dividerValue == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.value_left;
      ControlIndicatorView valueLeft = ViewBindings.findChildViewById(rootView, id);
      if (valueLeft == null) {
        break missingId;
      }

      id = R.id.value_right;
      ControlIndicatorView valueRight = ViewBindings.findChildViewById(rootView, id);
      if (valueRight == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewControlBlindBinding((LinearLayout) rootView, containerContent, containerTitle, dividerValue, txtTitle, valueLeft, valueRight);
    }
    // Reached only through a break. For example, a layout without value_right passes the first
    // five lookups and reports value_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
