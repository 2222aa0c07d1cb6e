/*
 * Binds the level control layout, a FrameLayout root with a more button and two level views, one
 * bilateral-or-bimodal and one unilateral. inflate builds a standalone root, optionally adds it to
 * a parent, and hands it to bind. bind resolves the three children by ID and throws naming the
 * first one absent.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.level.BilateralOrBimodalLevelView;
import com.privario.nucleussmart.controls.ui.view.level.UnilateralLevelView;

public final class ViewControlLevelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final BilateralOrBimodalLevelView levelBilateralOrBimodal;

  @NonNull
  public final UnilateralLevelView levelUnilateral;

  private ViewControlLevelBinding(@NonNull FrameLayout rootView, @NonNull Button btnMore,
      @NonNull BilateralOrBimodalLevelView levelBilateralOrBimodal,
      @NonNull UnilateralLevelView levelUnilateral) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.levelBilateralOrBimodal = levelBilateralOrBimodal;
    this.levelUnilateral = levelUnilateral;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root has no parent layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params without attaching. addView
    // below attaches only when asked, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_control_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlLevelBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.level_bilateral_or_bimodal;
      BilateralOrBimodalLevelView levelBilateralOrBimodal = ViewBindings.findChildViewById(rootView, id);
      if (levelBilateralOrBimodal == null) {
        break missingId;
      }

      id = R.id.level_unilateral;
      UnilateralLevelView levelUnilateral = ViewBindings.findChildViewById(rootView, id);
      if (levelUnilateral == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all lookups succeed. A root of another
      // type throws ClassCastException instead of the missing-view error.
      return new ViewControlLevelBinding((FrameLayout) rootView, btnMore,
          levelBilateralOrBimodal, levelUnilateral);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
