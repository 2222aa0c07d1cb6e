/*
 * Inflates one tip item and gathers its root, the container, the description text and the title,
 * which is a Button. bind does the id lookups for both inflate overloads and for views inflated by
 * other code. It returns a binding only when all three views exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.ui.view.VerticallyCenteredContainer;
import com.privario.nucleussmart.hearingtracker.R;

/**
 * Binds one expandable tip: the title button and the description in its expanding container. The root must be a LinearLayout.
 */
public final class ListItemTipBinding implements ViewBinding {
  /**
   * Handed out by getRoot already typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticallyCenteredContainer container;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final Button txtTitle;

  /**
   * Private constructor: bind is its only caller.
   */
  private ListItemTipBinding(@NonNull LinearLayout rootView, @NonNull VerticallyCenteredContainer container, @NonNull TextView txtDescription, @NonNull Button txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the item's own root, which bind expects, and parent only
    // supplies layout params. When attachToParent is true, parent must not be null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.list_item_tip, parent, false);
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
  public static ListItemTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // Must be a VerticallyCenteredContainer; a view of another class with this id makes this
      // assignment throw ClassCastException.
      VerticallyCenteredContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      // Typed as Button; any other class under this id fails the same way.
      Button txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ListItemTipBinding((LinearLayout) rootView, container, txtDescription, txtTitle);
    }
    // Reached only via a break; id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
