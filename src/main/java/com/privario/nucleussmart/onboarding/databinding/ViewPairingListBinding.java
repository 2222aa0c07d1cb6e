/*
 * Holds typed references to the five required children of a pairing-list layout whose root is a
 * LinearLayoutCompat. Either inflate overload creates the layout, optionally adds it to a parent,
 * and passes the new root to bind. bind finds every child by ID and fails with the name of the
 * first absent one. Callers then use the public fields to reach the views and getRoot to attach
 * the whole tree.
 */
package com.privario.nucleussmart.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.R;

public final class ViewPairingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final LinearLayoutCompat containerYourHearingDeviceNotDetected;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView txtFooterDescription;

  private ViewPairingListBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnSkip,
      @NonNull Button btnTryAgain,
      @NonNull LinearLayoutCompat containerYourHearingDeviceNotDetected,
      @NonNull RecyclerView recycler, @NonNull TextView txtFooterDescription) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnTryAgain = btnTryAgain;
    this.containerYourHearingDeviceNotDetected = containerYourHearingDeviceNotDetected;
    this.recycler = recycler;
    this.txtFooterDescription = txtFooterDescription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Produces a detached tree, the same as calling the three-argument overload with a null parent
   * and false.
   */
  @NonNull
  public static ViewPairingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPairingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout parameters without
    // adding the view, so the view is added once below and only on request; parent must be
    // non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.view_pairing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPairingListBinding bind(@NonNull 	View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is assigned before each lookup, so a null result, which breaks out of this block, leaves
    // id naming the missing view for the message below.
    missingId: {
      id = R.id.btn_skip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.container_your_hearing_device_not_detected;
      LinearLayoutCompat containerYourHearingDeviceNotDetected = ViewBindings.findChildViewById(rootView, id);
      if (containerYourHearingDeviceNotDetected == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.txt_footer_description;
      TextView txtFooterDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtFooterDescription == null) {
        break missingId;
      }

      // The root must itself be a LinearLayoutCompat, otherwise this cast throws
      // ClassCastException, and it does so only after all five children were found.
      return new ViewPairingListBinding((LinearLayoutCompat) rootView, btnSkip, btnTryAgain,
          containerYourHearingDeviceNotDetected, recycler, txtFooterDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
