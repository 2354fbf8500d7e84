package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.selravik.alfuttaim.store.R;

/**
 * Wraps a view inflated from content_product_component, whose root is a FrameLayout with no child
 * views exposed. inflate always inflates without attaching, then adds the root to the parent
 * itself when asked, and passes it to bind. bind rejects null and casts the view to FrameLayout
 * before wrapping it.
 */
public final class ContentProductComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ContentProductComponentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProductComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProductComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as attaching, while bind
    // still receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.content_product_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProductComponentBinding bind(@NonNull View rootView) {
    // Checks for null explicitly, because the annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a FrameLayout.
    return new ContentProductComponentBinding((FrameLayout) rootView);
  }
}
