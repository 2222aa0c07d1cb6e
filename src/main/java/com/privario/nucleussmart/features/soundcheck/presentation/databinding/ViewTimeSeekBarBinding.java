/*
 * Binds the time seek bar widget, whose layout is inflated straight into a caller-supplied parent
 * rather than into a root of its own. inflate adds the layout's children to that parent and then
 * binds the parent itself. As a result, the binding's root is the parent, and lookups search its
 * descendants. The bound views are an accessibility layer, the seek bar, a bottom spacer and
 * elapsed and remaining time labels. bind throws with the resource name of the first one missing.
 */
package com.privario.nucleussmart.features.soundcheck.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.features.soundcheck.presentation.R;
import com.privario.nucleussmart.features.soundcheck.presentation.ui.view.TimeSeekBarAccessibleView;

public final class ViewTimeSeekBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TimeSeekBarAccessibleView accessibleLayerTimeSeekBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Space spaceSeekBarBottomPadding;

  @NonNull
  public final TextView txtElapsedTime;

  @NonNull
  public final TextView txtRemainingTime;

  private ViewTimeSeekBarBinding(@NonNull View rootView,
      @NonNull TimeSeekBarAccessibleView accessibleLayerTimeSeekBar, @NonNull SeekBar seekBar,
      @NonNull Space spaceSeekBarBottomPadding, @NonNull TextView txtElapsedTime,
      @NonNull TextView txtRemainingTime) {
    this.rootView = rootView;
    this.accessibleLayerTimeSeekBar = accessibleLayerTimeSeekBar;
    this.seekBar = seekBar;
    this.spaceSeekBarBottomPadding = spaceSeekBarBottomPadding;
    this.txtElapsedTime = txtElapsedTime;
    this.txtRemainingTime = txtRemainingTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this parent is the only container the layout's views get, and
    // @NonNull is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the inflated views to parent. Its
    // return value is not needed because the parent is bound next.
    inflater.inflate(R.layout.view_time_seek_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTimeSeekBarBinding bind(@NonNull View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in field order and stop at the first absent view, leaving its id in id for the
    // message below.
    missingId: {
      id = R.id.accessible_layer_time_seek_bar;
      TimeSeekBarAccessibleView accessibleLayerTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (accessibleLayerTimeSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.space_seek_bar_bottom_padding;
      Space spaceSeekBarBottomPadding = ViewBindings.findChildViewById(rootView, id);
      if (spaceSeekBarBottomPadding == null) {
        break missingId;
      }

      id = R.id.txt_elapsed_time;
      TextView txtElapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (txtElapsedTime == null) {
        break missingId;
      }

      id = R.id.txt_remaining_time;
      TextView txtRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRemainingTime == null) {
        break missingId;
      }

      // Unlike the row binding, the root stays a plain View, so any parent type is accepted.
      return new ViewTimeSeekBarBinding(rootView, accessibleLayerTimeSeekBar, seekBar,
          spaceSeekBarBottomPadding, txtElapsedTime, txtRemainingTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
