/*
 * Holds typed references to the views of the bonding-consent fragment layout, so callers need no
 * id lookups. inflate creates the layout and passes it to bind, which looks up each required child
 * by id and fails fast with the resource name of the first one it cannot find. The ScrollView root
 * doubles as the scroll field, so getRoot and scroll return the same object.
 */
package com.privario.nucleussmart.onboarding.bondingconsent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.onboarding.bondingconsent.R;
import com.privario.sabretooth.view.ProgressView;
import com.privario.sabretooth.view.RoundedCornerLayout;

public final class FragmentBondingConsentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RoundedCornerLayout containerRounded;

  @NonNull
  public final ConstraintLayout containerRoundedContent;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressView progress;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView txtSecondary;

  private FragmentBondingConsentBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull RoundedCornerLayout containerRounded,
      @NonNull ConstraintLayout containerRoundedContent, @NonNull Guideline guideline,
      @NonNull ProgressView progress, @NonNull ScrollView scroll, @NonNull TextView txtSecondary) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.containerRounded = containerRounded;
    this.containerRoundedContent = containerRoundedContent;
    this.guideline = guideline;
    this.progress = progress;
    this.scroll = scroll;
    this.txtSecondary = txtSecondary;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBondingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBondingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView below does the attaching. When
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    // When a parent is given with false, the parent still supplies layout params to the inflated
    // root.
    View root = inflater.inflate(R.layout.fragment_bonding_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBondingConsentBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id for the error message.
    int id;
    // Lookups run in a fixed order: btn_cancel, container_rounded, container_rounded_content,
    // guideline, progress, txt_secondary. If both guideline and progress are absent, id still
    // holds guideline when the break happens, so only that name appears in the message.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.container_rounded;
      RoundedCornerLayout containerRounded = ViewBindings.findChildViewById(rootView, id);
      if (containerRounded == null) {
        break missingId;
      }

      id = R.id.container_rounded_content;
      ConstraintLayout containerRoundedContent = ViewBindings.findChildViewById(rootView, id);
      if (containerRoundedContent == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, and the root itself is the scroll view, so
      // it is cast instead. A root of another type throws ClassCastException here.
      ScrollView scroll = (ScrollView) rootView;

      id = R.id.txt_secondary;
      TextView txtSecondary = ViewBindings.findChildViewById(rootView, id);
      if (txtSecondary == null) {
        break missingId;
      }

      return new FragmentBondingConsentBinding((ScrollView) rootView, btnCancel, containerRounded,
          containerRoundedContent, guideline, progress, scroll, txtSecondary);
    }
    // getResourceName turns the int id into its full package:type/name form, which is the text the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
