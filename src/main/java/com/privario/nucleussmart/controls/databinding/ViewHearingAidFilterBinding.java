/*
 * Binds the single filter switch of the hearing-aid filter layout. inflate adds the layout's views
 * into the given parent and binds that parent, which then becomes getRoot().
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.control.ControlSwitch;

public final class ViewHearingAidFilterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ControlSwitch switchFilter;

  private ViewHearingAidFilterBinding(@NonNull View rootView,
      @NonNull ControlSwitch switchFilter) {
    this.rootView = rootView;
    this.switchFilter = switchFilter;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHearingAidFilterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation with a NullPointerException whose message is
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_hearing_aid_filter, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewHearingAidFilterBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed, and a failed lookup throws directly
    // with the resource name of switch_filter. A rootView that is not a ViewGroup also ends here,
    // because the lookup then returns null.
    int id = R.id.switch_filter;
    ControlSwitch switchFilter = ViewBindings.findChildViewById(rootView, id);
    if (switchFilter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ViewHearingAidFilterBinding(rootView, switchFilter);
  }
}
