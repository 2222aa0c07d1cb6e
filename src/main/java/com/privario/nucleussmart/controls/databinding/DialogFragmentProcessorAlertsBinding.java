/*
 * Binds the views of the processor alerts dialog layout to typed fields, with the drawer also
 * serving as the root. The inflate overloads create the layout and pass its root to bind. bind
 * searches for the required views in a fixed order and builds the instance only if every one is
 * found; otherwise it throws with the resource name of the first missing ID.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.navigation.NavigationView;

import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of dialog_fragment_processor_alerts. Every view listed here is required.
 */
public final class DialogFragmentProcessorAlertsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final FrameLayout containerAlerts;

  @NonNull
  public final FrameLayout containerFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final Toolbar toolbar;

  private DialogFragmentProcessorAlertsBinding(@NonNull DrawerLayout rootView, @NonNull Button btnDismiss, @NonNull FrameLayout containerAlerts, @NonNull FrameLayout containerFragment, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.btnDismiss = btnDismiss;
    this.containerAlerts = containerAlerts;
    this.containerFragment = containerFragment;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentProcessorAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // Used when there is no container: the root is created without parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentProcessorAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so a parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fragment_processor_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentProcessorAlertsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order: button, alerts container, fragment container, navigation view,
    // toolbar. If both containers are absent, the message names container_alerts because that
    // search fails first.
    missingId: {
      id = R.id.btn_dismiss;
      Button btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.container_alerts;
      FrameLayout containerAlerts = ViewBindings.findChildViewById(rootView, id);
      if (containerAlerts == null) {
        break missingId;
      }

      id = R.id.container_fragment;
      FrameLayout containerFragment = ViewBindings.findChildViewById(rootView, id);
      if (containerFragment == null) {
        break missingId;
      }

      // The drawer is cast rather than searched, so this step cannot break out of the block. A
      // root that is not a DrawerLayout throws ClassCastException instead of the missing-view
      // error.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new DialogFragmentProcessorAlertsBinding((DrawerLayout) rootView, btnDismiss, containerAlerts, containerFragment, drawerLayout, navigationView, toolbar);
    }
    // getResourceName turns the stored int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
