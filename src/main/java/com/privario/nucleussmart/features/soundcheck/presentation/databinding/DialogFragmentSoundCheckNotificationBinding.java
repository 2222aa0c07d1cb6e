/*
 * Turns the sound check notification dialog's layout into one object that holds typed references
 * to its root, two buttons and two text views. Both inflate overloads end in bind. bind looks up
 * each child by id in a fixed order and builds the binding only when every lookup succeeds;
 * otherwise it throws with the resource name of the first id not found. Nothing changes after the
 * private constructor sets the fields, so a binding stays tied to the one view tree it was made
 * from.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;

/**
 * Typed view references for the dialog_fragment_sound_check_notification layout, whose root must be a LinearLayout. All four child views are required.
 */
public final class DialogFragmentSoundCheckNotificationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot(), typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPrimary;

  @NonNull
  public final Button btnSecondary;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  private DialogFragmentSoundCheckNotificationBinding(@NonNull LinearLayout rootView, @NonNull Button btnPrimary, @NonNull Button btnSecondary, @NonNull TextView txtDescription, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.btnSecondary = btnSecondary;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSoundCheckNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no layout params from a container and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSoundCheckNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only lets it build the root's layout
    // params, and the attaching is done below.
    View root = inflater.inflate(R.layout.dialog_fragment_sound_check_notification, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSoundCheckNotificationBinding bind(@NonNull View rootView) {
    int id;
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

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new DialogFragmentSoundCheckNotificationBinding((LinearLayout) rootView, btnPrimary, btnSecondary, txtDescription, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
