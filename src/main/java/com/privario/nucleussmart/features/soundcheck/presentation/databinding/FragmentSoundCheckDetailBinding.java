/*
 * Collects the sound check detail layout's seven required children into one object with a
 * FrameLayout root. They are a control button, a list container with its RecyclerView, a Space, a
 * text view, a plain View and a second button. inflate hands the new tree to bind, which looks the
 * ids up in declaration order and stops at the first one not found among the root's descendants. A
 * binding therefore exists only for a tree that has all seven views with the expected types, and
 * its fields never change afterwards.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.SoundCheckControlButtonView;

/**
 * Typed view references for the fragment_sound_check_detail layout, whose root must be a FrameLayout. All seven child views are required.
 */
public final class FragmentSoundCheckDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNotAvailableInfo;

  @NonNull
  public final SoundCheckControlButtonView btnRecord;

  @NonNull
  public final LinearLayout containerList;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView txtNotAvailableReason;

  /**
   * Typed as plain View, so any kind of view with this id satisfies the lookup.
   */
  @NonNull
  public final View viewBottomShadow;

  private FragmentSoundCheckDetailBinding(@NonNull FrameLayout rootView, @NonNull Button btnNotAvailableInfo, @NonNull SoundCheckControlButtonView btnRecord, @NonNull LinearLayout containerList, @NonNull RecyclerView recycler, @NonNull Space space, @NonNull TextView txtNotAvailableReason, @NonNull View viewBottomShadow) {
    this.rootView = rootView;
    this.btnNotAvailableInfo = btnNotAvailableInfo;
    this.btnRecord = btnRecord;
    this.containerList = containerList;
    this.recycler = recycler;
    this.space = space;
    this.txtNotAvailableReason = txtNotAvailableReason;
    this.viewBottomShadow = viewBottomShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundCheckDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the addView below is the one place where attaching
    // happens. parent is passed only for layout params.
    View root = inflater.inflate(R.layout.fragment_sound_check_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundCheckDetailBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if btn_not_available_info, btn_record and container_list are found but recycler
    // is missing, the block breaks there. id then holds the recycler id, and space and the later
    // ids are never looked up.
    missingId: {
      id = R.id.btn_not_available_info;
      Button btnNotAvailableInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAvailableInfo == null) {
        break missingId;
      }

      id = R.id.btn_record;
      // The view with this id must be a SoundCheckControlButtonView, or the cast on assignment
      // throws ClassCastException.
      SoundCheckControlButtonView btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.container_list;
      LinearLayout containerList = ViewBindings.findChildViewById(rootView, id);
      if (containerList == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txt_not_available_reason;
      TextView txtNotAvailableReason = ViewBindings.findChildViewById(rootView, id);
      if (txtNotAvailableReason == null) {
        break missingId;
      }

      id = R.id.view_bottom_shadow;
      View viewBottomShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomShadow == null) {
        break missingId;
      }

      return new FragmentSoundCheckDetailBinding((FrameLayout) rootView, btnNotAvailableInfo, btnRecord, containerList, recycler, space, txtNotAvailableReason, viewBottomShadow);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
