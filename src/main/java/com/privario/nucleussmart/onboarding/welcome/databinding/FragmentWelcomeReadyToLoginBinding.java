/*
 * Gives typed access to the fragment_welcome_ready_to_login layout, a LinearLayout with two
 * Buttons, btn_get_started and btn_try_demo. inflate builds the view tree detached, adds it to
 * parent when attachToParent is true, and passes it to bind. bind looks up both buttons in order
 * and returns a binding only when both exist; otherwise it throws a NullPointerException naming
 * the missing id.
 */
package com.privario.nucleussmart.onboarding.welcome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.welcome.R;

public final class FragmentWelcomeReadyToLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final Button btnTryDemo;

  private FragmentWelcomeReadyToLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetStarted, @NonNull Button btnTryDemo) {
    this.rootView = rootView;
    this.btnGetStarted = btnGetStarted;
    this.btnTryDemo = btnTryDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeReadyToLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeReadyToLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout parameters for that
    // container; attaching happens separately so root is the layout's own top view.
    View root = inflater.inflate(R.layout.fragment_welcome_ready_to_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeReadyToLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_get_started;
      Button btnGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnGetStarted == null) {
        break missingId;
      }

      // Reached only after btn_get_started was found, so a miss here reports btn_try_demo.
      id = R.id.btn_try_demo;
      Button btnTryDemo = ViewBindings.findChildViewById(rootView, id);
      if (btnTryDemo == null) {
        break missingId;
      }

      return new FragmentWelcomeReadyToLoginBinding((LinearLayout) rootView, btnGetStarted,
          btnTryDemo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
