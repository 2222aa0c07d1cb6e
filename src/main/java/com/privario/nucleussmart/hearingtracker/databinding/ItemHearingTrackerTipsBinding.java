/*
 * Inflates the tips-row layout and collects its root and three text views: a header, a learn-more
 * text and the tip itself. inflate hands the new view to bind. bind can also be called on a view
 * inflated elsewhere, and either returns a fully set binding or throws.
 */
package com.privario.nucleussmart.hearingtracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.hearingtracker.R;

/**
 * Binds the tips row of the tracker detail list. The root must be a LinearLayout.
 */
public final class ItemHearingTrackerTipsBinding implements ViewBinding {
  /**
   * Returned by getRoot with its LinearLayout type kept.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtLearnMore;

  @NonNull
  public final TextView txtTip;

  /**
   * Private, so every binding comes from bind and holds four non-null views.
   */
  private ItemHearingTrackerTipsBinding(@NonNull LinearLayout rootView, @NonNull TextView txtHeader, @NonNull TextView txtLearnMore, @NonNull TextView txtTip) {
    this.rootView = rootView;
    this.txtHeader = txtHeader;
    this.txtLearnMore = txtLearnMore;
    this.txtTip = txtTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHearingTrackerTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHearingTrackerTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout's root rather than parent, and parent only
    // shapes its layout params. With attachToParent true the parent must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_hearing_tracker_tips, parent, false);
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
  public static ItemHearingTrackerTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_header;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txt_learn_more;
      TextView txtLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMore == null) {
        break missingId;
      }

      id = R.id.txt_tip;
      TextView txtTip = ViewBindings.findChildViewById(rootView, id);
      if (txtTip == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a LinearLayout.
      return new ItemHearingTrackerTipsBinding((LinearLayout) rootView, txtHeader, txtLearnMore, txtTip);
    }
    // id still names the lookup that failed; getResourceName expands it to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
