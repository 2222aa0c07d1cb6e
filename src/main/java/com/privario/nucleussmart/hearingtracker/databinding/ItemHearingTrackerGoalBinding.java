/*
 * Inflates the goal-row layout and collects its root with six child views: a button, two
 * LinearLayout panels, an image, a text view and a plain separator view. inflate always funnels
 * into bind, and bind either returns a binding with every field set or throws, naming the first id
 * it could not find.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;

/**
 * Binds the goal row of the tracker detail list: the set-goal panel and the edit-goal panel. The root must be a LinearLayout.
 */
public final class ItemHearingTrackerGoalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetGoal;

  @NonNull
  public final LinearLayout hearingTrackerEditGoal;

  @NonNull
  public final LinearLayout hearingTrackerSetGoal;

  @NonNull
  public final ImageView imgEditGoal;

  @NonNull
  public final TextView txtGoalValue;

  /**
   * Declared as plain View, so any kind of view carrying this id is accepted.
   */
  @NonNull
  public final View viewSeparator;

  /**
   * Private: bind is the single place a binding is made, and only after all six lookups succeed.
   */
  private ItemHearingTrackerGoalBinding(@NonNull LinearLayout rootView, @NonNull Button btnSetGoal, @NonNull LinearLayout hearingTrackerEditGoal, @NonNull LinearLayout hearingTrackerSetGoal, @NonNull ImageView imgEditGoal, @NonNull TextView txtGoalValue, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.btnSetGoal = btnSetGoal;
    this.hearingTrackerEditGoal = hearingTrackerEditGoal;
    this.hearingTrackerSetGoal = hearingTrackerSetGoal;
    this.imgEditGoal = imgEditGoal;
    this.txtGoalValue = txtGoalValue;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params suited to that container while
    // still returning the layout's root itself. The manual addView that follows needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_hearing_tracker_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks each id up among the root's descendants, in field order. The first id not found stops
   * the search, so the error names only that view.
   */
  @NonNull
  public static ItemHearingTrackerGoalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_set_goal;
      Button btnSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (btnSetGoal == null) {
        break missingId;
      }

      id = R.id.hearing_tracker_edit_goal;
      // The lookup is generic, so a view with this id but of another class fails at this
      // assignment with ClassCastException instead of the missing-view error.
      LinearLayout hearingTrackerEditGoal = ViewBindings.findChildViewById(rootView, id);
      if (hearingTrackerEditGoal == null) {
        break missingId;
      }

      id = R.id.hearing_tracker_set_goal;
      LinearLayout hearingTrackerSetGoal = ViewBindings.findChildViewById(rootView, id);
      if (hearingTrackerSetGoal == null) {
        break missingId;
      }

      id = R.id.img_edit_goal;
      ImageView imgEditGoal = ViewBindings.findChildViewById(rootView, id);
      if (imgEditGoal == null) {
        break missingId;
      }

      id = R.id.txt_goal_value;
      TextView txtGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtGoalValue == null) {
        break missingId;
      }

      id = R.id.view_separator;
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a LinearLayout.
      return new ItemHearingTrackerGoalBinding((LinearLayout) rootView, btnSetGoal, hearingTrackerEditGoal, hearingTrackerSetGoal, imgEditGoal, txtGoalValue, viewSeparator);
    }
    // Only reached through a break; id is the last id assigned, which is the one that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
