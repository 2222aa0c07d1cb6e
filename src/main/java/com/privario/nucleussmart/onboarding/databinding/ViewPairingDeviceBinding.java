/*
 * Binds a device-row layout whose views are merged into a caller-supplied parent, giving typed,
 * non-null references to its seven child views. inflate adds the layout's children directly into
 * the parent and then passes that parent to bind, so the parent itself becomes the root that
 * getRoot returns. bind looks up each required child by ID in a fixed order. It either builds the
 * binding from all of them or throws an exception naming the first ID it could not find.
 */
package com.privario.nucleussmart.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.R;

public final class ViewPairingDeviceBinding implements ViewBinding {
  /**
   * The view that was passed to bind; when inflate is used, this is the caller's parent rather
   * than a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView imgChevron;

  @NonNull
  public final TextView txtLocus;

  @NonNull
  public final TextView txtModel;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtNotCompatible;

  @NonNull
  public final TextView txtNotSupported;

  private ViewPairingDeviceBinding(@NonNull View rootView, @NonNull Barrier barrier,
      @NonNull ImageView imgChevron, @NonNull TextView txtLocus, @NonNull TextView txtModel,
      @NonNull TextView txtName, @NonNull TextView txtNotCompatible,
      @NonNull TextView txtNotSupported) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.imgChevron = imgChevron;
    this.txtLocus = txtLocus;
    this.txtModel = txtModel;
    this.txtName = txtName;
    this.txtNotCompatible = txtNotCompatible;
    this.txtNotSupported = txtNotSupported;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout's children are inflated straight into it instead of
   * into a new root; a null parent fails at once with a NullPointerException whose message is
   * "parent".
   */
  @NonNull
  public static ViewPairingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the new children end up inside
    // parent and are found from it in the next step.
    inflater.inflate(R.layout.view_pairing_device, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPairingDeviceBinding bind(@NonNull 	View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before its lookup, so when a lookup returns null and breaks out of
    // this block, id still holds the ID that failed.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.img_chevron;
      ImageView imgChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgChevron == null) {
        break missingId;
      }

      id = R.id.txt_locus;
      TextView txtLocus = ViewBindings.findChildViewById(rootView, id);
      if (txtLocus == null) {
        break missingId;
      }

      id = R.id.txt_model;
      TextView txtModel = ViewBindings.findChildViewById(rootView, id);
      if (txtModel == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_not_compatible;
      TextView txtNotCompatible = ViewBindings.findChildViewById(rootView, id);
      if (txtNotCompatible == null) {
        break missingId;
      }

      id = R.id.txt_not_supported;
      TextView txtNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (txtNotSupported == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new ViewPairingDeviceBinding(rootView, barrier, imgChevron, txtLocus, txtModel, txtName,
          txtNotCompatible, txtNotSupported);
    }
    // For example, if txt_model is absent the block stops at that step, and the message carries
    // its resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
