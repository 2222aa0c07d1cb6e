package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ViewPillButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout containerPillButton;

  @NonNull
  public final AppCompatTextView txtBadgePillButton;

  @NonNull
  public final AppCompatTextView txtNamePillButton;

  private ViewPillButtonBinding(@NonNull View rootView, @NonNull FrameLayout containerPillButton,
      @NonNull AppCompatTextView txtBadgePillButton,
      @NonNull AppCompatTextView txtNamePillButton) {
    this.rootView = rootView;
    this.containerPillButton = containerPillButton;
    this.txtBadgePillButton = txtBadgePillButton;
    this.txtNamePillButton = txtNamePillButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPillButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so parent is what bind searches and what getRoot later
    // returns.
    inflater.inflate(R.layout.view_pill_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPillButtonBinding bind(@NonNull View rootView) {
    // Holds the id most recently searched for, so that after a failed lookup it names the view
    // that was missing.
    int id;
    // Any failed lookup leaves this labeled block early and falls through to the error below; the
    // constructor is reached only when all three views are found.
    missingId: {
      id = R.id.container__pill_button;
      FrameLayout containerPillButton = ViewBindings.findChildViewById(rootView, id);
      if (containerPillButton == null) {
        break missingId;
      }

      id = R.id.txt_badge__pill_button;
      AppCompatTextView txtBadgePillButton = ViewBindings.findChildViewById(rootView, id);
      if (txtBadgePillButton == null) {
        break missingId;
      }

      id = R.id.txt_name__pill_button;
      AppCompatTextView txtNamePillButton = ViewBindings.findChildViewById(rootView, id);
      if (txtNamePillButton == null) {
        break missingId;
      }

      return new ViewPillButtonBinding(rootView, containerPillButton, txtBadgePillButton,
          txtNamePillButton);
    }
    // For example, if the container is found but the badge text view is not, id still holds
    // R.id.txt_badge__pill_button, and its full resource name is put into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
