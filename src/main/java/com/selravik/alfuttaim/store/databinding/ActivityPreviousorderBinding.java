/*
 * Gives typed fields for the activity_previousorder layout, whose root is a ConstraintLayout
 * holding a FrameLayout and a CoordinatorLayout found by id. inflate builds the tree and passes
 * its root to bind. bind resolves both children and then builds the binding, or throws naming the
 * first id not found.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class ActivityPreviousorderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  /**
   * Same object as rootView; bind fills it by casting the root, so it never needs its own id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityPreviousorderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorForSnackbar,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviousorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviousorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_previousorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviousorderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only two ids are looked up, content then coordinator_for_snackbar; a missing content is
    // reported even when the coordinator is also missing.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coordinator_for_snackbar;
      CoordinatorLayout coordinatorForSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorForSnackbar == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrong root type is only detected once the children
      // have been found, and then fails with ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new ActivityPreviousorderBinding((ConstraintLayout) rootView, content,
          coordinatorForSnackbar, rootLayout);
    }
    // id here is the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
