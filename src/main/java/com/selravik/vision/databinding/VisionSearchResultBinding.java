/*
 * Binds the vision_search_result layout: inflate builds the view tree from
 * R.layout.vision_search_result and hands its root to bind. bind casts that root to
 * RelativeLayout, finds the child with id vision_search_result_bg and keeps both in final fields.
 * getRoot, rootView and rootlayout all refer to the same root view.
 */
package com.selravik.vision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.vision.R;

public final class VisionSearchResultBinding implements ViewBinding {
  @NonNull
  private final android.widget.RelativeLayout rootView;

  @NonNull
  public final android.widget.RelativeLayout rootlayout;

  @NonNull
  public final android.widget.ImageView visionSearchResultBg;

  private VisionSearchResultBinding(@NonNull android.widget.RelativeLayout rootView,
      @NonNull android.widget.RelativeLayout rootlayout,
      @NonNull android.widget.ImageView visionSearchResultBg) {
    this.rootView = rootView;
    this.rootlayout = rootlayout;
    this.visionSearchResultBg = visionSearchResultBg;
  }

  @Override
  @NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisionSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisionSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, not the parent, while a
    // non-null parent still supplies its layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.vision_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisionSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id holding the view id that was not found. The throw below
    // turns it into a resource name such as com.selravik.vision:id/vision_search_result_bg.
    missingId: {
      android.widget.RelativeLayout rootlayout = (android.widget.RelativeLayout) rootView;

      id = R.id.vision_search_result_bg;
      ImageView visionSearchResultBg = ViewBindings.findChildViewById(rootView, id);
      if (visionSearchResultBg == null) {
        break missingId;
      }

      return new VisionSearchResultBinding((android.widget.RelativeLayout) rootView, rootlayout,
          visionSearchResultBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
