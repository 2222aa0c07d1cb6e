/*
 * Holds typed references to a FrameLayout content container and an ImageView chevron from the
 * view_rounded_corner_section layout. inflate places the layout's content into a required parent
 * and binds against that parent, which becomes the root. bind looks up both views by ID and throws
 * with the missing ID's resource name if either is absent.
 */
package com.privario.nucleussmart.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.R;

public final class ViewRoundedCornerSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout containerContent;

  @NonNull
  public final ImageView imgChevron;

  private ViewRoundedCornerSectionBinding(@NonNull View rootView,
      @NonNull FrameLayout containerContent, @NonNull ImageView imgChevron) {
    this.rootView = rootView;
    this.containerContent = containerContent;
    this.imgChevron = imgChevron;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundedCornerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a named argument, because the layout is always attached into parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated content joins parent's existing children. bind then searches parent, so getRoot
    // returns parent itself.
    inflater.inflate(R.layout.view_rounded_corner_section, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoundedCornerSectionBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required child that is missing, for the error message.
    int id;
    // The container is checked before the chevron, so when both are missing the error names
    // container_content.
    missingId: {
      id = R.id.container_content;
      FrameLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.img_chevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      // rootView stays an untyped View, so unlike a cast root this accepts any view holding both
      // children.
      return new ViewRoundedCornerSectionBinding(rootView, containerContent, imgChevron);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
