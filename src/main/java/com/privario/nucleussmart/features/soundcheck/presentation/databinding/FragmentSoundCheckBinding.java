/*
 * Wraps the sound check screen's view tree in one object with typed references to a
 * ConstraintLayout root, two buttons, a LinearLayout container and a LockableViewPager. Inflating
 * goes through bind, which checks the four ids one after another. It stops at the first id with no
 * matching descendant and reports that id by resource name. The references are final and set only
 * by the private constructor, so callers get either a complete binding or an exception.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.LockableViewPager;

/**
 * Typed view references for the fragment_sound_check layout, whose root must be a ConstraintLayout. All four child views are required.
 */
public final class FragmentSoundCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final LinearLayout containerLocusSelection;

  @NonNull
  public final LockableViewPager pager;

  private FragmentSoundCheckBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLeft, @NonNull Button btnRight, @NonNull LinearLayout containerLocusSelection, @NonNull LockableViewPager pager) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.containerLocusSelection = containerLocusSelection;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The parent only shapes the root's layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_sound_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundCheckBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still set
    // to the id that failed.
    missingId: {
      id = R.id.btn_left;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.container_locus_selection;
      LinearLayout containerLocusSelection = ViewBindings.findChildViewById(rootView, id);
      if (containerLocusSelection == null) {
        break missingId;
      }

      id = R.id.pager;
      // The view with this id must be a LockableViewPager. A plain ViewPager passes the lookup but
      // fails the cast on assignment with ClassCastException.
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here.
      return new FragmentSoundCheckBinding((ConstraintLayout) rootView, btnLeft, btnRight, containerLocusSelection, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
