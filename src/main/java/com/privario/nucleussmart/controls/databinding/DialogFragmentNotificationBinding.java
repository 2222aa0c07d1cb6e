/*
 * Wraps the dialog_fragment_notification layout, giving typed access to its two buttons and two
 * text views under a FrameLayout root. Callers can use either inflate method, which builds the
 * view tree and then hands it to bind. Callers can also pass an already inflated view straight to
 * bind. bind looks up each child by id in a fixed order and stops at the first one missing, so any
 * instance it returns holds all four views.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class DialogFragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private DialogFragmentNotificationBinding(@NonNull FrameLayout rootView, @NonNull Button btnPrimary,
      @NonNull Button btnSecondary, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  /**
   * Declares FrameLayout as the return type instead of plain View, so callers get the root's real
   * type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply the layout's root layout params.
    // Attaching is left to the addView below, so it happens only on request. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break out of this labelled block
    // therefore leaves id naming the first child not found, and the code after the block reports
    // it.
    missingId: {
      id = R.id.btn_primary;
      Button btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.btn_secondary;
      Button btnSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondary == null) {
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

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // passed view is not a FrameLayout.
      return new DialogFragmentNotificationBinding((FrameLayout) rootView, btnPrimary,
          btnSecondary, txtDescription, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message, so the
    // error names the layout child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
