/*
 * Binds the view_blocking_second_stream_cover layout, a linear root holding one image view and two
 * text views. The inflate overloads create the layout and pass its root to bind. bind finds each
 * required view in a fixed order and builds the instance only when all are present; otherwise it
 * throws with the name of the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of view_blocking_second_stream_cover. Every view listed here is required.
 */
public final class ViewBlockingSecondStreamCoverBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUnavailableIcon;

  @NonNull
  public final TextView txtUnavailableBody;

  @NonNull
  public final TextView txtUnavailableTitle;

  private ViewBlockingSecondStreamCoverBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgUnavailableIcon, @NonNull TextView txtUnavailableBody, @NonNull TextView txtUnavailableTitle) {
    this.rootView = rootView;
    this.imgUnavailableIcon = imgUnavailableIcon;
    this.txtUnavailableBody = txtUnavailableBody;
    this.txtUnavailableTitle = txtUnavailableTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingSecondStreamCoverBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingSecondStreamCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. addView does it below when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_blocking_second_stream_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingSecondStreamCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go icon, body, title, in that order. If body and title are both missing, the
      // thrown message names txt_unavailable_body because its check fails first.
      id = R.id.img_unavailable_icon;
      ImageView imgUnavailableIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgUnavailableIcon == null) {
        break missingId;
      }

      id = R.id.txt_unavailable_body;
      TextView txtUnavailableBody = ViewBindings.findChildViewById(rootView, id);
      if (txtUnavailableBody == null) {
        break missingId;
      }

      id = R.id.txt_unavailable_title;
      TextView txtUnavailableTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtUnavailableTitle == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root other than a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ViewBlockingSecondStreamCoverBinding((LinearLayout) rootView, imgUnavailableIcon, txtUnavailableBody, txtUnavailableTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
