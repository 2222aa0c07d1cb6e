/*
 * Gives typed access to one row of the item_spapi_err layout: a check box and three text views.
 * inflate builds the row's view tree and passes the root to bind, and bind looks up the four
 * children by id. A binding exists only once every child is found, which keeps each public field
 * non-null. If a child is absent, bind throws instead of returning.
 */
package com.privario.spapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.spapi.R;

/**
 * Typed references for item_spapi_err, one SPAPI error per row.
 */
public final class ItemSpapiErrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox spapiErrCheckBox;

  @NonNull
  public final TextView spapiErrId;

  @NonNull
  public final TextView spapiErrName;

  @NonNull
  public final TextView spapiErrResolutionStrategy;

  private ItemSpapiErrBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox spapiErrCheckBox,
      @NonNull TextView spapiErrId,
      @NonNull TextView spapiErrName,
      @NonNull TextView spapiErrResolutionStrategy) {
    this.rootView = rootView;
    this.spapiErrCheckBox = spapiErrCheckBox;
    this.spapiErrId = spapiErrId;
    this.spapiErrName = spapiErrName;
    this.spapiErrResolutionStrategy = spapiErrResolutionStrategy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpapiErrBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached row. Because no parent is given, the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpapiErrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A RecyclerView adapter normally passes its parent with attachToParent false so the row gets
    // the parent's layout params but is left for the RecyclerView to add.
    View root = inflater.inflate(R.layout.item_spapi_err, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpapiErrBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the four lookups in order, and any break skips the return and falls
    // through to the throw.
    missingId: {
      id = R.id.spapi_err_check_box;
      CheckBox spapiErrCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (spapiErrCheckBox == null) {
        break missingId;
      }

      id = R.id.spapi_err_id;
      TextView spapiErrId = ViewBindings.findChildViewById(rootView, id);
      if (spapiErrId == null) {
        break missingId;
      }

      id = R.id.spapi_err_name;
      TextView spapiErrName = ViewBindings.findChildViewById(rootView, id);
      if (spapiErrName == null) {
        break missingId;
      }

      id = R.id.spapi_err_resolution_strategy;
      TextView spapiErrResolutionStrategy = ViewBindings.findChildViewById(rootView, id);
      if (spapiErrResolutionStrategy == null) {
        break missingId;
      }

      // The row root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSpapiErrBinding((LinearLayout) rootView, spapiErrCheckBox, spapiErrId, spapiErrName, spapiErrResolutionStrategy);
    }
    // id still holds the lookup that failed, so the message names the first child that is missing,
    // for example the name view when the check box and id views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
