/*
 * Gives typed access to a layout with a ScrollView root holding a Button, a TextView and two
 * LinearLayout containers. inflate builds the tree, optionally adds it to a parent, and passes it
 * to bind. bind finds each child by ID and either returns the binding or throws an exception
 * naming the first absent ID. The root is available both through getRoot and through
 * containerScroll.
 */
package com.privario.nucleussmart.onboarding.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.presentation.R;

public final class FragmentUpliftSelectionBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final LinearLayout containerMain;

  /**
   * The root view itself, held again under this name; it is never looked up by ID, so it cannot be
   * reported missing.
   */
  @NonNull
  public final ScrollView containerScroll;

  @NonNull
  public final LinearLayout containerUserType;

  @NonNull
  public final TextView txtTitle;

  private FragmentUpliftSelectionBinding(@NonNull ScrollView rootView, @NonNull Button btnHelp,
      @NonNull LinearLayout containerMain, @NonNull ScrollView containerScroll,
      @NonNull LinearLayout containerUserType, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.containerMain = containerMain;
    this.containerScroll = containerScroll;
    this.containerUserType = containerUserType;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpliftSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null only when attachToParent is true, because addView is then called on
   * it.
   */
  @NonNull
  public static FragmentUpliftSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_uplift_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpliftSelectionBinding bind(@NonNull 	View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the ID that was not found.
    missingId: {
      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.container_main;
      LinearLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after btn_help and
      // container_main were found, and id is left unchanged.
      ScrollView containerScroll = (ScrollView) rootView;

      id = R.id.container_user_type;
      LinearLayout containerUserType = ViewBindings.findChildViewById(rootView, id);
      if (containerUserType == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FragmentUpliftSelectionBinding((ScrollView) rootView, btnHelp, containerMain,
          containerScroll, containerUserType, txtTitle);
    }
    // For example, a missing txt_title stops the block at its own step, and the message shows that
    // ID's resource name instead of 2131297041.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
