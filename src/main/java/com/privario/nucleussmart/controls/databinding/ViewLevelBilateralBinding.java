/*
 * Binds the bilateral level layout: a left and a right unilateral level view, the unified rocker
 * button with its blocking cover and accessible layer, their container, and a separator. inflate
 * adds the layout's views into the given parent and then binds that parent, so the parent is also
 * getRoot(). bind looks up all seven ids in a fixed order and throws with the name of the first
 * one missing. Only a complete set produces an instance, and its final fields never change.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.level.AccessibleLevelView;
import com.privario.nucleussmart.controls.ui.view.level.BlockingCoverView;
import com.privario.nucleussmart.controls.ui.view.level.UnilateralLevelView;
import com.privario.nucleussmart.controls.ui.view.level.VerticalRockerButton;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field it
 * fills has passed a null check.
 */
public final class ViewLevelBilateralBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AccessibleLevelView accessibleLayerUnifiedLevelView;

  @NonNull
  public final BlockingCoverView blockingCoverUnified;

  @NonNull
  public final VerticalRockerButton btnLevelUnified;

  /**
   * This container is a child found by id; the root passed to bind is kept only in rootView, not
   * in any public field.
   */
  @NonNull
  public final LinearLayout containerLevelsBilateralLevel;

  @NonNull
  public final UnilateralLevelView levelLeft;

  @NonNull
  public final UnilateralLevelView levelRight;

  @NonNull
  public final View separator;

  private ViewLevelBilateralBinding(@NonNull View rootView,
      @NonNull AccessibleLevelView accessibleLayerUnifiedLevelView,
      @NonNull BlockingCoverView blockingCoverUnified,
      @NonNull VerticalRockerButton btnLevelUnified,
      @NonNull LinearLayout containerLevelsBilateralLevel, @NonNull UnilateralLevelView levelLeft,
      @NonNull UnilateralLevelView levelRight, @NonNull View separator) {
    this.rootView = rootView;
    this.accessibleLayerUnifiedLevelView = accessibleLayerUnifiedLevelView;
    this.blockingCoverUnified = blockingCoverUnified;
    this.btnLevelUnified = btnLevelUnified;
    this.containerLevelsBilateralLevel = containerLevelsBilateralLevel;
    this.levelLeft = levelLeft;
    this.levelRight = levelRight;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelBilateralBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, so the call never reaches bind with a null root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is given, inflate attaches the views to it. bind then searches all of
    // parent's children in index order, which can include views added to parent before this call.
    inflater.inflate(R.layout.view_level_bilateral, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLevelBilateralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // For example, if level_left and separator are both missing, id holds R.id.level_left at the
      // break, so only level_left appears in the message.
      id = R.id.accessible_layer_unified__level_view;
      AccessibleLevelView accessibleLayerUnifiedLevelView = ViewBindings.findChildViewById(rootView, id);
      if (accessibleLayerUnifiedLevelView == null) {
        break missingId;
      }

      id = R.id.blocking_cover_unified;
      BlockingCoverView blockingCoverUnified = ViewBindings.findChildViewById(rootView, id);
      if (blockingCoverUnified == null) {
        break missingId;
      }

      id = R.id.btn_level_unified;
      VerticalRockerButton btnLevelUnified = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelUnified == null) {
        break missingId;
      }

      id = R.id.container_levels__bilateral_level;
      LinearLayout containerLevelsBilateralLevel = ViewBindings.findChildViewById(rootView, id);
      if (containerLevelsBilateralLevel == null) {
        break missingId;
      }

      id = R.id.level_left;
      UnilateralLevelView levelLeft = ViewBindings.findChildViewById(rootView, id);
      if (levelLeft == null) {
        break missingId;
      }

      id = R.id.level_right;
      UnilateralLevelView levelRight = ViewBindings.findChildViewById(rootView, id);
      if (levelRight == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new ViewLevelBilateralBinding(rootView, accessibleLayerUnifiedLevelView,
          blockingCoverUnified, btnLevelUnified, containerLevelsBilateralLevel, levelLeft,
          levelRight, separator);
    }
    // The stored id is turned into its full resource name, so the message names the missing view
    // rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
