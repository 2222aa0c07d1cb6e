/*
 * Binds the fragment_geolocation_help layout, exposing only its CardView root: the two inflate
 * overloads feed the inflated view to bind, which checks it for null and casts it.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.features.findmyprocessor.presentation.R;

public final class FragmentGeolocationHelpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private FragmentGeolocationHelpBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeolocationHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGeolocationHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root as the
    // inflated CardView, not the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_geolocation_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeolocationHelpBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up, so the only failures are a null root or a root that is not a
    // CardView.
    return new FragmentGeolocationHelpBinding((CardView) rootView);
  }
}
