/*
 * Inflates or wraps the goal dialog layout and gives typed access to its one number picker. Both
 * inflate overloads build the view tree and then pass its root to bind, and bind is the only place
 * the picker is looked up. Calling bind on a view that is already inflated skips inflation. The
 * binding holds no state beyond the view references it takes once, at bind time.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;

public final class FragmentDialogHearingTrackerGoalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NumberPicker numberHearingTrackerGoalInput;

  private FragmentDialogHearingTrackerGoalBinding(@NonNull FrameLayout rootView,
      @NonNull NumberPicker numberHearingTrackerGoalInput) {
    this.rootView = rootView;
    this.numberHearingTrackerGoalInput = numberHearingTrackerGoalInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogHearingTrackerGoalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogHearingTrackerGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is the layout's own root
    // rather than the parent, and attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.fragment_dialog_hearing_tracker_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogHearingTrackerGoalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.number_hearing_tracker_goal_input;
      NumberPicker numberHearingTrackerGoalInput = ViewBindings.findChildViewById(rootView, id);
      if (numberHearingTrackerGoalInput == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout; a root of any other type throws
      // ClassCastException at this cast.
      return new FragmentDialogHearingTrackerGoalBinding((FrameLayout) rootView,
          numberHearingTrackerGoalInput);
    }
    // This is reached only through a break, so id holds the resource id of the view that was
    // missing, and the message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
