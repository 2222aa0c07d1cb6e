/*
 * Holds typed references to the views of the programs-control layout, so callers do not repeat id
 * lookups. inflate builds the layout, optionally adds it to a parent, then hands the root to bind.
 * bind resolves each child id in a fixed order and either returns a fully filled instance or
 * throws with the name of the first id it could not find. The root must be a LinearLayout, and
 * that one object is both getRoot() and containerControl.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.ForwardFocusView;
import com.privario.nucleussmart.controls.ui.view.HearingAidQuickFiltersView;
import com.privario.nucleussmart.controls.ui.view.control.HaProgramsColumnView;
import com.privario.nucleussmart.controls.ui.view.control.SpapiProgramsColumnView;

/**
 * Instances come only from bind, because the constructor is private, so every public field is
 * non-null and fixed for the instance's life.
 */
public final class ViewControlProgramsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final LinearLayout containerButtonsControl;

  /**
   * Not a looked-up child: bind stores the root view itself here, so this field and getRoot()
   * return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout containerControl;

  @NonNull
  public final LinearLayout containerForwardFocus;

  @NonNull
  public final View dividerFilters;

  @NonNull
  public final View dividerSectionForwardFocus;

  /**
   * The left, right and unified views come in matching sets, and bind requires every one of them
   * to exist in the layout.
   */
  @NonNull
  public final HaProgramsColumnView leftHaControl;

  @NonNull
  public final HearingAidQuickFiltersView leftHearingAidQuickFilters;

  @NonNull
  public final SpapiProgramsColumnView leftSpapiControl;

  @NonNull
  public final ForwardFocusView leftSwitchForwardFocus;

  @NonNull
  public final HaProgramsColumnView rightHaControl;

  @NonNull
  public final HearingAidQuickFiltersView rightHearingAidQuickFilters;

  @NonNull
  public final SpapiProgramsColumnView rightSpapiControl;

  @NonNull
  public final ForwardFocusView rightSwitchForwardFocus;

  @NonNull
  public final SpapiProgramsColumnView unifiedControl;

  @NonNull
  public final ForwardFocusView unifiedSwitchForwardFocus;

  private ViewControlProgramsBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull LinearLayout containerButtonsControl, @NonNull LinearLayout containerControl,
      @NonNull LinearLayout containerForwardFocus, @NonNull View dividerFilters,
      @NonNull View dividerSectionForwardFocus, @NonNull HaProgramsColumnView leftHaControl,
      @NonNull HearingAidQuickFiltersView leftHearingAidQuickFilters,
      @NonNull SpapiProgramsColumnView leftSpapiControl,
      @NonNull ForwardFocusView leftSwitchForwardFocus,
      @NonNull HaProgramsColumnView rightHaControl,
      @NonNull HearingAidQuickFiltersView rightHearingAidQuickFilters,
      @NonNull SpapiProgramsColumnView rightSpapiControl,
      @NonNull ForwardFocusView rightSwitchForwardFocus,
      @NonNull SpapiProgramsColumnView unifiedControl,
      @NonNull ForwardFocusView unifiedSwitchForwardFocus) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.containerButtonsControl = containerButtonsControl;
    this.containerControl = containerControl;
    this.containerForwardFocus = containerForwardFocus;
    this.dividerFilters = dividerFilters;
    this.dividerSectionForwardFocus = dividerSectionForwardFocus;
    this.leftHaControl = leftHaControl;
    this.leftHearingAidQuickFilters = leftHearingAidQuickFilters;
    this.leftSpapiControl = leftSpapiControl;
    this.leftSwitchForwardFocus = leftSwitchForwardFocus;
    this.rightHaControl = rightHaControl;
    this.rightHearingAidQuickFilters = rightHearingAidQuickFilters;
    this.rightSpapiControl = rightSpapiControl;
    this.rightSwitchForwardFocus = rightSwitchForwardFocus;
    this.unifiedControl = unifiedControl;
    this.unifiedSwitchForwardFocus = unifiedSwitchForwardFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is returned unattached and bind receives it directly.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root rather than
    // parent. A non-null parent is still used to build the root's layout params, and attachment is
    // then done by hand.
    View root = inflater.inflate(R.layout.view_control_programs, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewControlProgramsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup first stores its id in id, so after a break the code below the block reports
    // that exact id. The order of the lookups decides which name is reported when several views
    // are missing. For example, if btn_more is found but container_buttons__control is not, id
    // still holds R.id.container_buttons__control at the break.
    missingId: {
      id = R.id.btn_more;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. If rootView is not a ViewGroup it returns null, so this first check fails and
      // btn_more is the id reported.
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_buttons__control;
      LinearLayout containerButtonsControl = ViewBindings.findChildViewById(rootView, id);
      if (containerButtonsControl == null) {
        break missingId;
      }

      // The root is cast rather than looked up because findChildViewById never matches the root. A
      // ViewGroup root that is not a LinearLayout throws ClassCastException here, before any later
      // id is checked.
      LinearLayout containerControl = (LinearLayout) rootView;

      id = R.id.container_forward_focus;
      LinearLayout containerForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (containerForwardFocus == null) {
        break missingId;
      }

      id = R.id.divider_filters;
      View dividerFilters = ViewBindings.findChildViewById(rootView, id);
      if (dividerFilters == null) {
        break missingId;
      }

      id = R.id.divider_section_forward_focus;
      View dividerSectionForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (dividerSectionForwardFocus == null) {
        break missingId;
      }

      id = R.id.left__ha_control;
      HaProgramsColumnView leftHaControl = ViewBindings.findChildViewById(rootView, id);
      if (leftHaControl == null) {
        break missingId;
      }

      id = R.id.left__hearing_aid_quick_filters;
      HearingAidQuickFiltersView leftHearingAidQuickFilters = ViewBindings.findChildViewById(rootView, id);
      if (leftHearingAidQuickFilters == null) {
        break missingId;
      }

      id = R.id.left__spapi_control;
      SpapiProgramsColumnView leftSpapiControl = ViewBindings.findChildViewById(rootView, id);
      if (leftSpapiControl == null) {
        break missingId;
      }

      id = R.id.left__switch_forward_focus;
      ForwardFocusView leftSwitchForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (leftSwitchForwardFocus == null) {
        break missingId;
      }

      id = R.id.right__ha_control;
      HaProgramsColumnView rightHaControl = ViewBindings.findChildViewById(rootView, id);
      if (rightHaControl == null) {
        break missingId;
      }

      id = R.id.right__hearing_aid_quick_filters;
      HearingAidQuickFiltersView rightHearingAidQuickFilters = ViewBindings.findChildViewById(rootView, id);
      if (rightHearingAidQuickFilters == null) {
        break missingId;
      }

      id = R.id.right__spapi_control;
      SpapiProgramsColumnView rightSpapiControl = ViewBindings.findChildViewById(rootView, id);
      if (rightSpapiControl == null) {
        break missingId;
      }

      id = R.id.right__switch_forward_focus;
      ForwardFocusView rightSwitchForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (rightSwitchForwardFocus == null) {
        break missingId;
      }

      id = R.id.unified__control;
      SpapiProgramsColumnView unifiedControl = ViewBindings.findChildViewById(rootView, id);
      if (unifiedControl == null) {
        break missingId;
      }

      id = R.id.unified__switch_forward_focus;
      ForwardFocusView unifiedSwitchForwardFocus = ViewBindings.findChildViewById(rootView, id);
      if (unifiedSwitchForwardFocus == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the rootView cast here is the same object
      // already stored as containerControl.
      return new ViewControlProgramsBinding((LinearLayout) rootView, btnMore,
          containerButtonsControl, containerControl, containerForwardFocus, dividerFilters,
          dividerSectionForwardFocus, leftHaControl, leftHearingAidQuickFilters, leftSpapiControl,
          leftSwitchForwardFocus, rightHaControl, rightHearingAidQuickFilters, rightSpapiControl,
          rightSwitchForwardFocus, unifiedControl, unifiedSwitchForwardFocus);
    }
    // Reached only through a break, so id names a view that was absent; getResourceName turns it
    // into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout lacking a required view stops at bind time, instead of leaving a
    // null field for later code.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
