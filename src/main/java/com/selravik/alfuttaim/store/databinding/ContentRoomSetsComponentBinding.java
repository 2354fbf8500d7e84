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
 * Wraps a view inflated from content_room_sets_component; the FrameLayout root is the only view it
 * exposes. inflate always inflates unattached, adds the root to the parent when attachToParent is
 * true, and then calls bind. bind rejects a null view and casts it to FrameLayout before wrapping
 * it.
 */
public final class ContentRoomSetsComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ContentRoomSetsComponentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRoomSetsComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRoomSetsComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding the view means bind always gets the new root instead of
    // the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.content_room_sets_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRoomSetsComponentBinding bind(@NonNull View rootView) {
    // An explicit check, since the NonNull annotation alone does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a FrameLayout makes this cast throw ClassCastException.
    return new ContentRoomSetsComponentBinding((FrameLayout) rootView);
  }
}
