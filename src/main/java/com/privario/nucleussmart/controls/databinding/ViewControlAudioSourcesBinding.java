/*
 * Binds the audio-sources control layout: a LinearLayout root holding a more button, a button
 * container, left and right Ha and Spapi column views, a unified column and a
 * no-paired-accessories view. Unlike the attach-into-parent bindings, inflate creates a standalone
 * root and only adds it to a parent on request. bind looks each child up by ID in a fixed order,
 * reuses the root itself as the control container, and throws naming the first child it cannot
 * find.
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
import com.privario.nucleussmart.controls.ui.view.control.HaAudioSourceColumnView;
import com.privario.nucleussmart.controls.ui.view.control.NoPairedAccessoriesView;
import com.privario.nucleussmart.controls.ui.view.control.SpapiAudioSourceColumnView;

public final class ViewControlAudioSourcesBinding implements ViewBinding {
  /**
   * This is the same object as containerControl; both fields refer to the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final LinearLayout containerButtonsControl;

  /**
   * This field is not looked up by ID. bind casts the root to LinearLayout and stores it here.
   */
  @NonNull
  public final LinearLayout containerControl;

  @NonNull
  public final HaAudioSourceColumnView leftHaControl;

  @NonNull
  public final SpapiAudioSourceColumnView leftSpapiControl;

  @NonNull
  public final HaAudioSourceColumnView rightHaControl;

  @NonNull
  public final SpapiAudioSourceColumnView rightSpapiControl;

  @NonNull
  public final SpapiAudioSourceColumnView unifiedControl;

  @NonNull
  public final NoPairedAccessoriesView unifiedNoPairedDevices;

  private ViewControlAudioSourcesBinding(@NonNull LinearLayout rootView, @NonNull Button btnMore,
      @NonNull LinearLayout containerButtonsControl, @NonNull LinearLayout containerControl,
      @NonNull HaAudioSourceColumnView leftHaControl,
      @NonNull SpapiAudioSourceColumnView leftSpapiControl,
      @NonNull HaAudioSourceColumnView rightHaControl,
      @NonNull SpapiAudioSourceColumnView rightSpapiControl,
      @NonNull SpapiAudioSourceColumnView unifiedControl,
      @NonNull NoPairedAccessoriesView unifiedNoPairedDevices) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.containerButtonsControl = containerButtonsControl;
    this.containerControl = containerControl;
    this.leftHaControl = leftHaControl;
    this.leftSpapiControl = leftSpapiControl;
    this.rightHaControl = rightHaControl;
    this.rightSpapiControl = rightSpapiControl;
    this.unifiedControl = unifiedControl;
    this.unifiedNoPairedDevices = unifiedNoPairedDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewControlAudioSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root gets no layout params from a parent and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewControlAudioSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false here, so parent only supplies layout params
    // for the root. Attaching happens below through addView, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_control_audio_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the newly inflated root, so getRoot returns the layout's own LinearLayout, not
    // the parent.
    return bind(root);
  }

  @NonNull
  public static ViewControlAudioSourcesBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.container_buttons__control;
      LinearLayout containerButtonsControl = ViewBindings.findChildViewById(rootView, id);
      if (containerButtonsControl == null) {
        break missingId;
      }

      // The root doubles as the control container. If rootView is not a LinearLayout, this cast
      // throws ClassCastException rather than the missing-view exception.
      LinearLayout containerControl = (LinearLayout) rootView;

      id = R.id.left__ha_control;
      HaAudioSourceColumnView leftHaControl = ViewBindings.findChildViewById(rootView, id);
      if (leftHaControl == null) {
        break missingId;
      }

      id = R.id.left__spapi_control;
      SpapiAudioSourceColumnView leftSpapiControl = ViewBindings.findChildViewById(rootView, id);
      if (leftSpapiControl == null) {
        break missingId;
      }

      id = R.id.right__ha_control;
      HaAudioSourceColumnView rightHaControl = ViewBindings.findChildViewById(rootView, id);
      if (rightHaControl == null) {
        break missingId;
      }

      id = R.id.right__spapi_control;
      SpapiAudioSourceColumnView rightSpapiControl = ViewBindings.findChildViewById(rootView, id);
      if (rightSpapiControl == null) {
        break missingId;
      }

      id = R.id.unified__control;
      SpapiAudioSourceColumnView unifiedControl = ViewBindings.findChildViewById(rootView, id);
      if (unifiedControl == null) {
        break missingId;
      }

      id = R.id.unified_no_paired_devices;
      NoPairedAccessoriesView unifiedNoPairedDevices = ViewBindings.findChildViewById(rootView, id);
      if (unifiedNoPairedDevices == null) {
        break missingId;
      }

      return new ViewControlAudioSourcesBinding((LinearLayout) rootView, btnMore,
          containerButtonsControl, containerControl, leftHaControl, leftSpapiControl, rightHaControl,
          rightSpapiControl, unifiedControl, unifiedNoPairedDevices);
    }
    // Reached only after a break; id names the first of the eight looked-up IDs, in the order
    // above, whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
