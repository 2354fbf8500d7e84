/*
 * Wraps the activity_visual_search layout as a view binding that holds its root and two
 * FrameLayout views. inflate builds the view tree and hands it to bind, which finds frag_container
 * by id and fails with the missing resource's name when it is absent.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.visualsearch.R;

public final class ActivityVisualSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragContainer;

  @NonNull
  public final FrameLayout visionBackground;

  private ActivityVisualSearchBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragContainer, @NonNull FrameLayout visionBackground) {
    this.rootView = rootView;
    this.fragContainer = fragContainer;
    this.visionBackground = visionBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the returned View the layout root rather than the parent,
    // so bind below gets the right view; attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_visual_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisualSearchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block is the only way to reach the throw, because a found view
    // returns from inside it. The casts of rootView require the layout's root to be a FrameLayout.
    missingId: {
      id = R.id.frag_container;
      FrameLayout fragContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragContainer == null) {
        break missingId;
      }

      // The root view doubles as the vision background
      FrameLayout visionBackground = (FrameLayout) rootView;

      return new ActivityVisualSearchBinding((FrameLayout) rootView, fragContainer,
          visionBackground);
    }
    // id still holds the id that was not found, so the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
