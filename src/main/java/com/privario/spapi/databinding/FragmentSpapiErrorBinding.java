/*
 * Gives typed access to the views of the fragment_spapi_error layout. inflate builds the view tree
 * and hands it to bind. bind finds the RecyclerView by id and wraps it with the root, or throws if
 * the view is absent.
 */
package com.privario.spapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.spapi.R;

/**
 * Typed references for fragment_spapi_error.
 */
public final class FragmentSpapiErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSpapiErr;

  private FragmentSpapiErrorBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerViewSpapiErr) {
    this.rootView = rootView;
    this.recyclerViewSpapiErr = recyclerViewSpapiErr;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpapiErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached, for callers that add it to a parent themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpapiErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching and adds the view afterwards, so parent must be non-null
    // whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.fragment_spapi_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpapiErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view_spapi_err;
      RecyclerView recyclerViewSpapiErr = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpapiErr == null) {
        // Jumps past the return to the throw below, which reports the missing view by its full
        // resource name.
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new FragmentSpapiErrorBinding((FrameLayout) rootView, recyclerViewSpapiErr);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
