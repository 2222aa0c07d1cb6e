/*
 * Wraps the detail screen layout, whose root is itself a RecyclerView, so getRoot and the recycler
 * field return the same view object. inflate builds the tree and passes it to bind, which looks up
 * no children and only casts the root.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.hearingtracker.R;

public final class FragmentHearingTrackerDetailBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recycler;

  private FragmentHearingTrackerDetailBinding(@NonNull RecyclerView rootView,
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
  public static FragmentHearingTrackerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHearingTrackerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so bind always gets the inflated root and not
    // the parent.
    View root = inflater.inflate(R.layout.fragment_hearing_tracker_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHearingTrackerDetailBinding bind(@NonNull View rootView) {
    // No child lookup runs here to fail first on a null root, so the explicit check throws with
    // the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The recycler is the root view under a second name; a root of another type throws
    // ClassCastException.
    RecyclerView recycler = (RecyclerView) rootView;

    return new FragmentHearingTrackerDetailBinding((RecyclerView) rootView, recycler);
  }
}
