/*
 * Wraps the content_visual_search_component layout, a ConstraintLayout with two image buttons, in
 * a binding whose fields reference those buttons directly. inflate builds the view and calls bind.
 * bind checks vs_check_button and then vs_start_button, and throws with the resource name of the
 * first one that is absent.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ContentVisualSearchComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton vsCheckButton;

  @NonNull
  public final ImageButton vsStartButton;

  private ContentVisualSearchComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton vsCheckButton, @NonNull ImageButton vsStartButton) {
    this.rootView = rootView;
    this.vsCheckButton = vsCheckButton;
    this.vsStartButton = vsStartButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVisualSearchComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVisualSearchComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_visual_search_component, parent, false);
    if (attachToParent) {
      // Attaching is done here by hand after inflating with attach false; parent must not be null
      // in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVisualSearchComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If vs_check_button is missing, the start button is never looked up, so the message names the
    // check button even when both are absent.
    missingId: {
      id = R.id.vs_check_button;
      ImageButton vsCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (vsCheckButton == null) {
        break missingId;
      }

      id = R.id.vs_start_button;
      ImageButton vsStartButton = ViewBindings.findChildViewById(rootView, id);
      if (vsStartButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ContentVisualSearchComponentBinding((ConstraintLayout) rootView, vsCheckButton,
          vsStartButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
