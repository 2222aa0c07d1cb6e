/*
 * Turns the view_control_card layout into typed fields: a title row with an image and text, a
 * divider, and two AppCompatTextView values. Both inflate overloads inflate the layout and pass
 * its root to bind. bind checks the seven children in a fixed order and creates the binding only
 * once all are found. Otherwise it throws a NullPointerException naming the first absent ID, so
 * callers never see a partly filled binding.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer;
import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of view_control_card. Every view listed here is required.
 */
public final class ViewControlCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts it to LinearLayout before storing it.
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
  public final ImageView imgTitle;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final AppCompatTextView txtValueLeft;

  @NonNull
  public final AppCompatTextView txtValueRight;

  /**
   * Private: bind is the only path here that creates an instance, after every lookup succeeds.
   */
  private ViewControlCardBinding(@NonNull LinearLayout rootView, @NonNull VerticallyCenteredContainer containerContent, @NonNull LinearLayout containerTitle, @NonNull View dividerValue, @NonNull ImageView imgTitle, @NonNull TextView txtTitle, @NonNull AppCompatTextView txtValueLeft, @NonNull AppCompatTextView txtValueRight) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.containerTitle = containerTitle;
    this.dividerValue = dividerValue;
    this.imgTitle = imgTitle;
    this.txtTitle = txtTitle;
    this.txtValueLeft = txtValueLeft;
    this.txtValueRight = txtValueRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to the parent afterwards. This keeps the parent's
    // layout params while still handing bind the layout's root instead of the parent.
    View root = inflater.inflate(R.layout.view_control_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlCardBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that failed, not the last one
    // in the list.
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

      id = R.id.img_title;
      ImageView imgTitle = ViewBindings.findChildViewById(rootView, id);
      if (imgTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_value_left;
      AppCompatTextView txtValueLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtValueLeft == null) {
        break missingId;
      }

      id = R.id.txt_value_right;
      AppCompatTextView txtValueRight = ViewBindings.findChildViewById(rootView, id);
      if (txtValueRight == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ViewControlCardBinding((LinearLayout) rootView, containerContent, containerTitle, dividerValue, imgTitle, txtTitle, txtValueLeft, txtValueRight);
    }
    // Runs only after a break. For example, if img_title is absent, the first three lookups pass
    // and the message names img_title; later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
