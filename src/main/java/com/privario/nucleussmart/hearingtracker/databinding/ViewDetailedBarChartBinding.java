/*
 * Binds the detailed bar chart layout. Unlike the other layouts here, it is inflated straight into
 * a required parent instead of being created as a root of its own. The parent therefore becomes
 * the binding's root. bind looks up the bar chart, its header and the value-name text among the
 * parent's descendants, and fails at the first id that is absent.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;
import com.privario.nucleussmart.hearingtracker.ui.view.BarChartView;
import com.privario.nucleussmart.hearingtracker.ui.view.ChartHeaderView;

public final class ViewDetailedBarChartBinding implements ViewBinding {
  /**
   * Held as a plain View because it is the parent passed to inflate, which can be of any view
   * type, and not a view made from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BarChartView chartDetailedBarChart;

  @NonNull
  public final ChartHeaderView headerDetailedBarChart;

  @NonNull
  public final AppCompatTextView txtValueNameDetailedBarChart;

  private ViewDetailedBarChartBinding(@NonNull View rootView,
      @NonNull BarChartView chartDetailedBarChart,
      @NonNull ChartHeaderView headerDetailedBarChart,
      @NonNull AppCompatTextView txtValueNameDetailedBarChart) {
    this.rootView = rootView;
    this.chartDetailedBarChart = chartDetailedBarChart;
    this.headerDetailedBarChart = headerDetailedBarChart;
    this.txtValueNameDetailedBarChart = txtValueNameDetailedBarChart;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailedBarChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout's content is attached to it and then searched
    // through it, so a null parent fails here with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent; its return value is dropped because
    // bind is given parent directly.
    inflater.inflate(R.layout.view_detailed_bar_chart, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDetailedBarChartBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookups run in field order, and the first absent id ends the block. For example, if
      // the header id is absent, the chart lookup succeeds, the header lookup fails, and the
      // value-name text is never looked up.
      id = R.id.chart__detailed_bar_chart;
      BarChartView chartDetailedBarChart = ViewBindings.findChildViewById(rootView, id);
      if (chartDetailedBarChart == null) {
        break missingId;
      }

      id = R.id.header__detailed_bar_chart;
      ChartHeaderView headerDetailedBarChart = ViewBindings.findChildViewById(rootView, id);
      if (headerDetailedBarChart == null) {
        break missingId;
      }

      id = R.id.txt_value_name__detailed_bar_chart;
      AppCompatTextView txtValueNameDetailedBarChart = ViewBindings.findChildViewById(rootView, id);
      if (txtValueNameDetailedBarChart == null) {
        break missingId;
      }

      // rootView is not cast here, so a parent of any ViewGroup type is accepted as the root.
      return new ViewDetailedBarChartBinding(rootView, chartDetailedBarChart,
          headerDetailedBarChart, txtValueNameDetailedBarChart);
    }
    // Only a break reaches this point, and id holds the resource id of the lookup that failed, so
    // the message names that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
