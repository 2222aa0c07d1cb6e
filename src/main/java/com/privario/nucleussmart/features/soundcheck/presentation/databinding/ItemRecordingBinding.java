/*
 * Binds one recording list row: it inflates or takes an existing row view, looks up its
 * audio-source icon, its duration, name and timestamp labels and its divider by id, and keeps them
 * in final fields so callers avoid repeated lookups. Both inflate paths end in bind, which also
 * works on a row view inflated elsewhere. bind fails fast, naming the resource of the first child
 * it cannot find.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;

public final class ItemRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgAudioSource;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtTimestamp;

  @NonNull
  public final View viewDivider;

  private ItemRecordingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgAudioSource,
      @NonNull TextView txtDuration, @NonNull TextView txtName, @NonNull TextView txtTimestamp,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.imgAudioSource = imgAudioSource;
    this.txtDuration = txtDuration;
    this.txtName = txtName;
    this.txtTimestamp = txtTimestamp;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached row, so the caller must add getRoot() to a parent itself.
   */
  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step. With a null parent, the root gets no parent-derived
    // layout params.
    View root = inflater.inflate(R.layout.item_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecordingBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the first
    // missing view. For example, if txt_name is absent, the lookups stop there and the message
    // names that id rather than a later one.
    missingId: {
      id = R.id.img_audio_source;
      ImageView imgAudioSource = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioSource == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_timestamp;
      TextView txtTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (txtTimestamp == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type throws ClassCastException
      // here even when every child is found.
      return new ItemRecordingBinding((ConstraintLayout) rootView, imgAudioSource, txtDuration,
          txtName, txtTimestamp, viewDivider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
