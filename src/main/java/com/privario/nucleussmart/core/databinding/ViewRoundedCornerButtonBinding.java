/*
 * Holds typed references to three TextViews (description, title, value) of the
 * view_rounded_corner_button layout. inflate puts the layout's content straight into a
 * caller-supplied parent and then binds against that parent, so getRoot returns the caller's
 * ViewGroup, not a view from the layout. bind checks the three IDs in a fixed order and throws,
 * naming the first ID it cannot find, rather than building a partial binding.
 */
package com.privario.nucleussmart.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.R;

public final class ViewRoundedCornerButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtValue;

  private ViewRoundedCornerButtonBinding(@NonNull View rootView, @NonNull TextView txtDescription,
      @NonNull TextView txtTitle, @NonNull TextView txtValue) {
    this.rootView = rootView;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
    this.txtValue = txtValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoundedCornerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because this inflate always attaches into it, and the exception names the
    // argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is discarded
    // because bind is run on parent directly.
    inflater.inflate(R.layout.view_rounded_corner_button, parent);
    // Binding against parent means the lookups search the whole parent, including any children it
    // held before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewRoundedCornerButtonBinding bind(@NonNull View rootView) {
    // Tracks the ID of the first required child that is missing, for the error message.
    int id;
    // The checks run description, then title, then value. If several are absent, only the first in
    // this order is reported.
    missingId: {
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

      id = R.id.txt_value;
      TextView txtValue = ViewBindings.findChildViewById(rootView, id);
      if (txtValue == null) {
        break missingId;
      }

      // rootView is kept as a plain View, so no cast is made and any view holding the three
      // TextViews can be bound.
      return new ViewRoundedCornerButtonBinding(rootView, txtDescription, txtTitle, txtValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
