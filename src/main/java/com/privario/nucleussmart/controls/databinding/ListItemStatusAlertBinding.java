/*
 * Wraps list_item_status_alert, giving access to an alert image, a message text view and a title
 * text view inside a ConstraintLayout root. inflate builds the view and calls bind. bind resolves
 * the three children by id and throws on the first one absent, so a returned instance has all
 * three set.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ListItemStatusAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAlert;

  /**
   * Typed as AppCompatTextView, unlike txtTitle. The view with id txt_message must be that class
   * or a subclass, or bind throws ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatTextView txtMessage;

  @NonNull
  public final TextView txtTitle;

  private ListItemStatusAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgAlert, @NonNull AppCompatTextView txtMessage,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgAlert = imgAlert;
    this.txtMessage = txtMessage;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStatusAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStatusAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attachment waits for the addView below, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.list_item_status_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStatusAlertBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that a break reports the right view. With img_alert and
    // txt_message present but txt_title absent, the third check breaks with id set to
    // R.id.txt_title.
    missingId: {
      id = R.id.img_alert;
      ImageView imgAlert = ViewBindings.findChildViewById(rootView, id);
      if (imgAlert == null) {
        break missingId;
      }

      id = R.id.txt_message;
      AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All three children were found. The cast requires the given view to be a ConstraintLayout.
      return new ListItemStatusAlertBinding((ConstraintLayout) rootView, imgAlert, txtMessage,
          txtTitle);
    }
    // The message carries the full resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
