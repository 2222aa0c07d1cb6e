/*
 * Builds typed references for the exit-demo-mode popup: inflate creates the view tree from
 * layout_exit_demo_mode and passes it to bind, which finds the button and title by id and returns
 * the holder, or throws NullPointerException naming the first id that is absent.
 */
package com.privario.nucleussmart.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.R;

/**
 * Holds the children of layout_exit_demo_mode, the popup that asks to leave demo mode.
 */
public final class LayoutExitDemoModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnExitDemoMode;

  @NonNull
  public final TextView txtTitle;

  private LayoutExitDemoModeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnExitDemoMode,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnExitDemoMode = btnExitDemoMode;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExitDemoModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExitDemoModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand lets bind receive the layout's
    // own root rather than the parent; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_exit_demo_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExitDemoModeBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required child that is missing, for the error message.
    int id;
    // The button is looked up before the title, so a layout missing both reports
    // btn_exit_demo_mode.
    missingId: {
      id = R.id.btn_exit_demo_mode;
      Button btnExitDemoMode = ViewBindings.findChildViewById(rootView, id);
      if (btnExitDemoMode == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new LayoutExitDemoModeBinding((LinearLayout) rootView, btnExitDemoMode, txtTitle);
    }
    // Reached only through a break, with id holding the child that was not found; getResourceName
    // turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
