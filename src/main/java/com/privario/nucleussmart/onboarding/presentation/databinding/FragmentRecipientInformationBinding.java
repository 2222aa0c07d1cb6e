/*
 * Gives typed access to a form under a ScrollView root: three EditText fields, two Buttons, a
 * RoundedCornerButton, two TextViews and two LinearLayout containers. inflate builds the tree, may
 * add it to a parent, and hands it to bind. bind locates each child by ID in a set order and
 * returns a binding only when every one is present. Otherwise it throws with the resource name of
 * the first one missing. The root ScrollView is exposed twice, through getRoot and through
 * containerScroll.
 */
package com.privario.nucleussmart.onboarding.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.core.ui.view.RoundedCornerButton;
import com.privario.nucleussmart.onboarding.presentation.R;

public final class FragmentRecipientInformationBinding implements ViewBinding {
  /**
   * Same object as containerScroll; both are set from the view given to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final RoundedCornerButton btnTemporarilyHelping;

  @NonNull
  public final LinearLayout containerMain;

  /**
   * Not looked up by ID: it is the root itself, so it can never be reported as missing.
   */
  @NonNull
  public final ScrollView containerScroll;

  @NonNull
  public final LinearLayout containerTop;

  @NonNull
  public final EditText editDateOfBirth;

  @NonNull
  public final EditText editFirstName;

  @NonNull
  public final EditText editLastName;

  @NonNull
  public final TextView textConsent;

  @NonNull
  public final TextView txtHelp;

  private FragmentRecipientInformationBinding(@NonNull ScrollView rootView,
      @NonNull Button btnHelp, @NonNull Button btnSubmit,
      @NonNull RoundedCornerButton btnTemporarilyHelping, @NonNull LinearLayout containerMain,
      @NonNull ScrollView containerScroll, @NonNull LinearLayout containerTop,
      @NonNull EditText editDateOfBirth, @NonNull EditText editFirstName,
      @NonNull EditText editLastName, @NonNull TextView textConsent, @NonNull TextView txtHelp) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.btnSubmit = btnSubmit;
    this.btnTemporarilyHelping = btnTemporarilyHelping;
    this.containerMain = containerMain;
    this.containerScroll = containerScroll;
    this.containerTop = containerTop;
    this.editDateOfBirth = editDateOfBirth;
    this.editFirstName = editFirstName;
    this.editLastName = editLastName;
    this.textConsent = textConsent;
    this.txtHelp = txtHelp;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecipientInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it; with
   * false, parent is used only while inflating and may be null.
   */
  @NonNull
  public static FragmentRecipientInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the view is added at most once, below, and only when requested.
    View root = inflater.inflate(R.layout.fragment_recipient_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecipientInformationBinding bind(@NonNull 	View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and each stores its ID first so a null result breaks out with id
    // naming the failed view; for example, if edit_first_name were absent, id would hold
    // R.id.edit_first_name (2131296544) and the exception message would carry that ID's resource
    // name.
    missingId: {
      id = R.id.btn_help;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_temporarily_helping;
      RoundedCornerButton btnTemporarilyHelping = ViewBindings.findChildViewById(rootView, id);
      if (btnTemporarilyHelping == null) {
        break missingId;
      }

      id = R.id.container_main;
      LinearLayout containerMain = ViewBindings.findChildViewById(rootView, id);
      if (containerMain == null) {
        break missingId;
      }

      // The root is cast here, between lookups, without changing id; a root that is not a
      // ScrollView throws ClassCastException at this point, after the first four children were
      // already found, instead of the missing-view exception.
      ScrollView containerScroll = (ScrollView) rootView;

      id = R.id.container_top;
      LinearLayout containerTop = ViewBindings.findChildViewById(rootView, id);
      if (containerTop == null) {
        break missingId;
      }

      id = R.id.edit_date_of_birth;
      EditText editDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (editDateOfBirth == null) {
        break missingId;
      }

      id = R.id.edit_first_name;
      EditText editFirstName = ViewBindings.findChildViewById(rootView, id);
      if (editFirstName == null) {
        break missingId;
      }

      id = R.id.edit_last_name;
      EditText editLastName = ViewBindings.findChildViewById(rootView, id);
      if (editLastName == null) {
        break missingId;
      }

      id = R.id.text_consent;
      TextView textConsent = ViewBindings.findChildViewById(rootView, id);
      if (textConsent == null) {
        break missingId;
      }

      id = R.id.txt_help;
      TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtHelp == null) {
        break missingId;
      }

      // The same root is cast again for the rootView field, so rootView and containerScroll refer
      // to one object.
      return new FragmentRecipientInformationBinding((ScrollView) rootView, btnHelp, btnSubmit,
          btnTemporarilyHelping, containerMain, containerScroll, containerTop, editDateOfBirth,
          editFirstName, editLastName, textConsent, txtHelp);
    }
    // getResourceName turns the integer ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
