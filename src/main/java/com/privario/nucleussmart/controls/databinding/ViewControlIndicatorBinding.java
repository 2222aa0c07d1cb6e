/*
 * Binds the control-indicator layout's five children: a frame for the value image, an accessory
 * image, a value image, and caption and value text views. inflate adds the layout's views straight
 * into the supplied parent and binds against that parent, so the parent is the binding's root.
 * bind resolves the children by ID in declaration order and throws naming the first one missing.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ViewControlIndicatorBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view a caller passes to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout containerImgValueControlIndicator;

  @NonNull
  public final ImageView imgAccessoryControlIndicator;

  @NonNull
  public final ImageView imgValueControlIndicator;

  @NonNull
  public final AppCompatTextView txtCaptionControlIndicator;

  @NonNull
  public final AppCompatTextView txtValueControlIndicator;

  private ViewControlIndicatorBinding(@NonNull View rootView,
      @NonNull FrameLayout containerImgValueControlIndicator,
      @NonNull ImageView imgAccessoryControlIndicator,
      @NonNull ImageView imgValueControlIndicator,
      @NonNull AppCompatTextView txtCaptionControlIndicator,
      @NonNull AppCompatTextView txtValueControlIndicator) {
    this.rootView = rootView;
    this.containerImgValueControlIndicator = containerImgValueControlIndicator;
    this.imgAccessoryControlIndicator = imgAccessoryControlIndicator;
    this.imgValueControlIndicator = imgValueControlIndicator;
    this.txtCaptionControlIndicator = txtCaptionControlIndicator;
    this.txtValueControlIndicator = txtValueControlIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null before inflating, because the views are attached to parent and parent is then
    // used as the root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's views land inside
    // parent and the returned view is ignored.
    inflater.inflate(R.layout.view_control_indicator, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewControlIndicatorBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in this order, so when several IDs are absent the error names the earliest.
      // For example, container_img_value__control_indicator is named before
      // img_value__control_indicator.
      id = R.id.container_img_value__control_indicator;
      FrameLayout containerImgValueControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (containerImgValueControlIndicator == null) {
        break missingId;
      }

      id = R.id.img_accessory__control_indicator;
      ImageView imgAccessoryControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgAccessoryControlIndicator == null) {
        break missingId;
      }

      id = R.id.img_value__control_indicator;
      ImageView imgValueControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imgValueControlIndicator == null) {
        break missingId;
      }

      id = R.id.txt_caption__control_indicator;
      AppCompatTextView txtCaptionControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txtCaptionControlIndicator == null) {
        break missingId;
      }

      id = R.id.txt_value__control_indicator;
      AppCompatTextView txtValueControlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (txtValueControlIndicator == null) {
        break missingId;
      }

      return new ViewControlIndicatorBinding(rootView, containerImgValueControlIndicator,
          imgAccessoryControlIndicator, imgValueControlIndicator, txtCaptionControlIndicator,
          txtValueControlIndicator);
    }
    // id holds the ID whose lookup failed, and getResourceName turns it into its resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
