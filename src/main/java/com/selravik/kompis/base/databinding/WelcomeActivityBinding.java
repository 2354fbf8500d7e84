/*
 * Binds the welcome_activity layout, a DrawerLayout root, to typed fields for its bottom tab bar,
 * content frame, snackbar coordinator, bottom navigation container, right-hand nav container, side
 * NavigationView and status bar background view. The inflate overloads inflate the layout and pass
 * its root to bind. bind resolves each child in turn and builds the binding only when every one is
 * present; otherwise it throws, naming the first id that was not found.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.selravik.kompis.base.R;

public final class WelcomeActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TabLayout bottomNavigation;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final CoordinatorLayout coordinatorForSnackbar;

  /**
   * Holds the same object as rootView, so drawerLayout and getRoot() return one instance.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout llBottomNavigation;

  @NonNull
  public final FrameLayout rightNavContainer;

  @NonNull
  public final NavigationView sideNavView;

  @NonNull
  public final View statusBarBackgroundView;

  private WelcomeActivityBinding(@NonNull DrawerLayout rootView,
      @NonNull TabLayout bottomNavigation, @NonNull FrameLayout content,
      @NonNull CoordinatorLayout coordinatorForSnackbar, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout llBottomNavigation, @NonNull FrameLayout rightNavContainer,
      @NonNull NavigationView sideNavView, @NonNull View statusBarBackgroundView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.content = content;
    this.coordinatorForSnackbar = coordinatorForSnackbar;
    this.drawerLayout = drawerLayout;
    this.llBottomNavigation = llBottomNavigation;
    this.rightNavContainer = rightNavContainer;
    this.sideNavView = sideNavView;
    this.statusBarBackgroundView = statusBarBackgroundView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind gets the DrawerLayout root; when attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.welcome_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id before searching, so a break at any step leaves id at the lookup
    // that failed; for example, if content is found but coordinator_for_snackbar is not, the
    // exception names coordinator_for_snackbar and the lookups after it never run.
    missingId: {
      id = R.id.bottom_navigation;
      TabLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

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

      // The drawer is the root itself, so it needs no lookup and cannot be missing; the cast still
      // fails if the root is some other view type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ll_bottom_navigation;
      LinearLayout llBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (llBottomNavigation == null) {
        break missingId;
      }

      id = R.id.right_nav_container;
      FrameLayout rightNavContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightNavContainer == null) {
        break missingId;
      }

      id = R.id.side_nav_view;
      NavigationView sideNavView = ViewBindings.findChildViewById(rootView, id);
      if (sideNavView == null) {
        break missingId;
      }

      // This id is in camelCase, unlike the others, and must match the layout exactly for the
      // lookup to succeed.
      id = R.id.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      // Reached only after all seven lookups have returned non-null views, which is what lets
      // every field be marked NonNull.
      return new WelcomeActivityBinding((DrawerLayout) rootView, bottomNavigation, content,
          coordinatorForSnackbar, drawerLayout, llBottomNavigation, rightNavContainer, sideNavView,
          statusBarBackgroundView);
    }
    // Only the first missing view is reported, even when several ids are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
