/*
 * Gives typed access to the content_snapping_component layout: two image buttons and two plain
 * buttons under a ConstraintLayout root. The constructor is private, so instances come only from
 * the static factories. Both inflate paths end in bind, which resolves the four ids in turn and
 * builds the binding only when all were found. A missing child, or a root that is not a
 * ConstraintLayout, makes bind throw rather than return a partial object.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ContentSnappingComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addProductSnappingButton;

  @NonNull
  public final ImageButton checkButtonSnapping;

  @NonNull
  public final Button enableSnappingButton;

  @NonNull
  public final Button enableStackingButton;

  private ContentSnappingComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addProductSnappingButton, @NonNull ImageButton checkButtonSnapping,
      @NonNull Button enableSnappingButton, @NonNull Button enableStackingButton) {
    this.rootView = rootView;
    this.addProductSnappingButton = addProductSnappingButton;
    this.checkButtonSnapping = checkButtonSnapping;
    this.enableSnappingButton = enableSnappingButton;
    this.enableStackingButton = enableStackingButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ContentSnappingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSnappingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view. With true, the inflater
    // would return parent instead, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.content_snapping_component, parent, false);
    if (attachToParent) {
      // Manual attach; a null parent together with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSnappingComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block is a single exit for failures: every null check breaks to the shared
    // throw below, carrying the id assigned last.
    missingId: {
      id = R.id.add_product_snapping_button;
      ImageButton addProductSnappingButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductSnappingButton == null) {
        break missingId;
      }

      id = R.id.check_button_snapping;
      ImageButton checkButtonSnapping = ViewBindings.findChildViewById(rootView, id);
      if (checkButtonSnapping == null) {
        break missingId;
      }

      id = R.id.enable_snapping_button;
      Button enableSnappingButton = ViewBindings.findChildViewById(rootView, id);
      if (enableSnappingButton == null) {
        break missingId;
      }

      id = R.id.enable_stacking_button;
      Button enableStackingButton = ViewBindings.findChildViewById(rootView, id);
      if (enableStackingButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ContentSnappingComponentBinding((ConstraintLayout) rootView,
          addProductSnappingButton, checkButtonSnapping, enableSnappingButton,
          enableStackingButton);
    }
    // getResourceName gives the fully qualified package:type/entry name of the id, so the message
    // names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
