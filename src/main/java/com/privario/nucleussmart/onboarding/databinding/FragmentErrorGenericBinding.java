/*
 * Binds the generic error layout: a LinearLayout root whose descendants include an error image and
 * text, a try-again button, a progress view and a rounded container. inflate builds the view tree
 * and delegates to bind. bind resolves every child by id in turn and throws with the resource name
 * of the first one absent. On success the binding keeps the root and the five children.
 */
package com.privario.nucleussmart.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.R;
import com.privario.sabretooth.view.ProgressView;
import com.privario.sabretooth.view.RoundedCornerLayout;

public final class FragmentErrorGenericBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final RoundedCornerLayout containerRounded;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ProgressView progressTryAgain;

  @NonNull
  public final TextView txtError;

  private FragmentErrorGenericBinding(@NonNull LinearLayout rootView, @NonNull Button btnTryAgain,
      @NonNull RoundedCornerLayout containerRounded, @NonNull ImageView imgError,
      @NonNull ProgressView progressTryAgain, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.containerRounded = containerRounded;
    this.imgError = imgError;
    this.progressTryAgain = progressTryAgain;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentErrorGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentErrorGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps one path for both cases.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_error_generic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentErrorGenericBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Every child is a descendant of the root, not the root itself, so each one goes through
    // findChildViewById. Because the checks follow the order written, a layout without
    // progress_try_again but with txt_error still breaks at progress_try_again.
    missingId: {
      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.container_rounded;
      RoundedCornerLayout containerRounded = ViewBindings.findChildViewById(rootView, id);
      if (containerRounded == null) {
        break missingId;
      }

      id = R.id.img_error;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.progress_try_again;
      ProgressView progressTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (progressTryAgain == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. Calling bind on any other view type
      // throws ClassCastException here, after all the lookups succeed.
      return new FragmentErrorGenericBinding((LinearLayout) rootView, btnTryAgain, containerRounded,
          imgError, progressTryAgain, txtError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
