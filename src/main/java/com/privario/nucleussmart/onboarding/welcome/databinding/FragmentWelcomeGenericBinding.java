/*
 * Gives typed access to the fragment_welcome_generic layout, a ConstraintLayout holding one
 * ImageView and two TextViews. The inflate overloads inflate the layout detached, attach it to
 * parent only on request, then pass it to bind. bind resolves img_tour, txt_description and
 * txt_title in that order and builds the binding through the private constructor. If any id is
 * absent, it throws a NullPointerException with the name of the first one missing.
 */
package com.privario.nucleussmart.onboarding.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.welcome.R;

public final class FragmentWelcomeGenericBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTour;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  /**
   * Only bind calls this, after all three lookups returned views, so callers can use the fields
   * without null checks.
   */
  private FragmentWelcomeGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTour, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgTour = imgTour;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_welcome_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeGenericBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // A layout lacking both img_tour and txt_title fails here and reports img_tour, since the
      // block is left at the first miss.
      id = R.id.img_tour;
      ImageView imgTour = ViewBindings.findChildViewById(rootView, id);
      if (imgTour == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentWelcomeGenericBinding((ConstraintLayout) rootView, imgTour,
          txtDescription, txtTitle);
    }
    // getResourceName maps the numeric id to its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
