/*
 * Gives typed fields for the views of the activity_account layout. Either inflate overload builds
 * the tree from that layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order and builds the binding only if every one is found. An instance cannot change
 * once built, and getRoot returns the same root that bind received.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.ui.IkeaToolBar;

public final class ActivityAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  /**
   * Holds the root view itself, cast to RelativeLayout, so it is the same object as rootView
   * rather than a child found by id.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final IkeaToolBar toolbar;

  private ActivityAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout content, @NonNull CoordinatorLayout coordinatorForSnackbar,
      @NonNull RelativeLayout rootLayout, @NonNull IkeaToolBar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; attaching
    // happens separately, so attachToParent true needs a non-null parent because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Content, coordinator_for_snackbar and toolbar are checked in that order, so if several are
    // absent the message names the first, for example content.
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

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      IkeaToolBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAccountBinding((RelativeLayout) rootView, content, coordinatorForSnackbar,
          rootLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
