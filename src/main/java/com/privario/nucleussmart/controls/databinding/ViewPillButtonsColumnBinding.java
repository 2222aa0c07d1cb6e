package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ViewPillButtonsColumnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView recyclerControl;

  @NonNull
  public final View separatorControl;

  @NonNull
  public final TextView txtEmptyListControl;

  @NonNull
  public final TextView txtTitleControl;

  @NonNull
  public final View unknownCover;

  private ViewPillButtonsColumnBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerControl, @NonNull View separatorControl,
      @NonNull TextView txtEmptyListControl, @NonNull TextView txtTitleControl,
      @NonNull View unknownCover) {
    this.rootView = rootView;
    this.recyclerControl = recyclerControl;
    this.separatorControl = separatorControl;
    this.txtEmptyListControl = txtEmptyListControl;
    this.txtTitleControl = txtTitleControl;
    this.unknownCover = unknownCover;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPillButtonsColumnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are added as children of parent, so bind searches parent and getRoot
    // returns parent.
    inflater.inflate(R.layout.view_pill_buttons_column, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPillButtonsColumnBinding bind(@NonNull View rootView) {
    // Updated just before each lookup, so on failure it names the view that could not be found.
    int id;
    // The lookups run in the order recycler, separator, empty-list text, title, cover, and the
    // first one that fails ends the block; views after it are never searched for.
    missingId: {
      id = R.id.recycler__control;
      RecyclerView recyclerControl = ViewBindings.findChildViewById(rootView, id);
      if (recyclerControl == null) {
        break missingId;
      }

      id = R.id.separator__control;
      View separatorControl = ViewBindings.findChildViewById(rootView, id);
      if (separatorControl == null) {
        break missingId;
      }

      id = R.id.txt_empty_list__control;
      TextView txtEmptyListControl = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyListControl == null) {
        break missingId;
      }

      id = R.id.txt_title__control;
      TextView txtTitleControl = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleControl == null) {
        break missingId;
      }

      // This cover view is required like the others: a layout without it makes bind throw even if
      // the four views above were all found.
      id = R.id.unknown_cover;
      View unknownCover = ViewBindings.findChildViewById(rootView, id);
      if (unknownCover == null) {
        break missingId;
      }

      return new ViewPillButtonsColumnBinding(rootView, recyclerControl, separatorControl,
          txtEmptyListControl, txtTitleControl, unknownCover);
    }
    // For example, if the recycler and separator are found but the empty-list text is not, id
    // holds R.id.txt_empty_list__control and the message is "Missing required view with ID: "
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
