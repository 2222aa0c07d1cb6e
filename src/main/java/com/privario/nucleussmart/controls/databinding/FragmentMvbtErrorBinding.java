/*
 * Binds the fragment_mvbt_error layout, whose root is a frame holding one required text view. Both
 * inflate overloads go through bind, which returns an instance when the text view is found and
 * throws otherwise.
 */
package com.privario.nucleussmart.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.privario.nucleussmart.controls.R;

/**
 * Holds typed references to the views of fragment_mvbt_error. Every view listed here is required.
 */
public final class FragmentMvbtErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtMessage;

  private FragmentMvbtErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMvbtErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMvbtErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout parameters. The root is attached afterwards by addView, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mvbt_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMvbtErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_message;
      // This is the only lookup, so a missing txt_message is the one case that reaches the throw
      // below.
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root other than a FrameLayout throws
      // ClassCastException here.
      return new FragmentMvbtErrorBinding((FrameLayout) rootView, txtMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
