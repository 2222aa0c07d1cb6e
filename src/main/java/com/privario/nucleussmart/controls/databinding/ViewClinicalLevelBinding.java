/*
 * Gives typed access to the two children of the clinical-level layout, a line image and a level
 * label. inflate places the layout's views directly inside the given parent and binds against that
 * parent, which then serves as the root; bind throws if either child ID is absent.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

public final class ViewClinicalLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imgLine;

  @NonNull
  public final TextView txtLevel;

  private ViewClinicalLevelBinding(@NonNull View rootView, @NonNull ImageView imgLine,
      @NonNull TextView txtLevel) {
    this.rootView = rootView;
    this.imgLine = imgLine;
    this.txtLevel = txtLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClinicalLevelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the inflated views are added to it and it is then
    // used as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_clinical_level, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewClinicalLevelBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      // img_line is checked before txt_level, so if both are absent the error names img_line.
      id = R.id.img_line;
      ImageView imgLine = ViewBindings.findChildViewById(rootView, id);
      if (imgLine == null) {
        break missingId;
      }

      id = R.id.txt_level;
      TextView txtLevel = ViewBindings.findChildViewById(rootView, id);
      if (txtLevel == null) {
        break missingId;
      }

      return new ViewClinicalLevelBinding(rootView, imgLine, txtLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
