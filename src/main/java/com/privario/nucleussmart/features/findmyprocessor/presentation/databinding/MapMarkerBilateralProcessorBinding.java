/*
 * Binds the map_marker_bilateral_processor layout, which has no root of its own: inflate adds its
 * views straight into a required parent. bind then looks up the icon ImageView and caption
 * TextView beneath whatever view it is given, storing that view as the root.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class MapMarkerBilateralProcessorBinding implements ViewBinding {
  /**
   * A plain View rather than a layout type, because the root is the caller's parent, not a view
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtCaption;

  private MapMarkerBilateralProcessorBinding(@NonNull View rootView, @NonNull ImageView imgIcon,
      @NonNull TextView txtCaption) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.txtCaption = txtCaption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MapMarkerBilateralProcessorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before any inflation is attempted.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Layout is a merge root, so it is inflated directly into the parent
    inflater.inflate(R.layout.map_marker_bilateral_processor, parent);
    // Returns a binding whose root is parent itself, so getRoot yields the caller's container.
    return bind(parent);
  }

  @NonNull
  public static MapMarkerBilateralProcessorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_caption;
      TextView txtCaption = ViewBindings.findChildViewById(rootView, id);
      if (txtCaption == null) {
        break missingId;
      }

      return new MapMarkerBilateralProcessorBinding(rootView, imgIcon, txtCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
