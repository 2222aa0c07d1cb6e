/*
 * Binds the alarm-notification layout's six child views (two text buttons, a details container, an
 * icon, a summary and a title) to typed fields, so callers reach them without repeated lookups.
 * inflate adds the layout's views straight into a caller-supplied parent and then calls bind on
 * that parent, so the parent becomes the binding's root. bind looks up each child by ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer;

public final class ViewAcknowledgeableAlarmNotificationBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent group itself, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnDismiss;

  @NonNull
  public final VerticallyCenteredContainer containerAlarmDetails;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView txtSummary;

  @NonNull
  public final TextView txtTitle;

  private ViewAcknowledgeableAlarmNotificationBinding(@NonNull View rootView,
      @NonNull TextView btnAction, @NonNull TextView btnDismiss,
      @NonNull VerticallyCenteredContainer containerAlarmDetails, @NonNull ImageView imgIcon,
      @NonNull TextView txtSummary, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.btnDismiss = btnDismiss;
    this.containerAlarmDetails = containerAlarmDetails;
    this.imgIcon = imgIcon;
    this.txtSummary = txtSummary;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAcknowledgeableAlarmNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before it reaches the inflater, because the views have nowhere
    // else to go and the binding needs the parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument inflate attaches the new views to parent. Its return
    // value is not needed because bind searches parent directly.
    inflater.inflate(R.layout.view_acknowledgeable_alarm_notification, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAcknowledgeableAlarmNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_action;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btn_dismiss;
      TextView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.container_alarm_details;
      VerticallyCenteredContainer containerAlarmDetails = ViewBindings.findChildViewById(rootView, id);
      if (containerAlarmDetails == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_summary;
      TextView txtSummary = ViewBindings.findChildViewById(rootView, id);
      if (txtSummary == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ViewAcknowledgeableAlarmNotificationBinding(rootView, btnAction, btnDismiss,
          containerAlarmDetails, imgIcon, txtSummary, txtTitle);
    }
    // This is reached only when a break fired, and id then holds the ID that just returned null.
    // For example, if btn_action and btn_dismiss exist but container_alarm_details does not, the
    // message names container_alarm_details.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
