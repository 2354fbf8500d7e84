/*
 * Gives typed fields for the activity_sik_search layout, whose root is a DrawerLayout holding two
 * FrameLayouts, a CoordinatorLayout, a RelativeLayout and a NavigationView. inflate builds the
 * tree and passes its root to bind. bind resolves five children by id in a fixed order and builds
 * the binding only if all are found; otherwise it throws with the first missing id's name.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.selravik.alfuttaim.store.R;

public final class ActivitySikSearchBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  /**
   * The root DrawerLayout itself, so drawerLayout and getRoot return the same object.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout rightNavContainer;

  /**
   * Unlike drawerLayout, this comes from a lookup of the rootlayout id, not from casting the root,
   * so a missing rootlayout makes bind throw.
   */
  @NonNull
  public final RelativeLayout rootlayout;

  @NonNull
  public final NavigationView sideNavView;

  private ActivitySikSearchBinding(@NonNull DrawerLayout rootView, @NonNull FrameLayout content,
      @NonNull CoordinatorLayout coordinatorForSnackbar, @NonNull DrawerLayout drawerLayout,
      @NonNull FrameLayout rightNavContainer, @NonNull RelativeLayout rootlayout,
      @NonNull NavigationView sideNavView) {
    this.rootView = rootView;
    this.content = content;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.drawerLayout = drawerLayout;
    this.rightNavContainer = rightNavContainer;
    this.rootlayout = rootlayout;
    this.sideNavView = sideNavView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySikSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, since the inflated root is added to it
   * with addView; otherwise the parent only supplies layout params.
   */
  @NonNull
  public static ActivitySikSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sik_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySikSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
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

      // The cast is taken between lookups: a root that is not a DrawerLayout fails with
      // ClassCastException after content and coordinator_for_snackbar were found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.right_nav_container;
      FrameLayout rightNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightNavContainer == null) {
        break missingId;
      }

      // Example: if side_nav_view is absent but the other four ids are present, id ends as the
      // side_nav_view id and the message names it.
      id = R.id.rootlayout;
      RelativeLayout rootlayout = ViewBindings.findChildViewById(rootView, id);
      if (rootlayout == null) {
        break missingId;
      }

      id = R.id.side_nav_view;
      NavigationView sideNavView = ViewBindings.findChildViewById(rootView, id);
      if (sideNavView == null) {
        break missingId;
      }

      return new ActivitySikSearchBinding((DrawerLayout) rootView, content, coordinatorForSnackbar,
          drawerLayout, rightNavContainer, rootlayout, sideNavView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
