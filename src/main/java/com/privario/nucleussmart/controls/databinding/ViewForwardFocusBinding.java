/*
 * Binds the forward-focus layout's switch and three text views into one object. inflate adds the
 * layout's views straight into the given parent and then binds that parent, so the parent becomes
 * the binding's root. bind can also be called on its own for any view that already holds these
 * children, and it throws with the name of the first of the four ids it cannot find.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.control.ControlSwitch;

public final class ViewForwardFocusBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ControlSwitch switchForwardFocus;

  @NonNull
  public final TextView txtForwardFocus;

  @NonNull
  public final TextView txtNotSupported;

  @NonNull
  public final TextView txtSizing;

  private ViewForwardFocusBinding(@NonNull View rootView,
      @NonNull ControlSwitch switchForwardFocus, @NonNull TextView txtForwardFocus,
      @NonNull TextView txtNotSupported, @NonNull TextView txtSizing) {
    this.rootView = rootView;
    this.switchForwardFocus = switchForwardFocus;
    this.txtForwardFocus = txtForwardFocus;
    this.txtNotSupported = txtNotSupported;
    this.txtSizing = txtSizing;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForwardFocusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" before any inflation, because the
    // @NonNull annotation is not enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, so the views end up as parent's
    // children, and its return value, which is parent itself, is not needed.
    inflater.inflate(R.layout.view_forward_focus, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewForwardFocusBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both txt_forward_focus and txt_sizing are
      // missing, only txt_forward_focus is named.
      id = R.id.switch_forward_focus;
      ControlSwitch switchForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (switchForwardFocus == null) {
        break missingId;
      }

      id = R.id.txt_forward_focus;
      TextView txtForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (txtForwardFocus == null) {
        break missingId;
      }

      id = R.id.txt_not_supported;
      TextView txtNotSupported = ViewBindings.findChildViewById(rootView, id);
      if (txtNotSupported == null) {
        break missingId;
      }

      id = R.id.txt_sizing;
      TextView txtSizing = ViewBindings.findChildViewById(rootView, id);
      if (txtSizing == null) {
        break missingId;
      }

      return new ViewForwardFocusBinding(rootView, switchForwardFocus, txtForwardFocus,
          txtNotSupported, txtSizing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
