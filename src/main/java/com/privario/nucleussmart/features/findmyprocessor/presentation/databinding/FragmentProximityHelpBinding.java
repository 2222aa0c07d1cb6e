/*
 * Binds the fragment_proximity_help layout, a CardView root holding a ScrollView and two TextViews
 * for content and warning. bind resolves the views in order container_scroll, txt_content,
 * txt_warning. It then either builds the binding with all three or throws a NullPointerException
 * naming the first id that was not found.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.sabretooth.R;

public final class FragmentProximityHelpBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ScrollView containerScroll;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtWarning;

  private FragmentProximityHelpBinding(@NonNull CardView rootView,
      @NonNull ScrollView containerScroll, @NonNull TextView txtContent,
      @NonNull TextView txtWarning) {
    this.rootView = rootView;
    this.containerScroll = containerScroll;
    this.txtContent = txtContent;
    this.txtWarning = txtWarning;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProximityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProximityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is taken by full name from the presentation module's R class, since the
    // imported R here is a different class.
    View root = inflater.inflate(
        com.privario.nucleussmart.features.findmyprocessor.presentation.R.layout.fragment_proximity_help,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProximityHelpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container_scroll is read from the imported R class; the next two ids come by full name
      // from the presentation module's R.
      id = R.id.container_scroll;
      ScrollView containerScroll = ViewBindings.findChildViewById(rootView, id);
      if (containerScroll == null) {
        break missingId;
      }

      id = com.privario.nucleussmart.features.findmyprocessor.presentation.R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = com.privario.nucleussmart.features.findmyprocessor.presentation.R.id.txt_warning;
      TextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      // The root must be a CardView; the cast throws ClassCastException for other root types.
      return new FragmentProximityHelpBinding((CardView) rootView, containerScroll, txtContent,
          txtWarning);
    }
    // If the scroll view is present but txt_content is not, for example, id still holds
    // txt_content's value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
