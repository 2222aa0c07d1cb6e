/*
 * Binds the in-app notifications layout's system-sounds button and alarms list. inflate places the
 * layout's views into the given parent and binds that parent as the root. bind checks the button
 * first and then the RecyclerView, and throws with the name of the first one absent.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ViewInAppNotificationsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button btnSystemSounds;

  @NonNull
  public final RecyclerView recyclerAcknowledgeableAlarms;

  private ViewInAppNotificationsBinding(@NonNull View rootView, @NonNull Button btnSystemSounds,
      @NonNull RecyclerView recyclerAcknowledgeableAlarms) {
    this.rootView = rootView;
    this.btnSystemSounds = btnSystemSounds;
    this.recyclerAcknowledgeableAlarms = recyclerAcknowledgeableAlarms;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInAppNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflation, with "parent" as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent, so bind receives parent rather than a new view, and
    // getRoot() later returns parent.
    inflater.inflate(R.layout.view_in_app_notifications, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewInAppNotificationsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The button is checked first, so a layout missing both views reports btn_system_sounds.
      id = R.id.btn_system_sounds;
      Button btnSystemSounds = ViewBindings.findChildViewById(rootView, id);
      if (btnSystemSounds == null) {
        break missingId;
      }

      id = R.id.recycler_acknowledgeable_alarms;
      RecyclerView recyclerAcknowledgeableAlarms = ViewBindings.findChildViewById(rootView, id);
      if (recyclerAcknowledgeableAlarms == null) {
        break missingId;
      }

      // Reached only when both lookups found a view, so neither field is ever null.
      return new ViewInAppNotificationsBinding(rootView, btnSystemSounds,
          recyclerAcknowledgeableAlarms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
