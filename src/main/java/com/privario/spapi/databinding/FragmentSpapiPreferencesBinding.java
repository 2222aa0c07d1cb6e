/*
 * Gives typed access to the views of the fragment_spapi_preferences layout: a search field, an
 * enable switch, two filter check boxes, two buttons and a RecyclerView. Callers either inflate
 * the layout through inflate, which passes the new root to bind, or call bind on a view that is
 * already inflated. bind finds each required child by id and fails on the first one that is
 * absent. The constructor is private, so every binding comes from bind with all of its view fields
 * set and never null.
 */
package com.privario.spapi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.spapi.R;

/**
 * Typed references for fragment_spapi_preferences. The root is the container the SPAPI error list
 * is added to.
 */
public final class FragmentSpapiPreferencesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwitchCompat switchEnabled;

  @NonNull
  public final CheckBox checkBoxSupportedOnly;

  @NonNull
  public final CheckBox checkBoxErrOnly;

  @NonNull
  public final Button btnClearErr;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RecyclerView recyclerViewSpapi;

  private FragmentSpapiPreferencesBinding(@NonNull FrameLayout rootView,
      @NonNull SearchView searchView,
      @NonNull SwitchCompat switchEnabled,
      @NonNull CheckBox checkBoxSupportedOnly,
      @NonNull CheckBox checkBoxErrOnly,
      @NonNull Button btnClearErr,
      @NonNull Button btnSave,
      @NonNull RecyclerView recyclerViewSpapi) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.switchEnabled = switchEnabled;
    this.checkBoxSupportedOnly = checkBoxSupportedOnly;
    this.checkBoxErrOnly = checkBoxErrOnly;
    this.btnClearErr = btnClearErr;
    this.btnSave = btnSave;
    this.recyclerViewSpapi = recyclerViewSpapi;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpapiPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpapiPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params, while attachToParent
    // alone decides whether the root is added to it below.
    View root = inflater.inflate(R.layout.fragment_spapi_preferences, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this dereference throws NullPointerException,
      // so callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpapiPreferencesBinding bind(@NonNull View rootView) {
    // Set to each id just before it is looked up, so after a break it still holds the id that
    // failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below; the return inside is
    // reached only when all seven views are found. Lookups run in a fixed order, so only the first
    // missing id is reported.
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.switch_enabled;
      SwitchCompat switchEnabled = ViewBindings.findChildViewById(rootView, id);
      if (switchEnabled == null) {
        break missingId;
      }

      id = R.id.check_box_supported_only;
      CheckBox checkBoxSupportedOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSupportedOnly == null) {
        break missingId;
      }

      id = R.id.check_box_err_only;
      CheckBox checkBoxErrOnly = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxErrOnly == null) {
        break missingId;
      }

      id = R.id.btn_clear_err;
      Button btnClearErr = ViewBindings.findChildViewById(rootView, id);
      if (btnClearErr == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.recycler_view_spapi;
      RecyclerView recyclerViewSpapi = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSpapi == null) {
        break missingId;
      }

      // If the root view is not a FrameLayout, this cast throws ClassCastException instead of the
      // missing-id error.
      return new FragmentSpapiPreferencesBinding((FrameLayout) rootView, searchView, switchEnabled, checkBoxSupportedOnly, checkBoxErrOnly, btnClearErr, btnSave, recyclerViewSpapi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the full resource
    // name of the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
