/*
 * Holds typed references to the views of the enlarged-image layout: a close button, a pager, a
 * circle page indicator and the root constraint layout. Callers create an instance through
 * inflate, which inflates the layout and hands the root to bind. bind looks up each child by id
 * and builds the holder only when all of them are found. As a result, every public field is
 * non-null once an instance exists.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.selravik.product.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class ActivityEnlargeImagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton crossButton;

  @NonNull
  public final ViewPager enlargeViewPager;

  @NonNull
  public final CirclePageIndicator indicator;

  /**
   * This is not a separate child: bind assigns the root view itself here, so topLayout and
   * getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  private ActivityEnlargeImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton crossButton, @NonNull ViewPager enlargeViewPager,
      @NonNull CirclePageIndicator indicator, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.crossButton = crossButton;
    this.enlargeViewPager = enlargeViewPager;
    this.indicator = indicator;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnlargeImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnlargeImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout params
    // and the view is added by hand below. Passing attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_enlarge_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnlargeImagesBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this labelled block
    // therefore leaves id naming the first missing view, and that id becomes the exception message
    // below.
    missingId: {
      id = R.id.cross_button;
      ImageButton crossButton = ViewBindings.findChildViewById(rootView, id);
      if (crossButton == null) {
        break missingId;
      }

      id = R.id.enlargeViewPager;
      ViewPager enlargeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (enlargeViewPager == null) {
        break missingId;
      }

      id = R.id.indicator;
      CirclePageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      ConstraintLayout topLayout = (ConstraintLayout) rootView;

      // The root is cast, so a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException.
      return new ActivityEnlargeImagesBinding((ConstraintLayout) rootView, crossButton,
          enlargeViewPager, indicator, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
