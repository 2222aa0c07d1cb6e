/*
 * Binds the single-sided level layout: its drawing surface, clinical level, rocker button,
 * blocking cover and accessible layer. inflate adds those views into the given parent and binds
 * the parent, which then serves as getRoot(). bind works the same way on any view that already
 * contains them. Each of the five ids is required, and the first one not found ends bind with an
 * exception naming it.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.level.AccessibleLevelView;
import com.privario.nucleussmart.controls.ui.view.level.BlockingCoverView;
import com.privario.nucleussmart.controls.ui.view.level.ClinicalLevel;
import com.privario.nucleussmart.controls.ui.view.level.LevelSurfaceView;
import com.privario.nucleussmart.controls.ui.view.level.VerticalRockerButton;

/**
 * The fields are final and set only from bind, so each one holds a view found under the root for
 * the whole life of the instance.
 */
public final class ViewLevelUnilateralBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AccessibleLevelView accessibleLayerLevelView;

  @NonNull
  public final BlockingCoverView blockingCover;

  @NonNull
  public final VerticalRockerButton btnLevel;

  @NonNull
  public final ClinicalLevel clinicalLevel;

  @NonNull
  public final LevelSurfaceView surface;

  private ViewLevelUnilateralBinding(@NonNull View rootView,
      @NonNull AccessibleLevelView accessibleLayerLevelView,
      @NonNull BlockingCoverView blockingCover, @NonNull VerticalRockerButton btnLevel,
      @NonNull ClinicalLevel clinicalLevel, @NonNull LevelSurfaceView surface) {
    this.rootView = rootView;
    this.accessibleLayerLevelView = accessibleLayerLevelView;
    this.blockingCover = blockingCover;
    this.btnLevel = btnLevel;
    this.clinicalLevel = clinicalLevel;
    this.surface = surface;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLevelUnilateralBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are appended as children of parent, and bind(parent) finds them there. Any
    // matching id in a child that parent already had is found first, because children are searched
    // in index order.
    inflater.inflate(R.layout.view_level_unilateral, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLevelUnilateralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // For example, if only surface, the last id, is missing, the four earlier checks pass and
      // the message names surface.
      id = R.id.accessible_layer__level_view;
      AccessibleLevelView accessibleLayerLevelView = ViewBindings.findChildViewById(rootView, id);
      if (accessibleLayerLevelView == null) {
        break missingId;
      }

      id = R.id.blocking_cover;
      BlockingCoverView blockingCover = ViewBindings.findChildViewById(rootView, id);
      if (blockingCover == null) {
        break missingId;
      }

      id = R.id.btn_level;
      VerticalRockerButton btnLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnLevel == null) {
        break missingId;
      }

      id = R.id.clinical_level;
      ClinicalLevel clinicalLevel = ViewBindings.findChildViewById(rootView, id);
      if (clinicalLevel == null) {
        break missingId;
      }

      id = R.id.surface;
      LevelSurfaceView surface = ViewBindings.findChildViewById(rootView, id);
      if (surface == null) {
        break missingId;
      }

      return new ViewLevelUnilateralBinding(rootView, accessibleLayerLevelView, blockingCover,
          btnLevel, clinicalLevel, surface);
    }
    // The id of the missing view is converted into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
