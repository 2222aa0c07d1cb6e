/*
 * Gives the hearing tracker information dialog's layout a typed binding: a LinearLayout root with
 * an OK button and two text views. The inflate overloads build the view tree and pass it to bind.
 * bind either returns a complete binding or throws NullPointerException with the resource name of
 * the first child it could not find. The fields are final and set only by the private constructor.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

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

import com.privario.nucleussmart.hearingtracker.R;

/**
 * Binds the hearing tracker information dialog: title, explanation and the OK button. The root must be a LinearLayout.
 */
public final class DialogFragmentHearingTrackerInformationBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the fields below are descendants of it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView txtExplanation;

  @NonNull
  public final TextView txtTitle;

  private DialogFragmentHearingTrackerInformationBinding(@NonNull LinearLayout rootView, @NonNull Button btnOk, @NonNull TextView txtExplanation, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.txtExplanation = txtExplanation;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentHearingTrackerInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentHearingTrackerInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. When attachToParent is true, parent must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.dialog_fragment_hearing_tracker_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up among the root's descendants, in field order. The first id not found stops
   * the search, so the error names only that view.
   */
  @NonNull
  public static DialogFragmentHearingTrackerInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txt_explanation;
      TextView txtExplanation = ViewBindings.findChildViewById(rootView, id);
      if (txtExplanation == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException. txtExplanation and
      // txtTitle share a type, so only their position keeps them apart here.
      return new DialogFragmentHearingTrackerInformationBinding((LinearLayout) rootView, btnOk, txtExplanation, txtTitle);
    }
    // id was left at the lookup that failed, so the message carries that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
