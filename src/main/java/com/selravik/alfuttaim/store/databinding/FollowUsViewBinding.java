/*
 * Binds the follow_us_view layout, which has a LinearLayout root and a required RecyclerView
 * child. The inflate overloads end in bind, which looks up the child by id. bind returns a binding
 * holding both views, or throws NullPointerException naming the missing id.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.selravik.alfuttaim.store.R;

public final class FollowUsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView socialRecyclerView;

  private FollowUsViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView socialRecyclerView) {
    this.rootView = rootView;
    this.socialRecyclerView = socialRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowUsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowUsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.follow_us_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowUsViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the view that was missing for
    // the error message after the block.
    missingId: {
      id = R.id.social_recycler_view;
      // findChildViewById searches the children of rootView for the id and returns null when none
      // matches.
      RecyclerView socialRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (socialRecyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root of the layout is not a LinearLayout.
      return new FollowUsViewBinding((LinearLayout) rootView, socialRecyclerView);
    }
    // The numeric id is turned into its resource name, so that the message names the view that is
    // absent from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
