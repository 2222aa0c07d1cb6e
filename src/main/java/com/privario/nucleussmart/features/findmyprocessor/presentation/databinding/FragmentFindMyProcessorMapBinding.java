/*
 * Wraps the fragment_find_my_processor_map layout, whose root FrameLayout doubles as the
 * container. As a result, bind looks up no child views and cannot fail on a missing id.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class FragmentFindMyProcessorMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView and getRoot, so changes made through either
   * field affect one view.
   */
  @NonNull
  public final FrameLayout container;

  private FragmentFindMyProcessorMapBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindMyProcessorMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindMyProcessorMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find_my_processor_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindMyProcessorMapBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail with the message rootView rather than later at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the container
    FrameLayout container = (FrameLayout) rootView;

    // Casting to FrameLayout means a root of any other type throws ClassCastException; no id
    // lookup takes place.
    return new FragmentFindMyProcessorMapBinding((FrameLayout) rootView, container);
  }
}
