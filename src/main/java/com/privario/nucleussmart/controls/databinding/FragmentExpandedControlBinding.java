/*
 * Wraps the fragment_expanded_control layout, whose root is itself a RecyclerView, so recycler and
 * the root are the same object. inflate builds the view and hands it to bind, which checks for
 * null and casts it.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.controls.R;

public final class FragmentExpandedControlBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentExpandedControlBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpandedControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpandedControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_expanded_control, parent, false);
    // When attachToParent is true, parent must be non-null. Otherwise the root stays detached and
    // only borrows layout params from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpandedControlBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null. This check turns a null into a
    // NullPointerException that names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root view is the recycler. The cast throws
    // ClassCastException if the root is some other type.
    RecyclerView recycler = (RecyclerView) rootView;

    return new FragmentExpandedControlBinding((RecyclerView) rootView, recycler);
  }
}
