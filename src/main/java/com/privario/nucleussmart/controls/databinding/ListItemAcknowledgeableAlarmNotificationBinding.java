/*
 * Wraps list_item_acknowledgeable_alarm_notification, a layout whose root is an
 * AcknowledgeableAlarmNotificationView. It exposes no child fields, only getRoot. inflate
 * delegates to bind, which rejects null and then casts the root.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privario.nucleussmart.controls.R;
import com.privario.nucleussmart.controls.ui.view.AcknowledgeableAlarmNotificationView;

public final class ListItemAcknowledgeableAlarmNotificationBinding implements ViewBinding {
  @NonNull
  private final AcknowledgeableAlarmNotificationView rootView;

  /**
   * Holds only the root, so callers reach the notification view solely through getRoot.
   */
  private ListItemAcknowledgeableAlarmNotificationBinding(
      @NonNull AcknowledgeableAlarmNotificationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AcknowledgeableAlarmNotificationView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAcknowledgeableAlarmNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemAcknowledgeableAlarmNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root. The view is attached only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_acknowledgeable_alarm_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemAcknowledgeableAlarmNotificationBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming the parameter, before the cast
    // below. A root of any other view type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ListItemAcknowledgeableAlarmNotificationBinding((AcknowledgeableAlarmNotificationView) rootView);
  }
}
