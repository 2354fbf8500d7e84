/*
 * Holds direct references to the three child views of the list_row_browse_product_shimmer layout
 * and to its ConstraintLayout root. Both inflate overloads end in bind, which looks up each child
 * by id under the given root. It builds the holder only when all three views are found, and
 * otherwise throws with the resource name of the first id that failed.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class ListRowBrowseProductShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView catImage;

  @NonNull
  public final CardView catImageCv;

  @NonNull
  public final TextView catName;

  private ListRowBrowseProductShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView catImage, @NonNull CardView catImageCv, @NonNull TextView catName) {
    this.rootView = rootView;
    this.catImage = catImage;
    this.catImageCv = catImageCv;
    this.catName = catName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowBrowseProductShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowBrowseProductShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call always passes false and adds the row itself afterwards, because LayoutInflater
    // returns the parent rather than the new view when asked to attach, and bind needs the row as
    // its root.
    View root = inflater.inflate(R.layout.list_row_browse_product_shimmer, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowBrowseProductShimmerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The first lookup that finds nothing breaks out of the block with id still set to that view's
    // id. The return inside the block runs only when all three lookups succeed.
    missingId: {
      id = R.id.cat_image;
      ImageView catImage = ViewBindings.findChildViewById(rootView, id);
      if (catImage == null) {
        break missingId;
      }

      id = R.id.cat_image_cv;
      CardView catImageCv = ViewBindings.findChildViewById(rootView, id);
      if (catImageCv == null) {
        break missingId;
      }

      id = R.id.cat_name;
      TextView catName = ViewBindings.findChildViewById(rootView, id);
      if (catName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ListRowBrowseProductShimmerBinding((ConstraintLayout) rootView, catImage,
          catImageCv, catName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
