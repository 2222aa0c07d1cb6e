/*
 * Gives typed access to one row of the item_supported_spapi layout, which holds five text views.
 * inflate inflates that layout and passes the result to bind. bind finds the five children by id,
 * in a fixed order, and builds the binding only if all of them are present. Otherwise bind throws
 * and names the first id it could not find. Every binding comes from bind, so all the public text
 * views are set.
 */
package com.privario.spapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.spapi.R;

/**
 * Typed references for item_supported_spapi, one catalog row.
 */
public final class ItemSupportedSpapiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtFunctionName;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtSpapiErrName;

  @NonNull
  public final TextView txtStatus;

  private ItemSupportedSpapiBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtName,
      @NonNull TextView txtFunctionName,
      @NonNull TextView txtId,
      @NonNull TextView txtSpapiErrName,
      @NonNull TextView txtStatus) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtFunctionName = txtFunctionName;
    this.txtId = txtId;
    this.txtSpapiErrName = txtSpapiErrName;
    this.txtStatus = txtStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSupportedSpapiBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a row with no parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSupportedSpapiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. A non-null parent only supplies layout params, and the
    // manual addView below does any attaching.
    View root = inflater.inflate(R.layout.item_supported_spapi, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSupportedSpapiBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id naming the failed lookup. Only a full run of
    // five successful lookups reaches the return.
    missingId: {
      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_function_name;
      TextView txtFunctionName = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionName == null) {
        break missingId;
      }

      id = R.id.txt_id;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txt_spapi_err_name;
      TextView txtSpapiErrName = ViewBindings.findChildViewById(rootView, id);
      if (txtSpapiErrName == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout.
      return new ItemSupportedSpapiBinding((LinearLayout) rootView, txtName, txtFunctionName, txtId, txtSpapiErrName, txtStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying the resource name, not the
    // raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
