/*
 * Gives typed access to the fragment_atlas_login layout, whose LinearLayout root holds an
 * AtlasLoginView, a FrameLayout overlay and a ProgressView. Calls flow from inflate(inflater) to
 * the three-argument inflate, which inflates without attaching, adds the view to parent only when
 * attachToParent is true, and then calls bind. bind looks the three views up in a fixed order. It
 * either returns a binding whose fields are all non-null or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.privario.nucleussmart.onboarding.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.atlas.widget.AtlasLoginView;
import com.privario.nucleussmart.onboarding.welcome.R;
import com.privario.sabretooth.view.ProgressView;

public final class FragmentAtlasLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AtlasLoginView atlasLogin;

  @NonNull
  public final FrameLayout atlasLoginOverlay;

  @NonNull
  public final ProgressView progressLogin;

  private FragmentAtlasLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AtlasLoginView atlasLogin, @NonNull FrameLayout atlasLoginOverlay,
      @NonNull ProgressView progressLogin) {
    this.rootView = rootView;
    this.atlasLogin = atlasLogin;
    this.atlasLoginOverlay = atlasLoginOverlay;
    this.progressLogin = progressLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAtlasLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root takes no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAtlasLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_atlas_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAtlasLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.atlas_login;
      AtlasLoginView atlasLogin = ViewBindings.findChildViewById(rootView, id);
      if (atlasLogin == null) {
        break missingId;
      }

      // If atlas_login is found but this view and progress_login are both absent, id is left at
      // atlas_login_overlay, and only that name reaches the message.
      id = R.id.atlas_login_overlay;
      FrameLayout atlasLoginOverlay = ViewBindings.findChildViewById(rootView, id);
      if (atlasLoginOverlay == null) {
        break missingId;
      }

      id = R.id.progress_login;
      ProgressView progressLogin = ViewBindings.findChildViewById(rootView, id);
      if (progressLogin == null) {
        break missingId;
      }

      // The cast is unchecked, so the layout's top element must be a LinearLayout.
      return new FragmentAtlasLoginBinding((LinearLayout) rootView, atlasLogin, atlasLoginOverlay,
          progressLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
