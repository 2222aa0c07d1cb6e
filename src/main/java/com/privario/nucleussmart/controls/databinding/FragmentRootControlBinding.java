/*
 * Binds the root control fragment layout, a frame root with three required children, to typed
 * fields. Both inflate overloads end in bind, which looks the children up in order and constructs
 * the instance only when each one is present. The first missing child stops the search and is
 * named in the thrown NullPointerException.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.ui.view.HomeLogoView;
import com.privario.nucleussmart.controls.ui.view.InAppNotificationsView;
import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of fragment_root_control. Every view listed here is required.
 */
public final class FragmentRootControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final HomeLogoView viewLogo;

  @NonNull
  public final InAppNotificationsView viewNotifications;

  private FragmentRootControlBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recycler, @NonNull HomeLogoView viewLogo, @NonNull InAppNotificationsView viewNotifications) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.viewLogo = viewLogo;
    this.viewNotifications = viewNotifications;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout parameters. Attaching is left to addView, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_root_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootControlBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if view_logo and view_notifications are both absent, the recycler check passes,
      // the logo check breaks out, and the message names view_logo.
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.view_logo;
      // A view with this ID that is not a HomeLogoView throws ClassCastException rather than the
      // missing-view error.
      HomeLogoView viewLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewLogo == null) {
        break missingId;
      }

      id = R.id.view_notifications;
      InAppNotificationsView viewNotifications = ViewBindings.findChildViewById(rootView, id);
      if (viewNotifications == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a FrameLayout.
      return new FragmentRootControlBinding((FrameLayout) rootView, recycler, viewLogo, viewNotifications);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
