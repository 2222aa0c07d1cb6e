/*
 * Gives the sound check dialog typed access to its close, control, delete and share buttons, the
 * time seek bar and four text views. The inflate overloads create the tree from
 * dialog_fragment_sound_check and delegate to bind, which resolves each child by id and either
 * builds the holder or throws; callers then read the public final fields, and getRoot returns the
 * ConstraintLayout.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.SoundCheckControlButtonView;
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.TimeSeekBar;

/**
 * Typed view references for the dialog_fragment_sound_check layout, whose root must be a ConstraintLayout. All nine child views are required.
 */
public final class DialogFragmentSoundCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final SoundCheckControlButtonView btnControl;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final TimeSeekBar timeSeekBar;

  @NonNull
  public final TextView txtRecordingTime;

  @NonNull
  public final TextView txtTipsContent;

  @NonNull
  public final TextView txtTipsTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Private, so instances come only from bind and every field holds a view that was found.
   */
  private DialogFragmentSoundCheckBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnClose, @NonNull SoundCheckControlButtonView btnControl, @NonNull ImageButton btnDelete, @NonNull ImageButton btnShare, @NonNull TimeSeekBar timeSeekBar, @NonNull TextView txtRecordingTime, @NonNull TextView txtTipsContent, @NonNull TextView txtTipsTitle, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnControl = btnControl;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.timeSeekBar = timeSeekBar;
    this.txtRecordingTime = txtRecordingTime;
    this.txtTipsContent = txtTipsContent;
    this.txtTipsTitle = txtTipsTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSoundCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so bind always receives the layout's root
    // rather than the parent; attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_sound_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSoundCheckBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails the break leaves it at that id for the
    // error message.
    int id;
    // Lookups run in a fixed order from btn_close to txt_title, and the first one absent ends the
    // block, so later children are not searched.
    missingId: {
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_control;
      // findChildViewById returns the view typed to the variable, so a view of another class under
      // this id throws ClassCastException here.
      SoundCheckControlButtonView btnControl = ViewBindings.findChildViewById(rootView, id);
      if (btnControl == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.time_seek_bar;
      TimeSeekBar timeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSeekBar == null) {
        break missingId;
      }

      id = R.id.txt_recording_time;
      TextView txtRecordingTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRecordingTime == null) {
        break missingId;
      }

      id = R.id.txt_tips_content;
      TextView txtTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsContent == null) {
        break missingId;
      }

      id = R.id.txt_tips_title;
      TextView txtTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTipsTitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new DialogFragmentSoundCheckBinding((ConstraintLayout) rootView, btnClose, btnControl, btnDelete, btnShare, timeSeekBar, txtRecordingTime, txtTipsContent, txtTipsTitle, txtTitle);
    }
    // Only reached via a break; a layout lacking both btn_share and txt_title reports btn_share,
    // the earlier of the two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
