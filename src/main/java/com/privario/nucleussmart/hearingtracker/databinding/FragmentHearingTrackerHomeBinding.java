/*
 * Binds the hearing tracker home layout into one object: a LinearLayout root, two Buttons and two
 * TextViews. inflate creates the tree and hands it to bind. bind resolves the four ids in
 * declaration order and throws NullPointerException naming the first one missing. Once the private
 * constructor has set them, the references never change, so the binding is tied to the single tree
 * it was built from.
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
 * Binds the hearing tracker home layout: the two tracker buttons and the two access-denied texts. The root must be a LinearLayout.
 */
public final class FragmentHearingTrackerHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHearingTrackerCoilOffs;

  /**
   * Typed TextView, so the lookup accepts a TextView or any subclass of it, Button included, under
   * this id.
   */
  @NonNull
  public final TextView btnHearingTrackerTemporaryAccountAccessDenied;

  @NonNull
  public final Button btnHearingTrackerTimeInSpeech;

  @NonNull
  public final TextView txtHearingTrackerProfessionalAccessDenied;

  /**
   * Two Buttons and two TextViews arrive by position, so swapping same-typed arguments here or in
   * bind still compiles but binds the wrong views to the fields.
   */
  private FragmentHearingTrackerHomeBinding(@NonNull LinearLayout rootView, @NonNull Button btnHearingTrackerCoilOffs, @NonNull TextView btnHearingTrackerTemporaryAccountAccessDenied, @NonNull Button btnHearingTrackerTimeInSpeech, @NonNull TextView txtHearingTrackerProfessionalAccessDenied) {
    this.rootView = rootView;
    this.btnHearingTrackerCoilOffs = btnHearingTrackerCoilOffs;
    this.btnHearingTrackerTemporaryAccountAccessDenied = btnHearingTrackerTemporaryAccountAccessDenied;
    this.btnHearingTrackerTimeInSpeech = btnHearingTrackerTimeInSpeech;
    this.txtHearingTrackerProfessionalAccessDenied = txtHearingTrackerProfessionalAccessDenied;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHearingTrackerHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHearingTrackerHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and lets the addView below attach the root, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hearing_tracker_home, parent, false);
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
  public static FragmentHearingTrackerHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_hearing_tracker_coil_offs;
      // Worked case: if coil_offs exists but the temporary account id does not, the block breaks
      // at the second lookup and the two later ids are not searched.
      Button btnHearingTrackerCoilOffs = ViewBindings.findChildViewById(rootView, id);
      if (btnHearingTrackerCoilOffs == null) {
        break missingId;
      }

      id = R.id.btn_hearing_tracker_temporary_account_access_denied;
      TextView btnHearingTrackerTemporaryAccountAccessDenied = ViewBindings.findChildViewById(rootView, id);
      if (btnHearingTrackerTemporaryAccountAccessDenied == null) {
        break missingId;
      }

      id = R.id.btn_hearing_tracker_time_in_speech;
      Button btnHearingTrackerTimeInSpeech = ViewBindings.findChildViewById(rootView, id);
      if (btnHearingTrackerTimeInSpeech == null) {
        break missingId;
      }

      id = R.id.txt_hearing_tracker_professional_access_denied;
      TextView txtHearingTrackerProfessionalAccessDenied = ViewBindings.findChildViewById(rootView, id);
      if (txtHearingTrackerProfessionalAccessDenied == null) {
        break missingId;
      }

      // Throws ClassCastException when the root handed to bind is not a LinearLayout.
      return new FragmentHearingTrackerHomeBinding((LinearLayout) rootView, btnHearingTrackerCoilOffs, btnHearingTrackerTemporaryAccountAccessDenied, btnHearingTrackerTimeInSpeech, txtHearingTrackerProfessionalAccessDenied);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
