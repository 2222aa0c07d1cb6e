/*
 * Gives typed access to the twenty-one named views of the detail header item: side buttons, chart,
 * progress views, guidelines, and the last-updated, last-7-days, insufficient-data and
 * not-available sections. inflate builds the tree from the header layout and passes its root to
 * bind. bind looks up each view by id in a fixed order and stops at the first one that is absent,
 * so a caller never gets a partly filled binding. Every field is final and is set once in the
 * constructor.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;
import com.privario.nucleussmart.hearingtracker.ui.view.DetailedBarChartView;
import com.privario.sabretooth.view.ProgressBarView;
import com.privario.sabretooth.view.ProgressView;

public final class ItemHearingTrackerDetailHeaderBinding implements ViewBinding {
  /**
   * The header's outer LinearLayout, returned by getRoot; it is cast from the bound root and is
   * not found by id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHearingTrackerLeft;

  @NonNull
  public final Button btnHearingTrackerRight;

  /**
   * Although it is named as a button, this view is held as a TextView, so only TextView methods
   * are available through the field.
   */
  @NonNull
  public final TextView btnInsufficientDataLearnMore;

  @NonNull
  public final DetailedBarChartView chart;

  @NonNull
  public final LinearLayout containerInsufficientData;

  @NonNull
  public final LinearLayout containerLast7Days;

  @NonNull
  public final LinearLayout containerLastUpdated;

  @NonNull
  public final LinearLayout containerSideSelection;

  /**
   * This container is a ConstraintLayout, while the other containers are LinearLayouts; if the
   * layout changes its type, this field's type must change too, or the assignment in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout containerTrackerNotAvailable;

  /**
   * The three guidelines are required like every other view, so taking one out of the layout makes
   * bind throw even when no code reads the field.
   */
  @NonNull
  public final Guideline leftGuideline;

  /**
   * progressHearingTracker and progressLast7Days have different view types, so each id must point
   * to a view of the matching class in the layout.
   */
  @NonNull
  public final ProgressView progressHearingTracker;

  @NonNull
  public final ProgressBarView progressLast7Days;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtInsufficientData;

  @NonNull
  public final TextView txtLast7DaysAverage;

  @NonNull
  public final TextView txtLast7DaysInsufficientData;

  @NonNull
  public final TextView txtLastUpdated;

  @NonNull
  public final TextView txtLastUpdatedReason;

  @NonNull
  public final TextView txtTrackerNotAvailable;

  /**
   * The divider is held as a plain View, so a view of any type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewGrayLine;

  private ItemHearingTrackerDetailHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnHearingTrackerLeft, @NonNull Button btnHearingTrackerRight,
      @NonNull TextView btnInsufficientDataLearnMore, @NonNull DetailedBarChartView chart,
      @NonNull LinearLayout containerInsufficientData,
      @NonNull LinearLayout containerLast7Days, @NonNull LinearLayout containerLastUpdated,
      @NonNull LinearLayout containerSideSelection,
      @NonNull ConstraintLayout containerTrackerNotAvailable, @NonNull Guideline leftGuideline,
      @NonNull ProgressView progressHearingTracker,
      @NonNull ProgressBarView progressLast7Days, @NonNull Guideline rightGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView txtInsufficientData,
      @NonNull TextView txtLast7DaysAverage, @NonNull TextView txtLast7DaysInsufficientData,
      @NonNull TextView txtLastUpdated, @NonNull TextView txtLastUpdatedReason,
      @NonNull TextView txtTrackerNotAvailable, @NonNull View viewGrayLine) {
    this.rootView = rootView;
    this.btnHearingTrackerLeft = btnHearingTrackerLeft;
    this.btnHearingTrackerRight = btnHearingTrackerRight;
    this.btnInsufficientDataLearnMore = btnInsufficientDataLearnMore;
    this.chart = chart;
    this.containerInsufficientData = containerInsufficientData;
    this.containerLast7Days = containerLast7Days;
    this.containerLastUpdated = containerLastUpdated;
    this.containerSideSelection = containerSideSelection;
    this.containerTrackerNotAvailable = containerTrackerNotAvailable;
    this.leftGuideline = leftGuideline;
    this.progressHearingTracker = progressHearingTracker;
    this.progressLast7Days = progressLast7Days;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.txtInsufficientData = txtInsufficientData;
    this.txtLast7DaysAverage = txtLast7DaysAverage;
    this.txtLast7DaysInsufficientData = txtLast7DaysInsufficientData;
    this.txtLastUpdated = txtLastUpdated;
    this.txtLastUpdatedReason = txtLastUpdatedReason;
    this.txtTrackerNotAvailable = txtTrackerNotAvailable;
    this.viewGrayLine = viewGrayLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the header's own root; attaching is done only by
    // the addView call below.
    View root = inflater.inflate(R.layout.item_hearing_tracker_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHearingTrackerDetailHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups run in the same order as the fields, and the first absent id ends the block. For
    // example, if a layout lacks both chart and view_gray_line, the lookups of the two buttons and
    // the learn-more text succeed, chart fails, and only the chart id is reported.
    missingId: {
      // Each id is set just before its lookup, so at any break it names exactly the view that was
      // not found.
      id = R.id.btn_hearing_tracker_left;
      Button btnHearingTrackerLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnHearingTrackerLeft == null) {
        break missingId;
      }

      id = R.id.btn_hearing_tracker_right;
      Button btnHearingTrackerRight = ViewBindings.findChildViewById(rootView, id);
      if (btnHearingTrackerRight == null) {
        break missingId;
      }

      id = R.id.btn_insufficient_data_learn_more;
      TextView btnInsufficientDataLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnInsufficientDataLearnMore == null) {
        break missingId;
      }

      id = R.id.chart;
      DetailedBarChartView chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = R.id.container_insufficient_data;
      LinearLayout containerInsufficientData = ViewBindings.findChildViewById(rootView, id);
      if (containerInsufficientData == null) {
        break missingId;
      }

      id = R.id.container_last_7_days;
      LinearLayout containerLast7Days = ViewBindings.findChildViewById(rootView, id);
      if (containerLast7Days == null) {
        break missingId;
      }

      id = R.id.container_last_updated;
      LinearLayout containerLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (containerLastUpdated == null) {
        break missingId;
      }

      id = R.id.container_side_selection;
      LinearLayout containerSideSelection = ViewBindings.findChildViewById(rootView, id);
      if (containerSideSelection == null) {
        break missingId;
      }

      id = R.id.container_tracker_not_available;
      // The generic lookup returns whatever type the assignment asks for, so a view with this id
      // but a different class fails here with ClassCastException, not with the missing-view error.
      ConstraintLayout containerTrackerNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (containerTrackerNotAvailable == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.progress_hearing_tracker;
      ProgressView progressHearingTracker = ViewBindings.findChildViewById(rootView, id);
      if (progressHearingTracker == null) {
        break missingId;
      }

      id = R.id.progress_last_7_days;
      ProgressBarView progressLast7Days = ViewBindings.findChildViewById(rootView, id);
      if (progressLast7Days == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_insufficient_data;
      TextView txtInsufficientData = ViewBindings.findChildViewById(rootView, id);
      if (txtInsufficientData == null) {
        break missingId;
      }

      id = R.id.txt_last_7_days_average;
      TextView txtLast7DaysAverage = ViewBindings.findChildViewById(rootView, id);
      if (txtLast7DaysAverage == null) {
        break missingId;
      }

      id = R.id.txt_last_7_days_insufficient_data;
      TextView txtLast7DaysInsufficientData = ViewBindings.findChildViewById(rootView, id);
      if (txtLast7DaysInsufficientData == null) {
        break missingId;
      }

      id = R.id.txt_last_updated;
      TextView txtLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (txtLastUpdated == null) {
        break missingId;
      }

      id = R.id.txt_last_updated_reason;
      TextView txtLastUpdatedReason = ViewBindings.findChildViewById(rootView, id);
      if (txtLastUpdatedReason == null) {
        break missingId;
      }

      id = R.id.txt_tracker_not_available;
      TextView txtTrackerNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (txtTrackerNotAvailable == null) {
        break missingId;
      }

      id = R.id.view_gray_line;
      View viewGrayLine = ViewBindings.findChildViewById(rootView, id);
      if (viewGrayLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all twenty-one lookups succeed, so a missing
      // child is reported before a wrong root type.
      return new ItemHearingTrackerDetailHeaderBinding((LinearLayout) rootView,
          btnHearingTrackerLeft, btnHearingTrackerRight, btnInsufficientDataLearnMore, chart,
          containerInsufficientData, containerLast7Days, containerLastUpdated,
          containerSideSelection, containerTrackerNotAvailable, leftGuideline,
          progressHearingTracker, progressLast7Days, rightGuideline, topGuideline,
          txtInsufficientData, txtLast7DaysAverage, txtLast7DaysInsufficientData,
          txtLastUpdated, txtLastUpdatedReason, txtTrackerNotAvailable, viewGrayLine);
    }
    // Only a break reaches this point, and id still holds the resource id of the failed lookup, so
    // the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
