/*
 * Holds typed references to the views of the content_shader_test layout: two number pickers, three
 * buttons, an image button and two guidelines, all under a ConstraintLayout root. A caller gets an
 * instance in one of two ways: inflate the layout through an inflate overload, both of which end
 * in bind, or pass an already inflated root straight to bind. bind resolves every view by id
 * before it builds the object, so a constructed binding always has every field set. If any view is
 * absent, bind throws instead of returning.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ContentShaderTestBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelShaderTestProductButton;

  @NonNull
  public final NumberPicker categoryPicker;

  @NonNull
  public final Button chooseCategoryButton1;

  @NonNull
  public final Button confirmShaderTestProductButton;

  @NonNull
  public final Guideline glHorizontal;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final ImageButton placeProductShaderTestButton;

  @NonNull
  public final NumberPicker productPicker;

  private ContentShaderTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelShaderTestProductButton, @NonNull NumberPicker categoryPicker,
      @NonNull Button chooseCategoryButton1, @NonNull Button confirmShaderTestProductButton,
      @NonNull Guideline glHorizontal, @NonNull Guideline glVertical,
      @NonNull ImageButton placeProductShaderTestButton, @NonNull NumberPicker productPicker) {
    this.rootView = rootView;
    this.cancelShaderTestProductButton = cancelShaderTestProductButton;
    this.categoryPicker = categoryPicker;
    this.chooseCategoryButton1 = chooseCategoryButton1;
    this.confirmShaderTestProductButton = confirmShaderTestProductButton;
    this.glHorizontal = glHorizontal;
    this.glVertical = glVertical;
    this.placeProductShaderTestButton = placeProductShaderTestButton;
    this.productPicker = productPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentShaderTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached; the caller has to add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentShaderTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attaching, because inflate with attach true returns the
    // parent rather than the new view, and bind needs the layout's own root. parent is still used
    // to build the layout params.
    View root = inflater.inflate(R.layout.content_shader_test, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentShaderTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so when a check breaks out, id names the absent
    // view. If several are missing, the first in this order is reported: with both pickers gone,
    // the message names categoryPicker.
    missingId: {
      id = R.id.cancelShaderTestProductButton;
      Button cancelShaderTestProductButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelShaderTestProductButton == null) {
        break missingId;
      }

      id = R.id.categoryPicker;
      NumberPicker categoryPicker = ViewBindings.findChildViewById(rootView, id);
      if (categoryPicker == null) {
        break missingId;
      }

      id = R.id.chooseCategoryButton1;
      Button chooseCategoryButton1 = ViewBindings.findChildViewById(rootView, id);
      if (chooseCategoryButton1 == null) {
        break missingId;
      }

      id = R.id.confirmShaderTestProductButton;
      Button confirmShaderTestProductButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmShaderTestProductButton == null) {
        break missingId;
      }

      id = R.id.gl_horizontal;
      Guideline glHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (glHorizontal == null) {
        break missingId;
      }

      id = R.id.gl_vertical;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = R.id.placeProductShaderTestButton;
      ImageButton placeProductShaderTestButton = ViewBindings.findChildViewById(rootView, id);
      if (placeProductShaderTestButton == null) {
        break missingId;
      }

      id = R.id.productPicker;
      NumberPicker productPicker = ViewBindings.findChildViewById(rootView, id);
      if (productPicker == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ContentShaderTestBinding((ConstraintLayout) rootView,
          cancelShaderTestProductButton, categoryPicker, chooseCategoryButton1,
          confirmShaderTestProductButton, glHorizontal, glVertical, placeProductShaderTestButton,
          productPicker);
    }
    // Reached only through a break; it turns the numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
